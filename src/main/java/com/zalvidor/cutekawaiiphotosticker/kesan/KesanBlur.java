/*
 * Blurs a bitmap and returns the result as a new ARGB_8888 bitmap. Above Jelly Bean it runs the
 * RenderScript blur intrinsic. Otherwise it copies the pixels and applies a stack blur in two
 * passes: first along rows into separate red, green and blue arrays, then down columns back into
 * the pixel array. Both passes slide a triangular weighted window and update running sums instead
 * of recomputing each neighbourhood.
 */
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

public class KesanBlur {
    @SuppressLint("NewApi")
    public static Bitmap blur(Context context, Bitmap sentBitmap, int radius) {
        // Only SDK_INT 17 and above take this path. Lower versions fall through to the software
        // blur.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            Bitmap bitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, 2);
            Allocation output = Allocation.createFromBitmap(rs, bitmap);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(radius);
            script.forEach(output);
            output.copyTo(bitmap);
            rs.destroy();
            return bitmap;
        }
        // Software stack blur for older devices
        Bitmap bitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the source onto a fresh ARGB_8888 bitmap gives getPixels a known pixel format.
        new Canvas(bitmap).drawBitmap(sentBitmap, 0.0f, 0.0f, null);
        // A radius below 1 returns null instead of the copied bitmap.
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // Window width is radius pixels on each side plus the centre, for example 5 for radius 2.
        int div = (radius + radius) + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int yw = 0;
        int[] vmin = new int[Math.max(w, h)];
        // This is the sum of the triangular weights, (radius + 1) squared. For radius 2, the
        // weights 1, 2, 3, 2, 1 add up to 9.
        int dv = ((div + 1) >> 1) * ((div + 1) >> 1);
        // Lookup table that divides a weighted sum by dv. Its 256 * dv entries cover the largest
        // possible sum, 255 * dv, so every entry is a channel value from 0 to 255.
        int[] dv2 = new int[dv * 256];
        for (int i = 0; i < 256 * dv; i++) {
            dv2[i] = i / dv;
        }
        // Circular buffer of the div pixels currently in the window, one RGB triple per slot.
        int[][] stack = new int[div][3];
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
            // Fills the window for x = 0, clamping negative indices to the first pixel so the left
            // edge repeats. For example, with radius 1 and red values 100 then 200, the slots hold
            // 100, 100, 200 with weights 1, 2, 1, so rsum is 500 and dv2[500] gives 125.
            int i = -radius;
            while (i <= radius) {
                int[] sir = stack[i + radius];
                sir[2] = pix[yw + Math.min(wm, Math.max(i, 0))] & 255;
                sir[1] = (0xff00 & pix[yw + Math.min(wm, Math.max(i, 0))]) >> 8;
                sir[0] = (0xff0000 & pix[yw + Math.min(wm, Math.max(i, 0))]) >> 16;
                int rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // The in sums cover pixels right of centre, whose weights rise as the window
                // advances. The out sums cover the centre and the pixels to its left, whose
                // weights fall.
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
            int x = 0;
            while (x < w) {
                r[yw] = dv2[rsum];
                g[yw] = dv2[gsum];
                b[yw] = dv2[bsum];
                // Subtracting the out sum lowers each left and centre weight by one. The oldest
                // slot then leaves the out sum and is reused for the incoming pixel.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[((stackpointer - radius) + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // Incoming column indices are the same for every row, so they are computed on the
                // first row only and clamped to the last column.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                sir[2] = pix[rowStart + vmin[x]] & 255;
                sir[1] = (0xff00 & pix[rowStart + vmin[x]]) >> 8;
                sir[0] = (0xff0000 & pix[rowStart + vmin[x]]) >> 16;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                // Adding the in sum raises each right-side weight by one, which gives the new
                // pixel weight 1.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // The slot that reaches the centre moves from the in group to the out group.
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yw++;
                x++;
            }
            rowStart += w;
            y++;
        }
        // Vertical pass
        int x = 0;
        while (x < w) {
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int i = -radius;
            // Row offset of the topmost window pixel. Negative offsets are clamped to row 0 inside
            // the loop.
            int yp = -radius * w;
            int yi = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            while (i <= radius) {
                int p = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                int rbs = r1 - Math.abs(i);
                rsum += r[p] * rbs;
                gsum += g[p] * rbs;
                bsum += b[p] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // Stops advancing at the last row, so an image shorter than the window repeats its
                // bottom row.
                if (i < hm) {
                    yp += w;
                }
                i++;
            }
            int index = x;
            int stackpointer = radius;
            while (yi < h) {
                // Keeps the pixel's original alpha, since the horizontal pass left pix unchanged,
                // and packs the three divided sums into the colour bits.
                pix[index] = (0xff000000 & pix[index]) | (dv2[rsum] << 16) | (dv2[gsum] << 8) | dv2[bsum];
                bsum -= boutsum;
                gsum -= goutsum;
                rsum -= routsum;
                int[] sir = stack[((stackpointer - radius) + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // Stored as a row offset (row times w) and computed on the first column only,
                    // because it is the same for every column.
                    vmin[yi] = Math.min(yi + r1, hm) * w;
                }
                int p = vmin[yi] + x;
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += r[p];
                ginsum += g[p];
                binsum += b[p];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                index += w;
                yi++;
            }
            x++;
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
