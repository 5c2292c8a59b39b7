/*
 * Adds nothing to WithTitleViewPagerAdapter; it only passes the views and titles on to it.
 */
package com.seldafen.haitao.customview.pager;

import android.view.View;

import java.util.List;

/**
 * 每页一个文章列表页、带标题的 ViewPager 适配器
 */
public class WithTitleViewPagerCVARAdapter extends WithTitleViewPagerAdapter {

    public WithTitleViewPagerCVARAdapter(List<? extends View> views, String[] titles) {
        super(views, titles);
    }
}
