/*
 * Draws a horizontal bar filled from the left to a percentage of the view's width, in a color read
 * once at construction. setProgress stores the value and requests a redraw.
 */
package com.seldafen.haitao.act.webview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;

public class CVWebProgress extends View {

    private int curProgress = 0;
    private Paint paint = new Paint();

    public CVWebProgress(Context context) {
        this(context, null);
    }

    public CVWebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        paint.setColor(ContextCompat.getColor(getContext(), R.color.light_blue));
    }

    public void setProgress(int progress) {
        curProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filled width is the view width times the progress divided by 100, so 1080 px at 40
        // gives 432 px. Values outside 0 to 100 are not clamped.
        canvas.drawRect(new RectF(0, 0, (getWidth() * (curProgress)) / 100f, getHeight()), paint);
        super.onDraw(canvas);
    }
}
