/*
 * Shows a filterable product list. The presenter loads pages into the RecyclerView inside a
 * pull-to-refresh layout. setHeader turns a list of HeaderBean entries into filter tabs (sort
 * order, filter panel, categories, brands, platforms), each paired with a page in a
 * CustomViewPager, and also sets up a sale toggle and gender chips. Every filter choice writes one
 * of the fragment's filter fields and then calls requestData(true), which passes all current
 * fields to the presenter, so filters combine. The presenter reports back through the
 * Second99965Contract.IView methods, and the sale state is shared with other subscribers over
 * EventBus.
 */
package com.seldafen.haitao.act.forward.fragment;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.act.forward.Second99965Activity;
import com.seldafen.haitao.act.forward.contract.Second99965Contract;
import com.seldafen.haitao.act.forward.presenter.Second99965Presenter;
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
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.adapter.Model129Adapter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Second99965Fragment extends BaseFragment<Second99965Presenter>
        implements TabLayout.OnTabSelectedListener, Second99965Contract.IView {
    /**
     * tabLayout holds the main filter tabs, one per page in viewPager; tabChild holds the gender
     * chips built by initTabChild.
     */
    private TabLayout tabLayout, tabChild;
    private FrameLayout flSale;
    private CustomViewPager viewPager;
    private TextView tvSale;
    /**
     * Set to true at the end of setHeader; until then onTabSelected ignores selections so the tabs
     * cannot open an empty pager.
     */
    private boolean isInit;
    private DiscoveryHelper helper;
    private View viewHead;
    /**
     * If this is non-empty when setHeader runs, the category tab is not built, so a preset
     * category stays fixed.
     */
    public String classificationIds;
    /**
     * Current filter values sent with every request; null or empty means that filter is not
     * applied. param comes from the fragment arguments and never changes after setArgs.
     */
    private String orderBy, web, platformIds,
            genders, brandIds, discountTypes, rmbPrices, param;
    public CustomRefreshView refreshLayout;
    /**
     * Set by onHandleMsg just before it calls tvSale.performClick(), so that onClick can tell a
     * programmatic click from a user tap.
     */
    private boolean autoClick;

    /**
     * Reads only the "param" string; without arguments param stays null and is still passed to the
     * presenter.
     */
    private void setArgs(@Nullable Bundle args) {
        if (args == null) {
            return;
        }
        param = args.getString("param");

    }

    @Override
    protected int getLayoutId() {
        return com.seldafen.haitao.R.layout.fragment_product;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        tabChild = findViewById(com.seldafen.haitao.R.id.tab_child);
        viewPager = findViewById(R.id.view_pager);
        flSale = findViewById(com.seldafen.haitao.R.id.fl_sale);
        viewHead = findViewById(com.seldafen.haitao.R.id.ll_head);

        // Arguments must be read before the first requestData below, or the first page would load
        // without param.
        setArgs(getArguments());

        refreshLayout = findViewById(com.seldafen.haitao.R.id.refreshLayout);
        // Keeps the footer from sticking under the last item once finishLoadMoreWithNoMoreData has
        // been called in updateRefresh.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        // The presenter owns the list adapter; getAdapter() is used later by setBottomViewData to
        // add the footer.
        presenter.bindRecyclerView(findViewById(com.seldafen.haitao.R.id.recyclerView));
        tabLayout.addOnTabSelectedListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data flag so that load-more works again after a pull;
                // requestData(true) clears it too.
                refreshLayout.setNoMoreData(false);
                requestData(true);
            }
        });

        tvSale = findViewById(com.seldafen.haitao.R.id.tv_sale);
        setClickListeners(tvSale);

        helper = new DiscoveryHelper();
        helper.register();
        // The guard avoids registering twice if initView runs again on the same instance;
        // onDestroyView unregisters so that events stop reaching a destroyed view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first page loads with whatever filters are set at this point, usually only param;
        // the progress dialog is shown right after the request is started.
        requestData(true);
        DialogTools.instance().showProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        helper.unRegister();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHandleMsg(Boolean isAddSale) {
        autoClick = true;
        // Runs the click path first so that autoClick is consumed, then sets discountTypes from
        // the event itself instead of toggling it. For example, true sets discountTypes to
        // AppGlobal.tagSale, and filterFilter turns the button blue and reloads.
        tvSale.performClick();
        if (isAddSale) {
            discountTypes = AppGlobal.tagSale;
        } else {
            discountTypes = null;
        }
        filterFilter(genders, discountTypes, rmbPrices);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.seldafen.haitao.R.id.tv_sale) {
            // a click fired from onHandleMsg is skipped once
            if (autoClick) {
                autoClick = false;
            } else {
                // Toggles between AppGlobal.tagSale and null. The new value is posted as a String,
                // with null turned into an empty value by Utils.nullToEmpty, so other subscribers
                // learn the new sale state.
                if (TextUtils.equals(AppGlobal.tagSale, discountTypes)) {
                    discountTypes = null;
                } else {
                    discountTypes = AppGlobal.tagSale;
                }
                EventBus.getDefault().post(Utils.nullToEmpty(discountTypes));
                filterFilter(genders, discountTypes, rmbPrices);
            }
        }
    }

    /**
     * Every call sends the full set of current filter fields, so a single filter change keeps the
     * others in effect; isRefresh false asks for the next page.
     */
    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setNoMoreData(false);
        }

        if (presenter != null) {
            presenter.requestData(isRefresh, genders, classificationIds, brandIds, platformIds,
                    discountTypes, orderBy, rmbPrices, web, param);
        }
    }

    @Override
    public void setTopViewData(@Nullable MHomeItemEntity entity, boolean isCheck) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof Second99965Activity) {
            ((Second99965Activity) activity).setTopViewData(entity, isCheck);
        }
    }

    @Override
    public void setBottomViewData(List<MHomeItemEntity> list) {
        // Builds a footer holding its own vertical list of MHomeItemEntity rows with
        // Model129Adapter and attaches it below the presenter's list. Nothing happens before the
        // presenter has an adapter.
        if (presenter != null && presenter.getAdapter() != null) {
            View view=LayoutInflater.from(getContext()).inflate(com.seldafen.haitao.R.layout.second_99965_footer,null);
            RecyclerView recyclerView=view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            Model129Adapter adapter=new Model129Adapter(null);
            recyclerView.setAdapter(adapter);

            adapter.setNewData(list);
            presenter.getAdapter().addFooterView(view);
        }
    }

    @Override
    public void setHeader(List<HeaderBean> headerList) {
        // Once the header is shown, pull-to-refresh is switched off; after that, reloads come only
        // from filter changes.
        viewHead.setVisibility(View.VISIBLE);
        refreshLayout.setEnableRefresh(false);
        boolean needTab;
        // position counts the pages added so far; it is increased exactly when a page is added to
        // list, and needTab is true only in those cases, so tab index i always matches page i in
        // viewPager.
        int position = -1;
        tabLayout.removeAllTabs();
        List<View> list = new ArrayList<>();
        for (int i = 0; i < headerList.size(); i++) {
            needTab = true;
            switch (headerList.get(i).getKey()) {
                case "orderBy":
                    List<PopularityBean> popularityBeans = Utils.parseJsonArray(headerList.get(i).getValue(), PopularityBean.class);
                    list.add(helper.getTabPopularity(viewPager, tabLayout, ++position, popularityBeans, new OnItemClickListener() {
                        @Override
                        public void onData(String id) {
                            filterOrderBy(id);
                        }
                    }));
                    break;

                case "filter":
                    // The listener needs a final copy of the index, so that its commit can close
                    // this tab's page through hideViewPager.
                    int finalPosition2 = ++position;
                    List<FilterBean> filterBeans = Utils.parseJsonArray(headerList.get(i).getValue(), FilterBean.class);
                    list.add(helper.getTabFilter(viewPager, filterBeans, new OnCommitListener() {
                        @Override
                        public void onCommit(Map<String, List<String>> map) {
                            helper.hideViewPager(viewPager, tabLayout, finalPosition2, null);
                            // An empty commit clears gender, discount type and price together.
                            // Otherwise each key's values are joined with commas, for example
                            // gender ["1","2"] gives "1,2".
                            if (map.size() == 0) {
                                filterFilter("", "", "");
                            } else {
                                filterFilter(Utils.join(",", map.get("gender")), Utils.join(",", map.get("discountType")), Utils.join(",", map.get("rmbPrice")));

                            }
                        }
                    }));
                    break;

                case "categoryIds":
                    List<Classification.SortBean> sortBeans = Utils.parseJsonArray(headerList.get(i).getValue(), Classification.SortBean.class);
                    // The category tab is skipped when a category is already set or the list is
                    // empty; needTab false keeps position and the tab list aligned.
                    if (!TextUtils.isEmpty(classificationIds) || sortBeans.isEmpty()) {
                        needTab = false;
                        break;
                    }
                    int finalPosition4 = ++position;
                    list.add(DiscoveryHelper.getTabCategory(viewPager, sortBeans, new OnCommitListener() {
                        @Override
                        public void onCommit(Map<String, List<String>> map) {
                            helper.hideViewPager(viewPager, tabLayout, finalPosition4, null);
                            if (map.size() == 0) {
                                classificationIds = "";
                            } else {
                                // Selected category ids become one comma-separated string, for
                                // example ["3","7"] gives "3,7".
                                classificationIds = TextUtils.join(",", map.get("id"));
                            }
                            filterClassificationIds(classificationIds);
                        }
                    }));
                    break;

                case "brandIds":
                    List<BrandBean> brandBeans = Utils.parseJsonArray(headerList.get(i).getValue(), BrandBean.class);
                    if (!TextUtils.isEmpty(brandIds) || brandBeans.isEmpty()) {
                        needTab = false;
                        break;
                    }
                    // A brand tab is only worth showing with at least two brands to choose from.
                    // With one group, that group must hold two or more values. A single group with
                    // a null value list is skipped, and a null value list in a multi-group header
                    // is passed over in the loop below.
                    if (brandBeans.size() < 2) {
                        List<BrandBean.ValueBean> beans = brandBeans.get(0).getValue();
                        if (beans == null || beans.size() < 2) {
                            needTab = false;
                            break;
                        }
                    }
                    List<ItemBean> tags = new ArrayList<>();
                    for (BrandBean bean : brandBeans) {
                        List<BrandBean.ValueBean> valueBeans = bean.getValue();
                        if (valueBeans == null) {
                            continue;
                        }
                        for (BrandBean.ValueBean valueBean : valueBeans) {
                            // Each brand value keeps its group key both in the constructor and as
                            // the tag.
                            ItemBean itemBean = new ItemBean(valueBean.getId(), valueBean.getName(), valueBean.getNameDescr(), bean.getKey());
                            itemBean.setTag(bean.getKey());
                            tags.add(itemBean);
                        }
                    }

                    list.add(helper.getRecyclerIndex(viewPager, tabLayout, "brandIds", ++position, tags, new OnItemClickListener() {
                        @Override
                        public void onData(String id) {
                            brandIds = id;
                            filterBrand(brandIds);
                        }
                    }));
                    break;

                case "platformIds":
                    List<PlatformBean> platformBeans = Utils.parseJsonArray(headerList.get(i).getValue(), PlatformBean.class);
                    // Like the brand tab, this one needs at least two platforms. Entries without a
                    // PlatformBean1 are dropped below, so the final tab can hold fewer than two.
                    if (!TextUtils.isEmpty(platformIds) || platformBeans.size() < 2) {
                        needTab = false;
                        break;
                    }
                    List<ItemBean> tagsPlatform = new ArrayList<>();
                    for (PlatformBean platformBean : platformBeans) {
                        PlatformBean.PlatformBean1 bean1 = platformBean.getPlatform();
                        if (bean1 != null) {
                            tagsPlatform.add(new ItemBean(bean1.getId(), bean1.getPlatformName(), platformBean.getKeyword(), bean1.getPlatformName()));
                        }
                    }
                    list.add(helper.getRecyclerIndex(viewPager, tabLayout, "platformIds", ++position, tagsPlatform, new OnItemClickListener() {
                        @Override
                        public void onData(String id) {
                            platformIds = id;
                            filterPlatformIds(platformIds);
                        }
                    }));
                    break;

                case "discountTypes":
                    // Only the first discount entry is used. Its "value" becomes
                    // AppGlobal.tagSale, which the sale toggle and filterFilter compare against,
                    // and the header descr labels the sale button. It builds no tab.
                    List<JSONObject> discType = Utils.parseJsonArray(headerList.get(i).getValue(), JSONObject.class);
                    if (discType.isEmpty()) {
                        needTab = false;
                        break;
                    }
                    JSONObject jsonObject = discType.get(0);
                    tvSale.setText(headerList.get(i).getDescr());
                    AppGlobal.tagSale = jsonObject.getString("value");
                    needTab = false;
                    break;


                case "genders":
                    // This local list shadows the genders field inside this case only; the chips
                    // go into tabChild, not the main tab row.
                    List<JSONObject> genders = Utils.parseJsonArray(headerList.get(i).getValue(), JSONObject.class);
                    if (genders.isEmpty()) {
                        needTab = false;
                        break;
                    }
                    initTabChild(genders);
                    needTab = false;
                    break;

                default:
                    needTab = false;
                    break;
            }
            if (needTab) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(helper.getTabTxt(tabLayout, headerList.get(i).getDescr())), false);
            }
        }

        // The sale button and the tabs share the width from AppConfig.getWidth() in equal slots,
        // with one slot for the button. For example, 1080 with 3 tabs gives the button 270 and the
        // tab row 810. With no tabs, the button takes the full width.
        int tabCount = tabLayout.getTabCount();
        ViewGroup.LayoutParams paramsSale = flSale.getLayoutParams();
        paramsSale.width = AppConfig.getWidth() / (tabCount + 1);
        flSale.setLayoutParams(paramsSale);
        ViewGroup.LayoutParams paramsTab = tabLayout.getLayoutParams();
        paramsTab.width = paramsSale.width * tabCount;
        tabLayout.setLayoutParams(paramsTab);
        // Pages are set after the loop so that their order matches the tab order built above.
        viewPager.setAdapter(new MyPagerAdapter(list));
        isInit = true;
    }

    private void initTabChild(List<JSONObject> genderList) {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P044_05);
        tabChild.setVisibility(View.VISIBLE);
        tabChild.removeAllTabs();
        TextView textView;
        for (JSONObject jsonObject : genderList) {
            // Entries without a value are skipped, because the value is the tag that becomes the
            // gender filter.
            if (TextUtils.isEmpty(jsonObject.getString("value"))) {
                continue;
            }
            textView = new TextView(getContext());
            textView.setPadding(AppConfig.dp2px(8), AppConfig.dp2px(2), AppConfig.dp2px(8), AppConfig.dp2px(2));
            textView.setGravity(Gravity.CENTER);
            textView.setText(jsonObject.getString("descr"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            textView.setTextColor(AppConfig.colorSelect(0xFFFC4E4E, 0xFF666666));
            textView.setBackgroundResource(com.seldafen.haitao.R.drawable.tab_disc_bg);
            tabChild.addTab(tabChild.newTab().setCustomView(textView).setTag(jsonObject.getString("value")));
            // Clears the selected look right after adding, so that no chip appears chosen even
            // though TabLayout selects the first added tab.
            textView.setSelected(false);
        }
        // The listener is attached after the tabs exist, so the automatic first selection does not
        // start a request.
        tabChild.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P044_06);
                // Selecting a different chip replaces the gender filter with that chip's value and
                // keeps the current discount type and price.
                filterFilter((String) tab.getTag(), discountTypes, rmbPrices);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    // Tapping the already-selected chip toggles it. With no gender set, it applies
                    // the chip's value and highlights it; otherwise it clears genders and removes
                    // the highlight.
                    if (TextUtils.isEmpty(genders)) {
                        genders = (String) tab.getTag();
                        view.setSelected(true);
                    } else {
                        genders = "";
                        view.setSelected(false);
                    }
                    filterFilter(genders, discountTypes, rmbPrices);
                }
            }
        });
    }

    @Override
    public void updateRefresh(boolean isRefresh, int status) {
        if (isRefresh) {
            if (status == 0) {
                refreshLayout.finishRefresh(true);

            } else if (status == 2) {
                refreshLayout.finishRefresh(true);
                refreshLayout.setEnableRefresh(false);
            } else {
                refreshLayout.finishRefresh(false);
            }
        } else {
            if (status == -1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else if (status == 0) {
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public View getEmpty() {
        // Inflated against refreshLayout for its layout params but not attached; the caller
        // decides where it goes.
        return LayoutInflater.from(getContext()).inflate(com.seldafen.haitao.R.layout.empty_result, refreshLayout, false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Ignored until setHeader has finished and the pager has its pages.
        if (isInit) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof Second99965Activity) {
                ((Second99965Activity) activity).collapseBar();
            }
            View view = tab.getCustomView();
            if (view != null) {
                // This tv_sale lives inside the tab's custom view and shadows the sale-button
                // field. Its Boolean tag records whether the tab's page is open, which
                // onTabReselected reads.
                TextView tvSale = view.findViewById(com.seldafen.haitao.R.id.tv_sale);
                tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), com.seldafen.haitao.R.color.light_blue));
                tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.seldafen.haitao.R.drawable.ic_arrow_up, 0);
                tvSale.setTag(true);
            }
            // Shows the pager on the page that matches the newly selected tab.
            viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Resets the arrow and colour and marks the tab closed. It does not hide the pager,
        // because a newly selected tab shows its own page instead.
        View view = tab.getCustomView();
        if (view != null) {
            TextView tvSale = view.findViewById(com.seldafen.haitao.R.id.tv_sale);
            tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), com.seldafen.haitao.R.color.title_text_color));
            tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.seldafen.haitao.R.drawable.ic_arrow_down, 0);
            tvSale.setTag(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof Second99965Activity) {
            ((Second99965Activity) activity).collapseBar();
        }
        View view = tab.getCustomView();
        if (view != null) {
            TextView tvSale = view.findViewById(com.seldafen.haitao.R.id.tv_sale);
            // Reads the open/closed tag written by onTabSelected or onTabUnselected. A second tap
            // on an open tab closes its page and hides the keyboard; a tap on a closed tab opens
            // it again.
            boolean isSelect = (boolean) tvSale.getTag();
            int colorId = com.seldafen.haitao.R.color.light_blue, drawable = com.seldafen.haitao.R.drawable.ic_arrow_up;
            if (isSelect) {
                colorId = com.seldafen.haitao.R.color.title_text_color;
                drawable = com.seldafen.haitao.R.drawable.ic_arrow_down;
            }
            tvSale.setTag(!isSelect);
            tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), colorId));
            tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
            viewPager.setCurrentItem(tab.getPosition());
            if (isSelect) {
                viewPager.setVisibility(View.GONE);
                Utils.hideSoftInput(viewPager);
            } else {
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each single-field filter below stores its value, shows the progress dialog and reloads from
     * the first page with all the other filters unchanged.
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
     * Sets all three filter-panel fields together, so callers pass the current values for those
     * they don't change. The sale button is drawn as active only when discountTypes equals
     * AppGlobal.tagSale. For example, null or "" shows the inactive grey and down arrow.
     */
    private void filterFilter(String genders, String discountTypes, String rmbPrices) {
        this.genders = genders;
        this.discountTypes = discountTypes;
        this.rmbPrices = rmbPrices;
        if (TextUtils.equals(AppGlobal.tagSale, discountTypes)) {
            tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), com.seldafen.haitao.R.color.light_blue));
            tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.seldafen.haitao.R.drawable.ic_arrow_up, 0);
        } else {
            tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), com.seldafen.haitao.R.color.title_text_color));
            tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.seldafen.haitao.R.drawable.ic_arrow_down, 0);
        }
        DialogTools.instance().showProgressDialog();
        requestData(true);
    }
}
