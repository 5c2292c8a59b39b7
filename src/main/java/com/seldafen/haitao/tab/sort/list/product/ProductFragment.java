/*
 * Shows a filterable product list whose header tabs, sale toggle and gender chips are built from
 * the header list the presenter delivers through setHeader. Every filter change goes through a
 * filterXxx method that stores the new value in a field and then starts a refresh. The refresh
 * reaches requestData, which passes all stored filter fields to the presenter. The presenter
 * answers through setHeader, setBrand, setShare, updateRefresh and getEmpty. Once updateRefresh
 * disables pull-to-refresh, filters fall back to a progress dialog plus a direct
 * requestData(true). EventBus keeps the sale toggle in step with other subscribers.
 */
package com.seldafen.haitao.tab.sort.list.product;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.filter.HeaderBean;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.sort.list.BrandDynamicsActivity;
import com.seldafen.haitao.tab.sort.list.DiscoveryHelper;
import com.seldafen.haitao.tab.sort.list.OnItemClickListener;
import com.seldafen.haitao.tab.sort.list.adapter.MyPagerAdapter;
import com.seldafen.haitao.tab.sort.list.model.BrandBean;
import com.seldafen.haitao.tab.sort.list.model.DiscoveryBean;
import com.seldafen.haitao.tab.sort.list.model.FilterBean;
import com.seldafen.haitao.tab.sort.list.model.ItemBean;
import com.seldafen.haitao.tab.sort.list.model.PlatformBean;
import com.seldafen.haitao.tab.sort.list.model.PopularityBean;
import com.seldafen.haitao.tab.sort.listener.OnCommitListener;
import com.seldafen.haitao.tab.sort.model.Classification;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductFragment extends BaseFragment<ProductPresenter> implements TabLayout.OnTabSelectedListener, ProductContract.IView {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View viewHead;
    /**
     * Each value is a comma-joined ID string or null. A non-empty classificationIds, brandIds or
     * platformIds from the arguments hides the matching header tab.
     */
    private String classificationIds, brandIds, platformIds, discountTypes, rmbPrices; // 每次筛选，所选IDs, 用于请求时传递参数
    private String orderBy; // 排序
    private String genders; // 性别筛选
    private String web, param;
    private TextView tvSale;
    public SmartRefreshLayout refreshLayout;
    /**
     * Static, so it is shared by every ProductFragment instance. The most recent setHeader that
     * carries a "discountTypes" entry decides it. It is the discount value that the sale button
     * toggles on and off.
     */
    public static String tagSale;
    private FrameLayout flSale;
    private RecyclerView recyclerHead;
    private TabLayout tabChild;
    /**
     * Measured height of recyclerHead, captured once layout gives a non-zero value. It stays 0
     * until then.
     */
    private int height;
    /**
     * isInit stays false until setHeader finishes, so tab selections made while tabs are being
     * added do not open the pager. autoClick marks a programmatic click on tvSale that onClick
     * must ignore.
     */
    private boolean isInit,autoClick;

    /**
     * Missing keys leave the matching field null. For these filters null means "not preset".
     */
    private void setArgs(@Nullable Bundle bd) {
        if (bd == null) {
            return;
        }
        classificationIds = bd.getString("classificationIds");
        brandIds = bd.getString("brandIds");
        platformIds = bd.getString("platformIds");
        web = bd.getString("web");
        param = bd.getString("param");
    }

    @Override
    protected void initData() {
        tabLayout = findViewById(R.id.tab_layout);
        tabChild = findViewById(R.id.tab_child);
        viewPager = findViewById(R.id.view_pager);
        flSale = findViewById(R.id.fl_sale);
        viewHead = findViewById(R.id.ll_head);
        setArgs(getArguments());
        recyclerHead = findViewById(R.id.recycler_head);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The presenter receives the list and header RecyclerViews before the first request is
        // started below.
        presenter.bindRecyclerView(findViewById(R.id.recyclerView), recyclerHead);

        tabLayout.addOnTabSelectedListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the no-more-data state so a refresh after a completed list can load pages
                // again.
                refreshLayout.setNoMoreData(false);
                requestData(true);
            }
        });
        // The listener is already set, so this triggers onRefresh and with it the first
        // requestData(true).
        refreshLayout.autoRefresh();
        tvSale = findViewById(R.id.tv_sale);
        setClickListeners(tvSale);
        // registBug and EventBus registration are undone in onDestroyView. Every initData must be
        // matched by one onDestroyView.
        DiscoveryHelper.registBug();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DiscoveryHelper.unRegistBug();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHandleMsg(Boolean isSelect){
        // performClick on tvSale is expected to reach onClick. There, autoClick makes it return at
        // once, without toggling or posting, and clears the flag. Otherwise the event would toggle
        // the filter a second time and post back.
        autoClick=true;
        tvSale.performClick();
        if (isSelect) {
            discountTypes=tagSale;
        }else {
            discountTypes=null;
        }
        // Reapplies the gender and price filters unchanged with the new discount value, then
        // refreshes.
        filterFilter(genders,discountTypes,rmbPrices);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_sale) {
            if(autoClick){
                autoClick=false;
                return;
            }
            // Toggles the sale filter. For example, if tagSale is "X" and discountTypes is already
            // "X", it becomes null. Otherwise it becomes "X".
            if (TextUtils.equals(tagSale, discountTypes)) {
                discountTypes = null;
            } else {
                discountTypes = tagSale;
            }
            // Tells other subscribers the new sale state. A cleared filter is sent as an empty
            // string, not null.
            EventBus.getDefault().post(Utils.nullToEmpty(discountTypes));
            filterFilter(genders, discountTypes, rmbPrices);
            FragmentActivity activity = getActivity();
            if (activity != null){
                ((BrandDynamicsActivity)activity).collapseBar();
            }
        }
    }

    /**
     * per scales the measured header height. For example, height 400 and per 0.5 give 200. If
     * called before measurement, height is 0 and the header is set to 0 px high.
     */
    public void updateRecyclerHead(double per) {
        if (recyclerHead == null) {
            return;
        }
        ViewGroup.LayoutParams params = recyclerHead.getLayoutParams();
        params.height = (int) (height * per);
        recyclerHead.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            // Clears the no-more-data state for every refresh path, including the direct call from
            // the filter methods when pull-to-refresh is disabled.
            refreshLayout.setNoMoreData(false);
        }
        if (presenter != null) {
            presenter.requestData(isRefresh, genders, classificationIds, brandIds, platformIds, discountTypes, orderBy, rmbPrices, web, param);
        }
    }

    @Override
    public void setBrand(DiscoveryBean.BrandBean b, boolean isNew) {
        // Only a new brand result makes the header visible. Otherwise its visibility is left as it
        // is.
        if (isNew) {
            recyclerHead.setVisibility(View.VISIBLE);
        }
        FragmentActivity activity = getActivity();
        if (activity != null){
            ((BrandDynamicsActivity)activity).setBrand(b);
        }
        // The measured height is only known after layout. The listener stays registered until a
        // non-zero height is seen, so a pass that measures 0 does not remove it.
        recyclerHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = recyclerHead.getMeasuredHeight();
                if (height != 0)
                    //判断到有高度后移除监听
                    recyclerHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void setHeader(List<HeaderBean> list) {
        // Rebuilds the main tabs and their drop-down pages. Each page added to pageList is paired
        // with exactly one tab added below, so tab positions match pager page indexes.
        viewHead.setVisibility(View.VISIBLE);
        tabLayout.removeAllTabs();
        List<View> pageList = new ArrayList<>();
        // index is the next pager page position. It is incremented only when a page is really
        // added, so hideViewPager and getRecyclerIndex receive the tab's true position.
        int index = -1;
        int size = list.size();
        boolean toAdd;
        for (int j = 0; j < size; j++) {
            toAdd = true;
            switch (list.get(j).getKey()) {
                case "orderBy":
                    final List<PopularityBean> popularity = Utils.parseJsonArray(list.get(j).getValue(), PopularityBean.class);
                    pageList.add(DiscoveryHelper.getTabPopularity(viewPager, tabLayout, ++index, popularity, new OnItemClickListener() {
                        @Override
                        public void onData(String value) {
                            filterOrderBy(value);
                        }
                    }));
                    break;
                case "filter":
                    // The index is captured in a final local because the commit callback runs
                    // later, after index has moved on.
                    final int filterIndex = ++index;
                    final List<FilterBean> filter = Utils.parseJsonArray(list.get(j).getValue(), FilterBean.class);
                    pageList.add(DiscoveryHelper.getTabFilter(viewPager, filter, new OnCommitListener() {
                        @Override
                        public void onCommit(Map<String, List<String>> selectData) {
                            DiscoveryHelper.hideViewPager(viewPager, tabLayout, filterIndex, null);
                            // An empty selection clears gender, discount and price together.
                            // Otherwise each key is joined with commas, for example ["1","2"]
                            // gives "1,2".
                            if (selectData.size() == 0) {
                                filterFilter("", "", "");
                            } else {
                                filterFilter(Utils.join(",", selectData.get("gender")), Utils.join(",", selectData.get("discountType")), Utils.join(",", selectData.get("rmbPrice")));
                            }
                        }
                    }));
                    break;
                case "categoryIds":
                    final List<Classification.SortBean> classification = Utils.parseJsonArray(list.get(j).getValue(), Classification.SortBean.class);
                    // The category tab is skipped when categories were preset by the arguments or
                    // when the server sent none.
                    if (TextUtils.isEmpty(classificationIds) && !classification.isEmpty()) {
                        final int categoryIndex = ++index;
                        pageList.add(DiscoveryHelper.getTabCategory(viewPager, classification, new OnCommitListener() {
                            @Override
                            public void onCommit(Map<String, List<String>> selectData) {
                                DiscoveryHelper.hideViewPager(viewPager, tabLayout, categoryIndex, null);
                                if (selectData.size() == 0) {
                                    classificationIds = "";
                                } else {
                                    classificationIds = TextUtils.join(",", selectData.get("id"));
                                }
                                filterClassificationIds(classificationIds);
                            }
                        }));
                    } else {
                        toAdd = false;
                    }
                    break;
                case "brandIds":
                    List<BrandBean> brandList = Utils.parseJsonArray(list.get(j).getValue(), BrandBean.class);
                    if (TextUtils.isEmpty(brandIds) && !brandList.isEmpty()) {
                        // A brand tab is pointless with a single choice. For example, one group
                        // with one brand sets toAdd to false and breaks out of the switch. One
                        // group with two brands, or any two groups, gets a tab.
                        if (brandList.size() < 2) {
                            List<BrandBean.ValueBean> itemBeans = brandList.get(0).getValue();
                            if (itemBeans == null || itemBeans.size() < 2) {
                                toAdd = false;
                                break;
                            }
                        }
                        List<ItemBean> itemList = new ArrayList<>();
                        ItemBean itemBean;
                        // Flattens all brand groups into one item list. The group key is also set
                        // as each item's tag.
                        for (BrandBean bean : brandList) {
                            for (BrandBean.ValueBean valueBean : bean.getValue()) {
                                itemBean = new ItemBean(valueBean.getId(), valueBean.getName(), valueBean.getNameDescr(), bean.getKey());
                                itemBean.setTag(bean.getKey());
                                itemList.add(itemBean);
                            }
                        }
                        pageList.add(DiscoveryHelper.getRecyclerIndex(viewPager, tabLayout, "brandIds", ++index, itemList, new OnItemClickListener() {
                            @Override
                            public void onData(String id) {
                                brandIds = id;
                                filterBrand(brandIds);
                            }
                        }));
                        // Exits the switch so the shared toAdd = false below is skipped for an
                        // added brand tab.
                        break;
                    }
                    toAdd = false;
                    break;
                case "platformIds":
                    List<PlatformBean> platformList = Utils.parseJsonArray(list.get(j).getValue(), PlatformBean.class);
                    // At least two platform entries are needed. Entries with a null platform still
                    // count toward that size, but add no item.
                    if (TextUtils.isEmpty(platformIds) && platformList.size() >= 2) {
                        List<ItemBean> itemList = new ArrayList<>();
                        for (PlatformBean bean : platformList) {
                            PlatformBean.PlatformBean1 platform = bean.getPlatform();
                            if (platform != null) {
                                itemList.add(new ItemBean(platform.getId(), platform.getPlatformName(), bean.getKeyword(), platform.getPlatformName()));
                            }
                        }
                        pageList.add(DiscoveryHelper.getRecyclerIndex(viewPager, tabLayout, "platformIds", ++index, itemList, new OnItemClickListener() {
                            @Override
                            public void onData(String id) {
                                platformIds = id;
                                filterPlatformIds(platformIds);
                            }
                        }));
                    } else {
                        toAdd = false;
                    }
                    break;
                case "discountTypes":
                    List<JSONObject> jsonList = Utils.parseJsonArray(list.get(j).getValue(), JSONObject.class);
                    // The discount entry never becomes a tab. It labels the separate sale button
                    // and sets tagSale from the first element's "value".
                    toAdd = false;
                    if (jsonList != null && !jsonList.isEmpty()) {
                        JSONObject object = jsonList.get(0);
                        tvSale.setText(list.get(j).getDescr());//先设置title，无选中状态
                        tagSale=object.getString("value");
                    }
                    break;
                // The gender entry never becomes a main tab. It fills the secondary tabChild row
                // instead.
                case "genders"://第一级tab
                    List<JSONObject> sexList = Utils.parseJsonArray(list.get(j).getValue(), JSONObject.class);
                    toAdd = false;
                    if (sexList != null && !sexList.isEmpty()) {
                        initTabChild(sexList);
                    }
                    break;
                default:
                    toAdd = false;
                    break;
            }

            if (toAdd) {
                TabLayout.Tab tab = this.tabLayout.newTab().setCustomView(DiscoveryHelper.getTabTxt(this.tabLayout, list.get(j).getDescr()));
                tabLayout.addTab(tab);
            }
        }

        // The sale button takes one slot as wide as a tab. For example, a width of 1080 with 3
        // tabs gives flSale 270 and the tab row 810.
        int count = tabLayout.getTabCount();
        ViewGroup.LayoutParams params = flSale.getLayoutParams();
        params.width = AppConfig.getWidth() / (count + 1);
        flSale.setLayoutParams(params);

        params = tabLayout.getLayoutParams();
        params.width = flSale.getLayoutParams().width * count;
        tabLayout.setLayoutParams(params);

        // The adapter is set after all tabs exist. isInit is set last, so the automatic selection
        // of the first added tab skipped the open-pager logic in onTabSelected.
        viewPager.setAdapter(new MyPagerAdapter(pageList));
        isInit = true;
    }

    /**
     * Builds one chip per entry with a non-empty "value". The value is the tab tag, and "descr" is
     * the label.
     */
    private void initTabChild(List<JSONObject> list){
        tabChild.setVisibility(View.VISIBLE);
        tabChild.removeAllTabs();
        for (JSONObject obj:list){
            if (!TextUtils.isEmpty(obj.getString("value"))){
                TextView textView=new TextView(getContext());
                textView.setPadding(AppConfig.dp2px(8), AppConfig.dp2px(2), AppConfig.dp2px(8), AppConfig.dp2px(2));
                textView.setGravity(Gravity.CENTER);
                textView.setText(obj.getString("descr"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTextColor(AppConfig.colorSelect(0xFFFC4E4E, 0xFF666666));
                textView.setBackgroundResource(R.drawable.tab_disc_bg);
                tabChild.addTab(tabChild.newTab().setCustomView(textView).setTag(obj.getString("value")));
                // TabLayout selects the first tab added to an empty layout. Clearing the view's
                // selected state keeps any gender from looking chosen before the user acts.
                textView.setSelected(false);
            }
        }
        // The listener is added after the tabs, so the automatic first selection does not start a
        // request.
        tabChild.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a different chip passes its tag as the gender filter. The genders
                // field is set by filterFilter.
                filterFilter((String) tab.getTag(),discountTypes,rmbPrices);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The first chip is already selected, so tapping it arrives here. A tap sets its
                // gender if none is set. Otherwise it clears genders and its highlight.
                View v=tab.getCustomView();
                if (v!=null){
                    if (TextUtils.isEmpty(genders)){
                        genders= (String) tab.getTag();
                        v.setSelected(true);
                    }else {
                        genders="";
                        v.setSelected(false);
                    }
                    filterFilter(genders,discountTypes,rmbPrices);
                }
            }
        });
    }

    @Override
    public void setShare(ShareModel shareModel) {
        FragmentActivity activity = getActivity();
        if (activity!=null){
            ((BrandDynamicsActivity)activity).setShare(shareModel);
        }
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
        // refreshLayout supplies layout params only. The view is not attached here.
        return (getLayoutInflater().inflate(R.layout.empty_result, refreshLayout, false));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Opens the drop-down page for the chosen tab. Each tab's custom view must contain a
        // TextView with id tv_sale. Its tag records whether the page is open.
        if (isInit) {
            FragmentActivity activity = getActivity();
            if (activity != null){
                ((BrandDynamicsActivity)activity).collapseBar();
            }
            View v = tab.getCustomView();
            if (v != null) {
                TextView textView = v.findViewById(R.id.tv_sale);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.light_blue));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                textView.setTag(true);
            }
            // Page positions equal tab positions because setHeader adds pages and tabs in the same
            // order.
            viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View v = tab.getCustomView();
        if (v != null) {
            TextView textView = v.findViewById(R.id.tv_sale);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.title_text_color));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            // Marks this tab's page as closed, so the next reselect of this tab opens it.
            textView.setTag(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        FragmentActivity activity = getActivity();
        if (activity != null){
            ((BrandDynamicsActivity)activity).collapseBar();
        }
        View v = tab.getCustomView();
        if (v != null) {
            TextView textView = v.findViewById(R.id.tv_sale);
            // The tag must already hold a Boolean. This is set by onTabSelected or
            // onTabUnselected.
            boolean isOpen = (boolean) textView.getTag();
            int color = R.color.light_blue;
            int ic = R.drawable.ic_arrow_up;
            if (isOpen) {
                color = R.color.title_text_color;
                ic = R.drawable.ic_arrow_down;
            }
            textView.setTag(!isOpen);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ic, 0);
            viewPager.setCurrentItem(tab.getPosition());
            // Closing hides the pager and the soft keyboard, because a page may hold an input
            // field.
            if (isOpen) {
                viewPager.setVisibility(View.GONE);
                Utils.hideSoftInput(viewPager);
            } else {
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * filterOrderBy, filterClassificationIds, filterBrand, filterPlatformIds and filterFilter
     * share one rule. While pull-to-refresh is enabled, autoRefresh runs onRefresh. After
     * updateRefresh status 2 has disabled it, a progress dialog is shown and requestData(true) is
     * called directly.
     */
    private void filterOrderBy(String orderBy) {
        this.orderBy = orderBy;
        if (refreshLayout.isEnableRefresh()) {
            refreshLayout.autoRefresh();
        } else {
            DialogTools.instance().showProgressDialog();
            requestData(true);
        }
    }

    private void filterClassificationIds(String classificationIds) {
        this.classificationIds = classificationIds;
        if (refreshLayout.isEnableRefresh()) {
            refreshLayout.autoRefresh();
        } else {
            DialogTools.instance().showProgressDialog();
            requestData(true);
        }
    }

    private void filterBrand(String brandIds) {
        this.brandIds = brandIds;
        if (refreshLayout.isEnableRefresh()) {
            refreshLayout.autoRefresh();
        } else {
            DialogTools.instance().showProgressDialog();
            requestData(true);
        }
    }

    private void filterPlatformIds(String platformIds) {
        this.platformIds = platformIds;
        if (refreshLayout.isEnableRefresh()) {
            refreshLayout.autoRefresh();
        } else {
            DialogTools.instance().showProgressDialog();
            requestData(true);
        }
    }

    private void filterFilter(String genders, String discountType, String rmbPrice) {
        this.genders = genders;
        this.discountTypes = discountType;
        this.rmbPrices = rmbPrice;
        // The sale button's look follows the stored value, whether it came from the button, an
        // event, the filter page or a gender chip. For example, a filter commit with an empty
        // discount turns the button back to the unselected look.
        if (TextUtils.equals(tagSale,discountTypes)) {
            tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), R.color.light_blue));
            tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            tvSale.setTextColor(ContextCompat.getColor(tvSale.getContext(), R.color.title_text_color));
            tvSale.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }

        if (refreshLayout.isEnableRefresh()) {
            refreshLayout.autoRefresh();
        } else {
            DialogTools.instance().showProgressDialog();
            requestData(true);
        }
    }
}
