/*
 * A vertical list of sort options with single selection. The first option starts selected.
 * Selected rows show their text in light blue and show the check icon. Tapping another option
 * moves the selection, redraws the list and reports the choice to the CommitListener under the key
 * "orderBy".
 */
package com.seldafen.haitao.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.sort.list.model.PopularityBean;

import java.util.Arrays;
import java.util.List;

/**
 * 说明：排序选项列表view
 */
public final class PopularView extends RecyclerView {

    public PopularView(int type, Context context, List<PopularityBean> list, final CommitListener listener) {
        super(context);
        // The list must not be empty. Item 0 is preselected to match lastSelect starting at 0.
        list.get(0).setSelected(true);
        this.setBackgroundColor(Color.WHITE);
        final BaseQuickAdapter popularAdapter = new BaseQuickAdapter<PopularityBean, BaseViewHolder>(
                R.layout.item_discovery_tab1, list) {
            @Override
            protected void convert(BaseViewHolder helper, PopularityBean item) {
                bindPopularity(helper, item);
            }

            protected void bindPopularity(BaseViewHolder holder, PopularityBean popularityBean) {
                holder.setText(R.id.tv_name, popularityBean.getDescr())
                        .setTextColor(R.id.tv_name, ContextCompat.
                                getColor(holder.itemView.getContext(), popularityBean.isSelected() ? R.color.light_blue : R.color.title_text_color))
                        .setGone(R.id.iv_check, popularityBean.isSelected());
            }
        };
        popularAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            private int lastSelect = 0;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already selected row reports nothing.
                if (lastSelect == position) return;
                PopularityBean selectOldBean = (PopularityBean) popularAdapter.getItem(lastSelect);
                if (selectOldBean == null) return;
                selectOldBean.setSelected(false);

                PopularityBean selectBean = (PopularityBean) popularAdapter.getItem(position);
                if (selectBean == null) return;
                selectBean.setSelected(true);

                // The whole list is redrawn because two rows change at once.
                popularAdapter.notifyDataSetChanged();
                // lastSelect is updated only after both items were found, so an early return keeps
                // the previous index.
                lastSelect = position;
                // Reports the constructor's type as a string, followed by the option's value and
                // description.
                listener.onCommit("orderBy", Arrays.asList(Integer.toString(type), selectBean.getValue(), selectBean.getDescr()));
            }
        });
        this.setLayoutManager(new LinearLayoutManager(context));
        this.setAdapter(popularAdapter);
    }
}
