/*
 * Binds a vertical list of website groups, where each row shows the group name over a grid of that
 * group's sites. Every bind builds a fresh WebSiteUrlGridAdapter for the row's grid, feeds it the
 * group's entries and passes its clicks on to the single listener held here. One listener set on
 * this adapter therefore covers every grid. Data is replaced as a whole by setData and dropped by
 * freeMemory.
 */
package com.seldafen.haitao.tab.home.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CVGridView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.category.model.MWebSiteGroupEntity;

import java.util.List;

public class WebSiteUrlAdapter extends CustomRecyclerAdapter {
    private List<MWebSiteGroupEntity> dataList = null;
    /**
     * Read at click time rather than bind time, so a listener set after binding still receives
     * clicks from grids already shown.
     */
    private WebSiteUrlGridAdapter.IGridClickListener gridClickListener = null;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.website_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setCustomText(dataList.get(position).getName());
        // A new grid adapter per bind keeps a recycled row from showing the previous group's
        // sites.
        WebSiteUrlGridAdapter gridAdapter = new WebSiteUrlGridAdapter();
        gridAdapter.setGridClickListener(new WebSiteUrlGridAdapter.IGridClickListener() {
            @Override
            public void onGridClick(String url, String appName) {
                if (gridClickListener != null) {
                    gridClickListener.onGridClick(url, appName);
                }
            }
        });
        gridAdapter.setData(dataList.get(position).getValue());
        viewHolder.cvGridView.setAdapter(gridAdapter);

    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<MWebSiteGroupEntity> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    public void setGridClickListener(WebSiteUrlGridAdapter.IGridClickListener listener) {
        gridClickListener = listener;
    }

    /**
     * Clears the caller's list in place, not just this reference, so the list passed to setData is
     * emptied too; the item count then reads zero.
     */
    public void freeMemory() {
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
    }

    static class ViewHolder extends CustomViewHolder {
        private CustomTextView tvTitle;
        private CVGridView cvGridView;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            cvGridView = view.findViewById(R.id.website_gridView);
        }
    }

}
