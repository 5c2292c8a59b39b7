/*
 * Builds a three-page tabbed pager whose pages, in order, are the sort page, a global market page
 * created with setHide(true) and the brands page, and remembers the selected page in
 * currentPosition. setFragmentData can arrive before or after initData. If it comes before, it
 * only stores the data and the index, and initData later hands the data to the sort page and opens
 * that index. If it comes after, the data goes straight to the page at that index and the pager
 * moves there on a posted runnable. Page changes record the new position and log an event, and
 * onDestroyView puts the position back to the first tab.
 */
package com.seldafen.haitao.tab.category;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.base.FragmentData;
import com.seldafen.haitao.customview.pager.WithTitleFragmentPagerAdapter;
import com.seldafen.haitao.tab.category.brands.BrandsFragment;
import com.seldafen.haitao.tab.category.sort.SortFragment;
import com.seldafen.haitao.tab.golbalmarket.GlobalMarketFragment;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    分类/官网/品牌Fragment
 */

public class CategoryFragment extends BaseFragment<EmptyPresenter> {
    TabLayout tabLayout;
    ViewPager viewPager;
    private FragmentData fragmentData;
    private List<BaseFragment> fragmentList;

    //系统第一次创建时默认显示第一个tab
    private int currentPosition = 0;

    @Override
    protected void initData() {
        View statusBar = findViewById(R.id.status_bar);
        // Sizes the spacer view to the system status bar height so the tabs start below it.
        statusBar.getLayoutParams().height = AppConfig.getStatusBarHeight();

        tabLayout = (TabLayout) findViewById(R.id.pagerSlidingStrip);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragmentList = new ArrayList<>();

        List<String> titles = new ArrayList<>();

        SortFragment sortFragment = new SortFragment(); //分类
        sortFragment.setFragmentData(fragmentData);
        titles.add("分类");
        fragmentList.add(sortFragment);

        titles.add("官网");
        fragmentList.add(new GlobalMarketFragment().setHide(true));

        titles.add("品牌");
        fragmentList.add(new BrandsFragment());


        // There are only three pages, so a limit of three keeps every page attached and switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(new WithTitleFragmentPagerAdapter(
                getChildFragmentManager(), fragmentList, titles));
        viewPager.setCurrentItem(currentPosition);

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(AppConfig.getWidth() / 2, AppConfig.dp2px(40.0F));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept up to date so a later setFragmentData or a rebuilt view knows which page
                // was last shown.
                currentPosition = position;
                // Only the first two pages log an event; selecting the brands page (position 2)
                // logs nothing here.
                if (position == 0) {
                    //分类
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P002_02);
                } else if (1 == position) {
                    //官网
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P002_04);
                }
                // Closes any open keyboard, such as the one from the brands search field, whenever
                // the page changes.
                Utils.hideSoftInput(viewPager);
            }
        });
    }

    @Override
    public void setFragmentData(FragmentData fragmentData) {
        // The index must be 0, 1 or 2, because it is used directly with fragmentList.get and as
        // the pager item.
        currentPosition = (int) fragmentData.getIndex();
        this.fragmentData = fragmentData;
        // fragmentList is null until initData runs, so an early call skips this and initData
        // passes fragmentData to the sort page instead.
        if (fragmentList != null && fragmentList.get(currentPosition) != null) {
            fragmentList.get(currentPosition).setFragmentData(fragmentData);
        }
        if (viewPager != null) {
            // The switch is posted to the pager's message queue rather than made inline, so it
            // runs on a later pass of the UI thread.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(currentPosition);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        //销毁的时候重置当前显示的fragment
        currentPosition = 0;
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_sort;
    }
}
