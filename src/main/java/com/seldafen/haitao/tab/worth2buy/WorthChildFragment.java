/*
 * One page of the cid pager, showing a RecyclerView whose adapter comes from this page's own
 * presenter. The parent WorthFragment pushes this page's cid, plus the cached first-page list if
 * the page is selected, through updateData. It pushes did changes through updateDidData. lastDid
 * remembers the last did applied, so selecting the same did again does not scroll or refresh.
 */
package com.seldafen.haitao.tab.worth2buy;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.model.WorthBean;

import java.util.List;

public class WorthChildFragment extends BaseFragment<WorthPresenter> implements WorthContract.IView {

    private RecyclerView recyclerView;
    private String lastDid = null;

    public static WorthChildFragment create() {
        return new WorthChildFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worth_recycler;
    }

    @Override
    protected void initData() {
        super.initData();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        presenter.bindRecycler(recyclerView);
        //refresh
        CustomRefreshView refreshLayout = (CustomRefreshView) findViewById(R.id.refresh_layout);
        // Unlike the parent, this page keeps pull-to-refresh and load-more turned on.
        setupRefresh(refreshLayout, true, true);
    }

    @Override
    public void updateFromActivity() {
        recyclerView.scrollToPosition(0);
        refreshView.autoRefresh();
    }

    public void updateDidData(String did) {
        WorthFragment worth = (WorthFragment) getParentFragment();
        // Calls that arrive before this page is attached under its parent are ignored.
        if (null == worth) return;

        // A repeated did, including null followed by null, returns early, so there is no extra
        // network refresh.
        if (TextUtils.equals(lastDid, did)) return;

        lastDid = did;
        presenter.setDid(did);
        recyclerView.scrollToPosition(0);
        refreshView.autoRefresh();
    }

    public void updateData(String cid, boolean showData) {
        WorthFragment worth = (WorthFragment) getParentFragment();
        if (null == worth) return;


        //set cid and did data
        presenter.setId(cid, lastDid);

        if (!showData) return;
        // The visible page takes the parent's currently selected did and shows the parent's cached
        // list without making its own request.
        lastDid = worth.getDid();
        presenter.setDid(lastDid);
        List<MHomeItemEntity> list = worth.getCurrentData();
        ((WorthPresenter) presenter).setNewData(list);
    }

    /**
     * Left empty: only the parent builds tabs, because a child always has a cid once set up.
     */
    @Override
    public void setTabData(WorthBean bean) {

    }
}
