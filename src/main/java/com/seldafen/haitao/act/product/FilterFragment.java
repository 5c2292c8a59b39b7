/*
 * Hosts the filter tabs, a pager of filter panels and the result list for ActProductList. Whenever
 * updateData brings headers, initHead rebuilds one tab and one panel for each recognised header
 * key. Results are either replaced or appended. Tapping a tab opens its panel, and tapping the
 * same tab again toggles the panel. Every panel reports choices through one CommitListener, which
 * resets the tab arrow, calls the activity's filter method for that key and hides the pager. The
 * host must be an ActProductList, because getAct casts to it.
 */
package com.seldafen.haitao.act.product;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.filter.CommitListener;
import com.seldafen.haitao.filter.FilterClassifyView;
import com.seldafen.haitao.filter.FilterFilterView;
import com.seldafen.haitao.filter.FilterListView;
import com.seldafen.haitao.filter.FilterResultAdapter;
import com.seldafen.haitao.filter.PopularView;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.tab.home.model.FilterHeader;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.sort.list.adapter.MyPagerAdapter;
import com.seldafen.haitao.tab.sort.list.model.BrandBean;
import com.seldafen.haitao.tab.sort.list.model.FilterBean;
import com.seldafen.haitao.tab.sort.list.model.ItemBean;
import com.seldafen.haitao.tab.sort.list.model.PlatformBean;
import com.seldafen.haitao.tab.sort.list.model.PopularityBean;
import com.seldafen.haitao.tab.sort.model.Classification;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment {

    private FilterResultAdapter resultAdapter;

    private TabLayout tabLayout;
    private SlideViewPager viewPager;
    private View view;
    /**
     * Stays false while initHead removes and adds tabs, so the selection events those calls raise
     * do not open the pager or collapse the bar before the new adapter is set.
     */
    private boolean isInit;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so onActivityCreated and getRefresh can find child views later.
        view = inflater.inflate(R.layout.fragment_filter, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (SlideViewPager) view.findViewById(R.id.view_pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //判断page是否已经加载完成
                if (isInit) {
                    // A page index equals its tab position, because initHead adds each panel and
                    // its tab together.
                    viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                    viewPager.setVisibility(View.VISIBLE);
                    getAct().hideBar();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    // Reselecting toggles the panel. Hiding it also dismisses the keyboard and
                    // turns the label back to its unselected look (down arrow). Showing it
                    // collapses the bar and switches the label to its selected look (up arrow).
                    if (viewPager.isShown()) {
                        viewPager.setVisibility(View.GONE);
                        Utils.hideSoftInput(viewPager);
                        TextView textView = view.findViewById(R.id.tv_sale);
                        textView.setSelected(false);
                    } else {
                        getAct().hideBar();
                        viewPager.setVisibility(View.VISIBLE);
                        TextView textView = view.findViewById(R.id.tv_sale);
                        textView.setSelected(true);
                        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                    }
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        resultAdapter = new FilterResultAdapter();
        recyclerView.setAdapter(resultAdapter);

        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity item = resultAdapter.getItem(position);
                // A null item is skipped, so a click whose position has no item does nothing.
                if (item != null) {
                    SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(),
                            item.getForwardUrl(), item.getShare());
                }
            }
        });
    }

    public void updateData(boolean refresh, List<FilterHeader> headerEntities,
            List<MHomeItemEntity> productEntities) {
        // Tabs are rebuilt only when a response carries headers; otherwise the existing tabs and
        // panels stay.
        if (headerEntities != null && !headerEntities.isEmpty()) {
            initHead(headerEntities);
        }
        if (refresh) {
            // A refresh replaces the whole list. A load-more appends, and does nothing when the
            // page is null.
            resultAdapter.setNewData(productEntities);
        } else {
            if (productEntities != null) {
                resultAdapter.addData(productEntities);
            }
        }
    }

    private void initHead(List<FilterHeader> headerEntities) {
        isInit = false;
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.removeAllTabs();
        List<View> views = new ArrayList<>();
        // Panel index passed to each panel view. It is incremented only when a view is added, so
        // it always matches the tab index. For example, headers [orderBy, other, brandIds] give
        // PopularView 0 and the brand FilterListView 1, the unknown key adds nothing, and two tabs
        // are created.
        int count = -1;
        CommitListener listener = getCommitListener();
        for (int i = 0; i < headerEntities.size(); i++) {
            boolean flag = false;
            switch (headerEntities.get(i).getKey()) {
                case "orderBy":
                    List<PopularityBean> popularityBeans = Utils
                            .parseJsonArray(headerEntities.get(i).getValue(), PopularityBean.class);
                    views.add(new PopularView(++count, getContext(), popularityBeans, listener));
                    flag = true;
                    break;
                case "filter":
                    List<FilterBean> filterBeans = Utils
                            .parseJsonArray(headerEntities.get(i).getValue(), FilterBean.class);
                    views.add(
                            new FilterFilterView(getContext(), ++count, filterBeans, listener));
                    flag = true;
                    break;
                case "categoryIds":
                    List<Classification.SortBean> list = Utils
                            .parseJsonArray(headerEntities.get(i).getValue(), Classification.SortBean.class);
                    views.add(
                            new FilterClassifyView(getContext(), ++count, list, listener));
                    flag = true;
                    break;
                case "brandIds":
                    List<BrandBean> brandBeans = Utils
                            .parseJsonArray(headerEntities.get(i).getValue(), BrandBean.class);
                    List<ItemBean> beans = new ArrayList<>();
                    // Flattens the grouped brands into one list. Each item carries its group key
                    // both as a constructor argument and as its tag.
                    for (BrandBean brandBean : brandBeans) {
                        for (BrandBean.ValueBean valueBean : brandBean.getValue()) {
                            ItemBean itemBean = new ItemBean(valueBean.getId(),
                                    valueBean.getName(),
                                    valueBean.getNameDescr(), brandBean.getKey());
                            itemBean.setTag(brandBean.getKey());
                            beans.add(itemBean);
                        }
                    }
                    views.add(
                            new FilterListView(getContext(), ++count, "brandIds", beans, listener));
                    flag = true;
                    break;
                case "platformIds":
                    List<PlatformBean> platformBeans = Utils
                            .parseJsonArray(headerEntities.get(i).getValue(), PlatformBean.class);
                    List<ItemBean> itemBeans = new ArrayList<>();
                    for (PlatformBean platformBean : platformBeans) {
                        PlatformBean.PlatformBean1 data = platformBean.getPlatform();
                        // Platforms with no platform object are skipped.
                        if (data != null) {
                            itemBeans.add(new ItemBean(data.getId(), data.getPlatformName(),
                                    platformBean.getKeyword(), data.getPlatformName()));
                        }
                    }
                    views.add(new FilterListView(getContext(), ++count, "platformIds", itemBeans,
                            listener));
                    flag = true;
                    break;
            }
            // A tab is added only for a recognised key, so tabs and views stay the same length and
            // in the same order.
            if (flag) {
                tabLayout
                        .addTab(tabLayout.newTab()
                                .setCustomView(getTabView(headerEntities.get(i).getDescr())));
            }
            // Resets the first tab's label to its unselected look. This runs on every pass of the
            // loop, not only once.
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView textView = tabView.findViewById(R.id.tv_sale);
                    textView.setSelected(false);
                }
            }
        }
        MyPagerAdapter adapter = new MyPagerAdapter(views);
        viewPager.setAdapter(adapter);
        // Set only after the pager has its new adapter, so tab selection can use page indexes
        // again.
        isInit = true;
    }

    /**
     * One listener shared by all panels. data[0] is the tab index as a decimal string, and
     * Integer.parseInt throws if it is anything else. data[1] is the chosen value. For orderBy,
     * data[2] becomes the new tab label. For filter, data[1..3] go to the activity as genders,
     * rmbPrices and discountTypes.
     */
    private CommitListener getCommitListener() {
        return new CommitListener() {
            @Override
            public void onCommit(String id, List<String> data) {
                // textView stays null unless both the tab and its custom view exist, which is why
                // the orderBy branch checks it before relabelling.
                TabLayout.Tab tabAt = tabLayout.getTabAt(Integer.parseInt(data.get(0)));
                TextView textView = null;
                if (tabAt != null) {
                    View tabView = tabAt.getCustomView();
                    if (tabView != null) {
                        textView = tabView.findViewById(R.id.tv_sale);
                        textView.setSelected(false);
                    }
                }
                String id1 = data.get(1);
                switch (id) {
                    case "orderBy":
                        getAct().filterOrderBy(id1);
                        if (textView != null) {
                            textView.setText(data.get(2));
                        }
                        break;
                    case "categoryIds":
                        getAct().filterClassificationIds(id1);
                        break;
                    case "brandIds":
                        getAct().filterBrand(id1);
                        break;
                    case "platformIds":
                        getAct().filterPlatformIds(id1);
                        break;
                    case "filter":
                        getAct().filterFilter(id1, data.get(2), data.get(3));
                        break;
                    default:
                        // An unrecognised key returns here, so the pager stays visible and no
                        // request is made.
                        return;
                }
                viewPager.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Inflates a tab label whose text colour and trailing arrow both depend on the selected state,
     * so setSelected on the label is enough to switch its colour and its arrow (up or down). The
     * label is also tagged with false and, under R.id.tabType, with its text.
     */
    private View getTabView(String text) {
        Context context = tabLayout.getContext();
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).
                inflate(R.layout.discovert_tab_txt, tabLayout, false);
        TextView textView = frameLayout.findViewById(R.id.tv_sale);
        textView.setText(text);
        textView.setTag(false);
        textView.setTag(R.id.tabType, text);
        // The selected entry must come first: ColorStateList and StateListDrawable use the first
        // matching state set, and the empty set matches every state.
        int[][] colorState = {
                new int[]{android.R.attr.state_selected},  // selected
                new int[]{},                  // default
        };
        int textColor = 0xFF27C3DC;
        int colorBlack75 = 0xFF333333;
        int[] textColors = {textColor, colorBlack75};
        ColorStateList colorStateList = new ColorStateList(colorState, textColors);
        textView.setTextColor(colorStateList);
        StateListDrawable listDrawable = new StateListDrawable();
        Drawable selected = ContextCompat.getDrawable(context, R.drawable.ic_arrow_up);
        Drawable normal = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down);
        listDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        listDrawable.addState(new int[]{}, normal);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, listDrawable, null);
        return frameLayout;
    }

    public SmartRefreshLayout getRefresh() {
        // The lookup runs against the view kept in onCreateView, so this fails if called before
        // the fragment view exists.
        return view.findViewById(R.id.refreshLayout);
    }

    private ActProductList getAct(){
        // Throws ClassCastException if the fragment is hosted by another activity type, and
        // returns null once it is detached.
        return (ActProductList) getActivity();
    }
}
