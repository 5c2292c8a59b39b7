/*
 * CardView subclass whose two constructors pass straight through, so it draws and behaves exactly
 * as CardView.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * 圆角阴影卡片
 */
public class LCardView extends CardView {

    public LCardView(Context context) {
        super(context);
    }

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
