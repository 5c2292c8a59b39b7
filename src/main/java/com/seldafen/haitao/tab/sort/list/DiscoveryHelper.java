/*
 * Builds the drop-down pages of a discovery screen: a popularity list, a searchable brand or
 * platform list with a letter index, a two-level category picker and a grouped filter grid. Each
 * page is inflated into a ViewPager that serves as the drop-down. Every page keeps its selection
 * in the model objects it is given. It reports that selection only when its reset or commit button
 * is pressed, either as a map of query keys to string lists through OnCommitListener or as one
 * string through OnItemClickListener. The popularity page and the wrapped brand list close the
 * drop-down through hideViewPager, which restyles the tab that getTabTxt built. The filter page
 * uses one static adapter that outlives each view; registBug must run before its sale entry can
 * follow String events, and unRegistBug drops both the subscription and the adapter's data.
 */
package com.seldafen.haitao.tab.sort.list;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.CleanEditText;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.indexbar.IndexBar;
import com.seldafen.haitao.indexbar.SuspensionDecoration;
import com.seldafen.haitao.tab.sort.list.adapter.CategoryAdapter;
import com.seldafen.haitao.tab.sort.list.adapter.FilterAdapter;
import com.seldafen.haitao.tab.sort.list.model.FilterBean;
import com.seldafen.haitao.tab.sort.list.model.FilterBean.ValueBean;
import com.seldafen.haitao.tab.sort.list.model.FilterEntity;
import com.seldafen.haitao.tab.sort.list.model.ItemBean;
import com.seldafen.haitao.tab.sort.list.model.PopularityBean;
import com.seldafen.haitao.tab.sort.list.product.ProductFragment;
import com.seldafen.haitao.tab.sort.listener.OnCommitListener;
import com.seldafen.haitao.tab.sort.model.Classification;
import com.seldafen.haitao.tab.sort.model.Classification.SortBean;
import com.seldafen.haitao.tab.sort.model.Classification.SortBean.ChildrenBeanX;
import com.seldafen.haitao.tab.sort.model.SortSection;
import com.seldafen.haitao.tab.sort.model.SortSectionBean;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All entry points are static; the single instance exists only so onHandleMsg has an object to
 * subscribe to EventBus with.
 */
public class DiscoveryHelper {
    /**
     * Created eagerly, so registBug and unRegistBug always register and unregister the same
     * subscriber instance.
     */
    private static DiscoveryHelper helper = new DiscoveryHelper();
    /**
     * Shared by every view that getTabFilter builds, so onHandleMsg and the commit button read the
     * entities of the latest call; it starts with null data.
     */
    private static FilterAdapter filterAdapter = new FilterAdapter(null);

