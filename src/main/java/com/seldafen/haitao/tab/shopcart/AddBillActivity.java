/*
 * Shows a refreshable, paged product list with a row of filter tabs, and animates an item's
 * picture flying into the cart icon when its cart button is tapped. One shared parameter map holds
 * the page size, an id, a promotion JSON and any active filters. Every load and filter change
 * passes that map to the presenter's requestData. The presenter answers through updateData, which
 * rebuilds the tabs and their filter pages from any header list and replaces or appends the rows.
 * Each filter page reports back through one CommitListener, which writes into the map and reloads
 * from the first page.
 */
package com.seldafen.haitao.tab.shopcart;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.ProductListContract;
import com.seldafen.haitao.act.product.ProductListPresenter;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.customview.BadgeView;
import com.seldafen.haitao.customview.CircleImageView;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.SlideRightViewPager;
import com.seldafen.haitao.customview.recyclerview.DividerItemDecoration;
import com.seldafen.haitao.huodong.search.filter.CommitListener;
import com.seldafen.haitao.huodong.search.filter.FilterClassifyView;
import com.seldafen.haitao.huodong.search.filter.FilterFilterView;
import com.seldafen.haitao.huodong.search.filter.FilterListView;
import com.seldafen.haitao.huodong.search.filter.PopularView;
import com.seldafen.haitao.tab.category.list.adapter.MyPagerAdapter;
import com.seldafen.haitao.tab.category.model.BrandBean;
import com.seldafen.haitao.tab.category.model.Classification;
import com.seldafen.haitao.tab.category.model.FilterBean;
import com.seldafen.haitao.tab.category.model.ItemBean;
import com.seldafen.haitao.tab.category.model.PlatformBean;
import com.seldafen.haitao.tab.category.model.PopularityBean;
import com.seldafen.haitao.tab.home.model.FilterHeader;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.shopcart.adapter.AddBillAdapter;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity that lists products for one promotion, lets the user narrow them with tab-driven filter
 * pages, and keeps a badge count on the cart button that grows as add-to-cart animations finish.
 */
public class AddBillActivity extends BaseActivity<ProductListPresenter> implements ProductListContract.IView {
    private RelativeLayout rlRoot;//根部局
    private ImageButton ivLeft;
    private ImageView ivRight;
    private TabLayout tabLayout;
    private SlideRightViewPager viewPager;
    /**
     * False while initHead is rebuilding the tabs, so tab selections fired during the rebuild do
     * not move or reveal the filter pager before its adapter exists.
     */
    private boolean isInit;
    AddBillAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Red-dot badge drawn over ivRight; showBadgeView is the only code here that changes its text
     * or visibility.
     */
    private BadgeView cartCountBadge;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_bill;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is nulled so that any later requestData or filter call, which all check for
        // null, does nothing once the activity is gone.
        if (map!=null){
            map.clear();
            map=null;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();
        Intent intent=getIntent();
        intent.getStringExtra("web");
        intent.getStringExtra("param");
        // Hard-coded JSON whose single field holds a second JSON object encoded as a string; it is
        // sent as the "params" entry of every request.
        String promotion="{\"promotion\":\"{\\\"endTime\\\":1567237860000,\\\"extraDiscount\\\":true,\\\"forwardUrl\\\":{\\\"title\\\":\\\"LF：多品牌美妆护肤 独家额外7.2折价 页面价已为折后价\\\",\\\"url\\\":\\\"\\\"},\\\"forwardWeb\\\":99999,\\\"hightlight\\\":true,\\\"id\\\":7315,\\\"imgUrl\\\":\\\"\\\",\\\"lackMoney\\\":\\\"\\\",\\\"leftTime\\\":950772232,\\\"progress\\\":\\\"\\\",\\\"startTime\\\":1564559460000,\\\"subtitle\\\":\\\"独家7.2折价\\\",\\\"title\\\":\\\"LF：多品牌美妆护肤 独家额外7.2折价 页面价已为折后价\\\",\\\"type\\\":\\\"满折\\\",\\\"typeValue\\\":0,\\\"url\\\":\\\"\\\"}\"}";

        // Request parameters shared by all loads: 10 rows per page and a fixed id, with filter
        // keys added or removed later by the filter methods.
        map = new ArrayMap<>();
        map.put("pageSize",10);
        map.put("id", "99980");

        if (!TextUtils.isEmpty(promotion)) {
            map.put("params", promotion);
        }

        rlRoot = findViewById(R.id.ll_root);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);

