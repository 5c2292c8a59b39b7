/*
 * Builds the global market screen: a search box, a refreshable area with a hot websites list and
 * category tabs over a ViewPager, and a search results list inflated from a ViewStub on first use.
 * initData finds the views, hands the refresh layout, hot title and hot list to the presenter,
 * then starts a refresh whose result comes back through updateTab. Typing calls
 * presenter.filterData, which answers at once through updateSearchData. Clearing the text brings
 * the refresh area back. The hide flag, set through setHide before the view is built, hides the
 * cancel button and changes the search box margins.
 */
package com.seldafen.haitao.tab.golbalmarket;

import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CleanEditText;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.MyTextWatcher;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.category.model.CategoryWebsiteEntity;
import com.seldafen.haitao.tab.topic.community.TabScrollFragmentAdapter;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全球市场分区
 */
public class GlobalMarketFragment extends BaseFragment<GlobalPresenter> implements GlobalContract.IView {

    /**
     * Rebuilt on each updateTab call from the titles and pages of categories that have sites.
     */
    TabScrollFragmentAdapter tabAdapter;
    CleanEditText searchEdit;
    private TabLayout tabLayout;
    CustomRefreshView refreshLayout;
    View emptyView;
    /**
     * Created on the first search result and reused for every later search.
     */
    private GlobalChildAdapter globalChildAdapter;
    /**
     * Stays null until the first text change inflates the ViewStub, and updateSearchData does
     * nothing while it is null.
     */
    private RecyclerView recyclerSearch;
    private ViewStub viewStub;
    /**
     * Trimmed and lowercased copy of the search text, also shown in the empty result message.
     */
    String searchKeyword;
    private ViewPager viewPager;
    List<String> tabTitles;
    private List<Fragment> fragmentList;
    /**
     * Read only in initData, so it must be set before the view is built.
     */
    private boolean hide = false;

    /**
     * Returns this so the call can be chained where the fragment is created.
     */
    public GlobalMarketFragment setHide(boolean hide) {
        this.hide = hide;
        return this;
    }

    @Override
    protected void initData() {
        super.initData();
        tabLayout = findViewById(R.id.tab_layout);
        viewStub = findViewById(R.id.view_stub);
        searchEdit = findViewById(R.id.et_search_text);
        // The cancel button is shown only when hide is false.
        findViewById(R.id.tv_cancel).setVisibility(hide ? View.GONE : View.VISIBLE);
        searchEdit.setHint("搜索商家");
        searchEdit.setBackground(AppConfig.getRoundShape(20,
                0xFFF1F1F1));
        // Fixed 33dp height; with hide both side margins are 10dp, otherwise 26dp on the right and
        // none on the left.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , AppConfig.dp2px(33));
        layoutParams.rightMargin = hide ? AppConfig.dp2px(10) : AppConfig.dp2px(26);
        layoutParams.leftMargin = hide ? AppConfig.dp2px(10) : AppConfig.dp2px(0);
        searchEdit.setLayoutParams(layoutParams);
        refreshLayout = findViewById(R.id.refresh_layout);
        viewPager = findViewById(R.id.view_pager);
        TextView tvHot = findViewById(R.id.tv_hot);
        RecyclerView recyclerView = findViewById(R.id.recycler_hot);
        //绑定刷新和热门标题
        presenter.bindRefresh(refreshLayout, tvHot)
                //绑定热门网站列表
                .bindRecyclerView(recyclerView);
        //自动刷新
        refreshLayout.autoRefresh();
        initEvent();
    }

