/*
 * Draws one drawable through an image matrix made of two parts: baseMatrix fits the picture into
 * the padded view, and suppMatrix holds the user's zoom and pan on top of it. Pinches and double
 * taps go to onScale and drags go to onDrag. Each of these changes suppMatrix, then applyMatrix
 * shifts it so the picture stays in view and sets base followed by supp as the image matrix. A new
 * drawable or a new view size rebuilds baseMatrix and clears suppMatrix, so any zoom is lost at
 * that point.
 */
package com.seldafen.haitao.act.product.photoView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片: 图片先完整居中显示, 双指缩放 (1 到 3 倍), 放大后可拖动, 双击在原大与 2 倍间切换,
 * 单击按普通点击处理.
 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {

    /**
     * These limits apply to suppMatrix's own factor, so 1 means the fitted size, not the
     * drawable's pixel size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * Zoom and pan relative to the fitted picture; it is cleared each time baseMatrix is rebuilt.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix recomputed as base then supp on each apply; this is what the view draws with.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Reused buffer for Matrix.getValues, so reading the scale does not allocate.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView only draws with the image matrix in MATRIX scale type; under any other type,
        // setImageMatrix would have no visible effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PhotoView.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports distance as the previous position minus the current one,
                // so both values are negated to move the picture with the finger.
                onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This callback fires only once a double tap has been ruled out, so a double tap
                // never also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Example: at 1.5 the target is 2, and the factor is 2 / 1.5 ≈ 1.33. At 2.5 the
                // target is 1, and the factor is 0.4, which returns to the fitted size.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                onScale(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Fields are assigned only after the superclass constructor returns, and that constructor
        // can call setImageDrawable, so baseMatrix may still be null here.
        if (baseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * The whole picture fits the view, centred; any zoom is dropped.
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // If the drawable or the view has no size yet, both matrices stay identity; onSizeChanged
        // runs this again once the view is laid out.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            // Example: a 400×200 drawable in a 1000×800 view scales by min(2.5, 4) = 2.5 to
            // 1000×500, then is shifted down (800 − 500) / 2 = 150.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Only the x scale is read; suppMatrix is only ever scaled equally on both axes and
        // translated, so this value is the zoom factor.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void onDrag(float dx, float dy) {
        // The drag is applied without limits here; applyMatrix then pulls the picture back into
        // view.
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Example: at scale 2.5 a factor of 1.6 would give 4, which is clamped to 3, so postScale
        // uses 3 / 2.5 = 1.2 about the focus point.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the picture on screen: centred along a side where it is smaller than the view, edge to
     * edge where it is larger.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // displayRect is now where the picture would land on screen with the current zoom and
            // pan.
            drawMatrix.mapRect(displayRect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // The x and y corrections are appended to suppMatrix, so they persist for the next
            // gesture.
            suppMatrix.postTranslate(correction(displayRect.left, displayRect.right, viewWidth),
                    correction(displayRect.top, displayRect.bottom, viewHeight));
        }
        // Recomputed because suppMatrix may have just changed; without a drawable this step alone
        // runs.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift along one axis. Example with viewSize 1000: a span of 100..700 (size 600)
     * gives 200 − 100 = 100 and ends up at 200..800. A span of 50..1250 gives −50. A span of
     * −100..1500 gives 0.
     */
    private static float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getScale() > MIN_SCALE && getParent() != null) {
            // While zoomed in, a pager around the picture must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Clicks come from the single-tap callback only.
        return true;
    }
}
