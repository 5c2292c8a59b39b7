/*
 * Serves a fixed list of prebuilt views to a ViewPager, adding and removing the same view objects
 * instead of creating new ones.
 */
package com.seldafen.haitao.act.welcome;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 新手指导页
 */
public class WelcomePageAdapter extends PagerAdapter {


    public WelcomePageAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }
    private List<View> mListViews;


    //摧毁指定位置的page
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mListViews.get(position));
    }

    //返回创建指定位置的page
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view itself is returned as the page key. That lets isViewFromObject compare by
        // identity and destroyItem remove the view by position.
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    //返回Pager的数量
    @Override
    public int getCount() {
        // A null list gives zero pages.
        return (mListViews == null ? 0 : mListViews.size());
    }

    //判断page是否与page对象对应
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