        refreshView = findViewById(R.id.refreshLayout);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new AddBillAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // Starts the first load, which goes through the refresh listener set in initEvent to
        // requestData(true).
        refreshView.autoRefresh();
        bindClickViews(ivLeft, ivRight);
        initEvent();
        cartCountBadge = new BadgeView(this, ivRight, 2);
        // Shows an initial count of 88 on the cart badge; showBadgeView displays it as "88"
        // because it is at or below 99.
        showBadgeView(88);
    }
    /**
     * 设置badgeView
     *
     * @param count 红点数值
     */
    private void showBadgeView(int count) {
        // Zero or negative counts hide the badge. Larger counts are capped in the text, e.g. 5
        // shows "5" and 120 shows "99+".
        if (count <= 0) {
            cartCountBadge.hide();
        } else {
            cartCountBadge.setText("" + (count > 99 ? "99+" : count));
            cartCountBadge.show();
        }
    }
    private void initEvent() {
        // Pull-to-refresh reloads from the first page and replaces the rows; load-more asks for
        // the next page and appends, as decided in updateData.
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(true);
            }
        });

        // Only the row's cart button starts the fly-to-cart animation, using that row's image url
        // as the picture that flies.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_shop_cart) {
                MHomeItemEntity item = this.adapter.getItem(position);
                addCart((ImageView) view ,item.getImageUrl());
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            MHomeItemEntity item = this.adapter.getItem(position);
            // getItem can return null for a position outside the data, so the navigation is
            // skipped in that case.
            if (item != null) {
                SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ignored while initHead is rebuilding, because adding the first tab can fire a
                // selection before the pager has its pages.
                if (isInit) {
                    viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                    viewPager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the already selected tab toggles its filter page: hiding it also hides the
            // soft keyboard and turns the arrow down, and showing it turns the arrow up.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View selectedView = tab.getCustomView();
                if (selectedView != null) {
                    if (viewPager.isShown()) {
                        viewPager.setVisibility(View.GONE);
                        Utils.hideSoftInput(viewPager);
                        selectedView.findViewById(R.id.tv_sale).setSelected(false);
                    } else {
                        viewPager.setVisibility(View.VISIBLE);
                        selectedView.findViewById(R.id.tv_sale).setSelected(true);
                        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                    }
                }
            }
        });
    }

    //region 条件筛选

    /**
     * 排序条件
     *
     * @param orderIndex 排序类型
     */
    public void filterOrderBy(String orderIndex) {
        // Each filter method stores or clears one key in the shared map and then reloads from the
        // first page, so results never mix pages from different filters.
        if (map != null) {
            map.put("orderBy", orderIndex);
            requestData(true);
        }
    }

    /**
     * 筛选
     *
     * @param genders       性别
     * @param rmbPrices     价格（','分割）
     * @param discountTypes 折扣类型
     */
    public void filterFilter(String genders, String rmbPrices, String discountTypes) {
        if (map != null) {
            // An empty value removes the key rather than sending an empty string, so the server
            // sees no filter for it.
            if (TextUtils.isEmpty(genders)) {
                map.remove("genders");
            } else {
                map.put("genders", genders);
            }

            if (TextUtils.isEmpty(discountTypes)) {
                map.remove("discountTypes");
            } else {
                map.put("discountTypes", discountTypes);
            }
            // A lone "," means both price bounds were left blank (e.g. min "" and max ""), so the
            // price filter is dropped as well.
            if (TextUtils.isEmpty(rmbPrices) || TextUtils.equals(rmbPrices, ",")) {
                map.remove("rmbPrices");
            } else {
                map.put("rmbPrices", rmbPrices);
            }
            requestData(true);
        }
    }

    /**
     * @param classificationIds 品类ids
     */
    public void filterClassificationIds(String classificationIds) {
        if (map != null) {
            if (TextUtils.isEmpty(classificationIds)) {
                map.remove("classificationIds");
            } else {
                map.put("classificationIds", classificationIds);
            }
            requestData(true);
        }
    }

    /**
     * @param brandIds 品牌ids
     */
    public void filterBrand(String brandIds) {
        if (map != null) {
            if (TextUtils.isEmpty(brandIds)) {
                map.remove("brandIds");
            } else {
                map.put("brandIds", brandIds);
            }
            requestData(true);
        }
    }

    /**
     * @param platformIds 平台ids
     */
    public void filterPlatformIds(String platformIds) {
        if (map != null) {
            if (TextUtils.isEmpty(platformIds)) {
                map.remove("platformIds");
            } else {
                map.put("platformIds", platformIds);
            }
            requestData(true);
        }
    }

    @Override
    public void updatePromotion(PromotionEntity entity) {

    }
    //endregion

    public void requestData(boolean isRefresh) {
        // Does nothing after onDestroy has nulled the map; otherwise the presenter receives the
        // live map, which includes all current filters.
        if (map != null) {
            presenter.requestData(isRefresh, map);
        }
    }

    private CommitListener getCommitListener() {
        // paramsList.get(0) is the tab index as text and get(1) is the chosen value. "filter" also
        // reads the price and discount types from get(2) and get(3), and "orderBy" reads the label
        // to show on the tab from get(2).
        return (String type, List<String> paramsList) -> {
            // 更改按钮选中状态
            View view = tabLayout.getTabAt(Integer.parseInt(paramsList.get(0))) != null ? tabLayout.getTabAt(Integer.parseInt(paramsList.get(0))).getCustomView() : null;

            TextView textView = null;
            if (view != null) {
                textView = view.findViewById(R.id.tv_sale);
                textView.setSelected(false);
            }
            String paramsValue = paramsList.get(1);
            switch (type) {
                case "categoryIds":// 品类
                    filterClassificationIds(paramsValue);
                    break;
                case "brandIds":// 品牌
                    filterBrand(paramsValue);
                    break;
                case "platformIds":// 平台
                    filterPlatformIds(paramsValue);
                    break;
                case "filter":// 筛选
                    filterFilter(paramsValue, paramsList.get(2), paramsList.get(3));
                    break;
                case "orderBy":// 排序
                    filterOrderBy(paramsValue);
                    if (textView != null) {
                        textView.setText(paramsList.get(2));
                    }
                    break;
                default:
                    // An unknown type returns early, so the pager stays visible and nothing is
                    // reloaded.
                    return;
            }
            // Any handled choice closes the filter page after its reload request.
            viewPager.setVisibility(View.GONE);
        };
    }

    /**
     * Builds one tab's custom view; its tv_sale text turns 0xFF27C3DC with an up arrow when
     * selected, and 0xFF333333 with a down arrow otherwise.
     */
    private View getTabView(String text) {
        Context context1 = tabLayout.getContext();
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context1).inflate(R.layout.discovert_tab_txt,
                tabLayout, false);
        TextView textView = frameLayout.findViewById(R.id.tv_sale);
        textView.setText(text);
        textView.setTag(false);
        // The tab's label is kept under R.id.tabType, separate from the plain tag set to false
        // just above.
        textView.setTag(R.id.tabType, text);
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{} // default
        };
        int[] colors = new int[]{0xFF27C3DC, 0xFF333333};
        ColorStateList colorList = new ColorStateList(states, colors);
        textView.setTextColor(colorList);

        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context1, R.drawable.ic_arrow_up));
        selector.addState(new int[]{}, ContextCompat.getDrawable(context1, R.drawable.ic_arrow_down));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, selector, null);
        return frameLayout;
    }

    @Override
    public void updateData(boolean isRefresh, List<FilterHeader> headerList, List<MHomeItemEntity> categoryProductList, ShareModel share) {
        // Only a non-empty header list rebuilds the tabs, so pages without headers keep the
        // current filters on screen.
        if (headerList != null && !headerList.isEmpty()) {
            initHead(headerList);
        }
        // A refresh replaces the rows. A load-more appends them only when the page is not null.
        if (isRefresh) {
            adapter.setNewData(categoryProductList);
        } else if (categoryProductList != null) {
            adapter.addData(categoryProductList);
        }
    }

    private void initHead(List<FilterHeader> headerList) {

        // Cleared during the rebuild and set again after the pager adapter is in place; see
        // onTabSelected.
        isInit = false;
        // 显示tab
        tabLayout.setVisibility(View.VISIBLE);
        // 清空tab
        tabLayout.removeAllTabs();
        List<View> viewList = new ArrayList<>();
        CommitListener commitListener = getCommitListener();
        // Counts only recognised header keys, so each filter page index equals its tab position.
        // E.g. keys [categoryIds, foo, orderBy] give pages 0 and 1 and tabs 0 and 1, and "foo"
        // gets neither.
        int j = -1;

        for (int i = 0; i < headerList.size(); i++) {
            boolean flage = false;
            switch (headerList.get(i).getKey()) {
                case "categoryIds":// 品类
                    List<Classification.SortBean> sortBeanList = Utils.parseJsonArray(headerList.get(i).getValue()
                            , Classification.SortBean.class);
                    j++;
                    viewList.add(new FilterClassifyView(this, j, sortBeanList, commitListener));
                    flage = true;
                    break;
                case "brandIds":// 品牌
                    List<BrandBean> brandBeanList = Utils.parseJsonArray(headerList.get(i).getValue(), BrandBean.class);
                    List<ItemBean> brandBeanList1 = new ArrayList<>();
                    ItemBean itemBean;
                    // Flattens the grouped brands into one list, tagging each brand with its group
                    // key, e.g. group "A" with two brands yields two items tagged "A".
                    for (BrandBean brandBean : brandBeanList) {
                        for (BrandBean.ValueBean valueBean : brandBean.getValue()) {
                            itemBean = new ItemBean(valueBean.getId(), valueBean.getName(), valueBean.getNameDescr(), brandBean.getKey());
                            itemBean.setTag(brandBean.getKey());
                            brandBeanList1.add(itemBean);
                        }
                    }
                    viewList.add(new FilterListView(this, ++j, "brandIds", brandBeanList1, commitListener));
                    flage = true;
                    break;
                case "platformIds":// 平台
                    List<PlatformBean> platformBeanList = Utils.parseJsonArray(headerList.get(i).getValue(), PlatformBean.class);
                    List<ItemBean> platformBeanList1 = new ArrayList<>();
                    for (PlatformBean platform : platformBeanList) {
                        PlatformBean.PlatformBean1 platformBean1 = platform.getPlatform();
                        // Platform entries without a nested platform object are skipped, so they
                        // get no row in the list.
                        if (platformBean1 != null) {
                            platformBeanList1.add(new ItemBean(platformBean1.getId(), platformBean1.getPlatformName(),
                                    platform.getKeyword(), platformBean1.getPlatformName()));
                        }
                    }
                    viewList.add(new FilterListView(this, ++j, "platformIds", platformBeanList1, commitListener));
                    flage = true;
                    break;
                case "filter":// 筛选
                    viewList.add(new FilterFilterView(this, ++j, Utils.parseJsonArray(headerList.get(i).getValue(), FilterBean.class), commitListener));
                    flage = true;
                    break;
                case "orderBy":
                    List<PopularityBean> popularityBeanList = Utils.parseJsonArray(headerList.get(i).getValue(), PopularityBean.class);
                    viewList.add(new PopularView(++j, this, popularityBeanList, commitListener));
                    flage = true;
                    break;
            }
            // A tab is added only when a page was added for the same header, which keeps tabs and
            // pages in step.
            if (flage) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(headerList.get(i).getDescr())));
            }
            // Runs after each header and leaves the first tab's arrow unselected, since adding a
            // first tab can select it automatically.
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tv_sale);
                    textView.setSelected(false);
                }
            }
        }
        viewPager.setAdapter(new MyPagerAdapter(viewList));
        isInit = true;
    }

    /**
     * Measures the current flight path; the update listener reads it on every animation frame.
     */
    private PathMeasure mPathMeasure;
    /**
     * Query map shared by all requests; it is null before initData and after onDestroy.
     */
    private Map<String, Object> map;

    /**
     * 添加商品到购物车时的动画
     *
     * @param startView 开始动画的View
     */
    private void addCart(ImageView startView,String url) {

        float[] mCurrentPosition = new float[2];

        // Copy of the tapped product's picture, or the default image when the url is empty, that
        // travels across the screen and is removed when the flight ends.
        CircleImageView circleImage = new CircleImageView(this);
        if(Utils.isNull(url)){
            Glide.with(this).load(R.mipmap.ic_default)
                    .into(circleImage);
        }else{
            Glide.with(this).load(url)
                    .into(circleImage);
        }
        // Added at the top-left of the root layout, so the translations set below place it
        // directly at path coordinates.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        rlRoot.addView(circleImage, params);

        //  父容器偏移
        int[] parentLocation = new int[2];
        rlRoot.getLocationInWindow(parentLocation);

        // 获取屏幕上商品坐标位置
        int[] startLoc = new int[2];
        startView.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        ivRight.getLocationInWindow(endLoc);

        // Start is the centre of the tapped button and end is one fifth across the cart icon's top
        // edge. Both are converted to rlRoot coordinates by subtracting the root's window
        // position.
        float startX = startLoc[0] - parentLocation[0] + startView.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + startView.getHeight() / 2;

        float toX = endLoc[0] - parentLocation[0] + ivRight.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

        //使用贝塞尔曲线
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point has the midpoint x and the start's y, so the image arcs sideways
        // before dropping. E.g. start (100,500) and end (600,50) give control (350,500).
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        mPathMeasure = new PathMeasure(path, false);

        // Animates distance along the curve from 0 to its full length over 800 ms at a constant
        // rate; each frame getPosTan turns the distance into an x,y point.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(800);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            // 获取当前点坐标
            float value = (float) animation.getAnimatedValue();
            mPathMeasure.getPosTan(value, mCurrentPosition, null);
            // 移动的商品图片
            circleImage.setTranslationX(mCurrentPosition[0]);
            circleImage.setTranslationY(mCurrentPosition[1]);
        });

        valueAnimator.start();
        // 开始掉落动画结束后,购物车数量+1
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The count goes up and the badge refreshes only when a flight finishes, and the
                // flying image is then taken out of the layout.
                cartCount++;
                showBadgeView(cartCount);
                //把移动的图片imageView从父布局里移除
                rlRoot.removeView(circleImage);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * Number of finished add-to-cart flights; showBadgeView receives it after each one.
     */
    int cartCount = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The left button closes this screen through ActManager; the right (cart) button opens
        // ShopCartActivity.
        switch (v.getId()) {
            case R.id.iv_left:
                ActManager.instance().popActivity();
                break;
            case R.id.iv_right:
                ActManager.instance().forwardActivity(this,ShopCartActivity.class);
                break;
        }
    }
}
