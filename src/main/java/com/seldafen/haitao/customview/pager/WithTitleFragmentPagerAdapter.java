/*
 * Serves a fixed list of fragments to a ViewPager, with optional titles from a parallel list. Only
 * the fragment on the current page is resumed; the others are held at a lower lifecycle state.
 */
package com.seldafen.haitao.customview.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 每页一个 Fragment、带标题 (供 TabLayout 显示) 的 ViewPager 适配器
 */
public class WithTitleFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public WithTitleFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when a position first needs a fragment; after that
        // it reuses the fragment kept in the FragmentManager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or one shorter than the pages, gives null titles instead of an
        // exception.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
