package com.zalvidor.cutekawaiiphotosticker.kesan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import java.lang.reflect.Array;

public class KesanBlur {
    /**
     * Returns a new blurred bitmap and leaves sentBitmap unchanged. Below API 17, a radius under 1
     * returns null.
     */
    @SuppressLint("NewApi")
    public static Bitmap blur(Context context, Bitmap sentBitmap, int radius) {
        int version = Build.VERSION.SDK_INT;
        // RenderScript is used from API 17 up. Older devices fall through to the software stack
        // blur.
        if (version > 16) {
            Bitmap bitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, 2);
            Allocation output = Allocation.createFromBitmap(rs, bitmap);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            // ScriptIntrinsicBlur accepts only radii above 0 and up to 25; other values throw.
            script.setRadius((float) radius);
            script.forEach(output);
            output.copyTo(bitmap);
            // Releases the RenderScript context created for this call.
            rs.destroy();
            return bitmap;
        }
        // Software stack blur for older devices
        Bitmap bitmap2 = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Copies into ARGB_8888 so getPixels returns packed 32-bit colours whatever the source
        // config.
        new Canvas(bitmap2).drawBitmap(sentBitmap, 0.0f, 0.0f, null);
        if (radius < 1) {
            return null;
        }
        int w = bitmap2.getWidth();
        int h = bitmap2.getHeight();
        int[] pix = new int[(w * h)];
        bitmap2.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // Window width; a radius of 3 gives div 7.
        int div = (radius + radius) + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int yw = 0;
        int[] vmin = new int[Math.max(w, h)];
        // Total of the triangle weights r1-|i|, which is (radius+1) squared. A radius of 3 gives
        // weights 1,2,3,4,3,2,1 and a total of 16.
        int dv = ((div + 1) >> 1) * ((div + 1) >> 1);
        // Lookup table in place of division: each weighted sum from 0 to 255*dv maps to its
        // average.
        int[] dv2 = new int[(dv * 256)];
        for (int i = 0; i < 256 * dv; i++) {
            dv2[i] = i / dv;
        }
        // Ring buffer holding the div pixels of the current window, one RGB triple each.
        int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, new int[]{div, 3});
        int r1 = radius + 1;
        int rowStart = 0;
        // Horizontal pass
        int y = 0;
        while (y < h) {
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int i = -radius;
            while (i <= radius) {
                int[] sir = stack[i + radius];
                // Indices are clamped to the row, so the first pixel fills the left half of the
                // window.
                sir[2] = pix[yw + Math.min(wm, Math.max(i, 0))] & 255;
                sir[1] = (65280 & pix[yw + Math.min(wm, Math.max(i, 0))]) >> 8;
                sir[0] = (16711680 & pix[yw + Math.min(wm, Math.max(i, 0))]) >> 16;
                int rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // Out sums cover the centre and left half, in sums the right half. Each step moves
                // one entry from in to out.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                i++;
            }
            int stackpointer = radius;
            int rsum2 = rsum;
            int gsum2 = gsum;
            int bsum2 = bsum;
            int rinsum2 = rinsum;
            int ginsum2 = ginsum;
            int binsum2 = binsum;
            int x = 0;
            while (x < w) {
                r[yw] = dv2[rsum2];
                g[yw] = dv2[gsum2];
                b[yw] = dv2[bsum2];
                // Slides the window by one: removes the outgoing half's weight, then replaces the
                // oldest stack entry with the next pixel on the right.
                int rsum3 = rsum2 - routsum;
                int gsum3 = gsum2 - goutsum;
                int bsum3 = bsum2 - boutsum;
                // The oldest entry sits radius slots behind the pointer; adding div keeps the
                // index non-negative.
                int[] sir2 = stack[((stackpointer - radius) + div) % div];
                routsum -= sir2[0];
                goutsum -= sir2[1];
                boutsum -= sir2[2];
                // Clamped source columns are the same for every row, so they are computed only on
                // the first row.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                sir2[2] = pix[rowStart + vmin[x]] & 255;
                sir2[1] = (65280 & pix[rowStart + vmin[x]]) >> 8;
                sir2[0] = (16711680 & pix[rowStart + vmin[x]]) >> 16;
                rinsum2 += sir2[0];
                ginsum2 += sir2[1];
                binsum2 += sir2[2];
                rsum2 = rsum3 + rinsum2;
                gsum2 = gsum3 + ginsum2;
                bsum2 = bsum3 + binsum2;
                stackpointer = (stackpointer + 1) % div;
                int[] sir3 = stack[stackpointer % div];
                routsum += sir3[0];
                goutsum += sir3[1];
                boutsum += sir3[2];
                rinsum2 -= sir3[0];
                ginsum2 -= sir3[1];
                binsum2 -= sir3[2];
                yw++;
                x++;
            }
            rowStart += w;
            y++;
        }
        // Vertical pass
        int x = 0;
        while (x < w) {
            int routsum2 = 0;
            int goutsum2 = 0;
            int boutsum2 = 0;
            int i = -radius;
            int yp = -radius * w;
            int yi = 0;
            int rinsum3 = 0;
            int ginsum3 = 0;
            int binsum3 = 0;
            int rsum4 = 0;
            int gsum4 = 0;
            int bsum4 = 0;
            while (i <= radius) {
                int yi2 = Math.max(0, yp) + x;
                int[] sir4 = stack[i + radius];
                sir4[0] = r[yi2];
                sir4[1] = g[yi2];
                sir4[2] = b[yi2];
                int rbs2 = r1 - Math.abs(i);
                int rsum5 = rsum4 + (r[yi2] * rbs2);
                int gsum5 = gsum4 + (g[yi2] * rbs2);
                int bsum5 = bsum4 + (b[yi2] * rbs2);
                if (i > 0) {
                    rinsum3 += sir4[0];
                    ginsum3 += sir4[1];
                    binsum3 += sir4[2];
                } else {
                    routsum2 += sir4[0];
                    goutsum2 += sir4[1];
                    boutsum2 += sir4[2];
                }
                // Keeps yp from passing the last row, so images shorter than the window repeat
                // their bottom edge.
                if (i < hm) {
                    yp += w;
                }
                i++;
                rsum4 = rsum5;
                gsum4 = gsum5;
                bsum4 = bsum5;
            }
            int yi3 = x;
            int rsum6 = rsum4;
            int gsum6 = gsum4;
            int bsum6 = bsum4;
            int stackpointer3 = radius;
            int rinsum4 = rinsum3;
            int ginsum4 = ginsum3;
            int binsum4 = binsum3;
            int rsum7 = rsum6;
            int gsum7 = gsum6;
            int bsum7 = bsum6;
            while (yi < h) {
                // Keeps the original alpha and writes the blurred RGB back into pix.
                pix[yi3] = (-16777216 & pix[yi3]) | (dv2[rsum7] << 16) | (dv2[gsum7] << 8) | dv2[bsum7];
                int bsum8 = bsum7 - boutsum2;
                int gsum8 = gsum7 - goutsum2;
                int rsum8 = rsum7 - routsum2;
                int[] sir5 = stack[((stackpointer3 - radius) + div) % div];
                int routsum3 = routsum2 - sir5[0];
                int goutsum3 = goutsum2 - sir5[1];
                int boutsum3 = boutsum2 - sir5[2];
                if (x == 0) {
                    // Cached on the first column as row offsets already multiplied by w.
                    vmin[yi] = Math.min(yi + r1, hm) * w;
                }
                int yw2 = vmin[yi] + x;
                sir5[0] = r[yw2];
                sir5[1] = g[yw2];
                sir5[2] = b[yw2];
                int rinsum5 = rinsum4 + r[yw2];
                int ginsum5 = ginsum4 + g[yw2];
                int binsum5 = binsum4 + b[yw2];
                int rsum9 = rsum8 + rinsum5;
                int gsum9 = gsum8 + ginsum5;
                int bsum9 = bsum8 + binsum5;
                int stackpointer4 = (stackpointer3 + 1) % div;
                int[] sir6 = stack[stackpointer4];
                int routsum4 = routsum3 + sir6[0];
                int goutsum4 = goutsum3 + sir6[1];
                int boutsum4 = boutsum3 + sir6[2];
                int rinsum6 = rinsum5 - sir6[0];
                int ginsum6 = ginsum5 - sir6[1];
                int binsum6 = binsum5 - sir6[2];
                int yi4 = yi3 + w;
                yi++;
                stackpointer3 = stackpointer4;
                boutsum2 = boutsum4;
                bsum7 = bsum9;
                goutsum2 = goutsum4;
                gsum7 = gsum9;
                routsum2 = routsum4;
                rsum7 = rsum9;
                rinsum4 = rinsum6;
                ginsum4 = ginsum6;
                binsum4 = binsum6;
                yi3 = yi4;
            }
            x++;
        }
        // The horizontal results in r, g and b feed only the vertical pass; only pix reaches the
        // bitmap.
        bitmap2.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap2;
    }
}
