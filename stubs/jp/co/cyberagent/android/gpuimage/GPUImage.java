/*
 * Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage), which no registry here serves.
 * The library renders its filters with OpenGL; this one applies them in software to the pixels.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns a new bitmap of the image's size with the filter applied; the image is only read.
     */
    public Bitmap getBitmapWithFilterApplied() {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        if (filter != null) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = filter.filterPixel(pixels[i]);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
