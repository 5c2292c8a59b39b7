/*
 * Shows a product list filtered by header tabs, a sale toggle and a gender tab row, and reloads it
 * whenever a filter changes. The filter values come from the arguments, the tab pages and EventBus
 * messages, and each filter* method stores one of them and then calls requestData(true).
 * requestData passes every current filter field to the presenter, which reports back through
 * setHeader, setBrand, setShare and updateRefresh. setHeader builds one TabLayout tab per page
 * view and installs the pages in the ViewPager, so a tab index and a page index stay aligned.
 * Selecting or reselecting a tab shows or hides the page with that index.
 */
package com.seldafen.haitao.tab.category.brands;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99964Activity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.customview.SlideRecyclerView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.huodong.search.filter.HeaderBean;
import com.seldafen.haitao.tab.category.list.OnItemClickListener;
import com.seldafen.haitao.tab.category.list.adapter.MyPagerAdapter;
import com.seldafen.haitao.tab.category.listener.OnCommitListener;
import com.seldafen.haitao.tab.category.model.BrandBean;
import com.seldafen.haitao.tab.category.model.Classification;
import com.seldafen.haitao.tab.category.model.DiscoveryBean;
import com.seldafen.haitao.tab.category.model.FilterBean;
import com.seldafen.haitao.tab.category.model.ItemBean;
import com.seldafen.haitao.tab.category.model.PlatformBean;
import com.seldafen.haitao.tab.category.model.PopularityBean;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Second99964Fragment extends BaseFragment<Second99964Presenter> implements Second99964Contract.IView, TabLayout.OnTabSelectedListener {

    /**
     * Static, so every instance of this fragment shares it; each setHeader call that receives a
     * "discountTypes" entry overwrites it with that entry's first value. discountTypes equal to
     * this value means the sale filter is on.
     */
    public static String tagSale;

    /**
     * When the arguments preset this field, setHeader adds no category tab, and the category tab's
     * commit replaces it with a comma-joined id list.
     */
    public String classificationIds;
    /**
     * Set only by onHandleMsg just before performClick, so that onClick clears it and returns
     * without toggling or posting again.
     */
    private boolean autoClick;
    /**
     * Stays false until the first setHeader has added all tabs, and onTabSelected ignores
     * selections while it is false.
     */
    private boolean isInit;
    private TextView tvSale;
    private SlideRecyclerView recyclerHead;
    private Second99964Helper helper;
    private TabLayout tabLayout;
    private TabLayout tabChild;
    private CustomViewPager viewPager;
    private View viewHead;
    /**
     * Measured height of recyclerHead, captured by the layout listener in setBrand; it is 0 until
     * that measurement has happened.
     */
    private int height;
    // 筛选标签的key
    private String brandIds;
    private String platformIds;
    private String param;
    private String web;
    private String discountTypes;
    private String genders;
    private String orderBy;
    private String rmbPrices;
    private FrameLayout flSale;

    public CustomRefreshView refreshLayout;

    /**
     * A null bundle leaves every filter field unchanged; otherwise missing keys set the field to
     * null, which requestData passes on as is.
     */
    private void setArgs(@Nullable Bundle bundle) {
        if (bundle == null)
            return;
        classificationIds = bundle.getString("classificationIds");
        brandIds = bundle.getString("brandIds");
        platformIds = bundle.getString("platformIds");
        web = bundle.getString("web");
        param = bundle.getString("param");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_99964;
    }

    @Override
    protected void initData() {
        tabLayout = findViewById(R.id.tab_layout);
        tabChild = findViewById(R.id.tab_child);
        viewPager = findViewById(R.id.view_pager);
        flSale = findViewById(R.id.fl_sale);
        viewHead = findViewById(R.id.ll_head);
        // The arguments must be read before autoRefresh below, because the first refresh sends
        // these fields to the presenter.
        setArgs(getArguments());
        recyclerHead = findViewById(R.id.recycler_head);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The presenter takes both lists: the product RecyclerView and the brand header
        // recyclerHead.
        presenter.bindRecyclerView((RecyclerView) findViewById(R.id.recyclerView), recyclerHead);
        tabLayout.addOnTabSelectedListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                requestData(true);
            }
        });
        // Starts the first load through onRefresh, which calls requestData(true).
        refreshLayout.autoRefresh();
        tvSale = findViewById(R.id.tv_sale);
        setClickListeners(tvSale);
        helper = new Second99964Helper();
        helper.registBug();
        // The guard prevents a duplicate-registration error if initData runs again while this
        // fragment is still registered; onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the two registrations made in initData, so a recreated view registers again
        // cleanly.
        helper.unRegistBug();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHandleMsg(Boolean isTodayDeal) {
        // performClick runs while the flag is set, so the click handler returns at once and
        // discountTypes is set here from the message instead of being toggled.
        autoClick = true;
        tvSale.performClick();
        if (isTodayDeal) {
            discountTypes = tagSale;
        } else {
            discountTypes = null;
        }
        filterFilter(genders, discountTypes, rmbPrices);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_sale) {
            // A click fired from onHandleMsg consumes the flag and stops here, so the state that
            // came in through the event is not posted back.
            if (autoClick) {
                autoClick = false;
                return;
            }
            // Toggles the sale filter. If discountTypes already equals tagSale it becomes null;
            // otherwise, including when it is null or another value, it becomes tagSale.
            if (TextUtils.equals(tagSale, discountTypes)) {
                discountTypes = null;
            } else {
                discountTypes = tagSale;
            }
            // Posts the new state as a String, with null sent as an empty string. EventBus matches
            // subscribers by event type, so onHandleMsg here, which takes a Boolean, does not
            // receive this post.
            EventBus.getDefault().post(Utils.nullToEmpty(discountTypes));
            filterFilter(genders, discountTypes, rmbPrices);
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof Second99964Activity) {
                ((Second99964Activity) activity).collapseBar();
            }
        }
    }

    /**
     * Scales the header to a fraction of its measured height, for example height 300 and percent
     * 0.5 give 150 pixels. Before setBrand's listener has measured it, height is 0 and the header
     * collapses to 0.
     */
    public void updateRecyclerHead(double percent) {
        if (recyclerHead == null)
            return;
        ViewGroup.LayoutParams params = recyclerHead.getLayoutParams();
        params.height = (int) (height * percent);
        recyclerHead.setLayoutParams(params);
    }

    private void requestData(boolean isRefresh) {
        // A refresh starts from the first page again, so load-more is re-enabled after a previous
        // no-more-data end.
        if (isRefresh) {
            refreshLayout.setNoMoreData(false);
        }
        if (presenter != null) {
            // Sends every filter field on each request, so one changed filter keeps all the others
            // in effect.
            presenter.requestData(isRefresh, genders, classificationIds, brandIds, platformIds, discountTypes, orderBy, rmbPrices, web, param);
        }
    }

    @Override
    public void setBrand(DiscoveryBean.BrandBean brandBean, boolean initHeader) {
        // The header list is shown, and the event logged, only when the presenter asks for header
        // initialisation; the brand is forwarded to the hosting activity in either case.
        if (initHeader) {
            recyclerHead.setVisibility(View.VISIBLE);
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P044_02);
        }
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof Second99964Activity) {
            ((Second99964Activity) activity).setBrand(brandBean);
        }
        // Height can be read only after layout, so the listener waits for a pass that yields a
        // non-zero height.
        recyclerHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = recyclerHead.getMeasuredHeight();
                // The listener is removed only once a non-zero height is seen, so passes that
                // measure 0 keep it attached for the next layout.
                if (height != 0) {
                    recyclerHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * 初始化筛选标签
     */
    @Override
    public void setHeader(List<HeaderBean> list) {
        // Counts the tabs added so far; each case that adds a page view increments it first, so
        // the first page gets index 0 and each finalPosition equals the new tab's index.
        int position = -1;
        viewHead.setVisibility(View.VISIBLE);
        tabLayout.removeAllTabs();
        List<View> views = new ArrayList<>();
        // False for entries that add no tab (the sale label, the gender row, skipped or unknown
        // keys), so views and tabs grow together.
        boolean needIndex;
        for (int i = 0; i < list.size(); i++) {
            needIndex = true;
            switch (list.get(i).getKey()) {
                case "filter":
                    position++;
                    List<FilterBean> bean = Utils.parseJsonArray(list.get(i).getValue(), FilterBean.class);
                    int finalPosition = position;
                    views.add(helper.getTabFilter(viewPager, bean, new OnCommitListener() {
                        @Override
                        public void onCommit(Map<String, List<String>> map) {
                            helper.hideViewPager(viewPager, tabLayout, finalPosition, null);
                            // An empty commit clears gender, discount type and price together;
                            // otherwise each value list is comma-joined.
                            if (map.size() == 0) {
                                filterFilter("", "", "");
                            } else {
                                filterFilter(Utils.join(",", map.get("gender")), Utils.join(",", map.get("discountType")), Utils.join(",", map.get("rmbPrice")));
                            }
                        }
                    }));
                    break;
                case "orderBy":
                    List<PopularityBean> popularityBeans = Utils.parseJsonArray(list.get(i).getValue(), PopularityBean.class);
                    position++;
                    views.add(helper.getTabPopularity(viewPager, tabLayout, position, popularityBeans, new OnItemClickListener() {
                        @Override
                        public void onData(String data) {
                            filterOrderBy(data);
                        }
                    }));
                    break;
                case "discountTypes":
                    List<JSONObject> jsonObjects2 = Utils.parseJsonArray(list.get(i).getValue(), JSONObject.class);
                    if (jsonObjects2 != null && !jsonObjects2.isEmpty()) {
                        JSONObject object = jsonObjects2.get(0);
                        tvSale.setText(list.get(i).getDescr());
                        // Only the first entry's value is kept as the sale tag, and the entry's
                        // descr becomes the sale button text.
                        tagSale = object.getString("value");
                    }
                    needIndex = false;
                    break;
                case "genders":
                    List<JSONObject> jsonObjects = Utils.parseJsonArray(list.get(i).getValue(), JSONObject.class);
                    if (jsonObjects != null && !jsonObjects.isEmpty()) {
                        // An empty or unparsable gender list leaves the gender row hidden.
                        initTabChild(jsonObjects);
                    }
                    needIndex = false;
                    break;
                case "categoryIds":
                    List<Classification.SortBean> sortBeans = Utils.parseJsonArray(list.get(i).getValue(), Classification.SortBean.class);
                    // The category tab is skipped when the arguments already fix the categories or
                    // when the list is empty.
                    if (!TextUtils.isEmpty(classificationIds) || sortBeans.isEmpty()) {
                        needIndex = false;
                        break;
                    }
                    position++;
                    int finalPosition1 = position;
                    views.add(Second99964Helper.getTabCategory(viewPager, sortBeans, new OnCommitListener() {
                        @Override
                        public void onCommit(Map<String, List<String>> map) {
                            helper.hideViewPager(viewPager, tabLayout, finalPosition1, null);
                            if (map.size() == 0) {
                                classificationIds = "";
                            } else {
                                classificationIds = TextUtils.join(",", map.get("id"));
                            }
                            filterClassificationIds(classificationIds);
                        }
                    }));
                    break;
                case "brandIds":
                    List<BrandBean> brandBeans = Utils.parseJsonArray(list.get(i).getValue(), BrandBean.class);
                    if (!TextUtils.isEmpty(brandIds) || brandBeans.isEmpty()) {
                        needIndex = false;
                        break;
                    }
                    // A single brand group with fewer than two brands gets no tab, for example one
                    // group holding one brand, because choosing among one value is not offered.
                    if (brandBeans.size() < 2) {
                        List<BrandBean.ValueBean> valueBeans = brandBeans.get(0).getValue();
                        if (valueBeans == null || valueBeans.size() < 2) {
                            needIndex = false;
                            break;
                        }
                    }
                    // Flattens every brand group into one list, and each item carries its group
                    // key as its tag; groups with a null value list are skipped.
                    List<ItemBean> brandItemBeans = new ArrayList<>();
                    for (BrandBean brandBean : brandBeans) {
                        List<BrandBean.ValueBean> valueBeans = brandBean.getValue();
                        if (valueBeans == null)
                            continue;
                        for (BrandBean.ValueBean valueBean : valueBeans) {
                            ItemBean item = new ItemBean(valueBean.getId(), valueBean.getName(), valueBean.getNameDescr(), brandBean.getKey());
                            item.setTag(brandBean.getKey());
                            brandItemBeans.add(item);
                        }
                    }
                    position++;
                    views.add(helper.getRecyclerIndex(viewPager, tabLayout, "brandIds", position, brandItemBeans, new OnItemClickListener() {
                        @Override
                        public void onData(String data) {
                            brandIds = data;
                            filterBrand(brandIds);
                        }
                    }));
                    break;
                case "platformIds":
                    List<PlatformBean> platformBeans = Utils.parseJsonArray(list.get(i).getValue(), PlatformBean.class);
                    // The platform tab needs at least two entries and no platformIds preset from
                    // the arguments; entries whose platform is null are dropped afterwards without
                    // changing that check.
                    if (!TextUtils.isEmpty(platformIds) || platformBeans.size() < 2) {
                        needIndex = false;
                        break;
                    }
                    List<ItemBean> platformItemBeans = new ArrayList<>();
                    for (PlatformBean bean1 : platformBeans) {
                        PlatformBean.PlatformBean1 platformBean1 = bean1.getPlatform();
                        if (platformBean1 == null)
                            continue;
                        platformItemBeans.add(new ItemBean(platformBean1.getId(), platformBean1.getPlatformName(), bean1.getKeyword(), platformBean1.getPlatformName()));
                    }
                    position++;
                    views.add(helper.getRecyclerIndex(viewPager, tabLayout, "platformIds", position, platformItemBeans, new OnItemClickListener() {
                        @Override
                        public void onData(String data) {
                            platformIds = data;
                            filterPlatformIds(platformIds);
                        }
                    }));
                    break;
                default:
                    needIndex = false;
                    break;
            }
            // The tab is added with the same index as the view added in this iteration.
            if (needIndex) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(helper.getTabTxt(tabLayout, list.get(i).getDescr())));
            }
        }
        int count = tabLayout.getTabCount();
        ViewGroup.LayoutParams params = flSale.getLayoutParams();
        // Splits the width into count + 1 equal slots: one for the sale button and count for the
        // tabs. For example, with a width of 1080 and 3 tabs, each slot and the sale frame are 270
        // wide and the tab bar is 810.
        params.width = AppConfig.getWidth() / (count + 1);
        flSale.setLayoutParams(params);
        params = tabLayout.getLayoutParams();
        params.width = flSale.getLayoutParams().width * count;
        tabLayout.setLayoutParams(params);
        // The pages are installed only after every tab exists, so the tab positions used in the
        // callbacks match the page indices.
        viewPager.setAdapter(new MyPagerAdapter(views));
        isInit = true;
    }

    /**
     * 性别切换
     */
    private void initTabChild(List<JSONObject> list) {
        // Builds one tab per gender entry and skips entries with an empty value. Each tab's tag
        // holds the value that is sent as the gender filter.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P044_05);
        tabChild.setVisibility(View.VISIBLE);
        tabChild.removeAllTabs();
        for (JSONObject object : list) {
            if (TextUtils.isEmpty(object.getString("value")))
                continue;
            TextView tv = new TextView(getContext());
            tv.setPadding(AppConfig.dp2px(8), AppConfig.dp2px(2), AppConfig.dp2px(8), AppConfig.dp2px(2));
            tv.setGravity(Gravity.CENTER);
            tv.setText(object.getString("descr"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(AppConfig.colorSelect(0xFFFC4E4E, 0xFF666666));
            tv.setBackgroundResource(R.drawable.tab_disc_bg);
            // The tab tag, not the label text, is what the listeners below pass to filterFilter.
            tabChild.addTab(tabChild.newTab().setCustomView(tv).setTag(object.getString("value")));
            tv.setSelected(false);
        }
        tabChild.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P044_06);
                // A newly selected gender tab becomes the gender filter, while the sale and price
                // filters stay as they are.
                filterFilter((String) tab.getTag(), discountTypes, rmbPrices);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View _v = tab.getCustomView();
                if (_v != null) {
                    // Reselecting toggles the filter. If no gender is set, this tab's value is
                    // applied and the tab is highlighted; otherwise the gender is cleared to ""
                    // and the highlight is removed.
                    if (TextUtils.isEmpty(genders)) {
                        genders = (String) tab.getTag();
                        _v.setSelected(true);
                    } else {
                        genders = "";
                        _v.setSelected(false);
                    }
                    filterFilter(genders, discountTypes, rmbPrices);
                }
            }
        });
    }

    @Override
    public void setShare(ShareModel shareModel) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof Second99964Activity) {
            ((Second99964Activity) activity).setShare(shareModel);
        }
    }

    @Override
    public void updateRefresh(boolean isRefresh, int success) {
        // For a refresh, 0 means success, 2 means success with pull-to-refresh then disabled, and
        // any other value means failure.
        if (isRefresh) {
            if (success == 0) {
                refreshLayout.finishRefresh(true);
            } else if (success == 2) {
                refreshLayout.finishRefresh(true);
                refreshLayout.setEnableRefresh(false);
            } else {
                refreshLayout.finishRefresh(false);
            }
        } else {
            // For load-more, -1 ends paging with no more data, 0 is success, and any other value
            // is failure.
            if (success == -1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else if (success == 0) {
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public View getEmpty() {
        // The parent is passed only so that the layout params resolve; the view is not attached to
        // it here.
        return LayoutInflater.from(getContext()).inflate(R.layout.empty_result, refreshLayout, false);
    }

    /**
     * Each of the single-field filter methods stores its value, shows the progress dialog and
     * reloads from the first page.
     */
    private void filterOrderBy(String orderBy) {
        this.orderBy = orderBy;
        DialogTools.instance().showProgressDialog();
        requestData(true);
    }

    private void filterClassificationIds(String classificationIds) {
        this.classificationIds = classificationIds;
        DialogTools.instance().showProgressDialog();
        requestData(true);
    }

    private void filterBrand(String brandIds) {
        this.brandIds = brandIds;
        DialogTools.instance().showProgressDialog();
        requestData(true);
    }

    private void filterPlatformIds(String platformIds) {
        this.platformIds = platformIds;
        DialogTools.instance().showProgressDialog();
        requestData(true);
    }

    /**
     * The sale button is styled from the resulting discountTypes, so every path that changes the
     * filter, whether a click, an event, a panel commit or a gender tab, keeps the button
     * consistent.
     */
    private void filterFilter(String genders, String discountTypes, String rmbPrices) {
        this.genders = genders;
        this.discountTypes = discountTypes;
        this.rmbPrices = rmbPrices;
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

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // TabLayout selects the first tab that is added while building, so without this guard
        // setHeader would open a filter panel on its own.
        if (!isInit)
            return;
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof Second99964Activity) {
            ((Second99964Activity) activity).collapseBar();
        }
        View _v = tab.getCustomView();
        if (_v != null) {
            // Each tab's custom view holds a TextView with the tv_sale id; its Boolean tag records
            // whether the tab is shown as open.
            TextView tv = _v.findViewById(R.id.tv_sale);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.light_blue));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            tv.setTag(true);
        }
        // The page with the tab's index is shown, which is the filter panel that setHeader built
        // for that tab.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View _v = tab.getCustomView();
        if (_v != null) {
            TextView tv = _v.findViewById(R.id.tv_sale);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.title_text_color));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            tv.setTag(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof Second99964Activity) {
            ((Second99964Activity) activity).collapseBar();
        }
        View _v = tab.getCustomView();
        if (_v != null) {
            TextView tv = _v.findViewById(R.id.tv_sale);
            // The tag is a Boolean from getTabTxt, set false there and kept by onTabSelected and
            // onTabUnselected.
            boolean isSelected = (Boolean) tv.getTag();
            // The defaults style an open tab; a tab that is open now is switched to the closed
            // style below.
            int textId = R.color.light_blue;
            int iconId = R.drawable.ic_arrow_up;
            if (isSelected) {
                textId = R.color.title_text_color;
                iconId = R.drawable.ic_arrow_down;
            }
            // Once flipped, the flag is the new state: true shows the panel and false hides it.
            // For example, a tab whose tag is true becomes false, turns grey with a down arrow,
            // and its panel is hidden.
            isSelected = !isSelected;
            tv.setTag(isSelected);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), textId));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
            viewPager.setCurrentItem(tab.getPosition());
            // Hiding the panel also closes the soft keyboard, which a panel's input may have
            // opened.
            if (!isSelected) {
                viewPager.setVisibility(View.GONE);
                Utils.hideSoftInput(viewPager);
            } else {
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }
}
