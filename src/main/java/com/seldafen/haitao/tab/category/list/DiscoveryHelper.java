/*
 * Builds the drop-down panels of a product discovery screen and turns the user's choices into
 * results for its callers. Each builder inflates a panel into a ViewPager: brands or platforms
 * with search and an index bar, category sections under radio tabs, a filter grid, and a
 * popularity list. Reset and commit buttons send a map of string lists to an OnCommitListener, and
 * the popularity list and brand wrapper pass a string to OnItemClickListener.onData. hideViewPager
 * closes a panel and restores the tab header that getTabTxt built. The filter adapter is an
 * instance field that the EventBus subscriber also updates, so registBug must run before sale
 * messages can reach it.
 */
package com.seldafen.haitao.tab.category.list;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.seldafen.haitao.tab.category.list.adapter.CategoryAdapter;
import com.seldafen.haitao.tab.category.list.adapter.FilterAdapter;
import com.seldafen.haitao.tab.category.list.product.ProductFragment;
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

/**
 * The static builders use no instance state; only getTabFilter and the EventBus methods use the
 * shared filterAdapter.
 */
public class DiscoveryHelper {
    /**
     * Starts with null data and is refilled by each getTabFilter call, so a second call replaces
     * the entries of any panel built earlier. unRegistBug empties it.
     */
    private FilterAdapter filterAdapter = new FilterAdapter(null);

    /**
     * Checks isRegistered first because EventBus throws when the same subscriber is registered
     * twice.
     */
    public void registBug() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Emptying the adapter drops the filter entities, so no stale selections are kept after the
     * screen is gone.
     */
    public void unRegistBug() {
        EventBus.getDefault().unregister(this);
        if (filterAdapter != null) {
            filterAdapter.setNewData(null);
        }
    }

    /**
     * Receives every String posted on the default bus. Only discountTypes entries change: the one
     * whose value equals ProductFragment.tagSale is selected when msg is non-empty, and every
     * other discount entry is deselected. For example, "x" selects the sale entry and clears the
     * others, and "" clears them all. Entries with other keys are left as they are.
     */
    @Subscribe
    public void onHandleMsg(String msg) {
        if (filterAdapter != null) {
            List<FilterEntity> mData = filterAdapter.getData();
            for (int i = 0; i < mData.size(); i++) {
                FilterEntity filterEntity = mData.get(i);
                if ("discountTypes".equals(filterEntity.getKey())) {
                    if (TextUtils.equals(ProductFragment.tagSale, filterEntity.getValue())) {
                        filterEntity.setSelected(!TextUtils.isEmpty(msg));
                    } else {
                        filterEntity.setSelected(false);
                    }
                }
            }
            filterAdapter.notifyDataSetChanged();
        }
    }

