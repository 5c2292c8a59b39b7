/*
 * Generic ViewPager adapter that builds one view per data item up front through the createPage
 * hook, then serves those views by position. getCount follows the data list, so each createPage
 * override must add exactly one view to views, in order. Otherwise positions and views fall out of
 * step.
 */
package com.seldafen.haitao.act.vipCenter.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PagerViewAdapter<T> extends PagerAdapter {
    protected List<View> views = new ArrayList<>();
    private List<T> data = new ArrayList<>();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so a page matches its object only by
        // identity.
        return view == o;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setData(Context context, List<T> data) {
        // An empty list is ignored, and the current pages stay in place.
        if (data.isEmpty()) return;
        this.data = data;
        views.clear();
        for (int i = 0; i < data.size(); i++) {
            createPage(context,data.get(i),i);
        }
        notifyDataSetChanged();
    }

    protected void createPage(Context context, T t, int position) {

    }
}
