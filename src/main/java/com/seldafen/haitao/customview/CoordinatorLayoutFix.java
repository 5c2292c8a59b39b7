/*
 * CoordinatorLayout subclass that adds no behaviour; its two constructors only pass through, so it
 * acts exactly as its parent.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 搜索结果页的 CoordinatorLayout
 */
public class CoordinatorLayoutFix extends CoordinatorLayout {

    public CoordinatorLayoutFix(Context context) {
        super(context);
    }

    public CoordinatorLayoutFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
