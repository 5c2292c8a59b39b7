/*
 * Serves views owned by the caller as ViewPager pages, with optional titles from an array. Each
 * page object is the view itself: it is added to the pager when created and removed when
 * destroyed, so the same view instances come back when a page is swiped into range again.
 */
package com.seldafen.haitao.customview.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 每页一个 View、带标题 (供 TabLayout 显示) 的 ViewPager 适配器
 */
public class WithTitleViewPagerAdapter extends PagerAdapter {

    private final List<? extends View> views;
    private final String[] titles;

    public WithTitleViewPagerAdapter(List<? extends View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so one still attached elsewhere, for example to an
        // earlier pager, is detached before being added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array, or a position past its end, gives a null title.
        return titles == null || position >= titles.length ? null : titles[position];
    }
}
