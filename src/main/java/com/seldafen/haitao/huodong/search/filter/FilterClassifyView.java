/*
 * Builds a category filter panel: one radio button per top-level category, and a list of that
 * category's subcategories with selectable entries. The constructor flattens each category's tree
 * into its own section list up front. Switching radio buttons only swaps which list the adapter
 * shows, so selections made in one tab persist while another is shown. The item-click handler
 * keeps each group's synthetic "全部" entry in step with its siblings. Reset and commit walk every
 * section list and report through the CommitListener under type "categoryIds", with currentIndex
 * first so the host can find its tab.
 */
package com.seldafen.haitao.huodong.search.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.category.list.adapter.CategoryAdapter;
import com.seldafen.haitao.tab.category.model.Classification;
import com.seldafen.haitao.tab.category.model.SortSection;
import com.seldafen.haitao.tab.category.model.SortSectionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterClassifyView extends LinearLayout {

    public FilterClassifyView(Context context, final int currentIndex, List<Classification.SortBean> list, CommitListener listener) {
        super(context);

        inflate(context, R.layout.filter_classify, this);
        setOrientation(VERTICAL);

        RadioGroup radioGroup = findViewById(R.id.radio_group);
        RecyclerView recyclerView = findViewById(R.id.recycler);

        final CategoryAdapter adapter = new CategoryAdapter();
        recyclerView.setAdapter(adapter);

        // Buttons are added only when the inflated group is empty. Each gets id i, so checkedId in
        // the change listener indexes sectionLists directly (button 2 -> sectionLists.get(2)).
        boolean isNew = radioGroup.getChildCount() == 0;
        final List<List<SortSection>> sectionLists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (isNew) {
                RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.tab_radio_button, radioGroup, false);
                button.setId(i);
                button.setText(list.get(i).getData().getTitle());
                radioGroup.addView(button);
            }

            // Each second-level child adds a title section. If it has children, it then adds a
            // synthetic entry with back-attribute id "00" and one entry per child. A child with
            // children [A, B] yields title, 全部, A, B.
            List<Classification.SortBean.ChildrenBeanX> beanX = list.get(i).getChildren();
            List<SortSection> childList = new ArrayList<>();
            if (beanX != null) {
                for (Classification.SortBean.ChildrenBeanX childrenBeanX : beanX) {
                    childList.add(new SortSection(false, childrenBeanX.getData().getTitle()));
                    List<Classification.SortBean.ChildrenBeanX.ChildrenBean> beanList = childrenBeanX.getChildren();
                    if (beanList != null && beanList.size() > 0) {
                        SortSectionBean sortSectionBean = new SortSectionBean()
                                .setBackAttributeIds("00")
                                .setTitle("全部");
                        childList.add(new SortSection(true, sortSectionBean));
                        for (Classification.SortBean.ChildrenBeanX.ChildrenBean childrenBean : beanList) {
                            childList.add(new SortSection(true, childrenBean.getData()));
                        }
                    }

                }
            }
            // Added even when empty, so sectionLists stays index-aligned with the radio buttons.
            sectionLists.add(childList);
        }

        // The list must hold at least one category, since the first button and sectionLists.get(0)
        // are read unconditionally. The button is checked before the change listener is attached,
        // so this does not fire it, and the first list is loaded explicitly below.
        RadioButton childAt = (RadioButton) radioGroup.getChildAt(0);
        if (!childAt.isChecked()) {
            childAt.setChecked(true);
        }

        setItemClick(adapter);
        adapter.setNewData(sectionLists.get(0));
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> adapter.setNewData(sectionLists.get(checkedId)));

        // One listener serves both buttons and branches on the clicked view's id.
        View.OnClickListener listener1 = getClickListener(currentIndex, sectionLists, adapter, listener);
        findViewById(R.id.btn_reset).setOnClickListener(listener1);
        findViewById(R.id.btn_commit).setOnClickListener(listener1);
    }

    /**
     * Reset clears selection in every tab's list, not just the visible one, and commits null ids.
     * Commit gathers the ids of all selected real entries across all tabs.
     */
    private View.OnClickListener getClickListener(final int currentIndex, List<List<SortSection>> sectionLists, CategoryAdapter adapter, CommitListener listener) {
        return v -> {
            switch (v.getId()) {
                case R.id.btn_reset:
                    for (List<SortSection> sectionList : sectionLists) {
                        for (SortSection sortBeanX : sectionList) {
                            if (!sortBeanX.isHeader) {
                                sortBeanX.t.setSelected(false);
                            }
                        }
                    }
                    // The adapter holds only the visible list; other lists show their cleared
                    // state when swapped in through setNewData.
                    adapter.notifyDataSetChanged();
                    // A null second element tells the host to clear the category filter, and
                    // currentIndex identifies the tab.
                    listener.onCommit("categoryIds", Arrays.asList(Integer.toString(currentIndex), null));
                    break;
                case R.id.btn_commit:
                    List<String> list = new ArrayList<>();
                    for (List<SortSection> sectionList : sectionLists) {
                        for (SortSection sortBeanX : sectionList) {
                            // Skips headers, unselected entries, the synthetic "00" entries and
                            // entries with an empty back-attribute id.
                            if (!sortBeanX.isHeader
                                    && sortBeanX.t.isSelected()
                                    && !TextUtils.equals("00", sortBeanX.t.getBackAttributeIds())
                                    && !TextUtils.isEmpty(sortBeanX.t.getBackAttributeIds())) {
                                list.add(Integer.toString(sortBeanX.t.getId()));
                            }
                        }
                    }
                    // Ids are comma-joined: selected ids 12 and 15 give "12,15". With nothing
                    // selected the result is an empty string, not null.
                    listener.onCommit("categoryIds", Arrays.asList(Integer.toString(currentIndex), TextUtils.join(",", list)));
                    break;
            }
        };
    }

    private void setItemClick(CategoryAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                /*
                点击“全部”时，其后同组的所有条目随之选中或取消；
                点击其他条目时，若同组条目都已选中则“全部”选中，否则“全部”取消选中
                */
                SortSection item = adapter.getItem(position);
                // Null or non-clickable rows are ignored with no redraw.
                if (item == null || !item.clickable) return;
                //自身选中取反
                item.t.setSelected(!item.t.isSelected());
                int size = adapter.getData().size();
                //全部
                if (TextUtils.equals("00", item.t.getBackAttributeIds())) {
                    //需要变为的状态
                    boolean selected = item.t.isSelected();
                    // Propagates the new state forward until the next header or the end of the
                    // data. With 全部 at 5, entries at 6–8 and a header at 9, the loop stops at i =
                    // 9 and rows 5–8 (count 4) are redrawn.
                    int i = position + 1;
                    while (i < size) {
                        SortSection t = adapter.getItem(i);
                        if (t == null || t.isHeader) break;

                        t.t.setSelected(selected);
                        i++;
                    }
                    baseQuickAdapter.notifyItemRangeChanged(position, i - position);
                } else {
                    //父级
                    boolean allSelect = true;
                    int index = -1;
                    // Walks back to find the group's 全部 row. Meeting an unselected sibling first
                    // ends the scan with allSelect false and index still -1, so no 全部 row is
                    // updated. The scan stops before row 0.
                    for (int i = position - 1; i > 0; i--) {
                        SortSection sortSection = adapter.getItem(i);
                        if (sortSection == null) return;

                        if (TextUtils.equals("00", sortSection.t.getBackAttributeIds())) {
                            index = i;
                            break;
                        } else if (!sortSection.t.isSelected()) {
                            allSelect = false;
                            break;
                        }
                    }

                    if (allSelect) {
                        // Starts at position itself, so the just-toggled entry counts, and runs to
                        // the next header or the end.
                        for (int i = position; i < size; i++) {
                            SortSection sortSection = adapter.getItem(i);
                            if (sortSection == null) return;
                            else if (sortSection.isHeader) break;
                            else if (!sortSection.t.isSelected()) {
                                allSelect = false;
                                break;
                            }
                        }
                    }

                    // Example: 全部 at 4 and siblings 5–7 all selected after this click gives index
                    // 4 and allSelect true, so 全部 becomes selected. Deselecting any sibling makes
                    // it false.
                    if (index > -1) {
                        SortSection sortSection = adapter.getItem(index);
                        if (sortSection != null) {
                            sortSection.t.setSelected(allSelect);
                            baseQuickAdapter.notifyItemChanged(index);
                        }
                    }

                    baseQuickAdapter.notifyItemChanged(position);
                }
            }
        });
    }
}
