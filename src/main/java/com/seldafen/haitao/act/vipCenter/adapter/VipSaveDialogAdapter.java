/*
 * Shows VipSaveModule statistics as rows, each with a title, a description as subtitle and a
 * formatted amount. setData replaces the list and redraws it, and a null list counts as zero rows.
 */
package com.seldafen.haitao.act.vipCenter.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.vipCenter.module.VipSaveModule;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.util.FormatTools;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.customview.CustomTextView;

import java.util.List;

public class VipSaveDialogAdapter extends CustomRecyclerAdapter {
    private List<VipSaveModule.StatisticsBean> mStatisticsList;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_save, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        VipSaveModule.StatisticsBean statisticsBean = mStatisticsList.get(position);
        viewHolder.titleText.setCustomText(statisticsBean.getTitle());
        viewHolder.subtitleText.setCustomText(statisticsBean.getDescr());
        // The amount goes through FormatTools.formatDouble and then into the VIP_CENTER_16 string,
        // matching how prices are written in the record and saving pages.
        viewHolder.amountText.setCustomText(viewHolder.amountText.getContext().getString(R.string.VIP_CENTER_16, FormatTools.formatDouble(statisticsBean.getAmount())));
    }

    @Override
    public int getMyItemCount() {
        // Before setData the list is null, which shows an empty list.
        return mStatisticsList == null ? 0 : mStatisticsList.size();
    }

    public void setData(List<VipSaveModule.StatisticsBean> data) {
        this.mStatisticsList = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends CustomViewHolder {
        public View view;
        CustomTextView titleText;
        CustomTextView amountText;
        CustomTextView subtitleText;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            titleText = ((CustomTextView) view.findViewById(R.id.tv_title));
            amountText = ((CustomTextView) view.findViewById(R.id.tv_amount));
            subtitleText = ((CustomTextView) view.findViewById(R.id.tv_subtitle));
            // The circle drawable is built once per holder, not on every bind, and set as the
            // title's left compound drawable, so every row's title carries the same marker.
            Drawable drawable = AppConfig.getCircleShape(-3305418, 6);
            titleText.setCompoundDrawables(drawable,null,null,null);
        }
    }
}