    private void initEvent() {
        searchEdit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Lowercased so it matches the presenter's lowercased titles, e.g. "Ama" becomes
                // "ama" and still finds "Amazon".
                searchKeyword = s.toString().toLowerCase().trim();
                // A ViewStub can only be inflated once, so the result is kept and later visibility
                // calls on the stub act on the inflated list.
                if (recyclerSearch == null) {
                    recyclerSearch =
                            (RecyclerView) viewStub.inflate();
                    recyclerSearch.setBackgroundColor(getResources().getColor(R.color.picker_common_primary));
                }
                // Empty text, as judged by Utils.isNull, hides the results and shows the tabs
                // again.
                if (Utils.isNull(searchKeyword)) {
                    viewStub.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // Runs after the inflate above, because the presenter calls back into
                    // updateSearchData at once and that method needs recyclerSearch.
                    presenter.filterData(searchKeyword);
                    refreshLayout.setVisibility(View.GONE);
                    viewStub.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen through ActManager.
                ActManager.instance().popActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_global_market;
    }

    @Override
    public void updateTab(List<CategoryWebsiteEntity> categoryWebsites) {
        // The divider stays hidden until the first tab data arrives.
        findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        tabTitles = new ArrayList<>();
        // Fresh lists on each call, so a second refresh replaces the tabs rather than adding to
        // them.
        fragmentList = new ArrayList<>();
        for (int i = 0; i < categoryWebsites.size(); i++) {
            List<CategoryWebsiteEntity.DataBean> webSiteLists = categoryWebsites.get(i).getData();
            // A category with no sites gets neither a title nor a page, so the title list
            // stays aligned with the page list.
            if (null != webSiteLists && !webSiteLists.isEmpty()) {
                tabTitles.add(categoryWebsites.get(i).getTitle());
                fragmentList.add(GlobalChildFragment.newInstance(webSiteLists));
            }
        }
        //新建ViewPager适配器
        tabAdapter = new TabScrollFragmentAdapter(fragmentList, tabTitles, getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // Keeps every page in memory; with 5 categories the limit is 5, so no page is rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setupWithViewPager(viewPager);
        // Each tab gets a custom text view; the first starts red and bold because it is the
        // current page, and the listener added below does not see that first selection.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                CustomTextView textView = new CustomTextView(getContext());
                textView.setTextColor(getResources().getColor(R.color._777777));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.getPaint().setFakeBoldText(false);
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.red_6d));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.getPaint().setFakeBoldText(true);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setCustomText(tabTitles.get(i));
                tab.setCustomView(textView);
            }
        }
        // Swaps the red bold and grey plain styles as the selected tab changes.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setTextColor(getResources().getColor(R.color.red_6d));
                    textView.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setTextColor(getResources().getColor(R.color._777777));
                    textView.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void updateSearchData(List<CategoryWebsiteEntity.DataBean> datas) {
        // Before any typing recyclerSearch is null and the results are ignored.
        if (recyclerSearch != null) {
            if ((globalChildAdapter == null)) {
                globalChildAdapter = new GlobalChildAdapter();
            }
            recyclerSearch.setAdapter(globalChildAdapter);
            // No matches: an empty list plus the empty view showing the keyword.
            if (Utils.isNull(datas)) {
                //空视图
                if (emptyView == null) {
                    // Inflated once without a parent and reused for later empty results.
                    emptyView = LayoutInflater.from(getContext())
                            .inflate(R.layout.empty_search_result, null);
                }
                ((Button) emptyView.findViewById(R.id.btn)).setVisibility(View.GONE);
                ((TextView) emptyView.findViewById(R.id.tv_title))
                        .setText(getString(R.string.search_result, searchKeyword));
                // Clears earlier matches so the empty view is what shows.
                globalChildAdapter.setNewData(new ArrayList<CategoryWebsiteEntity.DataBean>());
                globalChildAdapter.setEmptyView(emptyView);
            } else {
                globalChildAdapter.setNewData(datas);
                // A tapped site opens its forward target; a site without a forward does nothing.
                globalChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CategoryWebsiteEntity.DataBean bean = (CategoryWebsiteEntity.DataBean) adapter.getItem(position);
                        assert bean != null;
                        ForwardModule forward = bean.getForward();
                        if (forward != null) {
                            SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(),
                                    forward.getForwardUrl(), forward.getShare());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabTitles != null) {
            tabTitles = null;
        }
        if (searchKeyword != null) {
            searchKeyword = null;
        }
        if (fragmentList != null) {
            fragmentList.clear();
            fragmentList = null;
        }
    }
}
