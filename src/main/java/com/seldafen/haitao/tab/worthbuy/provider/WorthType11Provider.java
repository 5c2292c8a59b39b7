/*
 * Binds the view-type-11 card: a title, a subtitle on a rounded pink background, an optional
 * corner tag on a gradient, and a three-column grid of the item's first three children drawn by
 * HomeG302Adapter. A tap on the ctl area or on any grid cell logs the same analytics event and
 * forwards with the parent item's forward data, not the child's. The constructor logs a separate
 * event, once for each provider instance.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.tab.home.goodsview.HomeG302Adapter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class WorthType11Provider extends BaseWorthProvider {

    HomeG302Adapter goodsAdapter;

    public WorthType11Provider() {
        // Logged when the provider is created, not for each bound card.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_113);
    }

    @Override
    public void convert(BaseViewHolder holder, final MHomeItemEntity data, int pos) {
        // The cast expects the row to sit in a RecyclerView; a bottom margin of 10 dp separates
        // one card from the next.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.bottomMargin = AppConfig.dp2px(10.0F);
        holder.setText(R.id.tv_sub_title, Utils.getString(data.getSubtitle()))
                .setText(R.id.tv_title, data.getTitle());
        // In this helper, setGone's flag means visible: a corner mark shows the tag, and a missing
        // one removes it from layout.
        if (!Utils.isNull(data.getCornerMark())) {
            holder.setGone(R.id.tv_tag, true)
                    .setText(R.id.tv_tag, data.getCornerMark());
            final int[] colors = {Color.parseColor("#fe4f5b"), Color.parseColor("#ff8c64")};
            holder.getView(R.id.tv_tag).setBackground(AppConfig.getGradientDrawable(colors, 7, 0, 0, 7));
        } else {
            holder.setGone(R.id.tv_tag, false);
        }
        // Each bind builds a new rounded background for the subtitle, with a radius of 10.
        holder.getView(R.id.tv_sub_title).setBackground(AppConfig.getRoundShape(10.0F, Color.parseColor("#fff3f4")));
        holder.getView(R.id.ctl).setOnClickListener(this);
        // The item goes in the tag because one provider listens for every row; onClick(View) reads
        // it back to know which card was tapped.
        holder.getView(R.id.ctl).setTag(data);
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        //>=3 子条目只显示三个
        List<MHomeItemEntity> list = data.getChildList();
        // With a null list or fewer than three children, nothing is set on the inner grid.
        if (list != null && list.size() >= 3) {
            // Example: five children give a sub-list of the first three, and only those reach the
            // adapter and Utils.hasDiscount.
            List<MHomeItemEntity> subList = list.subList(0, 3);
            goodsAdapter = new HomeG302Adapter(Utils.hasDiscount(subList));
            goodsAdapter.setNewData(subList);
            recyclerView.setLayoutManager(new RecyclerGridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Child taps log the same event as card taps and forward with the parent item
                    // that was captured as final in convert.
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_114);
                    SecondForwardHelper.forward(mContext, data.getForwardWeb(), data.getForwardUrl(), data.getShare());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_114);
        // The cast matches the tag set in convert on ctl, the only view this listener is attached
        // to.
        MHomeItemEntity data = (MHomeItemEntity) v.getTag();
        SecondForwardHelper.forward(mContext, data.getForwardWeb(), data.getForwardUrl(), data.getShare());
    }

    @Override
    public int layout() {
        return R.layout.s101_layout;
    }

    @Override
    public int viewType() {
        return 11;
    }

}
