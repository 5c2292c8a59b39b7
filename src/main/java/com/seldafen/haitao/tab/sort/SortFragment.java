/*
 * Shows a tab pager of brand-finding pages, Category and Brands plus a third page only when
 * AppConfig.globalSiteLinkShow is "1", and switches tabs on sticky EventBus Events.
 * currentPosition is the shared selection: onEvent writes it, initData applies it when the pager
 * is built, the page listener tracks it and onDestroyView resets it. An Event arriving before the
 * views exist stores its category param in the param field, which initData hands to the new
 * CategoryFragment.
 */
package com.seldafen.haitao.tab.sort;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.pager.WithTitleFragmentPagerAdapter;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.golbalwebsite.GlobalMarketFragment;
import com.seldafen.haitao.tab.sort.brands.BrandsFragment;
import com.seldafen.haitao.tab.sort.category.CategoryFragment;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 各种分类
 *
 */
public class SortFragment extends BaseFragment<EmptyPresenter> {

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Tab index to select; written by onEvent and by page swipes, applied in initData and in the
     * posted Runnable.
     */
    private int currentPosition = 0;

    private List<String> tabBarTitles;
    private List<Fragment> fragmentList;

    /**
     * Category argument received from an Event before fragmentList existed; consumed once when
     * initData creates the CategoryFragment.
     */
    private String param;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_sort;
    }

    @Override
    protected void initData() {
        View status_bar = findViewById(R.id.status_bar);
        status_bar.getLayoutParams().height = AppConfig.getStatusBarHeight();

        // Registration comes before the views are looked up, so a sticky Event that EventBus hands
        // over during register on first init sees fragmentList and viewPager null and only sets
        // param and currentPosition, which the lines below then apply.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tabLayout = findViewById(R.id.pagerSlidingStrip);
        viewPager = findViewById(R.id.viewPager);

        fragmentList = new ArrayList<>();
        tabBarTitles = new ArrayList<>();

        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.putParam(param);
        tabBarTitles.add("分类");
        fragmentList.add(categoryFragment);

        tabBarTitles.add("品牌");
        fragmentList.add(new BrandsFragment());

        // Titles and fragments are appended in the same order so index i of both lists describes
        // the same tab; with the flag off there are only two tabs.
        if(TextUtils.equals(AppConfig.globalSiteLinkShow,"1")){
            fragmentList.add(new GlobalMarketFragment().setHide(true));
            tabBarTitles.add("官网");
        }

        //这里须为 getChildFragmentManager  切勿使用 getFragmentManager
        viewPager.setAdapter(new WithTitleFragmentPagerAdapter(getChildFragmentManager(), fragmentList,
                tabBarTitles));
        // A limit of 3 covers every page this list can hold, so no tab is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentPosition);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConfig.getWidth() / 2, AppConfig.dp2px(40));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                currentPosition = position;
                // Only the first two tabs log an analytics event; selecting the third logs
                // nothing.
                if (position == 0) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P002_02);
                } else if (1 == position) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P002_04);
                }

                // Hides the keyboard on every tab change, e.g. when leaving the brand search box
                // open.
                Utils.hideSoftInput(viewPager);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(Event event) {
        // Unknown event names return before touching the pager, so the current tab stays put.
        switch (event.event) {
            case "discovery_category":// 分类
                // fragmentList is null until initData runs; the param is then kept for initData
                // instead of being pushed into a fragment.
                if (fragmentList == null) {
                    param = event.param;
                } else {
                    ((CategoryFragment) fragmentList.get(0)).putParam(event.param);
                }
                currentPosition = 0;
                break;
            case "discovery_brand":// 跳转到品牌
                currentPosition = 1;
                break;
            case "discovery_web":
                // Tab 2 is chosen only when AppConfig.type is "1"; otherwise the Event leaves
                // currentPosition unchanged.
                if (TextUtils.equals(AppConfig.type, "1")) {
                    currentPosition = 2;
                }
                break;
            default:
                return;
        }

        // 页面尚未初始化时，由 initData 按 currentPosition 选中
        if (viewPager == null) {
            return;
        }
        // Posting defers the switch to the view's message queue, so it runs after the current
        // layout pass rather than inside the EventBus callback.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(currentPosition);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Resetting to 0 means a recreated view opens on the Category tab unless a new Event says
        // otherwise.
        currentPosition = 0;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Tab-switch message: event is the key matched in onEvent and param is only read for
     * "discovery_category".
     */
    public static class Event {

        public Event(String event, String param) {
            this.event = event;
            this.param = param;
        }

        public String event;
        public String param;
    }
}
