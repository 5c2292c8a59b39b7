/*
 * Binds a row with a heading formatted from the entity title and a nested RecyclerView of child
 * brands. bindBrandItem shows each brand as a name and a logo. A row's RecyclerView gets an
 * adapter the first time it is bound, and later binds of that recycled view only replace the
 * adapter's data. A brand click logs the constructor's event id and forwards with that brand's own
 * forward data, not the row's.
 */
package com.seldafen.haitao.tab.provider;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

/**
 * Brand strip: a horizontal list of child brands inside one row, served by the row's own nested
 * adapter.
 */
public class WorthBrandProvider extends BaseWorthProvider {
    /**
     * Supplied per instance and read at click time by the shared item listener.
     */
    private STEventIDs clickEventId;
    /**
     * Holds the click listener that each row's own adapter reuses; each bind replaces the data
     * of that row's adapter.
     */
    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;

    public WorthBrandProvider(STEventIDs eventIDs) {
        clickEventId = eventIDs;
        quickAdapter = new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.home_hot_recommend_item_view1) {
            @Override
            protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
                bindBrandItem(helper, item);
            }
        };
        // The listener takes the item from whichever adapter fired the click, so it works for
        // every row adapter that borrows it; a null item is ignored.
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity itemEntity = (MHomeItemEntity) adapter.getItem(position);
                if (itemEntity != null) {
                    AppGlobal.getInstance().mobOnEvent(clickEventId);
                    SecondForwardHelper.forward(mContext, itemEntity.getForwardWeb(), itemEntity.getForwardUrl(), itemEntity
                            .getShare());
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        // The inherited convert is the empty default from BaseProvider.
        super.convert(helper, data, position);
        // The heading is the worth_brand_head string formatted with the row title.
        helper.setText(R.id.tv_head, mContext.getString(R.string.worth_brand_head, data.getTitle()));
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> rowAdapter =
                (BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>) recyclerView.getAdapter();
        // The cast assumes any adapter on R.id.recycler was created here. A view without one is
        // new; a recycled view keeps its adapter, so one is built per RecyclerView rather than per
        // bind.
        if (rowAdapter == null) {
            rowAdapter = newBrandAdapter();
            recyclerView.setAdapter(rowAdapter);
        }
        // setNewData replaces the whole list, so a row with fewer brands than the previous
        // occupant shows none of the old ones.
        rowAdapter.setNewData(data.getChildList());
    }

    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> newBrandAdapter() {
        BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> adapter =
                new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.home_hot_recommend_item_view1) {
                    @Override
                    protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
                        bindBrandItem(helper, item);
                    }
                };
        // Borrowing the template adapter's listener gives every row adapter the same click
        // handling without building a new listener each time.
        adapter.setOnItemClickListener(quickAdapter.getOnItemClickListener());
        return adapter;
    }

    /**
     * Both the template and the row adapters bind brand items through this method.
     */
    protected void bindBrandItem(BaseViewHolder helper, MHomeItemEntity data) {
        helper.setText(R.id.tv_name, data.getTitle());
        HttpUtil.getImage(data.getImageUrl(), helper.getView(R.id.iv_logo), 0);
    }

    @Override
    public int viewType() {
        // View type 7 maps rows to item_worth_brand and differs from the type of every other
        // provider here.
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_brand;
    }
}
