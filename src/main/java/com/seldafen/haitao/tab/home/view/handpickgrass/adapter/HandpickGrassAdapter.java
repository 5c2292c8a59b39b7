/*
 * Feeds a list of home entries into a recycler, picking a card view for each entry from that
 * entry's own type. The adapter-wide type is handed to every card as it is built.
 * getMyItemViewType reads getType from each entry. onCreateMyViewHolder builds a CVArticleItemView
 * for 1, a CVArticleThreeView for 2 and a bare View for anything else, and onBindMyViewHolder
 * passes the entry to the matching card. setType has to be called before views are created,
 * because the value reaches a card only when it is constructed.
 */
package com.seldafen.haitao.tab.home.view.handpickgrass.adapter;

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

public class HandpickGrassAdapter extends CustomRecyclerAdapter {

    private List<MHomeItemEntity> dataList = new ArrayList<>();
    /**
     * Read only in onCreateMyViewHolder, so cards that already exist keep the value they were
     * built with.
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
            // Unknown types, including 0 for null entries, get an empty View that
            // onBindMyViewHolder leaves alone, since its switch has no default.
            default:
                view = new View(context);
                break;
        }
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        MHomeItemEntity entity = dataList.get(position);
        switch (getMyItemViewType(position)) {
            case 1:
                ((CVArticleItemView)holder.itemView).setData(entity);
                break;
            case 2:
                ((CVArticleThreeView)holder.itemView).setData(entity);
                break;
        }
    }

    @Override
    public int getMyItemViewType(int position) {
        // A null entry maps to type 0, which sends it to the empty-View case.
        return dataList.get(position) !=null ? dataList.get(position).getType() : 0;
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 设置数据
     */
    public void setData(List<MHomeItemEntity> dataList) {
        // The adapter keeps the list it is given, and notifyDataSetChanged makes the recycler
        // rebind every row from it.
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * 设置type
     */
    public HandpickGrassAdapter setType(int type) {
        this.type = type;
        return this;
    }
}
