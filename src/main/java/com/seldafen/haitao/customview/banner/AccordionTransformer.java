/*
 * Squeezes the pages horizontally toward their outer edges as they scroll out of view.
 */
package com.seldafen.haitao.customview.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 手风琴翻页: 离开的一页向边缘收拢
 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleX(1f);
            return;
        }
        // A left page at -0.3 pivots on its left edge and keeps 0.7 of its width. A right page at
        // 0.3 pivots on its right edge.
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
