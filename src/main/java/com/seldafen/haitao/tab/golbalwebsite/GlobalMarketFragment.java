/*
 * Shows global websites as a row of group tabs above a list, with a search box. initData passes
 * the type to the presenter, binds the list and the refresh layout, and starts an automatic
 * refresh. The presenter's fetch calls back into updateTab, which rebuilds the tabs and loads the
 * list of the selected group. After that, each tab selection reloads the list. The fields reset
 * and selectId are shared by the tab listener, updateTab and the search click.
 */
package com.seldafen.haitao.tab.golbalwebsite;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.impl.SimpleOnTabSelectedListener;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteGroupEntity;

import java.util.List;

public class GlobalMarketFragment extends BaseFragment<GlobalPresenter> implements GlobalContract.IView {
    private TabLayout tabLayout;
    /**
     * While false, selection callbacks fired by rebuilding tabs are ignored, so the list is
     * reloaded once, at the end of updateTab.
     */
    private boolean reset = true;
    private boolean hide;
    /**
     * Starts at ALL_ID, so the first load shows the merged list. It is kept across refreshes so
     * the same group can be reselected.
     */
    private int selectId = GlobalPresenter.ALL_ID;
    private int type = GlobalPresenter.TYPE_WAP;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_global_market;
    }

    public GlobalMarketFragment setType(int type) {
        this.type = type;
        return this;
    }

    public GlobalMarketFragment setHide(boolean hide) {
        this.hide = hide;
        return this;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter's type decides what an item click opens and which mode the search screen
        // gets.
        presenter.setType(type);
        // When hide is set, the status bar spacer collapses to zero height.
        findViewById(R.id.status_bar).getLayoutParams().height = hide ? 0 : AppConfig.getStatusBarHeight();
        presenter.bindRecyclerView((RecyclerView) findViewById(R.id.recycler));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear);
        if (type == GlobalPresenter.TYPE_WAP) {
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        } else {
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                if (reset) {
                    selectId = (int) tab.getTag();
                    presenter.updateRecyclerData(selectId);
                }
            }
        });
        View view = findViewById(R.id.tv_search);
        view.setBackground(AppConfig.getRoundShape(16.0F, -1184275));
        setClickListeners(view);
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        presenter.bindRefresh(smartRefreshLayout)
                .bindRecyclerView((RecyclerView) findViewById(R.id.recycler));
        // The refresh listener is attached just above, so this automatic refresh reaches the
        // presenter's fetch, which later calls updateTab.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void updateTab(List<MWebSiteGroupEntity> value) {
        tabLayout.removeAllTabs();
        reset = false;
        tabLayout.setVisibility(View.VISIBLE);
        // TabLayout selects the first tab added to an empty layout, so this tab is the fallback
        // selection.
        tabLayout.addTab(tabLayout.newTab().setTag(GlobalPresenter.ALL_ID).setText("全球电商"));
        for (MWebSiteGroupEntity entity : value) {
            reset = false;
            TabLayout.Tab tab = tabLayout.newTab().setTag(entity.getId()).setText(entity.getName());
            // Only the tab whose id equals the previous selectId is selected. For example, with
            // selectId 7 the group 7 tab wins, and if no group has id 7 the first tab stays
            // selected.
            tabLayout.addTab(tab, selectId == entity.getId());
        }
        reset = true;
        // Reads the selection back from the tab tags, so selectId matches what is actually shown
        // before the single list load.
        selectId = (int) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag();
        presenter.updateRecyclerData(selectId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_search) {
            // The search covers only the list of the group currently selected.
            presenter.jumpSearchPage(v.getContext(), selectId);
        }
    }
}
