/*
 * Shows search results under a row of filter tabs whose pages are built from header data the
 * presenter delivers. setHeader turns each recognised header key into a tab and a matching filter
 * view in the pager, and skips keys it does not know. Each filter view reports back through one
 * shared CommitListener, which passes the choice to the presenter and reloads. The reload goes
 * through the refresh view, or through a direct request once an empty result has turned
 * pull-to-refresh off. Tapping a tab opens or closes its page, and the isInit flag stops tab
 * events during a rebuild from opening pages.
 */
package com.seldafen.haitao.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.haowuquanshu.search.act.SearchProductFragment;
import com.seldafen.haitao.haowuquanshu.search.model.SearchData;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.sort.list.adapter.MyPagerAdapter;
import com.seldafen.haitao.tab.sort.list.model.BrandBean;
import com.seldafen.haitao.tab.sort.list.model.FilterBean;
import com.seldafen.haitao.tab.sort.list.model.ItemBean;
import com.seldafen.haitao.tab.sort.list.model.PlatformBean;
import com.seldafen.haitao.tab.sort.list.model.PopularityBean;
import com.seldafen.haitao.tab.sort.model.Classification;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the listener for its own TabLayout. Tab index and pager page
 * index stay equal because setHeader adds a tab exactly when it adds a view.
 */
public class FilterFragment extends BaseFragment<FilterPresenter> implements TabLayout.OnTabSelectedListener, FilterContract.IView {
    private TabLayout tabLayout;
    private SlideViewPager viewPager;
    /**
     * False while setHeader rebuilds the tabs, so selection events fired by removing and adding
     * tabs do not open the pager.
     */
    private boolean isInit;
    /**
     * Optional callback fired whenever a tab opens its page.
     */
    private FilterFragment.TabSelected tabSelected;
    /**
     * Title view of the most recent empty view, kept so setEmptyTitle can change it later; null
     * until getEmptyView runs.
     */
    private TextView tvTitleEmpty;

    public interface TabSelected {
        void onTabSelect();
    }

    public void setTabSelected(FilterFragment.TabSelected tabSelected) {
        this.tabSelected = tabSelected;
    }

    @Override
    public void updateRefresh(boolean isEmpty, boolean isSuccess, boolean isLoadMore) {
        // An empty first page ends the refresh and turns pull-to-refresh off until requestKeyword
        // turns it back on. Empty load-more pages and all non-empty results go to the base
        // handling.
        if (isEmpty && !isLoadMore) {
            refreshView.finishRefresh(isSuccess);
            refreshView.setEnableRefresh(false);
        } else {
            super.updateRefresh(isEmpty, isSuccess, isLoadMore);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter1;
    }

    @Override
    protected void initData() {
        super.initData();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        setupRefresh(findViewById(R.id.refresh_layout), true, true);
        presenter.bindRecycler(findViewById(R.id.recycler));
        Bundle arguments = getArguments();
        if (arguments != null) {
            String keyword = arguments.getString("keyword");
            presenter.setKeyword(keyword);
        }
        tabLayout.addOnTabSelectedListener(this);
        // Runs after the keyword and tab listener are set, so the first load uses the keyword
        // passed in the arguments or through setKeyword.
        refreshView.autoRefresh();
    }

    public void setKeyword(String keyword) {
        presenter.setKeyword(keyword);
    }

    /**
     * Starts a new search. It re-enables refresh and clears any no-more-data state left by an
     * earlier result, then shows a progress dialog while the presenter loads.
     */
    public void requestKeyword(String keyword) {
        refreshView.setEnableRefresh(true);
        refreshView.setNoMoreData(false);
        DialogTools.instance().showProgressDialog();
        presenter.request(keyword);
    }

    @Override
    public void updateForward(SearchData.ForwardBean result) {
        // Results are handed to the parent fragment, which is expected to be a
        // SearchProductFragment when present; with no parent the data is dropped.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            SearchProductFragment productFragment = (SearchProductFragment) fragment;
            productFragment.updateForward(result);
        }
    }

