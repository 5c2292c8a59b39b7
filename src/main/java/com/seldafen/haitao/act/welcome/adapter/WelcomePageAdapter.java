/*
 * Pages through a list of views supplied by the caller, adding and removing each view in the
 * container by position and using the view itself as the page key. The list is kept by reference,
 * so the page count follows the caller's list.
 */
package com.seldafen.haitao.act.welcome.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class WelcomePageAdapter extends PagerAdapter {

    private List<View> mListViews;

    public WelcomePageAdapter(List<View> mListViews)
    {
        this.mListViews = mListViews;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes by position, which relies on the list order matching what instantiateItem added.
        container.removeView(mListViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inserted as child 0 and returned as the key, which isViewFromObject matches by identity.
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
