/*
 * Shows one bitmap through a Matrix that maps its pixels to view coordinates; drawing, the handle
 * positions and hit testing all read that matrix, and gestures only post-multiply it, so their
 * changes act in screen space. place() sets the starting matrix lazily, from both onDraw and
 * onTouchEvent, because the view's size is unknown before layout. ACTION_DOWN chooses the mode,
 * and each MOVE applies a change measured from lastX and lastY.
 */
package com.zalvidor.cutekawaiiphotosticker.Layview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker drawn over the photo. Touching it makes it the one being edited and brings it to the
 * top; dragging moves it; the handle at its lower right corner scales and rotates it; the handle
 * at its upper left corner deletes it. Touches outside it pass to the views below.
 */
public class StickerView extends View {

    /**
     * Called only on ACTION_DOWN: onDeleteClick for the delete handle, and onEdit then onTop for a
     * touch on the body. onDeleteClick passes no sticker, so the listener must know which one it
     * belongs to.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ROTATE_SCALE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Cleared by setBitmap, so a new bitmap is centred afresh and earlier moves are dropped.
     */
    private boolean placed;
    private boolean inEdit;
    private int mode = MODE_NONE;
    private float lastX, lastY;
    private final float handleRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        // Converts dp to pixels: at density 2 the circles are 24 px in radius, and onHandle
        // accepts touches within 36 px.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Puts a new sticker in the middle of the view, at most half the view's width. */
    private void place() {
        // Width is 0 before layout, so placing waits for the first draw or touch after it; the
        // placed flag keeps later calls from undoing the user's moves.
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // Shrinks to half the view width but never enlarges: an 800 px bitmap in a 1080 px view
        // gets 540 / 800 = 0.675, while a 400 px one would get 1.35, which is capped at 1.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        // Half the leftover space on each side: 800x600 at 0.675 is 540x405, so in a 1080x1920
        // view it moves by (270, 757.5).
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /** The corners upper left, upper right, lower right, lower left, as drawn. */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        place();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    private boolean onHandle(float[] c, int corner, float x, float y) {
        return Math.hypot(x - c[2 * corner], y - c[2 * corner + 1]) <= handleRadius * 1.5;
    }

    /**
     * Maps the touch back into bitmap pixels with the inverse matrix, so a rotated or scaled
     * sticker is tested by its real shape; the edges count as inside.
     */
    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        place();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first, so where it overlaps the body, deletion wins;
                // the early return skips the lastX update, which is harmless because mode is
                // MODE_NONE.
                if (inEdit && onHandle(c, 0, x, y)) {
                    mode = MODE_NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                // Handles answer only while inEdit; a touch on the resize handle does not select
                // or raise the sticker.
                if (inEdit && onHandle(c, 2, x, y)) {
                    mode = MODE_ROTATE_SCALE;
                } else if (onSticker(x, y)) {
                    mode = MODE_DRAG;
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Declining ACTION_DOWN means the rest of this gesture is not sent here, so it
                    // reaches the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_ROTATE_SCALE) {
                    float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(center);
                    // Scale is the ratio of the finger's distances from the mapped centre, so
                    // moving from 100 px to 150 px gives 1.5; before is 0 only when the last point
                    // was exactly on the centre.
                    double before = Math.hypot(lastX - center[0], lastY - center[1]);
                    double after = Math.hypot(x - center[0], y - center[1]);
                    if (before > 0) {
                        float scale = (float) (after / before);
                        matrix.postScale(scale, scale, center[0], center[1]);
                    }
                    // The turn between the two finger angles around the centre, clockwise on
                    // screen because y grows downward. Crossing the -x axis, for example from 179°
                    // to -179°, gives -358°, which turns the same way as +2°.
                    double angle = Math.atan2(y - center[1], x - center[0]) - Math.atan2(lastY - center[1], lastX - center[0]);
                    matrix.postRotate((float) Math.toDegrees(angle), center[0], center[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        // Updated after every handled event, DOWN included, so the first MOVE measures from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
