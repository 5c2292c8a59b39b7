/*
 * View that draws one dashed line through its center, horizontally or vertically. The constructor
 * reads five styleable attributes by index (dash length, gap, thickness, color, orientation) and
 * builds the single Paint that onDraw reuses.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.seldafen.haitao.R;

public class DividerView extends View {

    /**
     * Public, non-final fields; onDraw tests only for ORIENTATION_HORIZONTAL, so any other
     * orientation value draws vertically.
     */
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;
    private Paint mPaint;
    private int orientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        int lineWidth;
        int gapWidth;
        int thickness;
        int color;
        try {
            // Dimensions arrive in pixels, and the fallbacks 5, 5 and 3 are raw pixels, not dp.
            lineWidth = ta.getDimensionPixelSize(0, 5);
            gapWidth = ta.getDimensionPixelSize(1, 5);
            thickness = ta.getDimensionPixelSize(2, 3);
            color = ta.getColor(3, Color.BLACK);
            orientation = ta.getInt(4, ORIENTATION_HORIZONTAL);
        } finally {
            ta.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(thickness);
        // Dash pattern of lineWidth on and gapWidth off, starting at phase 0; the defaults give
        // 5px dashes with 5px gaps.
        mPaint.setPathEffect(new DashPathEffect(new float[] {lineWidth, gapWidth}, 0));
    }

    /**
     * Changes the line's stroke color, not the view background, and invalidates so onDraw repaints
     * with it.
     */
    public void setBgColor(@NonNull int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            // The stroke straddles the midline: height 10 with thickness 3 paints from y 3.5 to
            // 6.5.
            float y = getHeight() * 0.5f;
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        } else {
            float x = getWidth() * 0.5f;
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
    }
}
