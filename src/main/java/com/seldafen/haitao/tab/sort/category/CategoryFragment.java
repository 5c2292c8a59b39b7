/*
 * Shows a category browser: a radio group of top-level categories and a sectioned list of the
 * chosen category's subcategories and brands. Pulling to refresh asks the presenter for data, and
 * updateData builds one button and one section list per top-level category, storing the lists in
 * dataMap by category id. Checking a button swaps the adapter's data to that category's list, and
 * tapping an entry opens BrandDynamicsActivity with ids taken from it. The category to select can
 * arrive through putParam before or after the view exists, and selectId carries it until
 * updateData runs.
 */
package com.seldafen.haitao.tab.sort.category;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.sort.category.adapter.CategoryAdapter;
import com.seldafen.haitao.tab.sort.list.BrandDynamicsActivity;
import com.seldafen.haitao.tab.sort.model.Classification;
import com.seldafen.haitao.tab.sort.model.SortSection;
import com.seldafen.haitao.tab.sort.model.SortSectionBean;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：商品类别
 */
public class CategoryFragment extends BaseFragment<CategoryPresenter> {
    private ScrollView scrollView;
    private RadioGroup radioGroup;
    private CategoryAdapter sortAdapter;
    /**
     * Section lists keyed by top-level category id, which is also that category's radio button id,
     * so a checked id maps straight to its list.
     */
    private SparseArray<List<SortSection>> dataMap = new SparseArray<>();
    /**
     * Category id to select, or -1 when none was requested; it survives a rebuild, so updateData
     * restores the same category after a refresh.
     */
    private int selectId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sort;
    }

    @Override
    protected void initData() {
        scrollView = findViewById(R.id.scroll);
        RecyclerView recycler = findViewById(R.id.recycler);
        sortAdapter = new CategoryAdapter();
        recycler.setAdapter(sortAdapter);
        radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck fires this listener with -1, which is ignored so the list keeps its
                // current content.
                if (checkedId != -1) {
                    selectId = checkedId;
                    sortAdapter.setNewData(dataMap.get(selectId));
                }
            }
        });
        //条目点击事件
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SortSection section = sortAdapter.getItem(position);
                // Null comes back for an out-of-range position; entries whose clickable flag is
                // false do nothing.
                if (section == null || !section.clickable) return;
                //商品
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P002_01);
                Intent intent = new Intent(getContext(), BrandDynamicsActivity.class);
                // A header stands for every entry below it, so it opens the page for all of their
                // ids at once.
                if (section.isHeader) {
                    Set<Integer> idSet = new HashSet<>();
                    // Walks forward until the next header or the end of the list; a header at 2,
                    // items with ids 7 and 9 at 3 and 4, and a header at 5 collect {7, 9}.
                    for (int i = position + 1; i < adapter.getItemCount(); i++) {
                        SortSection bean = sortAdapter.getItem(i);
                        if (bean == null || bean.isHeader) break;
                        idSet.add(bean.t.getId());
                    }
                    // The set drops duplicate ids, and HashSet order means the joined string may
                    // be "7,9" or "9,7"; a header with no entries below it launches nothing.
                    String idString = TextUtils.join(",", idSet);
                    if (TextUtils.isEmpty(idString)) return;
                    intent.putExtra("title", section.header);
                    intent.putExtra("classificationIds", idString);
                } else {
                    String code = Integer.toString(section.t.getId());
                    // Brand entries pass their id as brandId with an empty title; other entries
                    // pass it as classificationIds with their own title.
                    if (section.isBrand) {
                        intent.putExtra("brandId", code);
                        intent.putExtra("title", "");
                    } else {
                        intent.putExtra("classificationIds", code);
                        intent.putExtra("title", section.t.getTitle());
                    }
                }
                ActManager.instance().forwardActivity(getContext(), intent);
            }
        });
        refreshView = findViewById(R.id.refreshLayout);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.requestData(true);
            }
        });
        refreshView.autoRefresh();
    }

    /**
     * Reads classificationId from a JSON string; empty input returns at once, and bad JSON or a
     * missing key is only logged.
     */
    public void putParam(String param) {
        if (TextUtils.isEmpty(param)) return;
        try {
            JSONObject object = new JSONObject(param);
            int classificationId = object.getInt("classificationId");
            if (radioGroup != null) {
                // Clearing first makes RadioGroup.check fire the listener even when that id is
                // already checked, so the list reloads. Before initData has run, the id is only
                // stored for updateData.
                radioGroup.clearCheck();
                radioGroup.check(classificationId);
            } else {
                selectId = classificationId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds buttons and lists from scratch on each load, so nothing from an earlier response
     * lingers.
     */
    public void updateData(List<Classification.SortBean> data) {
        dataMap.clear();
        radioGroup.removeAllViews();
        radioGroup.clearCheck();
        int selectIndex = 0;
        for (int i = 0; i < data.size(); i++) {
            Classification.SortBean.DataBean dataBean = data.get(i).getData();
            RadioButton radioButton = (RadioButton) LayoutInflater.from(radioGroup.getContext()).inflate(R.layout.sort_radio_button, radioGroup, false);
            // The category id becomes the button's view id, which is what lets the listener and
            // putParam find both the button and its list.
            radioButton.setId(dataBean.getId());
            radioButton.setText(dataBean.getTitle());
            radioGroup.addView(radioButton);
            // Records the position matching the requested id; when nothing matches, the first
            // category is selected.
            if (selectId == dataBean.getId()) selectIndex = i;

            List<Classification.SortBean.ChildrenBeanX> childrenBeans = data.get(i).getChildren();
            List<SortSection> sorts = new ArrayList<>();
            if (childrenBeans != null) {
                for (Classification.SortBean.ChildrenBeanX childrenBean : childrenBeans) {
                    // Each second-level child becomes a title entry followed by one entry per
                    // third-level child.
                    sorts.add(new SortSection(true, childrenBean.getData().getTitle()));
                    List<Classification.SortBean.ChildrenBeanX.ChildrenBean> child = childrenBean.getChildren();
                    if (child != null) {
                        for (Classification.SortBean.ChildrenBeanX.ChildrenBean grand : child) {
                            sorts.add(new SortSection(true, grand.getData()));
                        }
                    }
                }
            }
            // Brand entries are appended only when a brand title is present, after all subcategory
            // entries.
            if (!TextUtils.isEmpty(dataBean.getBrandTitle())) {
                sorts.add(new SortSection(false, dataBean.getBrandTitle()));
                //品牌设置
                List<SortSectionBean> brands = dataBean.getBrands();
                if (brands != null) {
                    for (SortSectionBean brand : brands) {
                        // A non-empty nameDescr replaces the brand's title, so the row shows it
                        // instead.
                        if (!TextUtils.isEmpty(brand.getNameDescr())) {
                            brand.setTitle(brand.getNameDescr());
                        }
                        sorts.add(new SortSection(true, true, brand));
                    }
                }
            }
            dataMap.put(dataBean.getId(), sorts);
        }
        // With empty data no button exists at selectIndex, so nothing is checked.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(selectIndex);
        if (radioButton == null) {
            return;
        }
        // Checking fires the listener, which loads that category's list into the adapter; the
        // group then scrolls to show the selected button.
        radioGroup.check(radioButton.getId());
        scrollView.scrollTo(0, radioButton.getTop());
    }
}
