/*
 * Binds a list of home items into grid cards and reports taps on a card by position to an optional
 * click listener. Each card is inflated from a layout that holds one CVGridProductView. setData
 * replaces the list by reference and redraws everything, and a null list gives zero items.
 */
package com.seldafen.haitao.act.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.category.listener.IDiscoveryItemClickListener;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class GridProductAdapter extends CustomRecyclerAdapter {

    private IDiscoveryItemClickListener itemClickListener = null;
    private List<MHomeItemEntity> dataList = null;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_layout_card_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The click handler captures the position at bind time. Each bind of a reused card
        // replaces the previous handler.
        viewHolder.gridProductView.setData(dataList.get(position));
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read on each tap, so one set after binding still gets clicks.
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<MHomeItemEntity> list) {
        this.dataList = list;
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(IDiscoveryItemClickListener listener){
        this.itemClickListener = listener;
    }

    static class ViewHolder extends CustomViewHolder {

        private View view;
        //产品图片+价格区域
        private CVGridProductView gridProductView;

        public ViewHolder(View v) {
            super(v);
            this.view = v;
            // The card layout must contain a view with id gridProductView of this class, or the
            // cast fails.
            gridProductView = (CVGridProductView) v.findViewById(R.id.gridProductView);
        }
    }
}
