/*
 * Adds no behavior to WithTitleViewPagerAdapter; it only passes the views and titles to it.
 */
package com.seldafen.haitao.customview.pager;

import android.view.View;

import java.util.List;

/**
 * 每页一个爆款商品列表页、带标题的 ViewPager 适配器
 */
public class WithTitleViewPagerCVEGAdapter extends WithTitleViewPagerAdapter {

    public WithTitleViewPagerCVEGAdapter(List<? extends View> views, String[] titles) {
        super(views, titles);
    }
}
