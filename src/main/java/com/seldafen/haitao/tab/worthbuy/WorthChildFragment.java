/*
 * A single page of the worth-buy pager that binds its RecyclerView to the presenter and reloads
 * when the parent WorthFragment passes in a cid or a did. lastDid holds the did last applied, so a
 * repeated did does not cause a reload, and only the selected page loads right away when it gets
 * its cid.
 */
package com.seldafen.haitao.tab.worthbuy;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.tab.worthbuy.model.WorthBean;

public class WorthChildFragment extends BaseFragment<WorthPresenter> implements WorthContract.IView {
    /**
     * The did last sent to the presenter, compared in updateDidData so the same did does not
     * reload twice.
     */
    private String lastDid = null;
    private RecyclerView recyclerView;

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
        initRefreshView((CustomRefreshView) findViewById(R.id.refresh_layout), true, true);
    }

    /**
     * recyclerView and refreshView are set in initData, so this needs the view to be initialized.
     */
    public void updateFromActivity() {
        recyclerView.scrollToPosition(0);
        refreshView.autoRefresh();
    }

    public void updateDidData(String did) {
        WorthFragment parent = (WorthFragment) getParentFragment();
        // Acts only while hosted by a parent fragment, which is cast to WorthFragment.
        if (parent == null) return;
        if (TextUtils.equals(lastDid, did)) return;
        lastDid = did;
        presenter.setDid(did);
        recyclerView.scrollToPosition(0);
        refreshView.autoRefresh();
    }

    public void updateData(String cid, boolean isSelected) {
        WorthFragment parent = (WorthFragment) getParentFragment();
        if (parent == null) return;
        // Unselected pages only store their cid here; they load later through updateDidData when
        // their tab is selected.
        presenter.setId(cid, lastDid);
        if (isSelected) {
            //只有在当前选中tab的时候更新did的Tag值
            lastDid = parent.getDid();
            presenter.setDid(lastDid);
            presenter.requestData(true);
        }
    }

    @Override
    public void setTabData(WorthBean worthBean) {

    }
}
