/*
 * Stand-in for the RenderScript support library: a gaussian blur of the input's pixels, made in
 * two passes (rows, then columns), with the edges repeated.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    /**
     * This stub accepts any element; the library accepts only U8_4 or U8 elements and throws for
     * others.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int r = (int) Math.ceil(radius);
        float sigma = radius / 3f + 0.5f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int w = input.width;
        int h = input.height;
        int[] rows = new int[w * h];
        pass(input.pixels, rows, w, h, 1, w, kernel);
        pass(rows, output.pixels, h, w, w, 1, kernel);
    }

    /** Blurs each line of length n, whose pixels are step apart; lines start stride apart. */
    private static void pass(int[] src, int[] dst, int n, int lines, int step, int stride, float[] kernel) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            int start = line * stride;
            for (int i = 0; i < n; i++) {
                float[] c = new float[4];
                for (int k = -r; k <= r; k++) {
                    int p = src[start + Math.max(0, Math.min(n - 1, i + k)) * step];
                    for (int ch = 0; ch < 4; ch++) {
                        c[ch] += ((p >>> (ch * 8)) & 0xff) * kernel[k + r];
                    }
                }
                int out = 0;
                for (int ch = 0; ch < 4; ch++) {
                    out |= Math.min(255, Math.round(c[ch])) << (ch * 8);
                }
                dst[start + i * step] = out;
            }
        }
    }
}
