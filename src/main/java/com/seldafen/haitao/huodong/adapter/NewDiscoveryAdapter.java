/*
 * Shows a mixed discovery feed in which each entity's getType picks the view. Type 1 uses a
 * product view, 2 an image view and 3 a grass view. Any other value gets a
 * CVPresidentRecommendProductView. Binding fills only types 1 to 3, so views of other types are
 * created but receive no data. The list starts out empty and setData replaces it.
 */
package com.seldafen.haitao.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.huodong.view.CVDisGrassView;
import com.seldafen.haitao.huodong.view.CVDisImageView;
import com.seldafen.haitao.huodong.view.CVDisProductView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.presidentRecommend.CVPresidentRecommendProductView;

import java.util.ArrayList;
import java.util.List;

public class NewDiscoveryAdapter extends CustomRecyclerAdapter {
    private List<MHomeItemEntity> dataList = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        // viewType comes from getMyItemViewType, so it is the entity's type; for example, type 5
        // falls to the default view.
        switch (viewType) {
            case 1:
                view = new CVDisProductView(context);
                break;
            case 2:
                view = new CVDisImageView(context);
                break;
            case 3:
                view = new CVDisGrassView(context);
                break;
            default:
                view = new CVPresidentRecommendProductView(context);
                break;
        }
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        MHomeItemEntity itemEntity = dataList.get(position);
        int type = getMyItemViewType(position);
        // Has no branch for types outside 1 to 3, so the default view keeps whatever it showed
        // before.
        switch (type) {
            case 1:
                CVDisProductView productView = (CVDisProductView) holder.itemView;
                productView.setData(itemEntity);
                break;
            case 2:
                CVDisImageView imageView = (CVDisImageView) holder.itemView;
                imageView.setData(itemEntity);
                break;
            case 3:
                CVDisGrassView grassView = (CVDisGrassView) holder.itemView;
                grassView.setData(itemEntity);
                break;
        }
    }

    @Override
    public int getMyItemViewType(int position) {
        // The same type value drives both view creation and binding, which keeps the casts below
        // in step with the created views.
        return dataList.get(position).getType();
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Stores the caller's list reference and redraws everything.
     */
    public void setData(List<MHomeItemEntity> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }
}
