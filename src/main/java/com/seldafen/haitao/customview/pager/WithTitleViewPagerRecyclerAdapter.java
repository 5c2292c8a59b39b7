/*
 * Adds nothing to WithTitleViewPagerAdapter; its constructor only passes the views and titles on
 * to it.
 */
package com.seldafen.haitao.customview.pager;

import android.view.View;

import java.util.List;

/**
 * 每页一个列表页 (CustomRecyclerView)、带标题的 ViewPager 适配器
 */
public class WithTitleViewPagerRecyclerAdapter extends WithTitleViewPagerAdapter {

    public WithTitleViewPagerRecyclerAdapter(List<? extends View> views, String[] titles) {
        super(views, titles);
    }
}
