/*
 * Shows a filterable product list with a row of filter tabs whose dropdown panels are pages of
 * viewPager. initData reads preset ids from the arguments, binds the recycler view to the
 * presenter and starts a refresh. The presenter calls back through the ProductContract.IView
 * methods: setHeader builds the tabs and panels, and updateRefresh ends the refresh or load-more.
 * Each panel callback stores its value in one of the shared filter string fields and calls
 * requestData(true), which sends every current filter field to the presenter. The sale toggle is
 * kept in sync through EventBus: it receives Boolean events and posts String events, and the
 * static tagSale is shared by all instances.
 */
package com.seldafen.haitao.tab.category.list.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99994Activity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.huodong.search.filter.HeaderBean;
import com.seldafen.haitao.tab.category.list.DiscoveryHelper;
import com.seldafen.haitao.tab.category.list.OnItemClickListener;
import com.seldafen.haitao.tab.category.list.adapter.MyPagerAdapter;
import com.seldafen.haitao.tab.category.listener.OnCommitListener;
import com.seldafen.haitao.tab.category.model.BrandBean;
import com.seldafen.haitao.tab.category.model.Classification;
import com.seldafen.haitao.tab.category.model.FilterBean;
import com.seldafen.haitao.tab.category.model.ItemBean;
import com.seldafen.haitao.tab.category.model.PlatformBean;
import com.seldafen.haitao.tab.category.model.PopularityBean;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发现子类
 */
public class ProductFragment extends BaseFragment<ProductPresenter> implements TabLayout.OnTabSelectedListener, ProductContract.IView {

    /**
     * Tab_title布局
     */
    private TabLayout tabLayout;
    /**
     * Tab 二级布局
     */
    private TabLayout tabChild;
    /**
     * Tab指定页布局
     */
    private CustomViewPager viewPager;
    /**
     * 包打结 Tab布局
     */
    private FrameLayout flSale;
    /**
     * 显示包打结文本
     */
    private TextView tvSale;
    /**
     * 发现首页传过来的二级id
     */
    public String classificationIds;
    /**
     * 品牌ID
     */
    private String brandIds;
    /**
     * 代购网站ID
     */
    private String platformIds;
    /**
     * 排序
     */
    private String orderBy;
    /**
     * 下拉刷新
     */
    public CustomRefreshView refreshLayout;
    /**
     * 价格筛选
     */
    private String rmbPrices;
    /**
     * 性别
     */
    private String genders;
    /**
     * 包打结
     */
    public static String tagSale;
    /**
     * Read from the "web" argument and passed unchanged to every presenter request; nothing in
     * this class changes it.
     */
    private String web;
    /**
     * 商品类型
     */
    private String param;
    /**
     * 是否初始化
     */
    private boolean isInit;
    /**
     * Header container, made visible only once setHeader runs.
     */
    private View viewHead;
    /**
     * Builds the tab views and panel pages; registered in initData and unregistered in
     * onDestroyView.
     */
    private DiscoveryHelper helper;
    /**
     * 折扣筛选
     */
    private String discountTypes;
    /**
     * 标志自动触发Tab选中事件
     */
    private boolean autoClick;

