/*
 * Stand-in for GPUImage 1.x: the filter base class, here a colour mapping of one ARGB pixel.
 */
package jp.co.cyberagent.android.gpuimage;

public abstract class GPUImageFilter {
    abstract int filterPixel(int argb);
}
