/*
 * Applies one of a fixed set of colour effects to a bitmap off the UI thread and shows the result.
 * Each nested task either recolours pixels through a lookup-table image decoded from a raw
 * resource, or reshapes the colour channels with tone curves read from a raw curve file. A caller
 * builds a task with the target ImageView, a ProgressBar and a Context, then executes it with the
 * source bitmap as the first argument. The progress bar appears first, GPUImage renders the
 * filtered copy on a worker thread, and back on the UI thread the result is shown and stored in
 * the static GlobalClass.bitmapEF. That static field is the only state the tasks share, so the
 * last task to finish with a live ImageView sets its value.
 */
package com.zalvidor.cutekawaiiphotosticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * The effect tasks are inner classes, not static nested ones, so creating any of them needs an
 * enclosing Effects instance, for example new Effects().new blueA(view, bar, context).
 */
class Effects {

    // GPUImageLookupFilter
    class gray78A extends AsyncTask<Bitmap, Void, Bitmap> {

        /**
         * Held strongly because the worker thread reads it to build GPUImage and to open the raw
         * resource. The two views below are held weakly.
         */
        Context mContext;
        /**
         * Weak, so an ImageView whose screen has gone away can be collected while the filter runs.
         * get() then returns null and onPostExecute skips the display step.
         */
        private final WeakReference<ImageView> imageViewReference;
        /**
         * The spinner is held weakly in the same way. A collected ProgressBar only means the show
         * and hide steps do nothing.
         */
        private final WeakReference<ProgressBar> pusing;

