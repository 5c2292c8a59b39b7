/*
 * Binds inventory rows, each with update time, subtitle, title and a background image loaded
 * through HttpUtil, and reports taps through an optional ItemClickListener with the row position.
 * The list comes from setData, which keeps the caller's list and redraws all rows. A null list
 * gives zero rows.
 */
package com.seldafen.haitao.act.inventory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class InventoryAdapter extends CustomRecyclerAdapter {

    /**
     * Receives the adapter position the tapped row was bound at.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ItemClickListener itemClickListener;

    private List<MHomeItemEntity> dataList;
    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MHomeItemEntity itemEntity = dataList.get(position);
        viewHolder.tvReleaseTime.setText(itemEntity.getUpdateTime());
        viewHolder.tvInventoryTag.setText(itemEntity.getSubtitle());
        viewHolder.tvInventoryContent.setText(itemEntity.getTitle());
        HttpUtil.getImage(itemEntity.getImageUrl(), viewHolder.ivBg, 0);
        // A new listener is set on every bind, so a recycled view reports the row it currently
        // shows; taps are ignored while no listener is set.
        viewHolder.view.setOnClickListener(v -> {
            if (itemClickListener != null){
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getMyItemCount() {
        // Guards against setData never having been called or having been given null.
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<MHomeItemEntity> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    static final class ViewHolder extends CustomViewHolder {
        private View view;
        private CustomTextView tvReleaseTime;
        private CustomTextView tvInventoryTag;
        private CustomTextView tvInventoryContent;
        private ImageView ivBg;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole item view is kept so that a tap anywhere on the row triggers the click.
            view = itemView;
            tvReleaseTime = itemView.findViewById(R.id.tv_release_time);
            tvInventoryTag = itemView.findViewById(R.id.tv_inventory_tag);
            tvInventoryContent = itemView.findViewById(R.id.tv_inventory_content);
            ivBg = itemView.findViewById(R.id.iv_bg);

        }
    }
}
