/*
 * Binds a list of home item entities to grid bill cards: each card holds a CVGridProductBillView
 * that receives one entity, and a tap on the card reports its position to the optional click
 * listener. A non-zero screen width from the constructor fixes each card's width while its height
 * wraps content. setData swaps the whole list and refreshes, and the item count stays zero until a
 * list is set.
 */
package com.seldafen.haitao.act.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.view.CVGridProductBillView;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.sort.listener.IDiscoveryItemClickListener;

import java.util.List;

/**
 * @Description 发现页 bill
 */

public class GridProductBillAdapter extends CustomRecyclerAdapter {
    private IDiscoveryItemClickListener itemClickListener = null;

    private List<MHomeItemEntity> dataList = null;

    /**
     * Card width from the constructor; zero keeps the inflated layout's own width.
     */
    private int width;

    public GridProductBillAdapter(int screenWidth) {
        super();
        this.width = screenWidth;
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_layout_card_view_bill, parent, false);
        // With 0 the params from inflating against parent stay; otherwise a value such as 1080
        // gives each card that width, with its height wrapping content.
        if (width != 0) {
            convertView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.gridProductView.setData(dataList.get(position));
        // position is fixed at bind time, but the listener field is read on each click, so a
        // listener set later still gets taps.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Keeps the given list reference, not a copy, then redraws every row.
     */
    public void setData(List<MHomeItemEntity> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(IDiscoveryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ViewHolder extends CustomViewHolder {
        private View view;
        private CVGridProductBillView gridProductView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            gridProductView = (CVGridProductBillView) itemView.findViewById(R.id.gridProductView);
        }
    }
}
