/*
 * Draws five stars side by side in equal cells and lights each star whose index is below the
 * rating. Touches set a whole-star rating from the x position of each down, move and up event, and
 * the listener is called only when that rating changes. In indicator mode, or when the view is
 * disabled, touches are not taken at all.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分条：点击或滑到第几颗星就是几分（0 到 5），分数变化时通知监听者
 */
public class RatingStar extends View {

    private static final int STAR_COUNT = 5;

    /**
     * setRating can store a fraction, but touches always store whole numbers.
     */
    private float rating = 0;
    private boolean indicator = false;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Called only on changes made by touch; setRating does not call it.
     */
    private onRatingChangeListener ratingChangeListener;

    public interface onRatingChangeListener {
        void onChange();
    }

    public RatingStar(Context context) {
        this(context, null);
    }

    public RatingStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(0xffff7171);
        onPaint.setStyle(Paint.Style.FILL);
        offPaint.setColor(0xffdddddd);
        offPaint.setStyle(Paint.Style.FILL);
    }

    public void setRatingChangeListener(onRatingChangeListener listener) {
        this.ratingChangeListener = listener;
    }

    /**
     * 只读模式：只显示分数，不响应点击
     */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Clamped to 0..5, e.g. 7 becomes 5 and −1 becomes 0.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24dp per star; at density 3 that is 72px, so the wanted width is 360px plus the
        // horizontal padding.
        int starSize = (int) (24 * getResources().getDisplayMetrics().density);
        int width = resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getCellWidth();
        // Each star fits a square no larger than its cell or the padded height.
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float radius = size * 0.45f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, radius);
            // Example: a rating of 2.5 lights stars 0, 1 and 2, so a fraction rounds up; a rating
            // of 0 lights none.
            canvas.drawPath(starPath, i < rating ? onPaint : offPaint);
        }
    }

    private float getCellWidth() {
        // This is 0 before layout; the touch code guards against dividing by it.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    private void buildStar(float cx, float cy, float radius) {
        starPath.reset();
        float inner = radius * 0.4f;
        // Ten points, alternating between the outer radius and 0.4 of it, 36° apart, starting
        // straight up.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) {
            // Returning false lets the touch pass on to the parent view.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float cell = getCellWidth();
                // Example: with 48px cells, x − padding = 50 gives ceil(1.04) = 2 stars; a touch
                // at the left edge gives 0; a touch past the right end is clamped to 5.
                int star = cell <= 0 ? 0 : (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
                star = Math.max(0, Math.min(STAR_COUNT, star));
                // During a drag the listener fires once per change, not once per move event.
                if (star != rating) {
                    rating = star;
                    invalidate();
                    if (ratingChangeListener != null) {
                        ratingChangeListener.onChange();
                    }
                }
                return true;
            default:
                // Other actions, such as cancel, go to the default View handling.
                return super.onTouchEvent(event);
        }
    }
}
