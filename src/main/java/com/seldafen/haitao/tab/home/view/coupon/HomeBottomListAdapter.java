/*
 * A base for paged bottom lists. It keeps the query parameter, the parameter type, the current
 * page and the module type, and it implements load-more. bindRecyclerView must be called to attach
 * the adapter and register it as its own load-more listener. Each load-more then calls the
 * subclass's requestData with the last parameter and refresh set to false.
 */
package com.seldafen.haitao.tab.home.view.coupon;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public abstract class HomeBottomListAdapter extends MultipleItemRvAdapter<MHomeItemEntity, BaseViewHolder>
        implements BaseQuickAdapter.RequestLoadMoreListener{


    /**
     * param and paramType are read by subclasses when they request data or build item providers.
     * page starts at 1 and advances as subclasses load pages.
     */
    protected String param = "";
    protected int paramType = 0;
    protected int page = 1;

    protected int moduleType;

    public HomeBottomListAdapter(List<MHomeItemEntity> data) {
        super(data);
    }

    public abstract void requestData(String text, boolean refresh);

    public String getParam() {
        return param;
    }

    public void setParam(String param, int paramType) {
        this.param = param;
        this.paramType = paramType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


    /**
     * moduleType is stored before attaching, so subclass code run from the attach can read it. The
     * adapter itself is the load-more listener.
     */
    public void bindRecyclerView(RecyclerView recyclerView, Context context, int moduleType) {
        this.moduleType = moduleType;
        recyclerView.setAdapter(this);
        setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(param, false);
    }

    /**
     * The default keeps only childList and ignores childHead. Subclasses override it to use the
     * header.
     */
    public void setData(List<MHomeItemEntity> childList, List<MHomeItemEntity> childHead) {
        super.setNewData(childList);
    }
}
