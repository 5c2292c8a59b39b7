/*
 * Hosts the search-result filter bar: a TabLayout whose tabs each open a filter panel page in a
 * SlideRightViewPager. On init the presenter is bound to the result list and asked to search with
 * the host activity's search text. The presenter answers through setHeader, which parses each
 * header's JSON into a panel and a matching tab. Panels commit through a shared CommitListener
 * that hands the choice to the presenter, collapses the panel and reloads results. The isInit flag
 * keeps tab callbacks from touching the pager while tabs are rebuilt.
 */
package com.seldafen.haitao.huodong.search.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99977Activity;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.SlideRightViewPager;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.tab.category.list.adapter.MyPagerAdapter;
import com.seldafen.haitao.tab.category.model.BrandBean;
import com.seldafen.haitao.tab.category.model.Classification;
import com.seldafen.haitao.tab.category.model.FilterBean;
import com.seldafen.haitao.tab.category.model.ItemBean;
import com.seldafen.haitao.tab.category.model.PlatformBean;
import com.seldafen.haitao.tab.category.model.PopularityBean;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment<FilterPresenter>
        implements TabLayout.OnTabSelectedListener, FilterContract.IView {
    /**
     * Attaches an empty Bundle, which satisfies the getArguments() check in initData.
     */
    public static FilterFragment newInstance() {

        Bundle args = new Bundle();

        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TabLayout tabLayout;
    private TextView tvTitleEmpty;
    private SlideRightViewPager viewPager;
    private String keyWord;
    /**
     * False while setHeader rebuilds tabs and after an empty header list; onTabSelected does
     * nothing until it is true.
     */
    private boolean isInit;

    @Override
    protected void initData() {
        super.initData();
        assert getArguments() != null;

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        CustomRefreshView refreshView = findViewById(R.id.refreshLayout);
        initRefreshView(refreshView, false, true);
        presenter.bindRecycler(findViewById(R.id.recyclerView));
        tabLayout.addOnTabSelectedListener(this);

        request();
    }

    /**
     * Takes the search text from the host when it is a Second99977Activity; otherwise the previous
     * keyWord is reused, which is null at first. Does nothing while detached from an activity.
     */
    public void request() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (activity instanceof Second99977Activity)
            keyWord = ((Second99977Activity) activity).getSearchTxt();

        if (presenter != null)
            presenter.request(keyWord);
    }

    @Override
    public void setHeader(List<HeaderBean> list) {
        // Cleared first, so the tab selection TabLayout makes when the first tab is added is
        // ignored until the pager has its adapter.
        isInit = false;
        if (list != null && !list.isEmpty()) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.removeAllTabs();
            List<View> views = new ArrayList<>();
            int size = list.size();
            CommitListener commitListener = getCommitListener();
            // currentIndex rises only when a panel is added, so it equals both the tab position
            // and the pager page. Unknown keys add neither, which keeps them aligned. With headers
            // orderBy, unknown, filter, the panels get indices 0 and 1.
            for (int i = 0, currentIndex = -1; i < size; i++) {
                boolean isAdd = false;
                switch (list.get(i).getKey()) {
                    case "orderBy":
                        List<PopularityBean> beans = Utils.parseJsonArray(list.get(i).getValue(), PopularityBean.class);
                        views.add(new PopularView(++currentIndex, getContext(), beans, commitListener));
                        isAdd = true;
                        break;
                    case "categoryIds":
                        List<Classification.SortBean> sorts = Utils.parseJsonArray(list.get(i).getValue(), Classification.SortBean.class);
                        views.add(new FilterClassifyView(getContext(), ++currentIndex, sorts, commitListener));
                        isAdd = true;
                        break;
                    case "brandIds":
                        List<BrandBean> brandBeans = Utils.parseJsonArray(list.get(i).getValue(), BrandBean.class);
                        List<ItemBean> beanList = new ArrayList<>();
                        // Brand groups are flattened into one list, and each item keeps its group
                        // key as a tag.
                        for (BrandBean bean : brandBeans) {
                            for (BrandBean.ValueBean b : bean.getValue()) {
                                ItemBean item = new ItemBean(b.getId(), b.getName(), b.getNameDescr(), bean.getKey());
                                item.setTag(bean.getKey());
                                beanList.add(item);
                            }
                        }
                        views.add(new FilterListView(getContext(), ++currentIndex, "brandIds", beanList, commitListener));
                        isAdd = true;
                        break;
                    case "platformIds":
                        List<PlatformBean> platformBeans = Utils.parseJsonArray(list.get(i).getValue(), PlatformBean.class);
                        List<ItemBean> itemBeans = new ArrayList<>();
                        for (PlatformBean bean : platformBeans) {
                            PlatformBean.PlatformBean1 bean1 = bean.getPlatform();
                            // Entries without a platform object are skipped.
                            if (bean1 != null) {
                                itemBeans.add(new ItemBean(bean1.getId(), bean1.getPlatformName(), bean.getKeyword(), bean1.getPlatformName()));
                            }
                        }
                        views.add(new FilterListView(getContext(), ++currentIndex, "platformIds", itemBeans, commitListener));
                        isAdd = true;
                        break;
                    case "filter":
                        List<FilterBean> filterBeans = Utils.parseJsonArray(list.get(i).getValue(), FilterBean.class);
                        views.add(new FilterFilterView(getContext(), ++currentIndex, filterBeans, commitListener));
                        isAdd = true;
                        break;
                }
                if (isAdd) {
                    tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(list.get(i).getDescr())));
                }
                // Runs on every pass and clears the first tab's label selection, so that tab shows
                // the unselected arrow and color.
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if (tab != null) {
                    View v = tab.getCustomView();
                    if (v != null) {
                        v.findViewById(R.id.tv_sale).setSelected(false);
                    }
                }
            }
            // Pages come from views in insertion order, matching the tabs.
            viewPager.setAdapter(new MyPagerAdapter(views));
            isInit = true;
        } else {
            // With no headers the bar is hidden and isInit stays false, so tab selection is
            // ignored.
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View getEmptyView(String keyWord) {
        // The label is kept in tvTitleEmpty so setEmptyTitle can update it later, and the button
        // is hidden.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_search_result, viewPager, false);
        tvTitleEmpty = view.findViewById(R.id.tv_title);
        tvTitleEmpty.setText(getString(R.string.search_result, keyWord));
        Button btn = view.findViewById(R.id.btn);
        btn.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void setEmptyTitle(String keyWord) {
        // Does nothing until getEmptyView has created the label.
        if (tvTitleEmpty != null) {
            tvTitleEmpty.setText(getString(R.string.search_result, keyWord));
        }
    }

    /**
     * The first list element is the panel's index, parsed to find its tab. The second holds the
     * ids, and orderBy and filter add further elements. Example: category commit ["1", "12,15"]
     * deselects tab 1's label and calls setClassificationIds("12,15").
     */
    private CommitListener getCommitListener() {
        return new CommitListener() {
            @Override
            public void onCommit(String type, List<String> list) {
                TabLayout.Tab tab = tabLayout.getTabAt(Integer.parseInt(list.get(0)));
                TextView tvSale = null;
                if (tab != null) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        tvSale = view.findViewById(R.id.tv_sale);
                        // Clearing selected returns the label to the down arrow and default color.
                        tvSale.setSelected(false);
                    }
                }
                String ids = list.get(1);
                switch (type) {
                    case "orderBy":
                        presenter.setOrderBy(ids);
                        if (tvSale != null) {
                            // For orderBy, the third element becomes the tab's label text.
                            tvSale.setText(list.get(2));
                        }
                        break;
                    case "categoryIds":
                        presenter.setClassificationIds(ids);
                        break;
                    case "brandIds":
                        presenter.setBrandIds(ids);
                        break;
                    case "platformIds":
                        presenter.setPlatformIds(ids);
                        break;
                    case "filter":
                        presenter.setFilter(ids, list.get(2), list.get(3));
                        break;
                    default:
                        // Unknown types return before the panel is hidden or data reloaded.
                        return;
                }
                // Every handled type collapses the panel, shows a progress dialog and has the
                // presenter reload with requestData(true).
                viewPager.setVisibility(View.GONE);
                DialogTools.instance().showProgressDialog();
                presenter.requestData(true);
            }
        };
    }

    private View getTabView(String title) {
        Context context = tabLayout.getContext();
        FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.discovert_tab_txt, tabLayout, false);
        TextView textView = view.findViewById(R.id.tv_sale);
        textView.setText(title);
        // Two separate tag slots are used: the plain tag is false, and the tabType slot holds the
        // title.
        textView.setTag(false);
        textView.setTag(R.id.tabType, title);

        // The selected state is listed before the empty default because the first matching state
        // wins, and an empty set matches every state.
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
        ColorStateList colorStateList = new ColorStateList(states, new int[]{0xFF27C3DC, 0xFF333333});
        textView.setTextColor(colorStateList);

        // The same ordering rule applies: arrow-up when selected, arrow-down otherwise.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, R.drawable.ic_arrow_up));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, R.drawable.ic_arrow_down));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Ignored while tabs are rebuilt; otherwise shows the selected tab's page. The label's
        // selected state is left to onTabReselected and the commit listener.
        if (!isInit) return;
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        viewPager.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Re-tapping a tab toggles its panel. If the panel is shown, it is hidden and the label
        // reset; if hidden, the label is marked selected and that tab's page shown. The show
        // branch needs the tab's custom view, and without one nothing happens.
        if (viewPager.isShown()) {
            viewPager.setVisibility(View.GONE);
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = view.findViewById(R.id.tv_sale);
                textView.setSelected(false);
            }
        } else {
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = view.findViewById(R.id.tv_sale);
                textView.setSelected(true);
                viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }
}
