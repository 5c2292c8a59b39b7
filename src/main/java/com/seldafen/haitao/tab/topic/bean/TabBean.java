/*
 * A tab header that also keeps per-tab paging state and UI hooks: a type, the page number, a
 * first-load flag, an empty view and an item child click listener.
 */
package com.seldafen.haitao.tab.topic.bean;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.module.HeaderModule;

public class TabBean extends HeaderModule {

    private int type;

    /**
     * Starts at 1; each incPageNo call adds one, so 1 becomes 2 after one call.
     */
    private int pageNo = 1;

    private boolean firstLoadData = true;

    private View emptyView;

    private BaseQuickAdapter.OnItemChildClickListener listener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public BaseQuickAdapter.OnItemChildClickListener getListener() {
        return listener;
    }

    public void setListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        this.listener = listener;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Returns this so the increment can be chained into the next call.
     */
    public TabBean incPageNo() {
        this.pageNo = pageNo + 1;
        return this;
    }

    public boolean isFirstLoadData() {
        return firstLoadData;
    }

    public void setFirstLoadData(boolean firstLoadData) {
        this.firstLoadData = firstLoadData;
    }
}
