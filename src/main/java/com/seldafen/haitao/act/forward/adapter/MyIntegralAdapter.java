/*
 * Lists point records, one row per IntegralBean.ContentsBean, showing the task name, a signed and
 * colored amount, a description and the creation date. setData replaces the list and refreshes the
 * view, and the item count treats a null list as empty.
 */
package com.seldafen.haitao.act.forward.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.entity.IntegralBean;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.util.DateTools;
import com.seldafen.haitao.util.StringUtil;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralAdapter extends CustomRecyclerAdapter {

    /**
     * Starts as an empty list, so no rows show before setData; setData may replace it with null,
     * which also yields 0 rows.
     */
    private List<IntegralBean.ContentsBean> dataList = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_integral_item, parent, false);
        // Each row gets a white background built by Utils.getShapeDrawable with
        // AppConfig.dp2px(4).
        view.setBackground(Utils.getShapeDrawable(AppConfig.dp2px(4), Color.WHITE));
        return new ViewHolder(view);
    }


    @Override
    public void onBindMyViewHolder(CustomViewHolder v, final int p) {
        ViewHolder viewHolder = (ViewHolder) v;
        IntegralBean.ContentsBean bean = dataList.get(p);

        // Task name and description both pass through StringUtil.replaceEmptyStr with "" as the
        // replacement.
        viewHolder.tvTaskName.setCustomText(StringUtil.replaceEmptyStr(bean.getTaskName(), ""));

        // The sign of the amount picks the text and color: 5 shows "+5" in light_red, -3 shows
        // "-3" in green, and 0 shows "0" in title_text_color.
        if (bean.getAmount() > 0) {
            //大于0，是+
            viewHolder.tvNum.setCustomText("+" + bean.getAmount());
            viewHolder.tvNum.setTextColor(ContextCompat.getColor(viewHolder.tvNum.getContext(), R.color.light_red));

        } else if (bean.getAmount() < 0) {
            //小于0，不用显式加符号-，因为已经有了
            viewHolder.tvNum.setCustomText(bean.getAmount() + "");
            viewHolder.tvNum.setTextColor(ContextCompat.getColor(viewHolder.tvNum.getContext(), R.color.green));

        } else {

            viewHolder.tvNum.setCustomText(bean.getAmount() + "");
            viewHolder.tvNum.setTextColor(ContextCompat.getColor(viewHolder.tvNum.getContext(), R.color.title_text_color));
        }

        viewHolder.tvDesc.setCustomText(StringUtil.replaceEmptyStr(bean.getDescription(), ""));
        // The creation time is formatted by DateTools.dateFormat with the "yyyy-MM-dd" pattern.
        viewHolder.tvTime.setCustomText(DateTools.dateFormat("yyyy-MM-dd", bean.getCreateTime()));
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public void setData(List<IntegralBean.ContentsBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the four text views, looked up once per inflated row.
     */
    static class ViewHolder extends CustomViewHolder {

        private CustomTextView tvTaskName;
        private CustomTextView tvNum;
        private CustomTextView tvDesc;
        private CustomTextView tvTime;


        public ViewHolder(final View view) {
            super(view);
            tvTaskName = view.findViewById(R.id.tv_task_name);

            tvNum = view.findViewById(R.id.tv_num);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvTime = view.findViewById(R.id.tv_time);

        }
    }
}
