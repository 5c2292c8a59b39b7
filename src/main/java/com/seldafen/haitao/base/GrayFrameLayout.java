/*
 * Frame layout that draws itself and all of its children in grayscale.
 */
package com.seldafen.haitao.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GrayFrameLayout extends FrameLayout {
    private Paint mPaint = new Paint();

    public GrayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorMatrix colorMatrix = new ColorMatrix();
        // A saturation of 0 removes all colour and leaves only luminance.
        colorMatrix.setSaturation(0);
        mPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Both the children and the layout's own drawing go into an offscreen layer, and restore
        // composites that layer through the desaturating paint.
        canvas.saveLayer(null, mPaint, 31);
        super.dispatchDraw(canvas);
        canvas.restore();

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(null, mPaint, 31);
        super.draw(canvas);
        canvas.restore();

    }
}
