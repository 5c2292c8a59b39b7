/*
 * Multi-type adapter that maps every item to the view type of its single registered provider, so
 * all rows render through Second99958Type2Provider.
 */
package com.seldafen.haitao.act.forward.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.seldafen.haitao.act.forward.adapter.provider.Second99958Type2Provider;
import com.seldafen.haitao.act.forward.entity.Second99958Entity;

import java.util.List;

/**
 * 99958 列表：每条都以图文样式（Second99958Type2Provider）显示
 */
public class Second99958Adapter extends MultipleItemRvAdapter<Second99958Entity.DataBean, BaseViewHolder> {

    /**
     * One instance serves both registration and getViewType, so the type returned always matches a
     * registered provider.
     */
    private final Second99958Type2Provider type2Provider = new Second99958Type2Provider();

    public Second99958Adapter(List<Second99958Entity.DataBean> data) {
        super(data);
        // Must follow super: finishInitialize makes registerItemProvider run, and getViewType
        // lookups need the provider registered first.
        finishInitialize();
    }

    @Override
    protected int getViewType(Second99958Entity.DataBean dataBean) {
        return type2Provider.viewType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(type2Provider);
    }
}
