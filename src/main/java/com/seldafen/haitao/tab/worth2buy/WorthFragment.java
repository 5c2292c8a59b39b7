/*
 * Top-level screen: a cid TabLayout drives a ViewPager of child pages, and a second TabLayout
 * holds styled did chips. The first refresh runs with an empty cid, so the presenter returns the
 * tab structure to setTabData. setTabData builds the pages, tags each tab with the cid or did from
 * that entry's param, and hands the stashed first-page list to the selected child. After that,
 * selecting a tab in either row forwards the selected did to the current child, which refreshes
 * itself. A sticky PageData event sets the request param and, once tabs exist, selects the tabs
 * whose tags match its cid and did.
 */
package com.seldafen.haitao.tab.worth2buy;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.impl.SimpleOnTabSelectedListener;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.model.PageData;
import com.seldafen.haitao.tab.worth2buy.model.WorthBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorthFragment extends BaseFragment<WorthPresenter> implements WorthContract.IView {


    private TabLayout tabCid;
    private TabLayout tabDid;
    private ViewPager viewPager;
    /**
     * Stays false until setTabData has built the pages and tagged the tabs. It blocks the cid
     * listener, which fires during setupWithViewPager and select() while fragments is still being
     * set up.
     */
    private boolean loadChild;
    /**
     * One child per cid entry, at the same index as its cid tab.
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

        // A sticky PageData is delivered as soon as this registers. On first creation tabCid is
        // still null at that moment, so only the param is stored, and the first request uses it.
        EventBus.getDefault().register(this);
        tabCid = (TabLayout) findViewById(R.id.tab_cid);
        tabDid = (TabLayout) findViewById(R.id.tab_did);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        //refresh
        CustomRefreshView refreshLayout = (CustomRefreshView) findViewById(R.id.refresh_layout);
        setupRefresh(refreshLayout, true, false);
        // With cid still empty, this refresh asks for the tab structure, not a list.
        refreshView.autoRefresh();

        tabCid.setupWithViewPager(viewPager);
        tabCid.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!loadChild) return;
                int index = tabCid.getSelectedTabPosition();
                if (index > -1) {
                    // Sends the currently selected did to the newly shown page, so every page
                    // follows one did row. The child skips the refresh when it already holds that
                    // did.
                    TabLayout.Tab didTab = tabDid.getTabAt(tabDid.getSelectedTabPosition());
                    if (null != didTab) {
                        WorthChildFragment cFragment = fragments.get(index);
                        cFragment.updateDidData((String) didTab.getTag());
                    }
                }
            }
        });

        tabDid.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tabCid.getSelectedTabPosition();
                // Index checks keep a tab position with no matching page from reaching
                // fragments.get.
                if (index > -1 && index < fragments.size()) {
                    WorthChildFragment cFragment = fragments.get(index);
                    cFragment.updateDidData((String) tab.getTag());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void handleMsg(PageData data) {

        presenter.setParam(data.param);

        if (tabCid != null && tabCid.getTabCount() > 0) {

            // The param string is parsed as a JSON object with cid and did keys. The loops do not
            // break, so with duplicate tags the last match ends up selected.
            JSONObject obj = (JSONObject) JSON.parseObject(data.param);
            if (obj == null) return;
            String cid,did;

            cid = obj.getString("cid");
            if (!TextUtils.isEmpty(cid)) {
                int count = tabCid.getTabCount();
                for (int i = 0; i < count; ++i) {
                    TabLayout.Tab tab = tabCid.getTabAt(i);
                    if (null != tab && TextUtils.equals(cid, (String) tab.getTag())) {
                            tab.select();
                    }
                }
            }
            did = obj.getString("did");
            if (!TextUtils.isEmpty(did)) {
                int count = tabDid.getTabCount();
                for (int i = 0; i < count; ++i) {
                    TabLayout.Tab tab = tabDid.getTabAt(i);
                    if (null != tab &&TextUtils.equals(did, (String) tab.getTag())) {
                            tab.select();
                    }
                }
            }
        }
    }

    @Override
    public void updateFromActivity() {
        if (null != fragments) {
            // Once pages exist, the current child scrolls up and refreshes. Before that,
            // refreshing this fragment reloads the tab structure.
            WorthChildFragment cFragment = fragments.get(tabCid.getSelectedTabPosition());
            cFragment.updateFromActivity();

        } else if (null != refreshView) {
            refreshView.autoRefresh();
        }
    }


    @Override
    public void setTabData(WorthBean data) {
        // Pull-to-refresh on the parent is turned off once tabs exist, and the children handle
        // refreshing from then on.
        refreshView.setEnableRefresh(false);
        // The first page of items rides on the ViewPager tag until getCurrentData hands it to the
        // selected child.
        viewPager.setTag(data.getData());
        final List<WorthBean.Ids> cids = data.getCid();
        // With no cid entries, fragments stays null and no pages are built.
        if (cids == null || cids.isEmpty()) return;

        int count = cids.size();
        fragments = new ArrayList<>(count);
        // Did tabs are built first so that getDid already returns the selected did when the
        // children's updateData runs below.
        setTabDid(data.getDid());
        int index = -1;
        List<String> cIds = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // If several entries are flagged selected, the last one wins. If none is, index stays
            // -1 and the pager's default page is used.
            if (cids.get(i).isSelected()) {
                index = i;
            }
            JSONObject param = cids.get(i).getParam();
            if (null != param) {
                cIds.add(param.getString("cid"));
            } else {
                cIds.add(null);
            }
            fragments.add(WorthChildFragment.create());

        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return cids.get(position).getTitle();
            }
        });
        // Keeps every page alive, so the instances in fragments and each child's lastDid last as
        // long as the pager.
        viewPager.setOffscreenPageLimit(count);
        // Rebuilds the cid tabs from the adapter's page titles. This replaces any earlier tabs and
        // their tags, which is why the tags are set only after this call.
        tabCid.setupWithViewPager(viewPager);
        if (index > -1) {
            TabLayout.Tab tab = tabCid.getTabAt(index);
            if (null != tab) tab.select();
        }
        loadChild = true;
        // Each child gets its cid. Only the selected tab's child receives showData true and loads
        // the cached list; the others just store their cid.
        for (int i = 0; i < count; ++i) {
            TabLayout.Tab tab = tabCid.getTabAt(i);
            if (null != tab) {
                tab.setTag(cIds.get(i));
                fragments.get(i).updateData(cIds.get(i), tab.isSelected());
            }
        }
    }


    /**
     * Builds the did tabs as chips: red text on a red-shape background when selected, and dark
     * grey text on light grey otherwise. An empty or null list hides the row.
     */
    private void setTabDid(List<WorthBean.Ids> dids) {
        if (null == dids || dids.isEmpty()) {
            tabDid.setVisibility(View.GONE);
            return;
        }
        tabDid.setVisibility(View.VISIBLE);
        int count = dids.size();
        // The empty state set matches every state, so it must come after state_selected; the first
        // matching entry wins, and the same holds for the StateListDrawable below.
        int[][] statesArr = new int[][]{new int[]{android.R.attr.state_selected},
                new int[0]};
        int[] colorArr = new int[]{0xFFFF7171, 0xFF444444};
        ColorStateList stateList = new ColorStateList(statesArr, colorArr);
        Context context = tabDid.getContext();
        for (int i = 0; i < count; ++i) {
            WorthBean.Ids ids = dids.get(i);
            CustomTextView textView = new CustomTextView(context);
            textView.setTextColor(stateList);
            textView.setGravity(Gravity.CENTER);
            textView.setCustomText(ids.getTitle());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, R.drawable.shape_text_bg_red_rect));
            bg.addState(new int[0], new ColorDrawable(0xFFF4F4F4));
            textView.setBackground(bg);
            textView.setPadding(0, AppConfig.dp2px(4f),0,AppConfig.dp2px(4f));
            boolean selected = ids.isSelected();
            TabLayout.Tab tab = tabDid.newTab().setCustomView(textView);
            JSONObject obj = ids.getParam();
            if (null != obj) {
                // The tag is the entry's did. Entries without a param stay untagged, so selecting
                // one forwards a null did.
                tab.setTag(obj.getString("did"));
            }
            // Only entries flagged selected are selected as they are added; if several are
            // flagged, the last one added stays selected.
            tabDid.addTab(tab, selected);
        }
    }

    public List<MHomeItemEntity> getCurrentData() {
        // Returns the list stored by setTabData, or null before the view exists or before any tab
        // data has arrived.
        return (List<MHomeItemEntity>) (null == viewPager ? null : viewPager.getTag());
    }

    public String getDid() {
        if (null != tabDid) {
            // Gives the tag of the selected did tab, or null when there is no did row, no
            // selection or no tag.
            TabLayout.Tab tab = tabDid.getTabAt(tabDid.getSelectedTabPosition());
            if (null != tab) {
                return (String) tab.getTag();
            }
        }
        return null;
    }
}
