/*
 * Shows payment channels as a single-choice list, with the checked state kept in each
 * MPaymentData's defaultChecked flag. A tap does three things: it marks only the tapped entry,
 * stores its position through AppConfig.setPayType, and redraws every row so the previous check
 * mark clears.
 */
package com.seldafen.haitao.act.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.golbalmarket.model.MPaymentData;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式列表：单选；选中的序号存下来，下次打开时默认选中它
 */
public class PayWayAdapter extends CustomRecyclerAdapter {

    /**
     * Never null, because setData replaces a null argument with a new empty list.
     */
    private List<MPaymentData> dataList = new ArrayList<>();

    public void setData(List<MPaymentData> list) {
        dataList = list == null ? new ArrayList<MPaymentData>() : list;
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_pay_way_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder myHolder, final int position) {
        ViewHolder holder = (ViewHolder) myHolder;
        MPaymentData data = dataList.get(position);
        HttpUtil.getImage(data.getChannelImg(), holder.ivIcon, 0);
        holder.tvTitle.setCustomText(data.getTitle());
        // The check icon follows the data flag through its selected state, so the redraw after a
        // tap moves the check to the new row.
        holder.ivCheck.setSelected(data.getDefaultChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewrites every flag so that at most one stays true. For example, tapping
                // position 2 of three channels leaves the flags false, false, true.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setDefaultChecked(i == position);
                }
                // The saved value is the list position, not any field of MPaymentData.
                AppConfig.setPayType(position);
                // Every row is redrawn because the previously checked row can be anywhere in the
                // list.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getMyItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends CustomViewHolder {
        ImageView ivIcon;
        CustomTextView tvTitle;
        ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
