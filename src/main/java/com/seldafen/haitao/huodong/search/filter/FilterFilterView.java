/*
 * Builds the attribute filter panel. Each FilterBean becomes a heading entity followed by one
 * entity per value, shown in a grid whose span sizes come from the entities. Clicking a type-2
 * entity makes it the only selected one in its group, and groups are bounded by type-1 entities.
 * Reset and commit read the adapter's data and report through the CommitListener under type
 * "filter" as [currentIndex, genders, prices, discountTypes].
 */
package com.seldafen.haitao.huodong.search.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.category.list.adapter.FilterAdapter;
import com.seldafen.haitao.tab.category.model.FilterBean;
import com.seldafen.haitao.tab.category.model.FilterEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterFilterView extends LinearLayout {

    public FilterFilterView(Context context, final int currentIndex, List<FilterBean> list, CommitListener listener) {
        super(context);

        inflate(context, R.layout.filter_filter_view, this);
        setOrientation(VERTICAL);

        final List<FilterEntity> entities = new ArrayList<>();
        for (FilterBean filterBean : list) {
            // The heading entity has an empty key, so the commit switch ignores it.
            entities.add(new FilterEntity(filterBean.getDescr(), null, "", 1, 6));
            List<FilterBean.ValueBean> beans = filterBean.getValue();

            // The "rmbPrices" group gets its own entity arguments. At commit every entity with
            // this key is read, whether selected or not.
            if (TextUtils.equals(filterBean.getKey(), "rmbPrices")) {
                for (FilterBean.ValueBean valueBean : beans) {
                    entities.add(new FilterEntity(valueBean.getDescr(), valueBean.getValue(), filterBean.getKey(), 3, 3));
                }
            } else {
                for (FilterBean.ValueBean valueBean : beans) {
                    entities.add(new FilterEntity(valueBean.getDescr(), valueBean.getValue(), filterBean.getKey(), 2, 2));
                }
            }
        }

        RecyclerView recyclerView = findViewById(R.id.recycler);
        final FilterAdapter adapter = new FilterAdapter(null);
        recyclerView.setAdapter(adapter);

        adapter.setNewData(entities);
        // The span size for position i is read from the local entities list, the same list given
        // to the adapter.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return entities.get(i).getSpanSize();
            }
        });
        setItemClick(adapter);

        View.OnClickListener listener1 = getClickListener(currentIndex, adapter, listener);
        findViewById(R.id.btn_reset).setOnClickListener(listener1);
        findViewById(R.id.btn_commit).setOnClickListener(listener1);
    }

    /**
     * Reset deselects type-2 entities and clears the value of type-3 entities. It then commits
     * nulls so the host clears all three filters.
     */
    private OnClickListener getClickListener(final int currentIndex, FilterAdapter adapter, CommitListener listener) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_reset:
                        for (FilterEntity sortEntity : adapter.getData()) {
                            if (sortEntity.getItemType() == 2) {
                                sortEntity.setSelected(false);
                            } else if (sortEntity.getItemType() == 3) {
                                sortEntity.setValue("");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        listener.onCommit("filter", Arrays.asList(Integer.toString(currentIndex), null, null, null));
                        break;
                    case R.id.btn_commit:
                        // The click handler keeps each group single-choice. If several were
                        // selected, the last one in list order would win.
                        List<FilterEntity> entities = adapter.getData();
                        String genders = null, discountTypes = null;
                        List<String> price = new ArrayList<>();
                        for (FilterEntity entity : entities) {
                            switch (entity.getKey()) {
                                case "genders":
                                    if (entity.isSelected()) {
                                        genders = entity.getValue();
                                    }
                                    break;
                                case "rmbPrices":
                                    // Every rmbPrices value is collected: values "50" and "200"
                                    // commit as "50,200".
                                    price.add(entity.getValue());
                                    break;
                                case "discountTypes":
                                    if (entity.isSelected()) {
                                        discountTypes = entity.getValue();
                                    }
                                    break;
                            }
                        }
                        // An unselected gender or discount type stays null and is passed to the
                        // host as null.
                        listener.onCommit("filter", Arrays.asList(Integer.toString(currentIndex), genders, TextUtils.join(",", price), discountTypes));
                        break;
                }
            }
        };
    }

    private void setItemClick(FilterAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                FilterEntity entity = adapter.getItem(position);
                // Only type-2 entities respond to clicks.
                if (entity != null && entity.getItemType() == 2) {
                    boolean currentState = !entity.isSelected();
                    if (currentState) {
                        //先置为选中状态，再把同组之前选中的置为不选中状态
                        entity.setSelected(true);
                        // isTrue records that a previously selected sibling was found before this
                        // position, so the forward scan is skipped. Each scan stops at a type-1
                        // entity, the end of the data, or the first selected sibling.
                        boolean isTrue = false;
                        // The backward scan stops before row 0.
                        for (int i = position - 1; i > 0; i--) {
                            FilterEntity curEntity = adapter.getItem(i);
                            if (curEntity == null || curEntity.getItemType() == 1) {
                                break;
                            } else if (curEntity.isSelected()) {
                                curEntity.setSelected(false);
                                isTrue = true;
                                break;
                            }
                        }

                        if (!isTrue) {
                            int size = adapter.getData().size();
                            for (int i = position + 1; i < size; i++) {
                                FilterEntity curEntity = adapter.getItem(i);
                                if (curEntity == null || curEntity.getItemType() == 1) {
                                    break;
                                } else if (curEntity.isSelected()) {
                                    curEntity.setSelected(false);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Clicking a selected entity just deselects it, leaving its group with
                        // none selected.
                        entity.setSelected(false);
                    }
                    // A full refresh is used because the cleared sibling's position is not kept.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
