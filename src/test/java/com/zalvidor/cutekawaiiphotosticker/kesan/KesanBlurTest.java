/*
 * Blurs a 40x20 bitmap with native graphics: black in its left half, white in its right. The
 * result must keep the size, and the two pixels at the edge (x 19 and 20) must turn grey with the
 * right one lighter. Pixels far from the edge at x 0 and 39 must keep their colours, and the
 * source must be left untouched. Only red is sampled because every pixel is grey.
 */
package com.zalvidor.cutekawaiiphotosticker.kesan;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KesanBlurTest {

    @Test
    public void blurSoftensEdgeIntoNewBitmapAndLeavesSourceAlone() {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                source.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = KesanBlur.blur(RuntimeEnvironment.getApplication(), source, 5);

        assertEquals(40, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
        int left = Color.red(blurred.getPixel(19, 10));
        int right = Color.red(blurred.getPixel(20, 10));
        assertTrue(left > 0 && left < 255 && right > left && right < 255);
        // Columns 0 and 39 lie 19 to 20 pixels from the edge, well past radius 5, so only their
        // own colour reaches them.
        assertEquals(Color.BLACK, blurred.getPixel(0, 10));
        assertEquals(Color.WHITE, blurred.getPixel(39, 10));
        assertEquals(Color.BLACK, source.getPixel(19, 10));
    }
}
