/*
 * Supplies RecyclerView cells that each show one home item's image, at a width fixed when the
 * adapter is built, and open that item's forward target on tap. setData replaces the whole list
 * and redraws every cell, and the item count is zero until a list has been set.
 */
package com.seldafen.haitao.tab.home.view.hotRecommend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

/**
 * 类名: HotRecommendAdapter
 * 功能: 热门推荐adapter
 */

public class HotRecommendAdapter extends CustomRecyclerAdapter {
    /**
     * Null until setData; getMyItemCount treats null as empty, so no cell is bound before then.
     */
    private List<MHomeItemEntity> dataList = null;

    private int width = 0;

    public HotRecommendAdapter(int width) {
        super();
        this.width = width;
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_hot_recommend_item_view, parent, false);
        // Replaces the inflated params with RelativeLayout params that combine the constructor
        // width with the parent's height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder viewHolder, final int position) {
        ViewHolder imageHolder = (ViewHolder) viewHolder;
        HttpUtil.getImage(dataList.get(position).getImageUrl(), imageHolder.imageView, 0);
        ((ViewHolder) viewHolder).view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the position from bind time and reads the list again on tap,
                // so it forwards whatever entity is at that index at that moment.
                SecondForwardHelper.forward(v.getContext(),dataList.get(position).getForwardWeb(),dataList.get(position).getForwardUrl(),dataList.get(position).getShare());
            }
        });
    }

    @Override
    public int getMyItemCount() {
        return null == dataList ? 0 : dataList.size();
    }

    /**
     * 设置数据
     *
     * @param dataList 数据列表
     */
    public void setData(List<MHomeItemEntity> dataList) {
        this.dataList = dataList;
        // Refreshes everything, so a change from 5 entities to 3 rebinds exactly 3 cells.
        notifyDataSetChanged();
    }

    /**
     * 图片HolderView
     */
    static class ViewHolder extends CustomViewHolder {
        private ImageView imageView;
        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            imageView = (ImageView) view.findViewById(R.id.iv_logo);
        }
    }
}
