/*
 * Shows the overseas websites grouped by category, lets the user tick some, and searches the host
 * activity's keyword on the ticked sites. initData gives the recycler to the presenter, wires
 * pull-to-refresh to request, and then starts an automatic refresh so the first load runs at once.
 * request reads the keyword from ActAllSearch, sets the title and passes two formatted headings to
 * the presenter. The presenter calls back enableRefresh when a load ends and jumpWebsite when a
 * site search succeeds.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.helper.SearchHelper;
import com.seldafen.haitao.act.search.model.MMoreSearchResponse;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteGroupEntity;

import java.util.List;

/**
 * 全球商场
 */
public class SearchGolbalFragment extends BaseFragment<SearchGolbalPresenter> implements SearchGolbalContract.IView {
    private TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_golbal;
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The presenter needs the recycler before any data arrives, because its row building
        // writes straight into the adapter made here.
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
        setClickListeners(R.id.btn_confirm);
        setupRefresh((CustomRefreshView) findViewById(R.id.refresh_layout), true, false);

        // refreshLayout is an inherited field, and it must be set here because initTitle and
        // enableRefresh use it later.
        refreshLayout = (CustomRefreshView) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                request();
            }
        });
        // autoRefresh fires the listener above, so this is what triggers the first call to
        // request.
        refreshLayout.autoRefresh();
    }

    /**
     * While refresh is still enabled (the website load failed or came back empty), this reloads
     * through the refresh spinner; otherwise it calls request directly, which rebuilds the rows
     * from the groups already held.
     */
    public void initTitle() {
        if (refreshLayout != null) {
            if (refreshLayout.isEnableRefresh()) {
                refreshLayout.autoRefresh();
            } else {
                request();
            }
        }
    }

    public void request() {
        ActAllSearch activity = (ActAllSearch) getActivity();
        if (activity != null) {
            String string = activity.getSearchTxt();
            tvTitle.setText(getString(R.string.search_global_title1, string));
            // The first formatted string heads the sites passed in through updateWebsite, and the
            // second heads every other grouped site.
            presenter.requestData(getString(R.string.search_global_title2, string), getString(R.string.search_global_title3, string));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        ActAllSearch activity = (ActAllSearch) getActivity();
        if (activity != null) {
            presenter.searchWebsite(activity.getSearchTxt());
        }
    }

    public void updateWebsite(List<MWebSiteEntity> list){
        if (presenter != null){
            presenter.setIds(list);
        }
    }

    /**
     * The presenter passes true after a failed or empty load, so the user can pull to retry, and
     * false once sites have loaded.
     */
    @Override
    public void enableRefresh(boolean enable) {
        refreshLayout.finishRefresh(true);
        refreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void jumpWebsite(String keyword,List<MMoreSearchResponse.DataBean> data,List<MWebSiteGroupEntity> entities) {
        SearchHelper.handleJump(getContext(), data, keyword,entities);
    }
}
