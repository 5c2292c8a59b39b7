/*
 * Shows article items in one of two custom views, chosen by each item's own type. The adapter-wide
 * type is handed to each view when it is created. Types 1 and 2 pick the single-article and
 * three-article views. Any other type, or a null item, gets an empty placeholder View that binding
 * leaves untouched.
 */
package com.seldafen.haitao.tab.home.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVArticleItemView;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVArticleThreeView;

import java.util.ArrayList;
import java.util.List;

public class Model119Adapter extends CustomRecyclerAdapter {

    /**
     * Starts as an empty list. setData may replace it with null, and getMyItemCount then returns
     * 0.
     */
    private List<MHomeItemEntity> dataList = new ArrayList<>();

    /**
     * Passed to each article view only when that view is created. Changing it later affects new
     * views only, not ones already created.
     */
    private int type;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        switch (viewType) {
            case 1:
                view = new CVArticleItemView(context).setType(type);
                break;
            case 2:
                view = new CVArticleThreeView(context).setType(type);
                break;
            default:
                view = new View(context);
                break;
        }
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        MHomeItemEntity entity = dataList.get(position);
        // The casts hold because onCreateMyViewHolder built the view class that matches this same
        // type.
        switch (getMyItemViewType(position)) {
            case 1:
                ((CVArticleItemView) holder.itemView).setData(entity);
                break;
            case 2:
                ((CVArticleThreeView) holder.itemView).setData(entity);
                break;
            default:
                break;
        }
    }

    @Override
    public int getMyItemViewType(int position) {
        // A null item maps to type 0, as does any type other than 1 or 2, for example 3. Either
        // way the row is a blank View.
        if (dataList.get(position) != null) {
            return dataList.get(position).getType();
        } else {
            return 0;
        }
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<MHomeItemEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Returns this so the call can be chained. Call it before views are created, because existing
     * views keep the type they were built with.
     */
    public Model119Adapter setType(int type) {
        this.type = type;
        return this;
    }
}