        /**
         * Only stores its arguments, and no work starts until execute is called. An AsyncTask
         * instance can be executed once, so each run of this effect needs a new object.
         */
        gray78A(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the spinner is visible for the whole
            // render.
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            // A fresh GPUImage per run means tasks share no renderer state. Only bitmaps[0] is
            // read, so execute() with no bitmaps throws ArrayIndexOutOfBoundsException, and any
            // further bitmaps are ignored.
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // The lookup filter maps each source colour through the table image decoded here from
            // the raw resource. The table is decoded again on every run, because nothing caches it
            // between tasks.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.gray1978));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            // Renders off screen and returns the filtered result as a bitmap. The return value
            // becomes the bitmapEF argument that onPostExecute receives on the UI thread.
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            // Runs on the UI thread after doInBackground returns, so touching the views here is
            // allowed. It is not called if the task was cancelled.
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            // The shared result is updated only inside this check, so GlobalClass.bitmapEF always
            // matches what a live ImageView was given. If the view was collected, the rendered
            // bitmap is dropped and the previous shared value stays.
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            // Checked separately from the ImageView, so the spinner is hidden even when there was
            // no view left to update.
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as the first lookup task: spinner on, render with a lookup table, show and
     * publish, spinner off. Only the table resource differs.
     */
    class aloneA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        aloneA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // Changing this resource id is all that separates one lookup effect from another in
            // this pattern. The decoded image must be a table in the layout GPUImageLookupFilter
            // reads.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.alone));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            // Example: if two tasks run at once and this one finishes second, it overwrites the
            // GlobalClass.bitmapEF set by the first, whichever was started first.
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lookup effect driven by R.raw.once. Construction and the UI callbacks are identical to the
     * other lookup tasks.
     */
    class onceA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        onceA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                // Shown here and hidden in onPostExecute. If a caller runs two tasks on the same
                // bar, the bar is hidden when the first one finishes, while the second is still
                // rendering.
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // The resource is decoded through mContext on the worker thread, so the Context passed
            // in must stay usable until the render ends.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.once));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lookup effect using the R.raw.lookup01 table. Otherwise it matches its siblings.
     */
    class lookup01A extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        lookup01A(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            // The GPUImage is created from the stored Context and discarded when the method
            // returns, so nothing about this run carries into the next.
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.lookup01));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            // Blocks the worker thread until the render completes. A long render only delays
            // onPostExecute and does not stall the UI.
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            // A null result from the render would still be passed to setImageBitmap and stored in
            // the shared field, because only the view is null-checked.
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lookup effect using the R.raw.lookup14 table, with the same lifecycle as the others.
     */
    class lookup14A extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        lookup14A(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // The decode happens before setImage, but the order of these setters does not matter:
            // rendering starts only at getBitmapWithFilterApplied.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.lookup14));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            // The display and the shared-field update happen together or not at all, keyed on the
            // weak ImageView reference.
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lookup effect whose table comes from R.raw.lookup_miss_etikate.
     */
    class missA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        missA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // Same decode-then-filter sequence. Only this resource id changes the output colours.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.lookup_miss_etikate));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lookup effect whose table comes from R.raw.lookup_amatorka.
     */
    class amatorkaA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        amatorkaA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // The decoded table is handed to the filter, and the source bitmap from execute is
            // filtered through it.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.lookup_amatorka));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    // GPUImageToneCurve
    class toneCurveFilterA extends AsyncTask<Bitmap, Void, Bitmap> {

        /**
         * Starts the tone-curve group. Fields, constructor and UI callbacks match the lookup
         * tasks; only doInBackground differs.
         */
        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        toneCurveFilterA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            // No image is decoded here. The tone curve filter reads curve data from the raw stream
            // and uses those curves to remap the colour channels when rendering.
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            // openRawResource throws Resources.NotFoundException for an id with no resource. The
            // stream is read here, on the worker thread, before the image is set.
            toneCurveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.tone_cuver_sample));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(toneCurveFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tone-curve effect reading its curves from R.raw.afterglow.
     */
    class afterglowA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        afterglowA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            // The curve resource is opened and parsed on every execution. Two runs of this effect
            // therefore each read the file.
            toneCurveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.afterglow));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(toneCurveFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tone-curve effect reading its curves from R.raw.xpro2.
     */
    class xpro2A extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        xpro2A(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            // Only the raw id differs from the other tone-curve tasks. The file must be in the
            // curve format the filter parses.
            toneCurveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.xpro2));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(toneCurveFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tone-curve effect reading its curves from R.raw.aurora.
     */
    class auroraA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        auroraA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            // Parsed from the stream before setFilter, so the filter already holds its curves when
            // it is attached and rendered.
            toneCurveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.aurora));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(toneCurveFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tone-curve effect reading its curves from R.raw.coldheart.
     */
    class coldheartA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        coldheartA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            // The rest of the flow (fresh renderer, first bitmap argument, blocking render) is the
            // same as the lookup tasks.
            toneCurveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.coldheart));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(toneCurveFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tone-curve effect reading its curves from R.raw.nashville. It is the last of the tone-curve
     * group.
     */
    class NashvilleA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        NashvilleA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            // As in the other curve tasks, the input stream comes from mContext's resources on the
            // worker thread.
            toneCurveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(R.raw.nashville));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(toneCurveFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    // GPUImageLookupFilter
    class appleA extends AsyncTask<Bitmap, Void, Bitmap> {

        /**
         * Back to the lookup group. Everything but the table resource matches the first lookup
         * task.
         */
        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        appleA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // Decodes R.raw.apple as the lookup table for this effect.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.apple));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lookup effect using the R.raw.blue table.
     */
    class blueA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        blueA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // The table decoded here fully determines the colour mapping; the source pixels are
            // remapped through it.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.blue));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lookup effect using the R.raw.time table, with the same weak-reference handling of the view
     * and the spinner.
     */
    class timeA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        timeA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // Decodes R.raw.time; like every lookup task it builds a new filter and table per
            // execution.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.time));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Lookup effect using the R.raw.young table.
     */
    class youngA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        youngA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // Only this resource id distinguishes the task from the other lookup effects.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.young));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lookup effect using the R.raw.yellow table. It is the last task in the set.
     */
    class yellowA extends AsyncTask<Bitmap, Void, Bitmap> {

        Context mContext;
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<ProgressBar> pusing;

        yellowA(ImageView imageView, ProgressBar progress_Bar, Context context) {
            mContext = context;
            imageViewReference = new WeakReference<ImageView>(imageView);
            pusing = new WeakReference<ProgressBar>(progress_Bar);
        }

        @Override
        protected void onPreExecute() {
            ProgressBar prog = pusing.get();
            if (prog != null) {
                prog.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            GPUImage mGPUImage = new GPUImage(mContext);
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            // Decodes R.raw.yellow as the table before the source bitmap is attached and rendered.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.raw.yellow));
            mGPUImage.setImage(bitmaps[0]);
            mGPUImage.setFilter(lookupFilter);
            return mGPUImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmapEF) {
            ImageView imageView = imageViewReference.get();
            ProgressBar prog = pusing.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmapEF);
                // As in every task, this write happens on the UI thread, so readers of
                // GlobalClass.bitmapEF on that thread see the result of whichever task finished
                // last.
                GlobalClass.bitmapEF = bitmapEF;
            }
            if (prog != null) {
                prog.setVisibility(View.GONE);
            }
        }
    }

}
