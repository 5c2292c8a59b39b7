/*
 * Lists the member's VIP purchase history in a RecyclerView, one row per MVipBuyHistory, showing
 * its description, purchase way, price and validity period. setData swaps in the list and redraws
 * it, and the row count is zero while the list is null.
 */
package com.seldafen.haitao.act.vipCenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.model.MVipBuyHistory;
import com.seldafen.haitao.util.DateTools;
import com.seldafen.haitao.util.FormatTools;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.customview.CustomTextView;

import java.util.List;

public class VipRecordAdapter extends CustomRecyclerAdapter {
    private List<MVipBuyHistory> mMVipBuyHistories;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MVipBuyHistory record = mMVipBuyHistories.get(position);
        viewHolder.descrText.setCustomText(record.getVipDescr());
        viewHolder.buyWayText.setCustomText(record.getBuyWay());
        // The price is first shortened by FormatTools.formatDouble and then passed as the format
        // argument of the VIP_CENTER_16 string resource, the same pattern the other member center
        // adapters use for amounts.
        viewHolder.priceText.setCustomText(viewHolder.priceText.getContext().getString(R.string.VIP_CENTER_16,"" + FormatTools.formatDouble(record.getPayPrice())));
        viewHolder.dateText.setCustomText(formatTime(record.getCreatedTime(),record.getEndTime()));
    }

    /**
     * Both timestamps are written as year/month/day and joined by a hyphen, giving text shaped
     * like yyyy/MM/dd-yyyy/MM/dd, from creation time to end time.
     */
    private CharSequence formatTime(long a, long b) {
        return DateTools.dateFormat("yyyy/MM/dd", a) + "-" + DateTools.dateFormat("yyyy/MM/dd", b);
    }

    @Override
    public int getMyItemCount() {
        // A null list means no data yet, so the list shows empty instead of failing.
        return mMVipBuyHistories == null ? 0 : mMVipBuyHistories.size();
    }

    public void setData(List<MVipBuyHistory> data) {
        this.mMVipBuyHistories = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the four text views once per row, so binding only has to set text.
     */
    public static class ViewHolder extends CustomViewHolder {
        public View view;
        CustomTextView descrText;
        CustomTextView buyWayText;
        CustomTextView priceText;
        CustomTextView dateText;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            descrText = ((CustomTextView) this.view.findViewById(R.id.tv_vipDescr));
            buyWayText = ((CustomTextView) this.view.findViewById(R.id.tv_buyWay));
            priceText = ((CustomTextView) this.view.findViewById(R.id.tv_price));
            dateText = ((CustomTextView) this.view.findViewById(R.id.tv_date));
        }
    }
}
