/*
 * Plain View that paints a light-blue bar from the left edge. Its width comes from a percentage
 * passed to setProgress, which also triggers a redraw.
 */
package com.seldafen.haitao.act.web.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.seldafen.haitao.R;

/**
 * 项目中的进度条
 */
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

	private void init() {
		paint.setColor(ContextCompat.getColor(getContext(),R.color.light_blue));
	}

	public void setProgress(int pro) {
		this.curProgress = pro;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The bar width is the view width times curProgress / 100 in float: a 400 px view at 25
		// draws a 100 px bar.
		canvas.drawRect(new RectF(0, 0, getWidth() * curProgress / 100.0F, getHeight()), paint);
		super.onDraw(canvas);
	}
}
