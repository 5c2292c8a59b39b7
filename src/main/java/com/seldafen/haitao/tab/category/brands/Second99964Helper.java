/*
 * Builds the drop-down pages that open in a ViewPager under a TabLayout: a searchable brand or
 * platform list with a letter index, a two-level category picker, a grouped filter grid and a
 * single-choice popularity list. Each builder inflates a layout, wires an adapter and button
 * handlers, and reports the user's choice through an OnCommitListener or OnItemClickListener.
 * Choices are reported either as a map of string lists or as a single string. Closing a page goes
 * through hideViewPager, which restores the tab's label and hides the pager. The filter grid's
 * adapter is an instance field that the EventBus subscriber also reads, so registBug must be
 * called before discount selections can be synced from messages, and unRegistBug clears that
 * adapter.
 */
package com.seldafen.haitao.tab.category.brands;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CleanEditText;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.customview.indexbar.IndexBar;
import com.seldafen.haitao.customview.indexbar.SuspensionDecoration;
import com.seldafen.haitao.tab.category.list.OnItemClickListener;
import com.seldafen.haitao.tab.category.list.adapter.CategoryAdapter;
import com.seldafen.haitao.tab.category.list.adapter.FilterAdapter;
import com.seldafen.haitao.tab.category.listener.OnCommitListener;
import com.seldafen.haitao.tab.category.model.Classification;
import com.seldafen.haitao.tab.category.model.FilterBean;
import com.seldafen.haitao.tab.category.model.FilterEntity;
import com.seldafen.haitao.tab.category.model.ItemBean;
import com.seldafen.haitao.tab.category.model.PopularityBean;
import com.seldafen.haitao.tab.category.model.SortSection;
import com.seldafen.haitao.tab.category.model.SortSectionBean;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Second99964Helper {
    /**
     * One filter adapter is shared by getTabFilter, its commit and reset handlers, and
     * onHandleMsg; each getTabFilter call replaces its data with newly built entities.
     */
    private FilterAdapter filterAdapter = new FilterAdapter(null);

    /**
     * 注册EventBus
     */
    public void registBug() {
        // The isRegistered check makes repeated calls harmless, since EventBus refuses to register
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 取消注册EventBus
     */
    public void unRegistBug() {
        EventBus.getDefault().unregister(this);
        // After unregistering, no further messages reach onHandleMsg, and the filter grid stays
        // empty until getTabFilter sets new data.
        if (null != filterAdapter) {
            filterAdapter.setNewData(null);
        }
    }

    /**
     * 根据消息同步折扣筛选项的选中状态
     */
    @Subscribe
    public void onHandleMsg(String msg) {
        if (null != filterAdapter) {
            List<FilterEntity> filterEntityList = filterAdapter.getData();
            for (int i = 0; i < filterEntityList.size(); i++) {
                FilterEntity filterEntity = filterEntityList.get(i);
                String key = filterEntity.getKey();
                // Only discountTypes entries change. The entry whose value equals
                // Second99964Fragment.tagSale is selected when msg is non-empty and deselected
                // when msg is empty or null, and every other discount entry is cleared; for
                // example, msg "x" selects the sale entry and clears its siblings.
                if ("discountTypes".equals(key)) {
                    if (TextUtils.equals(Second99964Fragment.tagSale, filterEntity.getValue()))
                        filterEntity.setSelected(!TextUtils.isEmpty(msg));
                    else
                        filterEntity.setSelected(false);
                }
            }
            // A full refresh is used because any number of discount rows may have changed.
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索布局以及内容设置
     */
    public static View getRecyclerIndex(final String key, ViewPager viewPager, final List<ItemBean> items, final OnCommitListener listener) {
        // The items are the caller's list, and their selected flags are changed in place by
        // clicks, commit and reset, so selections live on the ItemBean objects themselves.
        View view = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.discovery_tab2, viewPager, false);
        final CleanEditText searchEdit = view.findViewById(R.id.et_search);
        // With no items, the bottom bar and search box are hidden and the view is returned early,
        // so no adapter, search or buttons are wired.
        if (items.size() == 0) {
            view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            searchEdit.setVisibility(View.GONE);
            return view;
        }
        IndexBar indexBar = view.findViewById(R.id.index_bar);
        RecyclerLayoutManager manager = new RecyclerLayoutManager(view.getContext());
        indexBar.setLayoutManager(manager);
        final RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(manager);
        SuspensionDecoration decoration = new SuspensionDecoration(view.getContext(), null);
        recycler.addItemDecoration(decoration);
        recycler.addItemDecoration(new ItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL).setSize(2));
        // Storing the decoration as the recycler's tag lets code that holds only the RecyclerView
        // reach it.
        recycler.setTag(decoration);
        final String hint;
        // The key platformIds switches to platform mode, which has no index bar, no letter headers
        // and a platform hint; any other key is treated as brands.
        if (TextUtils.equals(key, "platformIds")) {
            indexBar.setVisibility(View.GONE);
            hint = "请输入你想要的平台";
        } else {
            hint = "请输入你想要的品牌";
        }
        // The field starts unfocused; a click restores focusability and requests focus, and the
        // focus listener below blanks the hint while focused and restores it on blur.
        searchEdit.clearFocus();
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setFocusable(true);
                searchEdit.requestFocus();
                searchEdit.setFocusableInTouchMode(true);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action just hides the keyboard and is consumed by returning true;
                // filtering already happens on every text change.
                Utils.hideSoftInput(v);
                return true;
            }
        });
        searchEdit.setHint(hint);
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                searchEdit.setHint("");
            }else{
                searchEdit.setHint(hint);
            }
        });
        // The text colour is recomputed on each bind from the selected flag, so a toggle only
        // needs notifyItemChanged on that row.
        final BaseQuickAdapter<ItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_brand, items) {
            @Override
            protected void convert(BaseViewHolder helper, ItemBean item) {
                convertBrand(helper, item);
            }

            protected void convertBrand(BaseViewHolder helper, ItemBean item) {
                helper.setText(R.id.tv_name, item.getName())
                        .setTextColor(R.id.tv_name, Color.parseColor(item.isSelected() ? "#FF27C3DC" : "#FF333333"));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // getItem reads the adapter's current list, which after a search is the filtered
                // one, so the position maps to the visible row while the toggle changes the shared
                // ItemBean that items also holds.
                ItemBean item = adapter.getItem(position);
                if (null != item) {
                    item.setSelected(!item.isSelected());
                    adapter.notifyItemChanged(position);
                }
            }
        });
        recycler.setAdapter(adapter);
        // Letter headers and the index bar are fed only in brand mode.
        if (!TextUtils.equals(key, "platformIds")) {
            decoration.setData(items);
            indexBar.setSourceData(items).invalidate();
        }
        // One list is reused for every keystroke: it is cleared, refilled and then given to the
        // adapter.
        final List<ItemBean> filtered = new ArrayList<>();
        searchEdit.addTextChangedWatcher(new CleanEditText.OnTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test on desc, when present, or on name.
                // Empty text matches every item, so clearing the box restores the full list. In
                // platform mode, a query containing ';' is tested against name only. Example: "ab"
                // matches the name "ABC" or the desc "xab".
                String text = s.toString().toLowerCase();
                filtered.clear();
                if (TextUtils.equals(key, "platformIds")) {
                    for (ItemBean info : items) {
                        if ((!text.contains(";") && !TextUtils.isEmpty(info.getDesc()) && info.getDesc().toLowerCase().contains(text))
                                || info.getName().toLowerCase().contains(text)) {
                            filtered.add(info);
                        }
                    }
                } else {
                    for (ItemBean info : items) {
                        if ((!TextUtils.isEmpty(info.getDesc()) && info.getDesc().toLowerCase().contains(text))
                                || info.getName().toLowerCase().contains(text)) {
                            filtered.add(info);
                        }
                    }
                    // In brand mode, headers and index entries are rebuilt from the filtered
                    // subset so that they match the rows on screen.
                    decoration.setData(filtered);
                    indexBar.setSourceData(filtered).invalidate();
                }
                adapter.setNewData(filtered);
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //软键盘的隐藏
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // The keyboard is hidden first, whichever button was pressed.
                switch (v.getId()) {
                    case R.id.btn_commit:
                        // All items are read, so selections hidden by an active search are sent
                        // too.
                        List<String> brands = new ArrayList<>();
                        for (ItemBean b : items) {
                            if (b.isSelected()) {
                                brands.add(String.valueOf(b.getId()));
                            }
                        }
                        // A commit always carries the single key id, even when its list is empty,
                        // so the listener can tell a commit from a reset by the map size.
                        Map<String, List<String>> onCommits = new ArrayMap<>();
                        onCommits.put("id", brands);
                        listener.onCommit(onCommits);
                        break;
                    case R.id.btn_reset:
                        // Reset reports an empty map first, then clears every item, including
                        // those hidden by an active search, and redraws.
                        listener.onCommit(new ArrayMap<>());
                        for (ItemBean item : items)
                            item.setSelected(false);
                        adapter.notifyDataSetChanged();
                        break;
                }

            }
        };
        view.findViewById(R.id.btn_reset).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_commit).setOnClickListener(onClickListener);
        return view;
    }

    /**
     * 选择布局
     */
    public View getRecyclerIndex(final ViewPager viewPager, final TabLayout tabLayout, final String key, final int position, final List<ItemBean> items, final OnItemClickListener itemClickListener) {
        // Wraps the static builder. Each commit or reset first closes the pager with a null title,
        // so the tab keeps its text. A reset yields a zero-size map and an empty string; a commit
        // passes the id list to Utils.join with ',' even when nothing is selected.
        return getRecyclerIndex(key, viewPager, items, new OnCommitListener() {
            @Override
            public void onCommit(Map<String, List<String>> onCommit) {
                hideViewPager(viewPager, tabLayout, position, null);
                if (0 == onCommit.size())
                    itemClickListener.onData("");
                else
                    itemClickListener.onData(Utils.join(",", onCommit.get("id")));
            }
        });
    }

    /**
     * 更多分类布局以及填充
     */
    public static View getTabCategory(final ViewPager viewPager, List<Classification.SortBean> levelAdapters, final OnCommitListener onCommitListener) {
        final Context context = viewPager.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.discovery_tab3, viewPager, false);
        // With no top-level categories, the bottom bar is hidden and nothing else is wired.
        if (0 == levelAdapters.size()) {
            view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            return view;
        }
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        final RecyclerView recycler = view.findViewById(R.id.recycler);
        final CategoryAdapter categoryAdapter = new CategoryAdapter();
        recycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final SortSection sortSection = categoryAdapter.getItem(position);
                // Only clickable sections react. A row whose backAttributeIds is "00" is the all
                // row inserted below a group title; every other clickable row is an ordinary
                // choice within that group.
                if (null != sortSection && sortSection.clickable) {
                    sortSection.t.setSelected(!sortSection.t.isSelected());
                    int size = categoryAdapter.getData().size();
                    // Toggling an all row copies its new state to each following row up to the
                    // next header or the end, then redraws that range. Example: an all row at 4
                    // with choices at 5 to 7 and a header at 8 ends with cnt 8, so 4 rows from 4
                    // are redrawn.
                    if (TextUtils.equals("00", sortSection.t.getBackAttributeIds())) {
                        boolean isSelected = sortSection.t.isSelected();
                        int cnt = position + 1;
                        for (; cnt < size; cnt++) {
                            SortSection item = categoryAdapter.getItem(cnt);
                            if (null == item || item.isHeader) {
                                break;
                            }
                            item.t.setSelected(isSelected);
                        }
                        adapter.notifyItemRangeChanged(position, cnt - position);
                    } else {
                        // For an ordinary row, the scan climbs toward the group's all row. If an
                        // unselected sibling is met first, checkedHead becomes false and headPos
                        // stays -1, so the all row is not touched.
                        int headPos = -1;
                        boolean checkedHead = true;
                        for (int cnt = position - 1; cnt > 0; cnt--) {
                            SortSection item = categoryAdapter.getItem(cnt);
                            if (null == item)
                                return;
                            if (TextUtils.equals("00", item.t.getBackAttributeIds())) {
                                headPos = cnt;
                                break;
                            } else if (!item.t.isSelected()) {
                                checkedHead = false;
                                break;
                            }
                        }
                        // If every row above was selected, the scan runs down from the clicked row
                        // itself to the next header. Deselecting the clicked row therefore also
                        // makes checkedHead false.
                        if (checkedHead) {
                            for (int cnt = position; cnt < size; cnt++) {
                                SortSection item = categoryAdapter.getItem(cnt);
                                if (null == item)
                                    return;
                                if (item.isHeader)
                                    break;
                                else if (!item.t.isSelected()) {
                                    checkedHead = false;
                                    break;
                                }
                            }
                        }
                        // The all row is set to whether the whole group is now selected, and then
                        // both rows are redrawn.
                        if (headPos > -1) {
                            SortSection headSection = categoryAdapter.getItem(headPos);
                            if (null != headSection) {
                                headSection.t.setSelected(checkedHead);
                                adapter.notifyItemChanged(headPos);
                            }
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
        // Holds one section list per top-level category, in the order of levelAdapters. The radio
        // button ids are set to the same index, and the checked-change handler relies on id and
        // index matching.
        final List<List<SortSection>> sectionLists = new ArrayList<>();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                categoryAdapter.setNewData(sectionLists.get(checkedId));
            }
        });

        // Buttons are created only when the inflated group has no children yet.
        boolean needButton = radioGroup.getChildCount() == 0;
        for (int i = 0; i < levelAdapters.size(); i++) {
            if (needButton) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.tab_radio_button, radioGroup, false);
                radioButton.setId(i);
                radioButton.setText(levelAdapters.get(i).getData().getTitle());
                radioGroup.addView(radioButton);
            }
            List<Classification.SortBean.ChildrenBeanX> children1 = levelAdapters.get(i).getChildren();
            List<SortSection> sectionList = new ArrayList<>();
            if (null != children1) {
                // Each second-level child adds a section built from its title. When that child has
                // children of its own, an all row with backAttributeIds "00" follows, then one
                // section for each child's data.
                for (Classification.SortBean.ChildrenBeanX b : children1) {
                    sectionList.add(new SortSection(false, b.getData().getTitle()));
                    List<Classification.SortBean.ChildrenBeanX.ChildrenBean> children2 = b.getChildren();
                    if (null != children2 && children2.size() > 0) {
                        sectionList.add(new SortSection(true, new SortSectionBean().setBackAttributeIds("00").setTitle("全部")));
                        for (Classification.SortBean.ChildrenBeanX.ChildrenBean b2 : children2) {
                            sectionList.add(new SortSection((true), b2.getData()));
                        }
                    }
                }
            }
            sectionLists.add(sectionList);
        }
        // Checking the first button fires the change listener, which loads that category's
        // sections; if it is already checked, the call is skipped.
        RadioButton child0 = (RadioButton) radioGroup.getChildAt(0);
        if (!child0.isChecked())
            child0.setChecked(true);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_commit:
                        // Selections from every top-level category are gathered, not just the one
                        // shown. Headers, all rows and rows with an empty backAttributeIds are
                        // left out, and the ids go under the single key id.
                        Map<String, List<String>> onCommits = new ArrayMap<>();
                        List<String> onCommit = new ArrayList<>();
                        for (List<SortSection> l : sectionLists)
                            for (SortSection item : l) {
                                if (item.isHeader)
                                    continue;
                                if (item.t.isSelected()
                                        && !TextUtils.equals("00", item.t.getBackAttributeIds())
                                        && !TextUtils.isEmpty(item.t.getBackAttributeIds())) {
                                    onCommit.add(Integer.toString(item.t.getId()));
                                }
                            }
                        onCommits.put("id", onCommit);
                        onCommitListener.onCommit(onCommits);
                        break;
                    case R.id.btn_reset:
                        // Every non-header row in every category is cleared, all rows included,
                        // before the empty map is reported.
                        for (List list : sectionLists) {
                            for (SortSection item : (List<SortSection>) list) {
                                if (item.isHeader) {
                                    continue;
                                }
                                item.t.setSelected(false);
                            }

                        }
                        categoryAdapter.notifyDataSetChanged();
                        onCommitListener.onCommit(new ArrayMap<>());
                        break;
                }

            }
        };
        view.findViewById(R.id.btn_reset).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_commit).setOnClickListener(onClickListener);
        return view;
    }

    /**
     * 筛选
     */
    public View getTabFilter(ViewPager viewPager, List<FilterBean> filterBeans, final OnCommitListener onCommitListener) {
        final View view = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.discovery_tab4, viewPager, false);
        // With no filter groups, the bottom bar is hidden and the shared adapter keeps whatever
        // data it had.
        if (0 == filterBeans.size()) {
            view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            return view;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        final List<FilterEntity> filterEntities = new ArrayList<>();
        // 条目类型：1 标题，2 按钮，3 价格输入
        for (FilterBean b : filterBeans) {
            // Each group opens with a title entity that has an empty key and span 6. Price values
            // become input entities with span 3, and all other values become button entities with
            // span 2; the span lookup below reads these spans.
            filterEntities.add(new FilterEntity(b.getDescr(), null, "", 1, 6));
            List<FilterBean.ValueBean> value = b.getValue();
            if (TextUtils.equals(b.getKey(), "rmbPrices")) {
                for (FilterBean.ValueBean valueBean : value) {
                    filterEntities.add(new FilterEntity(valueBean.getDescr(), valueBean.getValue(), b.getKey(), 3, 3));
                }
            } else {
                for (FilterBean.ValueBean valueBean : value) {
                    filterEntities.add(new FilterEntity(valueBean.getDescr(), valueBean.getValue(), b.getKey(), 2, 2));
                }
            }
        }
        // Setting new data replaces any entities from an earlier call on this shared adapter.
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setNewData(filterEntities);
        filterAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The lookup indexes the list built in this call, which is the one just handed to
                // the adapter.
                return filterEntities.get(position).getSpanSize();
            }
        });
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterEntity item = filterAdapter.getItem(position);
                // Only button entities react. Clicking the entry whose value is the sale tag first
                // posts the inverse of its current selection on EventBus, before the toggle
                // happens.
                if (null != item && item.getItemType() == 2) {
                    if (TextUtils.equals(item.getValue(), Second99964Fragment.tagSale)) {
                        EventBus.getDefault().post(!item.isSelected());
                    }
                    // Selecting a button makes its group single-choice. The scan climbs to the
                    // group title and clears the first selected sibling it finds; if none is found
                    // above, it scans down to the next title or the end. Example: with buttons at
                    // 5, 6 and 7 and 7 selected, clicking 5 finds the title at 4, then clears 7.
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        boolean isImpt = false;
                        for (int cnt = position - 1; cnt > 0; cnt--) {
                            FilterEntity firstItem = filterAdapter.getItem(cnt);
                            if (null != firstItem && firstItem.getItemType() != 1) {
                                if (firstItem.isSelected()) {
                                    isImpt = true;
                                    firstItem.setSelected(false);
                                    break;
                                }
                            } else
                                break;
                        }
                        if (!isImpt) {
                            int size = filterAdapter.getData().size();
                            for (int cnt = position + 1; cnt < size; cnt++) {
                                FilterEntity lastItem = filterAdapter.getItem(cnt);
                                if (null != lastItem && lastItem.getItemType() != 1) {
                                    if (lastItem.isSelected()) {
                                        lastItem.setSelected(false);
                                        break;
                                    }
                                } else
                                    break;
                            }
                        }
                    } else {
                        // Clicking a selected button only deselects it, which leaves the group
                        // with no choice.
                        item.setSelected(false);
                    }
                    filterAdapter.notifyDataSetChanged();
                }
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //软键盘的隐藏
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                switch (v.getId()) {
                    case R.id.btn_commit:
                        // Gender and discount entries add only selected values. Price entries add
                        // every value, empty ones included. Title entities have an empty key and
                        // match no case.
                        List<FilterEntity> filterEntities = filterAdapter.getData();
                        List<String> gender = new ArrayList<>();
                        List<String> rmbPrice = new ArrayList<>();
                        List<String> discountType = new ArrayList<>();
                        for (FilterEntity entity : filterEntities) {
                            switch (entity.getKey()) {
                                case "genders":
                                    if (entity.isSelected())
                                        gender.add(entity.getValue());
                                    break;
                                case "rmbPrices":
                                    rmbPrice.add(entity.getValue());
                                    break;
                                case "discountTypes":
                                    if (entity.isSelected())
                                        discountType.add(entity.getValue());
                                    break;
                            }
                        }
                        Map<String, List<String>> onCommits = new ArrayMap<>();
                        // The map always has gender, discountType and rmbPrice. The price list is
                        // sent whole when at least one value is non-empty, otherwise as an empty
                        // list. Example: prices "" and "100" send both strings, while two empty
                        // prices send an empty list.
                        onCommits.put("gender", gender);
                        onCommits.put("discountType", discountType);
                        for (String s : rmbPrice) {
                            if (!TextUtils.isEmpty(s)) {
                                onCommits.put("rmbPrice", rmbPrice);
                                break;
                            }
                        }
                        if (null == onCommits.get("rmbPrice"))
                            onCommits.put("rmbPrice", new ArrayList<>());
                        onCommitListener.onCommit(onCommits);
                        break;
                    case R.id.btn_reset:
                        // Buttons are deselected and price inputs are emptied; titles are left as
                        // they are, and then an empty map is reported.
                        List<FilterEntity> filterEntityList = filterAdapter.getData();
                        for (FilterEntity filterEntity : filterEntityList) {
                            if (filterEntity.getItemType() == 2) {
                                filterEntity.setSelected(false);
                            } else if (filterEntity.getItemType() == 3) {
                                filterEntity.setValue("");
                            }
                        }
                        filterAdapter.notifyDataSetChanged();
                        onCommitListener.onCommit(new ArrayMap<>());
                        break;
                }

            }
        };
        view.findViewById(R.id.btn_reset).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_commit).setOnClickListener(onClickListener);
        return view;
    }

    /**
     * 热度布局以及填充
     */
    public View getTabPopularity(final ViewPager viewPager, final TabLayout tabLayout, final int position, final List<PopularityBean> popularities, final OnItemClickListener onItemClickListener) {
        // The first entry is forced to selected on each build, so the popularities list must be
        // non-empty. The other entries keep their flags until a click.
        popularities.get(0).setSelected(true);
        View view = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.discovery_tab1, viewPager, false);
        // The root of this layout is itself the RecyclerView.
        RecyclerView recyclerView = (RecyclerView) view;
        final BaseQuickAdapter<PopularityBean, BaseViewHolder> adapter = new BaseQuickAdapter<PopularityBean, BaseViewHolder>(R.layout.item_discovery_tab1, popularities) {
            @Override
            protected void convert(BaseViewHolder helper, PopularityBean item) {
                convertPopularity(helper, item);
            }

            protected void convertPopularity(BaseViewHolder helper, PopularityBean item) {
                // The colour and the check mark both follow the selected flag, so a redraw after
                // changing the flags updates every row.
                helper.setText(R.id.tv_name, item.getDescr())
                        .setTextColor(R.id.tv_name, ContextCompat.getColor(helper.itemView.getContext(), item.isSelected() ? R.color.light_blue : R.color.title_text_color))
                        .setGone(R.id.iv_check, item.isSelected());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position1) {
                // Single choice: each entry's flag is set by whether it is the clicked row. The
                // pager then closes with the chosen description as the tab title, and the chosen
                // value is passed on; position is the tab index, and position1 is the row.
                for (int i = 0; i < popularities.size(); i++) {
                    popularities.get(i).setSelected(i == position1);
                }
                adapter.notifyDataSetChanged();
                hideViewPager(viewPager, tabLayout, position, popularities.get(position1).getDescr());
                onItemClickListener.onData(popularities.get(position1).getValue());
            }
        });
        return view;
    }

    /**
     * 关闭筛选页面
     */
    public void hideViewPager(ViewPager viewPager, TabLayout tabLayout, int position, String title) {
        // The tab's label goes back to the normal colour and the down arrow, and its tag to false.
        // The title replaces the text only when non-empty, so null keeps the current text. The
        // pager and keyboard are hidden even when the tab or its custom view is missing.
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        if (null != tabAt) {
            View customView = tabAt.getCustomView();
            if (null != customView) {
                TextView tv_sale = customView.findViewById(R.id.tv_sale);
                tv_sale.setTextColor(ContextCompat.getColor(viewPager.getContext(), R.color.title_text_color));
                tv_sale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                tv_sale.setTag(false);
                if (!TextUtils.isEmpty(title))
                    tv_sale.setText(title);
            }
        }
        viewPager.setVisibility(View.GONE);
        Utils.hideSoftInput(viewPager);
    }

    /**
     * 构建自定义Tab布局
     */
    public View getTabTxt(TabLayout tabLayout, String title) {
        // The label carries two tags: a plain false, the same state hideViewPager restores, and
        // the original title under tabType, which survives when hideViewPager later changes the
        // visible text.
        FrameLayout root = (FrameLayout) LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.discovert_tab_txt, tabLayout, false);
        TextView tv_sale = root.findViewById(R.id.tv_sale);
        tv_sale.setText(title);
        tv_sale.setTag(false);
        tv_sale.setTag(R.id.tabType, title);
        return root;
    }
}
