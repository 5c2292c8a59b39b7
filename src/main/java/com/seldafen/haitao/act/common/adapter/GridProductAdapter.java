/*
 * Shows a list of MHomeItemEntity items as grid cards, inflating one card layout per holder and
 * handing each item to its CVGridProductView. setData swaps the list by reference and refreshes
 * all rows, and a tap on a card reports its position to the click listener if one is set.
 */
package com.seldafen.haitao.act.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.view.CVGridProductView;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.sort.listener.IDiscoveryItemClickListener;

import java.util.List;

/**
 *
 * 九宫格商品条目
 *
 */

public class GridProductAdapter extends CustomRecyclerAdapter {

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the card itself when it places the
        // holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_layout_card_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.gridProductView.setData(dataList.get(position));
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null) {
                    // Reports the position captured when this holder was bound; with no listener
                    // the tap does nothing.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getMyItemCount() {
        // A null list counts as empty, so no row binds before setData is first called.
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<MHomeItemEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(IDiscoveryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private IDiscoveryItemClickListener itemClickListener = null;
    private List<MHomeItemEntity> dataList = null;

    static class ViewHolder extends CustomViewHolder {

        private CVGridProductView gridProductView;

        private View view;

        /**
         * Keeps the root view for the click handler and looks up the product view once, so binding
         * avoids repeated findViewById calls.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            gridProductView = (CVGridProductView) view.findViewById(R.id.gridProductView);
        }
    }
}
