/*
 * Applies one fixed colour effect per method to a bitmap with the GPUImage library and returns the
 * filtered result. Every method follows the same steps: build a fresh GPUImage for the given
 * context, build one filter configured from a raw resource, attach the input image and the filter,
 * then render. Two filter kinds appear. Tone curve filters read a curve file from a raw resource
 * stream, and lookup filters decode a raw resource into a bitmap used as a colour table. No state
 * is kept between calls, so the methods can be called in any order.
 */
package com.zalvidor.cutekawaiiphotosticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

class EffectsIc {

    //FILTER !!

    static Bitmap NashvilleIc(Context context, Bitmap input){
        // A new GPUImage per call means no image or filter from an earlier call carries into this
        // one.
        GPUImage mGPUImage = new GPUImage(context);
        // A tone curve filter remaps each colour channel through curves, so the result depends
        // only on the curve file loaded next.
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        // The curve data is read from the stream at this call, so a missing nashville resource
        // makes openRawResource throw here, before any image is attached.
        filter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.nashville));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        // Rendering happens here, not in the setters above: the input is drawn through the filter
        // into a separate bitmap, which is returned, and the input is left as passed.
        return mGPUImage.getBitmapWithFilterApplied();
    }

       /**
        * Same flow as NashvilleIc but with a lookup filter, so each pixel's colour is replaced by
        * the entry read from the lookup_amatorka image.
        */
       static Bitmap amatorkaIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
            GPUImageLookupFilter filter = new GPUImageLookupFilter();
            // The table image is decoded again on every call and is not cached, so repeated calls
            // pay the decode cost each time.
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.lookup_amatorka));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * Differs from amatorkaIc only in the lookup resource it decodes.
     */
    static Bitmap missIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.lookup_miss_etikate));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * Tone curve effect whose curve comes from the tone_cuver_sample raw resource; everything else
     * matches NashvilleIc.
     */
    static Bitmap toneCurveFilterIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_cuver_sample));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * Along with xpro2Ic, auroraIc and coldheartIc, this takes the tone curve path; only the raw
     * resource differs between them.
     */
    static Bitmap afterglowIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.afterglow));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    static Bitmap xpro2Ic(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.xpro2));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    static Bitmap auroraIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.aurora));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    static Bitmap coldheartIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.coldheart));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * From here to the end of the class, each method uses a lookup filter, and only the decoded
     * raw resource changes.
     */
    static Bitmap onceIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.once));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    static Bitmap aloneIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.alone));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * The resource decoded here is gray1978, so search by that name rather than the method name
     * when tracing the table image.
     */
    static Bitmap gray78Ic(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.gray1978));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    static Bitmap lookup01Ic(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.lookup01));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    static Bitmap lookup14Ic(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.lookup14));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    static Bitmap appleIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.apple));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    static Bitmap blueIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.blue));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    static Bitmap timeIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.time));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    static Bitmap youngIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.young));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * Adding another effect means copying one of these methods and changing the raw resource,
     * along with the filter type if it needs a tone curve instead of a table.
     */
    static Bitmap yellowIc(Context context, Bitmap input){
        GPUImage mGPUImage = new GPUImage(context);
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.raw.yellow));
        mGPUImage.setImage(input);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }
}