    //品牌或平台
    public static View getRecyclerIndex(String type, ViewPager viewPager,
                                        List<ItemBean> items, OnCommitListener listener) {
        // Builds the brand or platform panel. The type "platformIds" selects platform mode, and
        // any other type is treated as brands. Selections are kept on the ItemBean objects
        // themselves and are read back from the full items list when the buttons are pressed.
        final View contentView = LayoutInflater.from(viewPager.getContext()).inflate(
                R.layout.discovery_tab2, viewPager, false);
        final CleanEditText searchEdit = contentView.findViewById(R.id.et_search);
        // With no items, the bottom buttons and search box are hidden and the panel is returned
        // bare, so none of the listeners below are attached.
        if (items.size() == 0) {
            contentView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            searchEdit.setVisibility(View.GONE);
            return contentView;
        }
        final IndexBar indexBar = contentView.findViewById(R.id.index_bar);
        // The same RecyclerLayoutManager instance is handed to both the IndexBar and the
        // RecyclerView.
        RecyclerLayoutManager layoutManager = new RecyclerLayoutManager(
                contentView.getContext());
        indexBar.setLayoutManager(layoutManager);
        final RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(layoutManager);
        final SuspensionDecoration mDecoration = new SuspensionDecoration(
                contentView.getContext(), null);
        recyclerView.addItemDecoration(mDecoration);
        recyclerView.addItemDecoration(new ItemDecoration(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL).setSize(2));
        recyclerView.setTag(mDecoration);
        String hintTxt = "请输入你想要的品牌";
        // Platform mode hides the index bar and, further down, never feeds section data to the
        // decoration or the index bar.
        if (TextUtils.equals(type, "platformIds")) {
            indexBar.setVisibility(View.GONE);
            hintTxt = "请输入你想要的平台";
        }
        // The search box starts without focus. A click makes it focusable and requests focus, and
        // the focus listener then clears the hint.
        searchEdit.clearFocus();
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setFocusable(true);
                searchEdit.requestFocus();
                searchEdit.setFocusableInTouchMode(true);
            }
        });
        // Any editor action, Enter or otherwise, only hides the keyboard, and returning true marks
        // the action as handled.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                Utils.hideSoftInput(view);
                return true;
            }
        });
        searchEdit.setHint(hintTxt);
        // Copied into a final local so the anonymous focus listener can restore the hint when
        // focus is lost.
        final String finalHintTxt = hintTxt;
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchEdit.setHint("");
                } else {
                    searchEdit.setHint(finalHintTxt);
                }
            }
        });
        final BaseQuickAdapter adapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(
                R.layout.item_brand, items) {
            @Override
            protected void convert(BaseViewHolder holder, ItemBean item) {
                // Selected rows show their name in the light-blue color and other rows in dark
                // gray, so the color is the only selection marker.
                holder.setText(R.id.tv_name, item.getName()).setTextColor(R.id.tv_name,
                        Color.parseColor(item.isSelected() ? "#FF27C3DC" : "#FF333333"));
            }
        };
        // Toggles the flag on the shared ItemBean. A filtered list holds the same objects, so a
        // selection made during a search persists when the search is cleared.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = (ItemBean) adapter.getItem(position);
                if (item != null) {
                    item.setSelected(!item.isSelected());
                    adapter.notifyItemChanged(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The suspension headers and the index letters are built only for brands.
        if (!TextUtils.equals(type, "platformIds")) {
            mDecoration.setData(items);
            indexBar.setSourceData(items).invalidate();
        }
        final List<ItemBean> filterList = new ArrayList<>();
        // Each keystroke rebuilds filterList from the full items list, so clearing the text
        // restores every item. The adapter is then pointed at filterList.
        searchEdit.addTextChangedWatcher(new CleanEditText.OnTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The keyword is lowercased and every name and description is lowercased before
                // matching. An empty keyword is contained in every string, so clearing the box
                // lists every item again.
                String keyWord = editable.toString().toLowerCase();
                filterList.clear();
                // In platform mode a keyword containing ';' is matched only against names.
                // Otherwise, and always for brands, an item matches when its non-empty description
                // or its name contains the keyword. For example, "ab" matches a platform named
                // "Tab", while "a;b" matches only names containing "a;b".
                if (TextUtils.equals(type, "platformIds")) {
                    for (ItemBean bean : items) {
                        if (keyWord.contains(";")) {
                            if (bean.getName().toLowerCase().contains(keyWord)) {
                                filterList.add(bean);
                            }
                        } else {
                            if (!TextUtils.isEmpty(bean.getDesc())) {
                                if (bean.getDesc().toLowerCase().contains(keyWord)) {
                                    filterList.add(bean);
                                } else if (bean.getName().toLowerCase().contains(keyWord)) {
                                    filterList.add(bean);
                                }
                            } else if (bean.getName().toLowerCase().contains(keyWord)) {
                                filterList.add(bean);
                            }
                        }
                    }
                } else {
                    for (ItemBean bean : items) {
                        if (!TextUtils.isEmpty(bean.getDesc())) {
                            if (bean.getDesc().toLowerCase().contains(keyWord)) {
                                filterList.add(bean);
                            } else if (bean.getName().toLowerCase().contains(keyWord)) {
                                filterList.add(bean);
                            }
                        } else if (bean.getName().toLowerCase().contains(keyWord)) {
                            filterList.add(bean);
                        }
                    }
                    // Brand mode rebuilds the section headers and index letters from the filtered
                    // rows, so the letters track the visible list.
                    mDecoration.setData(filterList);
                    indexBar.setSourceData(filterList).invalidate();
                }
                adapter.setNewData(filterList);
            }
        });

        // Shared by both buttons. It first hides the keyboard, then branches on the view id.
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                switch (v.getId()) {
                    case R.id.btn_reset:
                        listener.onCommit(new ArrayMap<String, List<String>>());
                        // All rows are cleared, including those hidden by an active search. The
                        // empty map is sent before the rows are cleared.
                        for (ItemBean bean : items) {
                            bean.setSelected(false);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    // Reads selections from the full items list, so rows hidden by the search are
                    // included. For example, if ids 3 and 7 are selected, the result is {"id":
                    // ["3", "7"]}. With nothing selected the map still holds "id" with an empty
                    // list.
                    case R.id.btn_commit:
                        List<String> idList = new ArrayList<>();
                        for (ItemBean bean : items) {
                            if (bean.isSelected()) {
                                idList.add(String.valueOf(bean.getId()));
                            }
                        }
                        Map<String, List<String>> map = new ArrayMap<>();
                        map.put("id", idList);
                        listener.onCommit(map);
                        break;
                }
            }
        };

        contentView.findViewById(R.id.btn_reset).setOnClickListener(listener1);
        contentView.findViewById(R.id.btn_commit).setOnClickListener(listener1);

        return contentView;
    }

    /**
     * Wraps the static builder. Either button closes the panel without changing the tab label. A
     * reset, whose map is empty, sends "", and a commit joins the ids with commas, so ["3", "7"]
     * becomes "3,7". A commit with no selection still has one key, so it takes the join branch
     * with an empty list.
     */
    public View getRecyclerIndex(ViewPager viewPager, TabLayout tabLayout, String type,
                                 int position, List<ItemBean> items, OnItemClickListener listener) {
        return getRecyclerIndex(type, viewPager, items, new OnCommitListener() {
            @Override
            public void onCommit(Map<String, List<String>> params) {
                hideViewPager(viewPager, tabLayout, position, null);
                if (params.size() == 0) {
                    listener.onData("");
                } else {
                    listener.onData(Utils.join(",", params.get("id")));
                }
            }
        });
    }

    //分类
    public static View getTabCategory(ViewPager viewPager, final List<Classification.SortBean> list,
                                      final OnCommitListener listener) {
        // Builds the category panel. Each top-level SortBean becomes a radio button whose id is
        // its index, and sectionLists holds that tab's entries at the same index. Selection flags
        // live in the SortSection entries, and both buttons walk every tab's list rather than only
        // the one shown.
        Context context = viewPager.getContext();
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.discovery_tab3, viewPager, false);
        // With an empty list the bottom bar is hidden and no radio buttons exist, which matters
        // because the code below reads child 0.
        if (list.size() == 0) {
            contentView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            return contentView;
        }
        RadioGroup mRadioGroup = contentView.findViewById(R.id.radio_group);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        final CategoryAdapter categoryAdapter = new CategoryAdapter();
        recyclerView.setAdapter(categoryAdapter);
        // Null entries and entries whose clickable flag is false are ignored. Every other click
        // first flips the clicked entry, then keeps its group's 全部 entry (back attribute ids "00")
        // consistent.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final SortSection item = categoryAdapter.getItem(position);
                if (item == null || !item.clickable) {
                    return;
                }

                item.t.setSelected(!item.t.isSelected());
                //更新逻辑
                int size = categoryAdapter.getData().size();
                // Clicking 全部 copies its new state to every following entry up to the next header
                // or the end of the list. For example, with [title, 全部, A, B, title2], a click at
                // 1 stops at index 4 and refreshes the range 1..3.
                if (TextUtils.equals("00", item.t.getBackAttributeIds())) {
                    //全部
                    boolean tmpSelected = item.t.isSelected();
                    int i;
                    for (i = position + 1; i < size; i++) {
                        SortSection sectionIn = categoryAdapter.getItem(i);
                        if (sectionIn == null || sectionIn.isHeader) {
                            break;
                        }
                        sectionIn.t.setSelected(tmpSelected);
                    }
                    adapter.notifyItemRangeChanged(position, i - position);
                } else {
                    // For an ordinary entry, the code walks back toward the group's 全部 entry,
                    // stopping at index 1. If a selected run of siblings reaches it, index records
                    // its position. An unselected sibling met first leaves index at -1, and the 全部
                    // entry is then not touched.
                    boolean findTop = true;
                    boolean isSelected = false;
                    int index = -1;
                    for (int i = position - 1; i > 0; i--) {
                        SortSection sectionTop = categoryAdapter.getItem(i);
                        if (sectionTop == null) {
                            return;
                        }
                        if (TextUtils.equals("00", sectionTop.t.getBackAttributeIds())) {
                            //找到第一个全部项目
                            index = i;
                            findTop = true;
                            isSelected = true;
                            break;
                        }
                        if (!sectionTop.t.isSelected()) {
                            findTop = false;
                            isSelected = false;
                            break;
                        }
                    }
                    // The forward scan from the clicked entry to the next header clears isSelected
                    // if any entry is unselected, so 全部 ends up selected only when every entry
                    // after it is selected. Example: [title, 全部, A(selected), B]: clicking B finds
                    // 全部 at 1, sees B now selected, and selects 全部.
                    if (findTop) {
                        for (int i = position; i < size; i++) {
                            SortSection sectionIn = categoryAdapter.getItem(i);
                            if (sectionIn == null) {
                                return;
                            }
                            if (sectionIn.isHeader) {
                                break;
                            }
                            if (!sectionIn.t.isSelected()) {
                                isSelected = false;
                                break;
                            }
                        }
                    }
                    if (index > -1) {
                        SortSection sectionTop = categoryAdapter.getItem(index);
                        if (sectionTop != null) {
                            sectionTop.t.setSelected(isSelected);
                            adapter.notifyItemChanged(index);
                        }
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        });

        // The list index equals the radio-button id set below, which lets the checked listener
        // pick the list by checkedId. The listener is attached before the lists are filled, but it
        // first fires when button 0 is checked after the loop.
        final List<List<SortSection>> sectionLists = new ArrayList<>();

        //设置菜单
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                categoryAdapter.setNewData(sectionLists.get(checkedId));
            }
        });

        // Buttons are inflated only when the group starts empty, and each id is the index i so
        // that it maps onto sectionLists.
        boolean init = mRadioGroup.getChildCount() == 0;
        for (int i = 0; i < list.size(); i++) {
            if (init) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(
                        R.layout.tab_radio_button, mRadioGroup, false);
                radioButton.setId(i);
                radioButton.setText(list.get(i).getData().getTitle());
                mRadioGroup.addView(radioButton);
            }
            //最大层级
            List<Classification.SortBean.ChildrenBeanX> childrenY = list.get(i).getChildren();
            //用于填充的集合
            List<SortSection> sections = new ArrayList<>();
            // For each second-level child, a title entry is added. If that child has children, a
            // synthetic 全部 entry with back attribute ids "00" follows, then one entry per
            // grandchild. A child without children contributes only its title.
            if (childrenY != null) {
                //子集合
                for (Classification.SortBean.ChildrenBeanX childrenBeanY : childrenY) {
                    sections.add(new SortSection(false, childrenBeanY.getData().getTitle()));
                    List<Classification.SortBean.ChildrenBeanX.ChildrenBean> childrenX = childrenBeanY.getChildren();
                    if (childrenX != null && childrenX.size() > 0) {
                        sections.add(new SortSection(true, new SortSectionBean()
                                .setBackAttributeIds("00").setTitle("全部")));
                        for (Classification.SortBean.ChildrenBeanX.ChildrenBean childrenBeanX : childrenX) {
                            sections.add(new SortSection(true, childrenBeanX.getData()));
                        }
                    }
                }
            }
            sectionLists.add(sections);
        }
        // Checking the first button fires the listener above, which loads the first tab's entries
        // into the adapter. The isChecked test avoids re-checking a button that is already
        // checked.
        RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(0);
        if (!radioButton.isChecked()) {
            radioButton.setChecked(true);
        }

        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Clears the selection of every non-header entry in every tab, refreshes the
                    // visible list, and then sends an empty map.
                    case R.id.btn_reset:
                        for (List<SortSection> sectionListIn : sectionLists) {
                            for (SortSection sectionIn : sectionListIn) {
                                if (!sectionIn.isHeader)
                                    sectionIn.t.setSelected(false);
                            }
                        }
                        categoryAdapter.notifyDataSetChanged();
                        listener.onCommit(new ArrayMap<String, List<String>>());
                        break;
                    // Collects ids from all tabs. 全部 entries ("00") and entries with empty back
                    // attribute ids are left out, so only real categories are sent, for example
                    // {"id": ["12", "15"]}.
                    case R.id.btn_commit:
                        Map<String, List<String>> map = new ArrayMap<>();
                        List<String> idList = new ArrayList<>();
                        for (List<SortSection> sectionListIn : sectionLists) {
                            for (SortSection sectionIn : sectionListIn) {
                                if (!sectionIn.isHeader && sectionIn.t.isSelected()) {
                                    if (!TextUtils.equals("00", sectionIn.t.getBackAttributeIds())
                                            && !TextUtils.isEmpty(sectionIn.t.getBackAttributeIds()))
                                        idList.add(Integer.toString(sectionIn.t.getId()));
                                }
                            }
                        }
                        map.put("id", idList);
                        listener.onCommit(map);
                        break;
                }
            }
        };

        contentView.findViewById(R.id.btn_reset).setOnClickListener(listener1);
        contentView.findViewById(R.id.btn_commit).setOnClickListener(listener1);

        return contentView;
    }

    /**
     * Flattens each FilterBean into a title entity (type 1, span 6, empty key, null value)
     * followed by its values. Price values become type 3 with span 3, and all other values become
     * type 2 with span 2. The types drive the click, reset and commit logic below.
     */
    public View getTabFilter(ViewPager viewPager, List<FilterBean> list, final OnCommitListener listener) {
        View contentView = LayoutInflater.from(viewPager.getContext())
                .inflate(R.layout.discovery_tab4, viewPager, false);
        if (list.size() == 0) {
            contentView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            return contentView;
        }
        RecyclerView mRecyclerView = contentView.findViewById(R.id.recycler);
        final List<FilterEntity> entities = new ArrayList<>();
        for (FilterBean filterBean : list) {
            entities.add(new FilterEntity(filterBean.getDescr(), null, "",
                    1, 6));
            List<FilterBean.ValueBean> valueBeans = filterBean.getValue();
            //价格
            if (TextUtils.equals(filterBean.getKey(), "rmbPrices")) {
                for (FilterBean.ValueBean valueBean : valueBeans) {
                    entities.add(new FilterEntity(valueBean.getDescr(), valueBean.getValue(), filterBean.getKey(),
                            3, 3));
                }
            } else {
                for (FilterBean.ValueBean valueBean : valueBeans) {
                    entities.add(new FilterEntity(valueBean.getDescr(), valueBean.getValue(), filterBean.getKey(),
                            2, 2));
                }
            }
        }

        // Uses the shared instance adapter, so onHandleMsg can later update these same entities.
        mRecyclerView.setAdapter(filterAdapter);
        filterAdapter.setNewData(entities);

        // Looks up spans in the local entities list, which lines up with the adapter's data only
        // while the adapter still holds this list.
        filterAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return entities.get(position).getSpanSize();
            }
        });

        // Only type-2 entries respond to clicks. A click on the sale value posts a Boolean holding
        // the entry's new state. That is a different event type from the String that onHandleMsg
        // subscribes to.
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterEntity item = filterAdapter.getItem(position);
                if (item == null || item.getItemType() != 2) {
                    return;
                }
                if (TextUtils.equals(item.getValue(), ProductFragment.tagSale)) {
                    EventBus.getDefault().post(!item.isSelected());
                }
                // Selection is single-choice within a group bounded by title entities. The code
                // scans backward, then forward, and clears the first other selected entry it
                // finds. Example: [title, M(selected), F]: clicking F selects F and the backward
                // scan clears M.
                if (!item.isSelected()) {
                    item.setSelected(true);
                    boolean change = false;
                    for (int i = position - 1; i > 0; i--) {
                        FilterEntity entityIn = filterAdapter.getItem(i);
                        if (entityIn == null || entityIn.getItemType() == 1) {
                            break;
                        }
                        if (entityIn.isSelected()) {
                            entityIn.setSelected(false);
                            change = true;
                            break;
                        }
                    }
                    if (!change) {
                        int size = filterAdapter.getData().size();
                        for (int i = position + 1; i < size; i++) {
                            FilterEntity entityIn = filterAdapter.getItem(i);
                            if (entityIn == null || entityIn.getItemType() == 1) {
                                break;
                            }
                            if (entityIn.isSelected()) {
                                entityIn.setSelected(false);
                                break;
                            }
                        }
                    }
                } else {
                    item.setSelected(false);
                }
                filterAdapter.notifyDataSetChanged();
            }
        });

        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                InputMethodManager imm = (InputMethodManager) view1
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                switch (view1.getId()) {
                    // Resetting deselects the option entries and blanks the price values, because
                    // prices are carried in their values rather than in a selection flag. The
                    // empty map is sent after the view refresh.
                    case R.id.btn_reset:
                        List<FilterEntity> data = filterAdapter.getData();
                        for (FilterEntity entity : data) {
                            if (entity.getItemType() == 2) {
                                entity.setSelected(false);
                            } else if (entity.getItemType() == 3) {
                                entity.setValue("");
                            }
                        }
                        filterAdapter.notifyDataSetChanged();
                        listener.onCommit(new ArrayMap<String, List<String>>());
                        break;
                    // Gender and discount entries contribute only when selected, while every price
                    // entity contributes its value. Title entities have an empty key and match no
                    // case.
                    case R.id.btn_commit:
                        List<FilterEntity> entityList = filterAdapter.getData();
                        List<String> genderList = new ArrayList<>();
                        List<String> priceList = new ArrayList<>();
                        List<String> discountList = new ArrayList<>();
                        for (FilterEntity entity : entityList) {
                            switch (entity.getKey()) {
                                case "genders":
                                    if (entity.isSelected()) {
                                        genderList.add(entity.getValue());
                                    }
                                    break;
                                case "rmbPrices":
                                    priceList.add(entity.getValue());
                                    break;
                                case "discountTypes":
                                    if (entity.isSelected()) {
                                        discountList.add(entity.getValue());
                                    }
                                    break;
                            }
                        }
                        Map<String, List<String>> result = new ArrayMap<>();
                        result.put("gender", genderList);
                        result.put("discountType", discountList);

                        // The whole price list is sent once any price is non-empty, so ["100", ""]
                        // is sent as is, and both blank gives an empty list. All three keys are
                        // therefore always present in the result.
                        for (String priceStr : priceList) {
                            if (!TextUtils.isEmpty(priceStr)) {
                                result.put("rmbPrice", priceList);
                                break;
                            }
                        }
                        if (result.get("rmbPrice") == null) {
                            result.put("rmbPrice", new ArrayList<String>());
                        }
                        listener.onCommit(result);
                        break;
                }
            }
        };

        contentView.findViewById(R.id.btn_reset).setOnClickListener(listener1);
        contentView.findViewById(R.id.btn_commit).setOnClickListener(listener1);

        return contentView;
    }

    /**
     * Builds the single-choice popularity list. The list must hold at least one entry, because the
     * first entry is marked selected on every call.
     */
    public View getTabPopularity(final ViewPager viewPager, final TabLayout tabLayout, final int position,
                                 final List<PopularityBean> popularityList, final OnItemClickListener listener) {
        popularityList.get(0).setSelected(true);
        RecyclerView contentView = (RecyclerView) LayoutInflater.from(viewPager.getContext())
                .inflate(R.layout.discovery_tab1, viewPager, false);
        final BaseQuickAdapter adapter = new BaseQuickAdapter<PopularityBean, BaseViewHolder>(
                R.layout.item_discovery_tab1, popularityList
        ) {
            @Override
            protected void convert(BaseViewHolder helper, PopularityBean item) {
                // The check icon is visible only on the selected row, which also uses the
                // light-blue color.
                helper.setText(R.id.tv_name, item.getDescr())
                        .setTextColor(R.id.tv_name, ContextCompat.getColor(helper.itemView.getContext(),
                                item.isSelected() ? R.color.light_blue : R.color.title_text_color))
                        .setGone(R.id.iv_check, item.isSelected());
            }
        };
        // Selects only the clicked entry, closes the panel with its description as the new tab
        // label, and then passes its value to the listener.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int itemPosition) {
                for (int i = 0; i < popularityList.size(); i++) {
                    popularityList.get(i).setSelected(i == itemPosition);
                }
                adapter.notifyDataSetChanged();
                hideViewPager(viewPager, tabLayout, position, popularityList.get(itemPosition).getDescr());
                listener.onData(popularityList.get(itemPosition).getValue());
            }
        });
        contentView.setAdapter(adapter);
        return contentView;
    }

    /**
     * Restores the tab header to its closed look: default color, down arrow and a false tag. The
     * text is replaced only when str is non-empty, so a null str keeps the current label. When the
     * tab has no custom view, only the pager is hidden and the keyboard dismissed.
     */
    public void hideViewPager(ViewPager viewPager, TabLayout tabLayout, int position, String str) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = view.findViewById(R.id.tv_sale);
                textView.setTextColor(ContextCompat.getColor(viewPager.getContext(), R.color.title_text_color));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                textView.setTag(false);
                if (!TextUtils.isEmpty(str)) {
                    textView.setText(str);
                }
            }
        }
        viewPager.setVisibility(View.GONE);
        Utils.hideSoftInput(viewPager);
    }

    /**
     * Creates a custom tab header. The plain tag starts as false, the state hideViewPager also
     * restores, and the keyed tabType slot keeps the original text. The two slots are separate, so
     * both values survive.
     */
    public View getTabTxt(TabLayout tabLayout, String text) {
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(tabLayout.getContext()).inflate(
                R.layout.discovert_tab_txt, tabLayout, false
        );
        TextView textView = frameLayout.findViewById(R.id.tv_sale);
        textView.setText(text);
        textView.setTag(false);
        textView.setTag(R.id.tabType, text);
        return frameLayout;
    }
}
