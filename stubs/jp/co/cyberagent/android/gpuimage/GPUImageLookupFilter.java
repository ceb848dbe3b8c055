/*
 * Stand-in for GPUImage 1.x: maps each colour through a 512x512 lookup table, an 8x8 grid of
 * 64x64 blocks where blue picks the block, red the column and green the row.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {
    private int[] table;

    public void setBitmap(Bitmap bitmap) {
        table = null;
        if (bitmap != null) {
            table = new int[512 * 512];
            if (bitmap.getWidth() != 512 || bitmap.getHeight() != 512) {
                // A table decoded at a screen density arrives scaled.
                bitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, false);
            }
            bitmap.getPixels(table, 0, 512, 0, 0, 512, 512);
        }
    }

    @Override
    int filterPixel(int argb) {
        if (table == null) {
            return argb;
        }
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        float blue = (argb & 0xff) * 63f / 255f;
        int low = (int) Math.floor(blue);
        int high = (int) Math.ceil(blue);
        float mix = blue - low;
        int a = lookup(low, r, g);
        int b = lookup(high, r, g);
        int result = argb & 0xff000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            float c = ((a >> shift) & 0xff) * (1 - mix) + ((b >> shift) & 0xff) * mix;
            result |= Math.round(c) << shift;
        }
        return result;
    }

    private int lookup(int block, int r, int g) {
        int x = (block % 8) * 64 + Math.round(r * 63f / 255f);
        int y = (block / 8) * 64 + Math.round(g * 63f / 255f);
        return table[y * 512 + x];
    }
}
