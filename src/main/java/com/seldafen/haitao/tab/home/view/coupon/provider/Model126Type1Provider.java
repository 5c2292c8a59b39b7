/*
 * Binds a header row that shows the item's child entries in a five-column grid. Each convert call
 * builds a fresh grid layout manager and Model126HeaderAdapter and loads bean.getChildHead() into
 * them. A tap on the row logs an analytics event chosen by mobType and then forwards to the item's
 * target.
 */
package com.seldafen.haitao.tab.home.view.coupon.provider;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.coupon.Model126HeaderAdapter;
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider;
import com.seldafen.haitao.util.STEventIDs;

/**
 * @Purpose 平台 商品查看
 */

public class Model126Type1Provider extends BaseWorthProvider {

    /**
     * A value of 0 logs P039_04 on a tap, and any other value logs P039_08.
     */
    private int mobType = 0;

    public Model126Type1Provider(int mobType) {
        this.mobType = mobType;
    }

    @Override
    public int layout() {
        return R.layout.coupon_header_layout;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MHomeItemEntity bean, int position) {
        RecyclerView view = (RecyclerView) baseViewHolder.getView(R.id.recycler);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // A new manager and adapter are attached on every bind, replacing any left from an earlier
        // item shown in this holder.
        RecyclerGridLayoutManager layoutManager = new RecyclerGridLayoutManager(mContext, 5);
        view.setLayoutManager(layoutManager);
        Model126HeaderAdapter adapter = new Model126HeaderAdapter();
        view.setAdapter(adapter);
        adapter.setNewData(bean.getChildHead());
    }

    @Override
    public void onClick(BaseViewHolder holder, final MHomeItemEntity bean, int position) {
        ForwardModule forward = bean.getForward();
        // Nothing is logged or opened when the item has no forward target.
        if (forward != null) {
            if (mobType == 0)
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_04);
            else
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_08);

            SecondForwardHelper.forward(holder.itemView.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
        }
    }

    @Override
    public int viewType() {
        return 1;
    }
}
