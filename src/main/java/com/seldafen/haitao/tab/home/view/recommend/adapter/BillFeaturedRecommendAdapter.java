/*
 * Renders a list of home modules, one recycler row each, with the view picked by the module's
 * type. Type 1000 builds a big image view, type 1001 builds a horizontally scrolling product view,
 * and any other type builds an empty plain View. At bind time the matching view gets the module's
 * item list and a splitter flag, and the scrolling view also gets the module's more entity.
 * setData replaces the list and redraws all rows.
 */
package com.seldafen.haitao.tab.home.view.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.act.common.view.CVBigImageView;
import com.seldafen.haitao.act.common.view.CVHomeHorizontalScrollProductView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;

import java.util.ArrayList;
import java.util.List;

public class BillFeaturedRecommendAdapter extends CustomRecyclerAdapter {

    private List<MHomeModelEntity> modelEntities = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        Context context = parent.getContext();
        switch (viewType) {
            case 1000:
                view = new CVBigImageView(context);
                break;
            case 1001:
                view = new CVHomeHorizontalScrollProductView(context);
                break;
            // Unknown types still get a view so creation never returns null, and the bind switch
            // leaves such rows untouched.
            default:
                view = new View(context);
                break;
        }
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        List<MHomeItemEntity> data = modelEntities.get(position).getData();
        MMoreEntity moreEntity = modelEntities.get(position).getMore();
        // True only when the module's splitter is exactly "1"; null or any other string gives
        // false.
        boolean splitter = TextUtils.equals(modelEntities.get(position).getSplitter(), "1") ? true : false;
        // Switches on the same type as creation, so each cast matches the view built for this row.
        switch (getItemViewType(position)) {
            case 1000:
                ((CVBigImageView) holder.itemView).setData(splitter, data);
                break;
            case 1001:
                ((CVHomeHorizontalScrollProductView) holder.itemView).setData(splitter, data, moreEntity);
                break;
        }
    }

    @Override
    public int getMyItemCount() {
        return modelEntities == null ? 0 : modelEntities.size();
    }

    /**
     * 返回item的类型
     *
     * @param position 位置
     */
    @Override
    public int getItemViewType(int position) {
        // Returns the module's type unchanged, so the 1000 and 1001 codes in both switches come
        // straight from the data.
        return modelEntities.get(position).getType();
    }

    public void setData(List<MHomeModelEntity> modelEntities) {
        // Holds the caller's own list instance.
        this.modelEntities = modelEntities;
        notifyDataSetChanged();
    }
}