    /**
     * 发现页面 注册监听
     */
    public static void registBug() {
        // EventBus rejects registering the same subscriber twice, so this check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(helper)) {
            EventBus.getDefault().register(helper);
        }
    }

    /**
     * 注销监听
     */
    public static void unRegistBug() {
        EventBus.getDefault().unregister(helper);
        // Clearing the shared adapter drops the last filter page's entities, so onHandleMsg then
        // finds nothing to change until getTabFilter fills it again.
        filterAdapter.setNewData(null);
    }

    /**
     * 取消某些数据
     */
    @Subscribe
    public void onHandleMsg(String key) {
        // Keeps the sale option of the discount group in step with an outside String event. A
        // non-empty key selects the entry whose value equals ProductFragment.tagSale, and an empty
        // key deselects it. Every other discount entry is deselected in either case, and entries
        // under other keys are left untouched.
        List<FilterEntity> data = filterAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            FilterEntity entity = data.get(i);
            if ("discountTypes".equals(entity.getKey())) {
                if (TextUtils.equals(ProductFragment.tagSale, entity.getValue())) {
                    entity.setSelected(!TextUtils.isEmpty(key));
                } else {
                    entity.setSelected(false);
                }
            }
        }
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * @param key      是否带字母查询
     * @param parent   父布局 用于加载视图
     * @param itemList 列表项
     * @return {@link R.layout#discovery_tab2}
     */
    public static View getRecyclerIndex(String key, ViewPager parent, List<ItemBean> itemList, OnCommitListener listener) {

        // The key "platformIds" selects platform mode, and any other key selects brand mode with a
        // letter index. Selection lives in each ItemBean's selected flag, so it carries over when
        // search results replace the adapter's list, because that list holds the same objects.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_tab2, parent, false);
        CleanEditText et_search = view.findViewById(R.id.et_search);
        // With no items, the search box and the reset/commit bar are hidden and nothing else is
        // wired, so the listener is never called from this page.
        if (itemList.size() == 0) {
            view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            et_search.setVisibility(View.GONE);
            return view;
        }
        IndexBar indexBar = view.findViewById(R.id.index_bar);
        // The index bar is given the list's own layout manager instance rather than a separate
        // one, which ties it to this RecyclerView.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        indexBar.setLayoutManager(layoutManager);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(layoutManager);
        final SuspensionDecoration mDecoration = new SuspensionDecoration(view.getContext(), null);
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(new ItemDecoration(mRecyclerView.getContext(), 1).setSize(2));
        // The suspension decoration is stored as the list's tag so that code holding only the
        // RecyclerView can reach it.
        mRecyclerView.setTag(mDecoration);
        //使用indexBar
        String hintString = "";
        // Platform mode hides the index bar and never feeds data to the decoration, so the
        // platform list has no letter headers.
        if (TextUtils.equals(key, "platformIds")) {
            indexBar.setVisibility(View.GONE);
            hintString = "请输入你想要的平台";
        } else {
            hintString = "请输入你想要的品牌";
        }
        // The box starts unfocused. A tap makes it focusable and requests focus, and the focus
        // listener below clears the hint while the box is focused and restores the platform or
        // brand hint when focus leaves.
        et_search.clearFocus();
        final String hintText = hintString;
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                et_search.setFocusable(true);
                et_search.requestFocus();
                et_search.setFocusableInTouchMode(true);
            }
        });
        // Any editor action, such as the keyboard's search key, only hides the soft keyboard and
        // consumes the event; filtering already happens on each text change.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Utils.hideSoftInput(v);
                return true;
            }
        });
        et_search.setHint(hintString);
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_search.setHint("");
                } else {
                    et_search.setHint(hintText);
                }
            }
        });
        // A row shows the item name in one colour when selected and another when not. Tapping a
        // row flips its selected flag and redraws only that row.
        BaseQuickAdapter adapter = new BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_brand, itemList) {

            @Override
            protected void convert(BaseViewHolder helper, ItemBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, ItemBean item) {
                holder.setText(R.id.tv_name, item.getName())
                        .setTextColor(R.id.tv_name, Color.parseColor(item.isSelected() ? "#FF27C3DC" : "#FF333333"));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (null != itemBean) {
                    itemBean.setSelected(!itemBean.isSelected());
                    adapter.notifyItemChanged(position);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        if (!TextUtils.equals(key, "platformIds")) {
            mDecoration.setData(itemList);
            indexBar.setSourceData(itemList).invalidate();
        }
        // One list is reused for every text change: it is cleared, refilled and handed to the
        // adapter, so after the first search the adapter's data is this same list.
        final List<ItemBean> filterArray = new ArrayList<>();
        et_search.addTextChangedWatcher(new CleanEditText.OnTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test on the name, or on the description
                // when there is one. Because && binds tighter than ||, a name match alone is
                // enough. An empty query matches every item. For platforms the description is
                // ignored whenever the query contains ';'. Example: the query "al" keeps an item
                // named "Alpha" through its lowercased name.
                String toString = s.toString().toLowerCase();
                filterArray.clear();
                if (TextUtils.equals(key, "platformIds")) {
                    for (ItemBean item : itemList) {
                        if (!toString.contains(";") && !TextUtils.isEmpty(item.getDesc()) && item.getDesc().toLowerCase().contains(toString)
                                || item.getName().toLowerCase().contains(toString)) {
                            filterArray.add(item);
                        }
                    }
                } else {
                    for (ItemBean item : itemList) {
                        if (!TextUtils.isEmpty(item.getDesc()) && item.getDesc().toLowerCase().contains(toString)
                                || item.getName().toLowerCase().contains(toString)) {
                            filterArray.add(item);
                        }
                    }
                    // Brand mode rebuilds the letter headers and the index bar from the filtered
                    // items, so they match the rows shown.
                    mDecoration.setData(filterArray);
                    indexBar.setSourceData(filterArray).invalidate();
                }
                adapter.setNewData(filterArray);
            }
        });
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons first hide the soft keyboard from the window, whichever field holds
                // it.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                switch (v.getId()) {
                    case R.id.btn_reset:
                        // Reset reports an empty map before clearing selection. It clears every
                        // item in the full itemList, including items hidden by the current search,
                        // then redraws.
                        listener.onCommit(new ArrayMap<>());
                        List<ItemBean> data = adapter.getData();
                        for (ItemBean item : itemList) {
                            item.setSelected(false);
                        }

                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.btn_commit:
                        // Commit reads the adapter's current data, so only items shown under the
                        // current search are collected. Each selected item adds its id as a string
                        // under "id". Example: selected ids 3 and 7 give {"id": ["3", "7"]}.
                        data = adapter.getData();
                        List<String> idArray = new ArrayList<>();
                        for (ItemBean item : data) {
                            if (item.isSelected()) {
                                idArray.add(String.valueOf(item.getId()));
                            }
                        }
                        ArrayMap<String, List<String>> queries = new ArrayMap<>();

                        queries.put("id", idArray);
                        listener.onCommit(queries);
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_reset).setOnClickListener(listener2);
        view.findViewById(R.id.btn_commit).setOnClickListener(listener2);
        return view;
    }

    /**
     * @param parent         父布局 用于加载视图
     * @param tabLayout      {@link TabLayout}
     * @param key            发现列表类型
     * @param index          设置选择tab选项
     * @param list           数据列表
     * @param itemClickListener 监听数据回调
     * @return 品牌，平台，品类动态数据
     * {@link #getRecyclerIndex(String, ViewPager, List, OnCommitListener)}
     * {@link Classification}
     */
    public static View getRecyclerIndex(final ViewPager parent, final TabLayout tabLayout,
                                        String key, final int index, List<ItemBean> list, final OnItemClickListener itemClickListener) {

        // Adapts the page's map callback to a single string. Either button closes the drop-down
        // without changing the tab title. Reset's empty map becomes "", and any other map becomes
        // the ids joined with commas, such as "3,7". A commit with nothing selected still carries
        // an "id" entry, so it takes the join branch with an empty list.
        return getRecyclerIndex(key, parent, list, new OnCommitListener() {

            @Override
            public void onCommit(Map<String, List<String>> queries) {
                hideViewPager(parent, tabLayout, index, null);
                if (queries.size() == 0) {
                    itemClickListener.onData("");
                } else {
                    itemClickListener.onData(Utils.join(",", queries.get("id")));
                }
            }
        });
    }


    /**
     * @param parent   父布局 用于加载视图
     * @param list     品类数据
     * @param listener {@link #getTabCategory(ViewPager, List, OnCommitListener)}提交
     * @return 发现品类 tab3
     */
    public static View getTabCategory(ViewPager parent, List<SortBean> list, OnCommitListener listener) {

        // Each top-level SortBean becomes one radio button and one list of sections. Switching
        // buttons swaps the adapter's data, while the selected flags stay in the section models,
        // so choices persist across tabs.
        final Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.discovery_tab3, parent, false);
        // With no categories, only the bottom bar is hidden and no listener is wired.
        if (list.size() == 0) {
            view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            return view;
        }

        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler);
        final CategoryAdapter adapter = new CategoryAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clickable entries respond. A tap first flips the entry's own flag, then
                // keeps the group's "all" entry (back attribute id "00") consistent with its
                // siblings.
                SortSection sortSection = (SortSection) adapter.getItem(position);
                if (null != sortSection && sortSection.clickable) {
                    boolean select = sortSection.t.isSelected();
                    sortSection.t.setSelected(!select);
                    int size = adapter.getData().size();
                    // Tapping "all" copies its new state to every following entry until a header
                    // or the end of the list, then redraws that range. Example: "all" at position
                    // 1, three items, then a header at 5 sets positions 2 to 4 and notifies 4 rows
                    // starting at 1.
                    if (TextUtils.equals("00", sortSection.t.getBackAttributeIds())) {

                        boolean t = sortSection.t.isSelected();//全部
                        int i1;
                        for (i1 = position + 1; i1 < size; i1++) {
                            SortSection item = (SortSection) adapter.getItem(i1);
                            if (item != null && !item.isHeader) {
                                item.t.setSelected(t);
                            } else {
                                break;
                            }
                        }
                        adapter.notifyItemRangeChanged(position, i1 - position);
                        return;
                    }
                    //控制全部是否选择
                    int afterAll = -1;
                    boolean isAllAfter = true;
                    for (int i1 = position - 1; i1 > 0; i1--) {
                        SortSection item = (SortSection) adapter.getItem(i1);
                        if (item != null) {
                            if (TextUtils.equals("00", item.t.getBackAttributeIds())) {
                                afterAll = i1;
                                break;
                            } else {
                                if (!item.t.isSelected()) {
                                    isAllAfter = false;
                                    break;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                    // When every earlier sibling is selected, the tapped entry and the ones after
                    // it up to the next header must also be selected for "all" to turn on;
                    // otherwise flag becomes false and "all" is cleared. Example: group "all", A,
                    // B with A selected. Tapping B selects it, the back scan passes A and finds
                    // "all", the forward scan sees B selected, so "all" turns on.
                    boolean flag = isAllAfter;
                    if (flag) {
                        for (int i1 = position; i1 < size; i1++) {
                            SortSection item = (SortSection) adapter.getItem(i1);
                            if (item != null) {
                                if (item.isHeader) {
                                    break;
                                } else {
                                    if (!item.t.isSelected()) {
                                        flag = false;
                                        break;
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    }
                    if (afterAll > -1) {
                        SortSection item = (SortSection) adapter.getItem(afterAll);
                        if (item != null) {
                            item.t.setSelected(flag);
                            adapter.notifyItemChanged(afterAll);
                        }
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        });


        // Indexed by radio button id. Buttons get ids 0, 1, 2 and so on in list order, so
        // checkedId is the position of that tab's section list.
        final List<List<SortSection>> sectionLists = new ArrayList<>();
        // The listener is set before the first button is checked below, so that initial check
        // already loads the first list.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                adapter.setNewData(sectionLists.get(checkedId));
            }
        });
        // Buttons are added only when the group has no children yet; otherwise the existing
        // buttons are kept. Both branches build the same section lists. Each second-level child
        // yields a title section. If it has children, the title is followed by an "all" entry with
        // back attribute id "00" and title 全部, and then one entry per child.
        if (radioGroup.getChildCount() == 0) {
            for (int i = 0; i < list.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.tab_radio_button, radioGroup, false);
                radioButton.setId(i);
                radioButton.setText(list.get(i).getData().getTitle());
                radioGroup.addView(radioButton);
                List<ChildrenBeanX> children1 = list.get(i).getChildren();
                List<SortSection> stringList = new ArrayList<>();
                if (children1 != null) {
                    for (ChildrenBeanX childrenBeanX : children1) {
                        stringList.add(new SortSection(false, childrenBeanX.getData().getTitle()));

                        List<ChildrenBeanX.ChildrenBean> children = childrenBeanX.getChildren();
                        if (children != null && children.size() > 0) {
                            stringList.add(new SortSection(true, new SortSectionBean().setBackAttributeIds("00").setTitle("全部")));
                            for (ChildrenBeanX.ChildrenBean childrenX : children) {
                                stringList.add(new SortSection(true, childrenX.getData()));
                            }
                        }
                    }
                }
                sectionLists.add(stringList);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                List<ChildrenBeanX> children1 = list.get(i).getChildren();
                List<SortSection> stringList = new ArrayList<>();
                if (children1 != null) {
                    for (ChildrenBeanX childrenBeanX : children1) {
                        stringList.add(new SortSection(false, childrenBeanX.getData().getTitle()));

                        List<ChildrenBeanX.ChildrenBean> children = childrenBeanX.getChildren();
                        if (children != null && children.size() > 0) {
                            stringList.add(new SortSection(true, new SortSectionBean().setBackAttributeIds("00").setTitle("全部")));
                            for (ChildrenBeanX.ChildrenBean childrenX : children) {
                                stringList.add(new SortSection(true, childrenX.getData()));
                            }
                        }
                    }
                }
                sectionLists.add(stringList);
            }
        }
        // Checking the first button fires the change listener and shows the first tab's sections.
        // If it is already checked, no event fires and the adapter keeps its current data.
        RadioButton rb = (RadioButton) radioGroup.getChildAt(0);
        if (!rb.isChecked()) {
            rb.setChecked(true);//初始化
        }
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.btn_reset:
                        // Reset clears every non-header entry across all tabs, redraws, then
                        // reports an empty map.
                        for (List<SortSection> c : sectionLists) {
                            for (SortSection sortSection : c) {
                                if (!sortSection.isHeader) {
                                    sortSection.t.setSelected(false);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                        listener.onCommit(new ArrayMap<>());
                        break;
                    case R.id.btn_commit:
                        ArrayMap<String, List<String>> queries = new ArrayMap<>();
                        List<String> idArray = new ArrayList<>();
                        for (List<SortSection> c : sectionLists) {
                            for (SortSection item : c) {
                                // Commit gathers ids from all tabs, not only the visible one. It
                                // skips "all" entries and entries with an empty back attribute id,
                                // and reports the rest under "id".
                                if (!item.isHeader && item.t.isSelected() && !TextUtils.equals("00", item.t.getBackAttributeIds()) &&
                                        !TextUtils.isEmpty(item.t.getBackAttributeIds())) {
                                    idArray.add(Integer.toString(item.t.getId()));
                                }
                            }
                        }
                        queries.put("id", idArray);
                        listener.onCommit(queries);
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_reset).setOnClickListener(listener2);
        view.findViewById(R.id.btn_commit).setOnClickListener(listener2);
        return view;
    }

    /**
     * @param parent   父布局 用于加载视图
     * @param list     筛选数据
     * @param listener 回调监听 提交数据
     * @return 发现筛选 tab4
     */
    public static View getTabFilter(ViewPager parent, List<FilterBean> list, OnCommitListener listener) {

        // With no filter groups, only the bottom bar is hidden and the shared adapter is left with
        // whatever data it had.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_tab4, parent, false);
        if (list.size() == 0) {
            view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            return view;
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler);

        // Flattens each FilterBean into a header entity (type 1, span 6, empty key) followed by
        // its options. Options in the "rmbPrices" group are type 3 with span 3; options in every
        // other group are type 2 with span 2. Each option carries the group key and the option
        // value. Three type-2 options therefore take the span of one header, and two price cells
        // do the same.
        final List<FilterEntity> entities = new ArrayList<>();
        for (FilterBean bean : list) {

            entities.add(new FilterEntity(bean.getDescr(), null, "", 1, 6));

            List<ValueBean> beanValue = bean.getValue();
            if (TextUtils.equals(bean.getKey(), "rmbPrices")) {
                for (ValueBean valueBean : beanValue) {

                    entities.add(new FilterEntity(valueBean.getDescr(), valueBean.getValue(), bean.getKey(), 3, 3));
                }
            } else {
                for (ValueBean valueBean : beanValue) {

                    entities.add(new FilterEntity(valueBean.getDescr(), valueBean.getValue(), bean.getKey(), 2, 2));
                }
            }
        }
        // This is the static shared adapter. Replacing its data means any earlier view from this
        // method now shows these entities too.
        recyclerView.setAdapter(filterAdapter);

        filterAdapter.setNewData(entities);
        filterAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                // Span sizes come, by position, from the entities list built in this call.
                return entities.get(position).getSpanSize();
            }
        });
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type-2 options react. Tapping the sale option first posts a Boolean event
                // to EventBus carrying the option's state after the tap.
                FilterEntity item = (FilterEntity) filterAdapter.getItem(position);
                if (item != null && item.getItemType() == 2) {
                    if (TextUtils.equals(item.getValue(), ProductFragment.tagSale)) {
                        EventBus.getDefault().post(!item.isSelected());
                    }

                    // Within a group, selecting an option clears the first selected sibling found
                    // by searching back to the group header. If none is found, it searches forward
                    // to the next header instead. Tapping an option that is already selected just
                    // clears it. The backward search never reaches index 0, so i stays 0 only when
                    // it cleared nothing, and that starts the forward search.
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        int i = 0;
                        for (int i1 = position - 1; i1 > 0; i1--) {
                            FilterEntity beforeItem = (FilterEntity) filterAdapter.getItem(i1);
                            if (beforeItem != null && beforeItem.getItemType() != 1) {
                                if (beforeItem.isSelected()) {
                                    beforeItem.setSelected(false);
                                    i = i1;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (i == 0) {
                            int size = filterAdapter.getData().size();
                            for (int i1 = position + 1; i1 < size; i1++) {
                                FilterEntity afterItem = (FilterEntity) filterAdapter.getItem(i1);

                                if (afterItem != null && afterItem.getItemType() != 1) {
                                    if (afterItem.isSelected()) {
                                        afterItem.setSelected(false);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    } else {
                        item.setSelected(false);
                    }
                    // The whole list is redrawn because a sibling at an unknown position may also
                    // have changed.
                    filterAdapter.notifyDataSetChanged();
                }
            }
        });
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                List<String> genders, rmbPrices, discountTypes;
                switch (v.getId()) {
                    case R.id.btn_commit:
                        // Commit adds the values of selected options for "genders" and
                        // "discountTypes". For "rmbPrices" it adds every entity's value whether
                        // selected or not, as the type-3 cells are reset by blanking their value.
                        // Headers have an empty key and match no case.
                        List<FilterEntity> entities = filterAdapter.getData();
                        genders = new ArrayList<>();
                        rmbPrices = new ArrayList<>();
                        discountTypes = new ArrayList<>();

                        for (FilterEntity item : entities) {

                            switch (item.getKey()) {
                                case "genders":
                                    if (item.isSelected()) {
                                        genders.add(item.getValue());
                                    }
                                    break;
                                case "rmbPrices":
                                    rmbPrices.add(item.getValue());
                                    break;
                                case "discountTypes":
                                    if (item.isSelected()) {
                                        discountTypes.add(item.getValue());
                                    }
                                    break;
                            }

                        }
                        // The map always holds "gender", "discountType" and "rmbPrice". The price
                        // list is sent whole if any value is non-empty, and replaced by an empty
                        // list otherwise. Example: ["", "100"] is sent as is, while ["", ""]
                        // becomes [].
                        ArrayMap<String, List<String>> queries = new ArrayMap<>();
                        queries.put("gender", genders);

                        queries.put("discountType", discountTypes);
                        for (String value : rmbPrices) {

                            if (!TextUtils.isEmpty(value)) {
                                queries.put("rmbPrice", rmbPrices);
                                break;
                            }
                        }
                        if (queries.get("rmbPrice") == null) {

                            queries.put("rmbPrice", new ArrayList<String>());
                        }
                        listener.onCommit(queries);

                        break;
                    case R.id.btn_reset:
                        // Reset clears type-2 selections, blanks type-3 values, redraws, then
                        // reports an empty map.
                        entities = filterAdapter.getData();

                        for (FilterEntity item : entities) {
                            if (item.getItemType() == 2) {
                                item.setSelected(false);
                            } else if (item.getItemType() == 3) {
                                item.setValue("");
                            }
                        }
                        filterAdapter.notifyDataSetChanged();
                        listener.onCommit(new ArrayMap<String, List<String>>());
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_reset).setOnClickListener(listener2);
        view.findViewById(R.id.btn_commit).setOnClickListener(listener2);
        return view;
    }

    /**
     * @param parent         父布局 用于加载视图
     * @param tabLayout      {@link TabLayout}
     * @param index          设置选择tab选项
     * @param popularityList 数据更新列表
     * @param itemClickListener 监听数据回调
     * @return 发现流行度 tab1
     */
    public static View getTabPopularity(final ViewPager parent, final TabLayout tabLayout,
                                        final int index, final List<PopularityBean> popularityList, final OnItemClickListener itemClickListener) {
        // Marks the first option selected on every build without clearing the other flags, so the
        // list must not be empty.
        popularityList.get(0).setSelected(true);
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_tab1, parent, false);
        // Rows show the description in a highlight colour with the check icon toggled by the
        // selected flag.
        final BaseQuickAdapter popularityAdapter = new BaseQuickAdapter<PopularityBean, BaseViewHolder>(R.layout.item_discovery_tab1, popularityList) {
            @Override
            protected void convert(BaseViewHolder helper, PopularityBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, PopularityBean item) {
                holder.setText(R.id.tv_name, item.getDescr())
                        .setTextColor(R.id.tv_name, ContextCompat.getColor(holder.itemView.getContext(),
                                item.isSelected() ? R.color.light_blue : R.color.title_text_color))
                        .setGone(R.id.iv_check, item.isSelected());
            }
        };
        popularityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap makes the tapped option the only selected one, closes the drop-down with
                // its description as the new tab title, and then passes its value to the listener.
                for (int i = 0; i < popularityList.size(); i++) {
                    popularityList.get(i).setSelected(i == position);
                }
                popularityAdapter.notifyDataSetChanged();
                hideViewPager(parent, tabLayout, index, popularityList.get(position).getDescr());

                itemClickListener.onData(popularityList.get(position).getValue());
            }
        });
        recyclerView.setAdapter(popularityAdapter);
        return recyclerView;
    }

    /**
     * 隐藏ViewPager
     */
    public static void hideViewPager(final ViewPager parent, final TabLayout tabLayout, final int index, String title) {
        // Returns the tab at index to its closed look: normal text colour, down arrow, and tag
        // false on the text view, which is the tag getTabTxt starts with. A null or empty title
        // keeps the current text. Afterwards the pager and the soft keyboard are hidden. A missing
        // tab or custom view skips only the restyling.
        TabLayout.Tab tabAt = tabLayout.getTabAt(index);
        if (tabAt != null) {
            View tabView = tabAt.getCustomView();
            if (tabView != null) {
                TextView textView = tabView.findViewById(R.id.tv_sale);
                textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.title_text_color));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                textView.setTag(false);
                if (!TextUtils.isEmpty(title)) {
                    textView.setText(title);
                }
            }
        }
        parent.setVisibility(View.GONE);
        Utils.hideSoftInput(parent);
    }


    /**
     * @param tabLayout {@link TabLayout}
     * @param title     tab title
     * @return 动态赋值标题Tab(无点击)
     * {@link R.layout#discovert_tab_txt}
     */
    public static View getTabTxt(final TabLayout tabLayout, String title) {

        // Inflates the custom tab view whose tv_sale text hideViewPager later restyles. The plain
        // tag starts as false, and the tabType tag keeps the first title even after hideViewPager
        // replaces the visible text.
        FrameLayout inflate = (FrameLayout) LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.discovert_tab_txt, tabLayout, false);
        TextView sale = inflate.findViewById(R.id.tv_sale);
        sale.setText(title);
        sale.setTag(false);
        sale.setTag(R.id.tabType, title);
        return inflate;
    }

}