    @Override
    public void updateWebsite(List<MWebSiteEntity> websiteEntities) {
        // Same forwarding as updateForward, applied to the website list.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            SearchProductFragment productFragment = (SearchProductFragment) fragment;
            productFragment.updateWebsite(websiteEntities);
        }
    }

    @Override
    public void setHeader(List<HeaderBean> headerBeans) {
        // Cleared first so tab events raised by removeAllTabs and addTab below are ignored until
        // the pager adapter is in place.
        isInit = false;
        if (headerBeans != null && !headerBeans.isEmpty()) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.removeAllTabs();
            int count = headerBeans.size();
            List<View> views = new ArrayList<>();
            // Counts only recognised keys, so it always equals the index of the tab and page being
            // added. For example, headers orderBy, an unknown key and brandIds give positions 0
            // and 1 and two tabs.
            int position = -1;
            // One listener instance is shared by every filter view built in this pass.
            CommitListener commitListener = getCommitListener();
            for (int i = 0; i < count; i++) {
                boolean hasTab = true;
                switch (headerBeans.get(i).getKey()) {
                    case "orderBy":
                        position++;
                        List<PopularityBean> popularityBeans = Utils.parseJsonArray(headerBeans.get(i).getValue(), PopularityBean.class);
                        views.add(new PopularView(position, getContext(), popularityBeans, commitListener));
                        break;
                    case "categoryIds":
                        position++;
                        List<Classification.SortBean> sortBeans = Utils.parseJsonArray(headerBeans.get(i).getValue(), Classification.SortBean.class);
                        views.add(new FilterClassifyView(getContext(), position, sortBeans, commitListener));
                        break;
                    case "brandIds":
                        position++;
                        List<BrandBean> brandBeans = Utils.parseJsonArray(headerBeans.get(i).getValue(), BrandBean.class);
                        // Brand groups are flattened into one item list, and each item carries its
                        // group key both in the constructor and as its tag.
                        List<ItemBean> brands = new ArrayList<>();
                        for (BrandBean bean : brandBeans) {
                            for (BrandBean.ValueBean valueBean : bean.getValue()) {
                                ItemBean itemBean = new ItemBean(valueBean.getId(), valueBean.getName(),valueBean.getNameDescr(), bean.getKey());
                                itemBean.setTag(bean.getKey());
                                brands.add(itemBean);
                            }
                        }
                        views.add(new FilterListView(getContext(), position,"brandIds", brands, commitListener));
                        break;
                    case "platformIds":
                        position++;
                        List<PlatformBean> platformBeans = Utils.parseJsonArray(headerBeans.get(i).getValue(), PlatformBean.class);
                        List<ItemBean> platforms = new ArrayList<>();
                        for (PlatformBean bean : platformBeans) {
                            PlatformBean.PlatformBean1 urlBean = bean.getPlatform();
                            // Platform entries without a platform object are left out of the list.
                            if (urlBean != null) {
                                ItemBean itemBean = new ItemBean(urlBean.getId(), urlBean.getPlatformName(), bean.getKeyword(), urlBean.getPlatformName());
                                platforms.add(itemBean);
                            }
                        }
                        views.add(new FilterListView(getContext(), position,"platformIds", platforms, commitListener));
                        break;
                    case "filter":
                        position++;
                        List<FilterBean> filterBeans = Utils.parseJsonArray(headerBeans.get(i).getValue(), FilterBean.class);
                        views.add(new FilterFilterView(getContext(), position, filterBeans, commitListener));
                        break;
                    default:
                        // Unknown keys add neither a view nor a tab, which keeps the two aligned.
                        hasTab = false;
                        break;
                }
                if (hasTab) {
                    tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(headerBeans.get(i).getDescr())));
                }
                // Clears the selected look of the first tab's label; this runs on every pass of
                // the loop, once at least one tab exists.
                TabLayout.Tab tabAt = tabLayout.getTabAt(0);
                if (tabAt != null) {
                    View customView = tabAt.getCustomView();
                    if (customView != null) {
                        TextView saleView = customView.findViewById(R.id.tv_sale);
                        saleView.setSelected(false);
                    }
                }
            }
            // The adapter is set only after every view exists; setting isInit afterwards lets tab
            // events open pages again.
            viewPager.setAdapter(new MyPagerAdapter(views));
            isInit = true;
        } else {
            // With no header data the tab row is hidden and the current pager adapter is left
            // unchanged.
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View getEmptyView(String keyword) {
        // The pager is passed only to supply layout params; the view is not attached to it here.
        // The layout's button is hidden.
        View view = getLayoutInflater().inflate(R.layout.empty_search_result, viewPager, false);
        tvTitleEmpty = view.findViewById(R.id.tv_title);
        tvTitleEmpty.setText(getString(R.string.search_result, keyword));
        Button button = view.findViewById(R.id.btn);
        button.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        FragmentActivity activity = getActivity();
        // Only when the host is ActAllSearch does a click switch that activity to page 1.
        if(activity instanceof ActAllSearch){
            ActAllSearch allSearch = (ActAllSearch) activity;
            allSearch.changePage(1);
        }
    }

    @Override
    public void setEmptyTitle(String searchResult) {
        // Does nothing until getEmptyView has created the title view.
        if (tvTitleEmpty != null) {
            tvTitleEmpty.setText(getString(R.string.search_result, searchResult));
        }
    }

    /**
     * Routes a committed choice from any filter view to the presenter. For example, a brand view
     * at position 1 with ids 3 and 7 selected sends tag brandIds and values "1" and "3,7". Tab 1's
     * label is then deselected and setBrandIds("3,7") runs. A reset sends null as the second
     * value.
     */
    private CommitListener getCommitListener() {
        return new CommitListener() {
            // values: [0] tab position, [1] selected value, further entries depend on the tag
            @Override
            public void onCommit(String tag, List<String> values) {
                View customView;
                TextView saleView = null;
                TabLayout.Tab tabAt = tabLayout.getTabAt(Integer.parseInt(values.get(0)));
                if (tabAt != null && (customView = tabAt.getCustomView()) != null) {
                    saleView = customView.findViewById(R.id.tv_sale);
                    saleView.setSelected(false);
                }
                String s = values.get(1);
                switch (tag) {
                    case "orderBy":
                        presenter.setOrderBy(s);
                        if (saleView != null) {
                            // For orderBy, the third value becomes the tab's visible text.
                            saleView.setText(values.get(2));
                        }
                        break;
                    case "categoryIds":
                        presenter.setClassificationIds(s);
                        break;
                    case "brandIds":
                        presenter.setBrandIds(s);
                        break;
                    case "platformIds":
                        presenter.setPlatformIds(s);
                        break;
                    case "filter":
                        // The filter tag carries two extra values after the selection, both passed
                        // to the presenter.
                        presenter.setFilter(s, values.get(2), values.get(3));
                        break;
                    default:
                        // Unknown tags return here, so they neither close the pager nor reload.
                        return;
                }
                // Closes the open filter page before the reload starts.
                viewPager.setVisibility(View.GONE);
                // When an empty result has turned pull-to-refresh off, autoRefresh is not used.
                // The request is made directly, with a progress dialog and the no-more-data state
                // reset.
                if (refreshView.isEnableRefresh()) {
                    refreshView.autoRefresh();
                } else {
                    DialogTools.instance().showProgressDialog();
                    refreshView.setNoMoreData(false);
                    presenter.requestData(true);
                }
            }
        };
    }

    /**
     * Builds a tab label whose text color and trailing arrow follow its selected state. The plain
     * tag holds a false flag, and the tabType tag holds the tab's name.
     */
    private View getTabView(String name) {
        Context context = tabLayout.getContext();
        FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.discovert_tab_txt, tabLayout, false);
        TextView saleView = view.findViewById(R.id.tv_sale);
        saleView.setText(name);
        saleView.setTag(false);
        saleView.setTag(R.id.tabType, name);
        // The selected state comes before the empty state, which matches any view; ColorStateList
        // takes the first match, so swapping them would always give the second color.
        int[][] states = {
                {
                    android.R.attr.state_selected
                }, {
        }
        };
        int[] colors = {
                0xFF27C3DC, 0xFF333333
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        saleView.setTextColor(colorStateList);
        // Up arrow when selected and down arrow otherwise, relying on the same first-match order
        // as the colors.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{
                android.R.attr.state_selected
        }, ContextCompat.getDrawable(context, R.drawable.ic_arrow_up));
        drawable.addState(new int[]{
        }, ContextCompat.getDrawable(context, R.drawable.ic_arrow_down));
        saleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Ignores selections raised while setHeader rebuilds the tabs.
        if (!isInit) {
            return;
        }
        if (tabSelected != null) {
            tabSelected.onTabSelect();
        }
        // Opens the page of the newly selected tab; the label's arrow state is not changed here.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the current tab again toggles its page. An open page closes and its label
        // returns to the unselected look. A closed page reopens with the label selected and the
        // callback fired.
        if (viewPager.isShown()) {
            viewPager.setVisibility(View.GONE);
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView saleView = customView.findViewById(R.id.tv_sale);
                saleView.setSelected(false);
            }
        } else {
            if (tabSelected != null) {
                tabSelected.onTabSelect();
            }
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView saleView = customView.findViewById(R.id.tv_sale);
                saleView.setSelected(true);
                viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }
}
