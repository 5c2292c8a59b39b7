/*
 * Flow layout subclass that adds nothing; it wraps and places children exactly as CVFlowLayout
 * does.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品规格选项的流式布局
 */
public class SkuFlowLayout extends CVFlowLayout {

    public SkuFlowLayout(Context context) {
        super(context);
    }

    public SkuFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
