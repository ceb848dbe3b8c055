/*
 * Displays the picture with MATRIX scaling, and updateMatrix rebuilds the image matrix as a
 * fit-centre matrix followed by userMatrix, which holds every pinch and drag in view coordinates.
 * The rebuild runs after a new drawable, a size change or any gesture. zoom mirrors the scale in
 * userMatrix, so pinching stays between minZoom and maxZoom.
 */
package com.zalvidor.cutekawaiiphotosticker.Layview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture is fitted to the view and can then be zoomed by pinching and moved
 * by dragging. The zoom and position survive a new image.
 */
public class TouchImageView extends ImageView {
    /**
     * The identity matrix means the picture is exactly fitted and centred.
     */
    private final Matrix userMatrix = new Matrix();
    /**
     * Null until savePreviousImageValues runs; after that, each setImageBitmapP restores it.
     */
    private Matrix savedMatrix;
    private float minZoom = 1f;
    private float maxZoom = 4f;
    private float zoom = 1f;
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamping: at zoom 3.5, a factor of 1.5 would give 5.25, so target becomes 4 and
                // only 4 / 3.5 ≈ 1.14 is applied.
                float target = Math.max(minZoom, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = target / zoom;
                zoom = target;
                // Scaling about the focus keeps the point between the fingers still.
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    /**
     * Remembers the current zoom and position, which setImageBitmapP gives back.
     */
    public void savePreviousImageValues() {
        savedMatrix = new Matrix(userMatrix);
    }

    public void setImageBitmapP(Bitmap bitmap) {
        if (savedMatrix != null) {
            userMatrix.set(savedMatrix);
            float[] values = new float[9];
            userMatrix.getValues(values);
            // The length of the matrix's first column, which is the x scale even after rotation: a
            // pure scale of 2 gives hypot(2, 0) = 2.
            zoom = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        }
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** The picture fitted to the view, then the user's zoom and position. */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // There is nothing to fit before layout or without a drawable; onSizeChanged calls this
        // again once there is a size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        // A 90x90 picture in a 1080x1920 view scales by 12 and moves down by 420.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(userMatrix);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning during a pinch or with several fingers, so a pinch does not also
                // drag.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    updateMatrix();
                }
                // Kept current even when not panning, so the first single-finger move after a
                // pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on screen carries on the drag from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
        }
        return true;
    }
}
