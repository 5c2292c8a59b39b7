/*
 * Shows inventory posts in a CustomRecyclerAdapter, each with update time, subtitle tag, title and
 * background image. setData replaces the stored list and refreshes the view, and binding reads
 * entries by position. Taps on a row are reported through an optional ItemClickListener with the
 * row's position.
 */
package com.seldafen.haitao.act.forward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class InventoryAdapter extends CustomRecyclerAdapter {

    /**
     * Null until setData is called; getMyItemCount then reports 0, so no row is bound against it.
     */
    private List<MHomeItemEntity> dataList;
    private ItemClickListener itemClickListener;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_item_view, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindMyViewHolder(CustomViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MHomeItemEntity entity = dataList.get(position);
        holder.tvReleaseTime.setText(entity.getUpdateTime());
        holder.tvInventoryTag.setText(entity.getSubtitle());
        holder.tvInventoryContent.setText(entity.getTitle());
        HttpUtil.getImage(entity.getImageUrl(), holder.ivBg, 0);
        // 点击事件
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public void setData(List<MHomeItemEntity> cLogisticsDetails) {
        // Keeps the caller's list object itself, not a copy, so later edits to that list appear
        // after the next notify.
        this.dataList = cLogisticsDetails;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Caches the four row views once per inflated row so that binding does not repeat
     * findViewById.
     */
    final static class ViewHolder extends CustomViewHolder {

        /**
         * 发布时间
         */
        private CustomTextView tvReleaseTime;
        /**
         * 标签
         */
        private CustomTextView tvInventoryTag;
        /**
         * 内容
         */
        private CustomTextView tvInventoryContent;
        /**
         * 背景图
         */
        private ImageView ivBg;
        /**
         * Root of the row, used as the click target.
         */
        private View view;


        public ViewHolder(final View view) {
            super(view);
            this.view = view;
            tvReleaseTime = (CustomTextView) view.findViewById(R.id.tv_release_time);
            tvInventoryTag = (CustomTextView) view.findViewById(R.id.tv_inventory_tag);
            tvInventoryContent = (CustomTextView) view.findViewById(R.id.tv_inventory_content);
            ivBg = (ImageView) view.findViewById(R.id.iv_bg);

        }
    }

    /**
     * Receives the position of the tapped row as it was when that row was bound.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
