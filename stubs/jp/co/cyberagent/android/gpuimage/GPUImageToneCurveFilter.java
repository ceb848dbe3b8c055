/*
 * Stand-in for GPUImage 1.x: reads a Photoshop .acv curve file (version, curve count, then for
 * each curve its point count and output/input pairs; the RGB composite first, then red, green
 * and blue) and maps each channel through its curve and then the composite curve.
 */
package jp.co.cyberagent.android.gpuimage;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    private final int[][] curves = new int[4][];

    public void setFromCurveFileInputStream(InputStream input) {
        try (DataInputStream in = new DataInputStream(input)) {
            in.readShort();
            int count = in.readShort();
            for (int c = 0; c < count; c++) {
                int points = in.readShort();
                int[] outputs = new int[points];
                int[] inputs = new int[points];
                for (int p = 0; p < points; p++) {
                    outputs[p] = in.readShort();
                    inputs[p] = in.readShort();
                }
                if (c < curves.length) {
                    curves[c] = interpolate(inputs, outputs);
                }
            }
        } catch (IOException e) {
            Log.e("GPUImageToneCurve", "unreadable curve file", e);
        }
    }

    /** A table of 256 outputs, straight lines between the points and flat past the ends. */
    private static int[] interpolate(int[] inputs, int[] outputs) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            int p = 0;
            while (p < inputs.length - 1 && inputs[p + 1] < i) {
                p++;
            }
            float value;
            if (i <= inputs[0]) {
                value = outputs[0];
            } else if (p == inputs.length - 1) {
                value = outputs[p];
            } else {
                float t = (i - inputs[p]) / (float) (inputs[p + 1] - inputs[p]);
                value = outputs[p] + t * (outputs[p + 1] - outputs[p]);
            }
            table[i] = Math.max(0, Math.min(255, Math.round(value)));
        }
        return table;
    }

    private int map(int curve, int value) {
        return curves[curve] == null ? value : curves[curve][value];
    }

    @Override
    int filterPixel(int argb) {
        int result = argb & 0xff000000;
        for (int channel = 1; channel <= 3; channel++) {
            int shift = 24 - channel * 8;
            int value = map(0, map(channel, (argb >> shift) & 0xff));
            result |= value << shift;
        }
        return result;
    }
}
