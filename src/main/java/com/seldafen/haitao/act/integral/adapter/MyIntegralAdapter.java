/*
 * Binds a list of point entries into card rows, each showing a task name, a signed amount colored
 * by its sign, a description and the creation date. The caller hands in the list through setData,
 * which keeps that list and redraws every row. The item count is zero while the list is null, so
 * onBindMyViewHolder is never asked for a row from a missing list. Each inflated row gets a white
 * rounded background built in code.
 */
package com.seldafen.haitao.act.integral.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.integral.model.IntegralBean;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.tools.DateTools;
import com.seldafen.haitao.frame.tools.StringUtil;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralAdapter extends CustomRecyclerAdapter {
    private List<IntegralBean.ContentsBean> dataList = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_integral_item, parent, false);
        // The corner radius is 4dp converted to pixels, so the rounding looks the same on every
        // screen density.
        view.setBackground(Utils.getShapeDrawable(AppConfig.dp2px(4.0F), Color.WHITE));
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        IntegralBean.ContentsBean data = dataList.get(position);
        viewHolder.tvTaskName.setCustomText(StringUtil.replaceEmptyStr(data.getTaskName(), ""));
        // The sign picks both text and color: 5 shows "+5" in light red, -3 shows "-3" in green
        // (the minus comes from the number itself), and 0 shows "0" in the title text color.
        if (data.getAmount() > 0) {
            viewHolder.tvNum.setCustomText("+" + data.getAmount());
            viewHolder.tvNum.setTextColor(ContextCompat.getColor(viewHolder.tvNum.getContext(), R.color.light_red));
        } else if (data.getAmount() < 0) {
            viewHolder.tvNum.setCustomText(data.getAmount() + "");
            viewHolder.tvNum.setTextColor(ContextCompat.getColor(viewHolder.tvNum.getContext(), R.color.green));
        } else {
            viewHolder.tvNum.setCustomText(data.getAmount() + "");
            viewHolder.tvNum.setTextColor(ContextCompat.getColor(viewHolder.tvNum.getContext(), R.color.title_text_color));
        }
        viewHolder.tvDesc.setCustomText(StringUtil.replaceEmptyStr(data.getDescription(), ""));
        // Only year, month and day of the creation time are shown.
        viewHolder.tvTime.setCustomText(DateTools.dateFormat("yyyy-MM-dd", data.getCreateTime()));
    }

    @Override
    public int getMyItemCount() {
        // A null list from setData gives zero rows instead of a crash.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The given list itself is kept, not a copy, and every row is redrawn; passing null leaves the
     * list empty on screen.
     */
    public void setData(List<IntegralBean.ContentsBean> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    static class ViewHolder extends CustomViewHolder {
        private CustomTextView tvTaskName;
        private CustomTextView tvNum;
        private CustomTextView tvDesc;
        private CustomTextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTaskName = itemView.findViewById(R.id.tv_task_name);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTime = itemView.findViewById(R.id.tv_time);

        }
    }
}
