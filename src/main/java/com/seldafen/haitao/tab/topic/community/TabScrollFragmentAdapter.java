/*
 * Serves a fixed list of fragments and their titles to a pager; both lists are held as passed in,
 * so changing them after construction changes what the adapter reports.
 */
package com.seldafen.haitao.tab.topic.community;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页的Fragment适配器: 每页一个Fragment, 标题与之一一对应
 */
public class TabScrollFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public TabScrollFragmentAdapter(List<? extends Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter title list gives null for pages past its end instead of throwing.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
