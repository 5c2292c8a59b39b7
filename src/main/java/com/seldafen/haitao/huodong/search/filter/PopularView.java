/*
 * A single-choice list of PopularityBean sort options. The first option is marked selected at
 * construction, and tapping a different row moves the selection and commits an "orderBy" result of
 * [index, value, description] to the CommitListener. The click listener keeps the selected
 * position in its own state, so selection is only tracked correctly while all changes go through
 * that listener.
 */
package com.seldafen.haitao.huodong.search.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.category.model.PopularityBean;

import java.util.Arrays;
import java.util.List;

public final class PopularView extends RecyclerView {

    /**
     * Selected rows get the light-blue text colour and show the check icon; other rows use the
     * title colour and hide it.
     */
    static class PopularAdapter extends BaseQuickAdapter<PopularityBean, BaseViewHolder> {

        PopularAdapter() {
            super(R.layout.item_discovery_tab1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PopularityBean item) {
            fillPopularItem(helper, item);
        }

        protected void fillPopularItem(@NonNull BaseViewHolder holder, PopularityBean bean) {
            holder.setText(R.id.tv_name, bean.getDescr())
                    .setTextColor(R.id.tv_name, ContextCompat.getColor(holder.itemView.getContext(), bean.isSelected() ? R.color.light_blue : R.color.title_text_color))
                    .setGone(R.id.iv_check, bean.isSelected());
        }
    }

    public PopularView(final int index, Context context, final List<PopularityBean> data, final CommitListener listener) {
        super(context);
        final PopularAdapter adapter;
        // data must hold at least one element; the first option is forced selected to match
        // lastSelect starting at 0.
        data.get(0).setSelected(true);
        setBackgroundColor(Color.WHITE);
        adapter = new PopularAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Position of the currently selected row, starting at 0 to match the preselected first
            // item.
            private int lastSelect = 0;
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Tapping the already selected row neither changes the list nor commits.
                if (lastSelect == position) {
                    return;
                }
                PopularityBean oldBean = adapter.getItem(lastSelect);
                if (oldBean == null) {
                    return;
                }
                oldBean.setSelected(false);
                PopularityBean bean = adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                bean.setSelected(true);
                // A full refresh redraws both the old and the new selected rows.
                adapter.notifyDataSetChanged();
                lastSelect = position;
                // For example, with index 2 the listener gets ["2", value, descr] of the tapped
                // option.
                listener.onCommit("orderBy", Arrays.asList(Integer.toString(index), bean.getValue(), bean.getDescr()));
            }
        });
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
        adapter.setNewData(data);
    }
}
