/*
 * Shows refund progress steps from MOrderFlowOptStatusEntity, one row each with the status
 * description, the reason and the formatted creation time. setData replaces the list, treats null
 * as empty, and redraws.
 */
package com.seldafen.haitao.act.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderFlowOptStatusEntity;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.util.DateTools;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款进度：每行是流程中的一步（状态、说明与时间）
 */
public class RefundAdapter extends CustomRecyclerAdapter {

    /**
     * Never null, so the count and bind methods need no null check.
     */
    private List<MOrderFlowOptStatusEntity> dataList = new ArrayList<>();

    public void setData(List<MOrderFlowOptStatusEntity> list) {
        dataList = list == null ? new ArrayList<MOrderFlowOptStatusEntity>() : list;
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_refund_progress_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder myHolder, int position) {
        ViewHolder holder = (ViewHolder) myHolder;
        MOrderFlowOptStatusEntity entity = dataList.get(position);
        // Both texts go through Utils.getString before display, so null fields from the server
        // reach the view through that helper.
        holder.tvStatus.setCustomText(Utils.getString(entity.getOptStatusDescr()));
        holder.tvReason.setCustomText(Utils.getString(entity.getReason()));
        // A creation time of 0 counts as unset and shows blank text. The text is set in both
        // cases, so a recycled row never keeps an earlier step's time.
        holder.tvTime.setCustomText(entity.getCreatedTime() == 0L ? ""
                : DateTools.dateFormat("yyyy-MM-dd HH:mm", entity.getCreatedTime()));
    }

    @Override
    public int getMyItemCount() {
        return dataList.size();
    }

    /**
     * Caches the three text views of an inflated progress row.
     */
    static class ViewHolder extends CustomViewHolder {
        CustomTextView tvStatus;
        CustomTextView tvReason;
        CustomTextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvReason = itemView.findViewById(R.id.tv_reason);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
