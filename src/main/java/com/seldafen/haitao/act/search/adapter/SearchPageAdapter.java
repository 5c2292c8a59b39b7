/*
 * RecyclerView adapter for the search start page, showing up to two rows: search history first,
 * then hot-spot keywords. Each row is rendered as a flow of chips by its own
 * SearchFlowLayoutAdapter. setData replaces the rows from a SearchData through SearchHelper's wrap
 * methods. The clear button on the history row asks for confirmation, then removes the history
 * from the SearchData, from the row list and from the LitePal SearchHistory table. Rows appear
 * only through setData, so data is set whenever a clear button exists.
 */
package com.seldafen.haitao.act.search.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.helper.SearchHelper;
import com.seldafen.haitao.act.search.model.SearchData;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.act.search.model.SearchItemData;
import com.seldafen.haitao.customview.CVFlowLayout;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 搜索首页
 */
public class SearchPageAdapter extends CustomRecyclerAdapter {

    /**
     * Row order is fixed by setData: history, when present, is always at index 0.
     */
    private List<SearchItemData> dataList = new ArrayList<>();
    private SearchData data;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        final ViewHolder vHolder = (ViewHolder) holder;
        final SearchItemData data = dataList.get(position);
        // INVISIBLE rather than GONE keeps the icon's space on the hot-spot row, and disabling it
        // stops clicks there.
        vHolder.ivClearRecord.setVisibility(data.isHistory() ? View.VISIBLE : View.INVISIBLE);
        vHolder.ivClearRecord.setEnabled(data.isHistory());
        vHolder.ivClearRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog dialog = DialogTools.getDialogForTwoButtons(v.getContext(), "是否删除全部记录", null, null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removing index 0 relies on the history row being first, which
                                // holds because only the history row's button is enabled.
                                if (dataList.size() > 0) {
                                    // The local data shadows the field, so the SearchData field is
                                    // reached through the outer instance.
                                    SearchPageAdapter.this.data.setSearchHistories(null);
                                    dataList.remove(0);
                                    // Deletes every stored SearchHistory row, not just those
                                    // shown.
                                    DataSupport.deleteAll(SearchHistory.class);
                                    notifyItemRemoved(0);
                                }
                                dialog.dismiss();
                            }
                        });
                // Only the dialog's buttons can close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
        final CVFlowLayout flowLayout = vHolder.flowLayout;
        // A new chip adapter is made on every bind, so no chip state carries over when a holder is
        // recycled for the other row.
        final SearchFlowLayoutAdapter adapter = new SearchFlowLayoutAdapter();
        flowLayout.setAdapter(adapter);
        adapter.setData(data.getKeywordElements(), data.isHistory());
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(SearchData data) {
        // The old range is removed before the new rows are inserted, so the notified counts match.
        // Example: with 2 old rows and only hot-spot data, rows 0 and 1 are removed and 1 row is
        // inserted at 0.
        final int old = dataList.size();
        dataList.clear();
        notifyItemRangeRemoved(0, old);
        this.data = data;
        final SearchItemData historyData = SearchHelper.wrapHistoryData(data.getSearchHistories());
        final SearchItemData hotSpotData = SearchHelper.wrapHotSpotData(data.getHotSpotSearchModule());
        if (historyData != null) {
            dataList.add(historyData);
        }
        if (hotSpotData != null) {
            dataList.add(hotSpotData);
        }
        notifyItemRangeInserted(0, dataList.size());
    }

    static class ViewHolder extends CustomViewHolder {

        private CVFlowLayout flowLayout;
        private ImageView ivClearRecord;

        public ViewHolder(View itemView) {
            super(itemView);
            flowLayout = (CVFlowLayout) itemView.findViewById(R.id.flow_layout);
            ivClearRecord = (ImageView) itemView.findViewById(R.id.iv_clear_record);
        }
    }
}
