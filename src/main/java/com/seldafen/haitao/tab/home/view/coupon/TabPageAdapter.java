/*
 * Supplies ready-made Views, not fragments, as ViewPager pages. Each page is added to the
 * container when it is instantiated and removed when it is destroyed. Page titles come from a
 * parallel array.
 */
package com.seldafen.haitao.tab.home.view.coupon;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TabPageAdapter extends PagerAdapter {

    /**
     * Each position maps to one View, and a View is added to the container once per instantiation.
     */
    private List<? extends View> fragmentList;
    private String[] tabTitles;

    public TabPageAdapter(List<? extends View> fragmentList, String[] tabTitles) {
        this.fragmentList = fragmentList;
        this.tabTitles = tabTitles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles needs an entry for every page, because getCount looks only at the list's size.
        return tabTitles[position];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page View itself, so identity is enough to match the key to
        // its view.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = fragmentList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return null == fragmentList ? 0 : fragmentList.size();
    }

}