    /**
     * 读取传递的参数
     */
    private void setArgs(@Nullable Bundle args) {
        // With no arguments every preset id stays null, so setHeader may offer the brand, category
        // and platform tabs.
        if (args == null) {
            return;
        }
        // A non-empty preset here hides the matching tab in setHeader: classificationIds for
        // "categoryIds", brandIds for "brandIds", platformIds for "platformIds".
        classificationIds = args.getString("classificationIds");
        brandIds = args.getString("brandIds");
        platformIds = args.getString("platformIds");
        web = args.getString("web");
        param = args.getString("param");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initData() {
        // 初始化二级布局
        tabLayout = findViewById(R.id.tab_layout);
        tabChild = findViewById(R.id.tab_child);
        viewPager = findViewById(R.id.view_pager);
        flSale = findViewById(R.id.fl_sale);
        viewHead = findViewById(R.id.ll_head);
        // Arguments must be read before autoRefresh below, so the first request already carries
        // the preset ids.
        setArgs(getArguments());
        refreshLayout = findViewById(R.id.refreshLayout);
        // The presenter needs its recycler view before any request is sent.
        presenter.bindRecyclerView(findViewById(R.id.recyclerView));
        tabLayout.addOnTabSelectedListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page with the same filters.
                requestData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                requestData(true);
            }
        });
        // Triggers onRefresh above and so the first requestData(true).
        refreshLayout.autoRefresh();
        tvSale = findViewById(R.id.tv_sale);
        // tvSale goes to setClickListeners; onClick below handles the tv_sale id.
        setClickListeners(tvSale);
        helper = new DiscoveryHelper();
        helper.registBug();
        // EventBus throws when the same subscriber registers twice, so the guard protects a
        // repeated initData on one instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations made in initData.
        helper.unRegistBug();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes Boolean events only. autoClick is set first because performClick calls onClick
     * synchronously, and the flag makes that call return without toggling or posting. Example:
     * isShow true sets discountTypes to tagSale, and filterFilter then highlights tvSale and
     * reloads.
     */
    @Subscribe
    public void onHandleMsg(Boolean isShow) {
        autoClick = true;
        tvSale.performClick();
        if (isShow) {
            discountTypes = tagSale;
        } else {
            discountTypes = null;
        }
        filterFilter(genders, discountTypes, rmbPrices);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_sale) {
            // Consumes the flag set by onHandleMsg, so a programmatic click is ignored exactly
            // once.
            if (autoClick) {
                autoClick = false;
                return;
            }
            // Toggle: when the current discount equals tagSale, a click clears it to null; the
            // next click sets it back to tagSale.
            if (TextUtils.equals(tagSale, discountTypes)) {
                discountTypes = null;
            } else {
                discountTypes = tagSale;
            }

            // Posts a String, empty when cleared, so other subscribers can follow the toggle.
            // onHandleMsg takes Boolean, so this instance does not receive its own post.
            EventBus.getDefault().post(Utils.nullToEmpty(discountTypes));
            filterFilter(genders, discountTypes, rmbPrices);
        }
    }

    /**
     * init true means a fresh first page, so the no-more-data flag is reset. If the presenter is
     * null, the call does nothing.
     */
    private void requestData(boolean init) {
        if (init) {
            refreshLayout.setNoMoreData(false);
        }
        if (presenter != null) {
            presenter.requestData(init, genders, classificationIds, brandIds, platformIds, discountTypes, orderBy, rmbPrices, web, param);
        }
    }

    /**
     * Forwarded only when the host activity is Second99994Activity; any other host ignores the
     * list.
     */
    @Override
    public void setChina(List<MCategoryEntity> midList) {
        FragmentActivity act = getActivity();
        if (act != null && act instanceof Second99994Activity) {
            ((Second99994Activity) act).setChina(midList);
        }
    }

    /**
     * 设置头部分类
     */
    @Override
    public void setHeader(List<HeaderBean> headerMid) {
        // Rebuilds the filter tabs from the header entries. A tab and its panel page are added
        // together, so tab position i always shows page i.
        viewHead.setVisibility(View.VISIBLE);

        tabLayout.removeAllTabs();
        List<View> viewList = new ArrayList<>();

        // Starts at -1 so the first added page gets index 0; it grows only when a page is added.
        int index = -1;
        for (int i = 0; i < headerMid.size(); i++) {
            boolean isAdd = true;
            switch (headerMid.get(i).getKey()) {
                case "genders":
                    // 性别二级布局
                    List<JSONObject> fourBeans = Utils.parseJsonArray(headerMid.get(i).getValue(), JSONObject.class);
                    // Genders fill the secondary tabChild row instead of adding a top tab.
                    if (fourBeans != null && !fourBeans.isEmpty()) {
                        initTabChild(fourBeans);
                    }
                    isAdd = false;
                    break;
                case "discountTypes":
                    // 折扣
                    List<JSONObject> fiveBeans = Utils.parseJsonArray(headerMid.get(i).getValue(), JSONObject.class);
                    if (fiveBeans != null && !fiveBeans.isEmpty()) {
                        // Only the first entry's value becomes tagSale; the entry's descr labels
                        // tvSale. Being static, tagSale is shared by every ProductFragment.
                        JSONObject jsonObject = fiveBeans.get(0);
                        tvSale.setText(headerMid.get(i).getDescr());
                        tagSale = jsonObject.getString("value");
                    }
                    isAdd = false;
                    break;
                case "brandIds":
                    // 品牌
                    List<BrandBean> brandBeans = Utils.parseJsonArray(headerMid.get(i).getValue(), BrandBean.class);
                    // Skipped when a brand was preset through the arguments or the list is empty.
                    if (!TextUtils.isEmpty(brandIds) || brandBeans.isEmpty()) {
                        isAdd = false;
                    } else {
                        // A single group with fewer than two values would offer at most one
                        // choice, so the tab is skipped. Example: one group with one value is
                        // skipped, while one group with three values gets a tab.
                        if (brandBeans.size() < 2) {
                            List<BrandBean.ValueBean> value = brandBeans.get(0).getValue();
                            if (value == null || value.size() < 2) {
                                isAdd = false;
                                break;
                            }
                        }

                        List<ItemBean> foursBeans = new ArrayList<>();
                        for (BrandBean bean : brandBeans) {
                            for (BrandBean.ValueBean nexBean : bean.getValue()) {
                                // Flattens every group's values into one list, each item tagged
                                // with its group key.
                                ItemBean itemBeans = new ItemBean(nexBean.getId(), nexBean.getName(), nexBean.getNameDescr(), bean.getKey());
                                itemBeans.setTag(bean.getKey());
                                foursBeans.add(itemBeans);
                            }
                        }
                        index++;
                        viewList.add(helper.getRecyclerIndex(viewPager, tabLayout, "brandIds", index, foursBeans, new OnItemClickListener() {
                            @Override
                            public void onData(String value) {
                                brandIds = value;
                                filterBrand(brandIds);
                            }
                        }));
                    }
                    break;
                case "categoryIds":
                    // 分类
                    List<Classification.SortBean> sortBeans = Utils.parseJsonArray(headerMid.get(i).getValue(), Classification.SortBean.class);
                    // Skipped when a category was preset or the list is empty.
                    if (!TextUtils.isEmpty(classificationIds) || sortBeans.isEmpty()) {
                        isAdd = false;
                    } else {
                        index++;
                        // The anonymous callback needs an effectively final copy of the index so
                        // it closes the right panel.
                        int finalIndex = index;
                        viewList.add(DiscoveryHelper.getTabCategory(viewPager, sortBeans, new OnCommitListener() {
                            @Override
                            public void onCommit(Map<String, List<String>> headMap) {
                                helper.hideViewPager(viewPager, tabLayout, finalIndex, null);
                                // An empty map clears the filter to "". Otherwise the "id" values
                                // are joined with commas, so ids 3 and 7 become "3,7".
                                if (headMap.size() == 0) {
                                    classificationIds = "";
                                } else {
                                    classificationIds = TextUtils.join(",", headMap.get("id"));
                                }
                                filterClassificationIds(classificationIds);
                            }
                        }));
                    }
                    break;
                case "orderBy":
                    // 排序
                    List<PopularityBean> paginateBeans = Utils.parseJsonArray(headerMid.get(i).getValue(), PopularityBean.class);
                    index++;
                    viewList.add(helper.getTabPopularity(viewPager, tabLayout, index, paginateBeans, new OnItemClickListener() {
                        @Override
                        public void onData(String value) {
                            filterOrderBy(value);
                        }
                    }));
                    break;
                case "filter":
                    // 筛选
                    index++;
                    List<FilterBean> secondBeans = Utils.parseJsonArray(headerMid.get(i).getValue(), FilterBean.class);
                    int finalIndex1 = index;
                    viewList.add(helper.getTabFilter(viewPager, secondBeans, new OnCommitListener() {
                        @Override
                        public void onCommit(Map<String, List<String>> headMap) {
                            helper.hideViewPager(viewPager, tabLayout, finalIndex1, null);
                            // An empty commit clears gender, discount and price to "".
                            if (headMap.size() == 0) {
                                filterFilter("", "", "");
                            } else {
                                // This local genders shadows the field; filterFilter stores it.
                                String genders = Utils.join(",", headMap.get("gender"));
                                String discount = Utils.join(",", headMap.get("discountType"));
                                String prices = Utils.join(",", headMap.get("rmbPrice"));
                                filterFilter(genders, discount, prices);
                            }
                        }
                    }));
                    break;
                case "platformIds":
                    // 代购平台
                    List<PlatformBean> platformBeans = Utils.parseJsonArray(headerMid.get(i).getValue(), PlatformBean.class);
                    // Needs at least two platforms and no preset platform id.
                    if (!TextUtils.isEmpty(platformIds) || platformBeans.size() < 2) {
                        isAdd = false;
                    } else {
                        List<ItemBean> secondBeans1 = new ArrayList<>();
                        for (PlatformBean bean : platformBeans) {
                            PlatformBean.PlatformBean1 platform = bean.getPlatform();
                            // Entries without a platform object are dropped from the panel.
                            if (platform != null) {
                                ItemBean sortBean = new ItemBean(platform.getId(), platform.getPlatformName(), bean.getKeyword(), platform.getPlatformName());
                                secondBeans1.add(sortBean);
                            }
                        }

                        index++;
                        viewList.add(helper.getRecyclerIndex(viewPager, tabLayout, "platformIds", index, secondBeans1, new OnItemClickListener() {
                            @Override
                            public void onData(String value) {
                                platformIds = value;
                                filterPlatformIds(platformIds);
                            }
                        }));
                    }
                    break;
                default:
                    isAdd = false;
                    break;
            }
            // isAdd stays true only in the branches that added a page, which keeps tab and page
            // positions aligned.
            if (isAdd) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(helper.getTabTxt(tabLayout, headerMid.get(i).getDescr())));
            }
        }

        // The sale box gets one share of the screen width divided by the tab count plus one, and
        // tabLayout gets the rest. Example: width 1080 with 4 tabs gives 1080/5 = 216 for flSale
        // and 864 for tabLayout. Integer division drops any remainder.
        int items = tabLayout.getTabCount();
        // 获取布局参数对象
        ViewGroup.LayoutParams params = flSale.getLayoutParams();
        // 重新设置宽度
        params.width = AppConfig.getWidth() / (items + 1);
        flSale.setLayoutParams(params);

        ViewGroup.LayoutParams param = tabLayout.getLayoutParams();
        param.width = params.width * items;
        tabLayout.setLayoutParams(param);

        // Pages follow viewList order, which is the same order the tabs were added.
        viewPager.setAdapter(new MyPagerAdapter(viewList));
        // Set last: TabLayout selects the first added tab on its own, and onTabSelected skips that
        // event while isInit is false.
        isInit = true;
    }

    /**
     * Rebuilds the gender row after logging an event. Entries with an empty value are skipped, and
     * each tab's tag holds its value string.
     */
    private void initTabChild(List<JSONObject> tabChilds) {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P044_05);
        tabChild.setVisibility(View.VISIBLE);
        tabChild.removeAllTabs();
        for (JSONObject o : tabChilds) {
            String value = o.getString("value");
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            TextView textView = new TextView(getContext());
            textView.setPadding(AppConfig.dp2px(8), AppConfig.dp2px(2), AppConfig.dp2px(8), AppConfig.dp2px(2));
            textView.setGravity(Gravity.CENTER);
            textView.setText(o.getString("descr"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            textView.setTextColor(AppConfig.colorSelect(0xFFFC4E4E, 0xFF666666));
            textView.setBackgroundResource(R.drawable.tab_disc_bg);
            tabChild.addTab(tabChild.newTab().setCustomView(textView).setTag(o.getString("value")));
            // Tabs start visually unselected even though TabLayout selects the first one;
            // onTabReselected later sets the selected look.
            textView.setSelected(false);
        }

        // Attached after the loop, so the automatic selection of the first added tab does not
        // reach this listener.
        tabChild.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P044_06);
                // A newly picked tab filters by its tag; filterFilter stores it as genders, but
                // the custom view's selected state is left as it is.
                filterFilter((String) tab.getTag(), discountTypes, rmbPrices);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab toggles the gender. If genders is empty, it takes the
                // tab's tag and highlights the tab; otherwise it clears to "" and removes the
                // highlight.
                View customView = tab.getCustomView();
                if (customView != null) {

                    if (TextUtils.isEmpty(genders)) {
                        genders = (String) tab.getTag();
                        customView.setSelected(true);
                    } else {
                        genders = "";
                        customView.setSelected(false);
                    }

                    filterFilter(genders, discountTypes, rmbPrices);
                }
            }
        });
    }

    /**
     * Forwarded only to a Second99994Activity host, as in setChina.
     */
    @Override
    public void setShare(ShareModel shareMid) {
        FragmentActivity act = getActivity();
        if (act != null && act instanceof Second99994Activity) {
            ((Second99994Activity) act).setShare(shareMid);
        }
    }

    /**
     * 更新刷新状态
     */
    @Override
    public void updateRefresh(boolean init, int pageNum) {
        // Refresh codes: 0 succeeds; 2 succeeds and also disables further pull-to-refresh;
        // anything else fails. Load-more codes: -1 means no more data, 0 succeeds, anything else
        // fails.
        if (init) {
            if (pageNum == 0) {
                refreshLayout.finishRefresh(true);
            } else if (pageNum == 2) {
                refreshLayout.finishRefresh(true);
                refreshLayout.setEnableRefresh(false);
            } else {
                refreshLayout.finishRefresh(false);
            }
        } else {
            if (pageNum == -1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else if (pageNum == 0) {
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public View getEmpty() {
        // refreshLayout supplies layout parameters only; the view is not attached here.
        return LayoutInflater.from(getContext()).inflate(R.layout.empty_result, refreshLayout, false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Ignores the automatic selection made while setHeader is still adding tabs.
        if (isInit) {
            View customView = tab.getCustomView();
            if (customView != null) {
                // Looks up tv_sale inside the tab's own custom view; this local shadows the field
                // of the same name.
                TextView tvSale = customView.findViewById(R.id.tv_sale);
                tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), R.color.light_blue));
                tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                // A Boolean tag records an open panel, which onTabReselected reads back.
                tvSale.setTag(true);
            }
            // Opens the panel page that matches the tab.
            viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tvSale = customView.findViewById(R.id.tv_sale);
            tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), R.color.title_text_color));
            tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            tvSale.setTag(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tvSale = customView.findViewById(R.id.tv_sale);
            // The tag says whether the panel is open. True closes it: grey text, a down arrow, the
            // pager hidden and the soft keyboard dismissed. False reopens it.
            boolean sale = (boolean) tvSale.getTag();
            int color = R.color.light_blue;
            int drawId = R.drawable.ic_arrow_up;
            if (sale) {
                color = R.color.title_text_color;
                drawId = R.drawable.ic_arrow_down;
            }
            tvSale.setTag(!sale);
            tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), color));
            tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawId, 0);
            viewPager.setCurrentItem(tab.getPosition());
            if (sale) {
                viewPager.setVisibility(View.GONE);
                Utils.hideSoftInput(viewPager);
            } else {
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each filter setter stores its value, shows the progress dialog and reloads the first page
     * with all the other filters kept.
     */
    private void filterOrderBy(String value) {
        orderBy = value;
        DialogTools.instance().showProgressDialog();
        requestData(true);
    }

    private void filterClassificationIds(String value) {
        classificationIds = value;
        DialogTools.instance().showProgressDialog();
        requestData(true);
    }

    private void filterBrand(String value) {
        brandIds = value;
        DialogTools.instance().showProgressDialog();
        requestData(true);
    }

    private void filterPlatformIds(String value) {
        platformIds = value;
        DialogTools.instance().showProgressDialog();
        requestData(true);
    }

    /**
     * Replaces all three filter fields at once. tvSale is highlighted only when the discount
     * equals tagSale exactly, so a joined multi-value discount such as "1,2" shows it as off.
     */
    private void filterFilter(String genders1, String bigDiscount1, String rmbPrices1) {
        genders = genders1;
        discountTypes = bigDiscount1;
        rmbPrices = rmbPrices1;
        if (TextUtils.equals(tagSale, discountTypes)) {
            tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), R.color.light_blue));
            tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), R.color.title_text_color));
            tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        DialogTools.instance().showProgressDialog();
        requestData(true);
    }
}
