/*
 * Serves a list of fragments to a ViewPager, with titles from an array, through
 * FragmentStatePagerAdapter. Pages that move out of range are destroyed and only their saved state
 * is kept. Only the current page's fragment is resumed.
 */
package com.seldafen.haitao.customview.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 每页一个网页 Fragment、带标题的 ViewPager 适配器; 换一个新的适配器时旧页不再复用, 重新搜索后各页都是新建的
 */
public class WithTitleWebFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public WithTitleWebFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance for this position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array, or a position past its end, gives a null title.
        return titles == null || position >= titles.length ? null : titles[position];
    }
}
