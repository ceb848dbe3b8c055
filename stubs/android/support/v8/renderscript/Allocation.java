/*
 * Stand-in for the RenderScript support library: an allocation holds a copy of a bitmap's ARGB
 * pixels.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    public enum MipmapControl {
        MIPMAP_NONE
    }

    final int width;
    final int height;
    final int[] pixels;

    private Allocation(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return new Allocation(bitmap);
    }

    /**
     * This stub ignores the mipmap control and usage flags, which the library uses when it
     * allocates.
     */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        return new Allocation(bitmap);
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
