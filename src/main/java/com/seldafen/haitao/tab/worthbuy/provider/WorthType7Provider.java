/*
 * Binds a brand card: a header built from a string resource with the item's title as its argument,
 * and an inner RecyclerView listing the child items. The inner adapter is created on first bind
 * and reused by the recycled view, and each later bind only swaps its data. A tap on an inner item
 * logs the constructor-supplied event and forwards to that child's own target.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

/**
 * Renders a brand header plus a nested list of child items, each row with its own inner adapter.
 */
public class WorthType7Provider extends BaseWorthProvider {

    /**
     * Event id logged for each inner item click, supplied by the caller.
     */
    private STEventIDs clickEventId;

    public WorthType7Provider(STEventIDs clickEventId) {
        this.clickEventId = clickEventId;
    }

    // Builds one inner adapter; each type 7 row's RecyclerView gets its own, so rows keep their
    // own lists.
    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> createAdapter() {
        // Each inner row shows the child's title in tv_name and its image in iv_logo.
        final BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter = new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.home_hot_recommend_item_view1) {
            @Override
            protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, MHomeItemEntity data) {
                holder.setText(R.id.tv_name, data.getTitle());
                HttpUtil.getImage(data.getImageUrl(), holder.getView(R.id.iv_logo), 0);
            }
        };
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by adapter position. A position with no item is skipped,
                // so nothing is logged and no forward happens.
                MHomeItemEntity item = quickAdapter.getItem(position);
                if (item != null) {
                    AppGlobal.getInstance().mobOnEvent(clickEventId);
                    SecondForwardHelper.forward(mContext, item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                }
            }
        });
        return quickAdapter;
    }

    @Override
    public int viewType() {
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_brand;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        super.convert(helper, data, position);
        // The header text comes from the worth_brand_head string resource formatted with the
        // item's title.
        helper.setText(R.id.tv_head, mContext.getString(R.string.worth_brand_head, data.getTitle()));
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        // The adapter is attached only once per RecyclerView. After that, binding only replaces
        // its data with the child list, so rebinding a recycled view does not stack adapters or
        // listeners.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(createAdapter());
        }
        ((BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>) recyclerView.getAdapter()).setNewData(data.getChildList());
    }
}
