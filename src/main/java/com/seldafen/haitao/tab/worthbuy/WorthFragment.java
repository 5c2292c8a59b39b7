/*
 * Hosts the worth-buy screen: tabCid drives a ViewPager of WorthChildFragment pages, and tabDid is
 * a strip of filter tabs, both built from the WorthBean given to setTabData. Each tab's tag holds
 * the cid or did string read from its bean's param JSON, and selecting either kind of tab sends
 * the current did to the page at tabCid's position. A sticky PageData event sets the presenter's
 * param and selects the tabs whose tags match the cid and did in that param. The screen-level
 * refresh started in initData is switched off once setTabData builds the pages.
 */
package com.seldafen.haitao.tab.worthbuy;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.customview.SimpleOnTabSelectedListener;
import com.seldafen.haitao.tab.worthbuy.model.PageData;
import com.seldafen.haitao.tab.worthbuy.model.WorthBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorthFragment extends BaseFragment<WorthPresenter> implements WorthContract.IView {
    private TabLayout tabCid, tabDid;
    private CustomViewPager viewPager;
    /**
     * Stays false until setTabData has created the pages and selected the starting tab, so earlier
     * cid selections do not reach the pages.
     */
    private boolean loadChild;
    /**
     * Null until setTabData receives a non-empty cid list; after that it holds one page per cid,
     * in tab order.
     */
    private List<WorthChildFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worth;
    }

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.status_bar).getLayoutParams().height = AppConfig.getStatusBarHeight();
        // The guard avoids registering twice when the view is rebuilt; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tabCid = (TabLayout) findViewById(R.id.tab_cid);
        tabDid = (TabLayout) findViewById(R.id.tab_did);
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);

        initRefreshView((CustomRefreshView) findViewById(R.id.refresh_layout), true, false);
        // The refresh loads the screen data, and setTabData disables it once the pages exist.
        refreshView.autoRefresh();

        tabCid.setupWithViewPager(viewPager);
        tabCid.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!loadChild) return;
                int position = tabCid.getSelectedTabPosition();
                if (position > -1) {
                    // getTabAt returns null when no did tab is selected (position -1), so nothing
                    // is sent.
                    TabLayout.Tab tabDidChild = tabDid.getTabAt(tabDid.getSelectedTabPosition());
                    if (tabDidChild != null) {
                        fragments.get(position).updateDidData((String) tabDidChild.getTag());
                    }
                }
            }
        });
        tabDid.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tabCid.getSelectedTabPosition();
                // While setTabDid adds tabs, fragments is still an empty list, so this size check
                // skips those early selections.
                if (position > -1 && position < fragments.size()) {
                    fragments.get(position).updateDidData((String) tab.getTag());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public void handleMsg(PageData data) {
        // The param is stored even before the tabs exist; because the event is sticky it is
        // delivered again when the fragment registers.
        presenter.setParam(data.param);
        if (tabCid != null && tabCid.getTabCount() > 0) {
            // A param that parses to null stops here, after the presenter has already received it.
            JSONObject jsonObject = JSON.parseObject(data.param);
            if (jsonObject == null) return;
            String cid = jsonObject.getString("cid");
            if (!TextUtils.isEmpty(cid)) {
                int tabCount = tabCid.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TabLayout.Tab temp = tabCid.getTabAt(i);
                    // Every tab whose tag matches gets selected in turn, so the last match wins,
                    // and each selection fires the listeners above.
                    if (temp != null && TextUtils.equals(cid, (String) temp.getTag())) {
                        temp.select();
                    }
                }
            }
            String did = jsonObject.getString("did");
            if (!TextUtils.isEmpty(did)) {
                int tabCount = tabDid.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TabLayout.Tab temp = tabDid.getTabAt(i);
                    if (temp != null && TextUtils.equals(did, (String) temp.getTag())) {
                        temp.select();
                    }
                }
            }
        }
    }

    public void updateFromActivity() {
        if (fragments != null) {
            // Once pages exist, only the page at the selected cid tab refreshes; before that, the
            // whole screen refreshes.
            fragments.get(tabCid.getSelectedTabPosition()).updateFromActivity();
        } else if (refreshView != null) {
            refreshView.autoRefresh();
        }
    }

    @Override
    public void setTabData(WorthBean data) {
        // Once pages are built, the outer refresh is turned off.
        refreshView.setEnableRefresh(false);
        viewPager.setTag(data.getData());
        final List<WorthBean.Ids> cids = data.getCid();
        if (cids != null && !cids.isEmpty()) {
            final int count = cids.size();
            fragments = new ArrayList<>(count);
            List<WorthBean.Ids> dids = data.getDid();
            setTabDid(dids);
            // Kept parallel to cids, with null where a cid has no param, so each index lines up
            // with its tab and its page.
            List<String> choseIds = new ArrayList<>(count);
            int selected = -1;
            for (int i = 0; i < count; i++) {
                // If several cids are marked selected, the last one wins.
                if (cids.get(i).isSelected()) {
                    selected = i;
                }
                JSONObject param = cids.get(i).getParam();
                if (param != null) {
                    choseIds.add(param.getString("cid"));
                } else {
                    choseIds.add(null);
                }
                fragments.add(WorthChildFragment.create());
            }
            // getItem returns the page instance already created for that position instead of
            // building a new one.
            viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments == null ? 0 : fragments.size();
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return cids.get(position).getTitle();
                }
            });
            // A limit equal to the page count keeps every page retained once it has been created.
            viewPager.setOffscreenPageLimit(count);
            // Called again now that an adapter is set, so tabs are rebuilt from the page titles.
            tabCid.setupWithViewPager(viewPager);
            if (selected > -1) {
                TabLayout.Tab tab = tabCid.getTabAt(selected);
                if (tab != null) {
                    tab.select();
                }
            }
            // Set after the starting tab is selected, so that selection does not go through
            // updateDidData; the pages get updateData below instead.
            loadChild = true;
            for (int i = 0; i < count; i++) {
                TabLayout.Tab selectedTab = tabCid.getTabAt(i);
                if (selectedTab != null) {
                    selectedTab.setTag(choseIds.get(i));
                    // Each page receives its cid, and only the page whose tab is selected requests
                    // data immediately.
                    fragments.get(i).updateData(choseIds.get(i), selectedTab.isSelected());
                }
            }
        }
    }

    private void setTabDid(List<WorthBean.Ids> ids) {
        if (ids == null || ids.isEmpty()) {
            tabDid.setVisibility(View.GONE);
            return;
        }
        tabDid.setVisibility(View.VISIBLE);
        // The empty state list comes last and matches any state, giving the unselected color and
        // background.
        int[][] states = {{android.R.attr.state_selected}, new int[]{}};
        int[] colors = {0xFFFF7171, 0xFF444444};
        Context context = tabDid.getContext();
        for (int i = 0; i < ids.size(); i++) {
            WorthBean.Ids bean = ids.get(i);
            CustomTextView textView = new CustomTextView(context);
            textView.setTextColor(new ColorStateList(states, colors));
            textView.setGravity(Gravity.CENTER);
            textView.setCustomText(bean.getTitle());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, R.drawable.shape_text_bg_red_rect));
            drawable.addState(new int[]{}, new ColorDrawable(0xFFF4F4F4));
            textView.setBackground(drawable);
            textView.setPadding(0, AppConfig.dp2px(4), 0, AppConfig.dp2px(4));
            boolean selected = bean.isSelected();
            TabLayout.Tab tab = tabDid.newTab().setCustomView(textView);
            JSONObject jsonObject = bean.getParam();
            if (jsonObject != null) {
                String did = jsonObject.getString("did");
                // Without a param, the tab has no tag and selecting it passes a null did.
                tab.setTag(did);
            }
            tabDid.addTab(tab, selected);
        }
    }

    /**
     * Returns the tag of the selected did tab, or null when tabDid is missing or no tab is
     * selected.
     */
    public String getDid() {
        if (tabDid != null) {
            TabLayout.Tab tab = tabDid.getTabAt(tabDid.getSelectedTabPosition());
            if (tab != null) return (String) tab.getTag();
        }
        return null;
    }
}
