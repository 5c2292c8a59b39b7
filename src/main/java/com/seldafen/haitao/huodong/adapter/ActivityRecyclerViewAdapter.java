/*
 * Lists activity entries, each drawn by a CVVipHorizontalView that is built in code instead of
 * being inflated. setData swaps in a new list and redraws, and a null list shows as empty.
 */
package com.seldafen.haitao.huodong.adapter;

import android.view.ViewGroup;

import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.huodong.model.ActivityListEntity;
import com.seldafen.haitao.tab.home.view.vipModule.CVVipHorizontalView;

import java.util.List;

public class ActivityRecyclerViewAdapter extends CustomRecyclerAdapter {
    private List<ActivityListEntity.DataBean> dataList = null;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every holder wraps one of these views.
        CVVipHorizontalView cvVipHorizontalView = new CVVipHorizontalView(parent.getContext());
        return new CustomViewHolder(cvVipHorizontalView);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        // The cast holds because onCreateMyViewHolder creates only CVVipHorizontalView items.
        CVVipHorizontalView cvVipHorizontalView = (CVVipHorizontalView) holder.itemView;
        cvVipHorizontalView.setData(dataList.get(position));
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<ActivityListEntity.DataBean> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }
}
