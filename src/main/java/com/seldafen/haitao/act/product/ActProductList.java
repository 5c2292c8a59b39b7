/*
 * Drives a product list screen by keeping one mutable map of request parameters, seeded from the
 * launching intent and handed to the presenter on every refresh or page load. The embedded
 * FilterFragment calls the filter methods, which add or remove keys and then reload from the first
 * page through requestData(true). The presenter answers through updatePromotion and updateData.
 * updateData sets the refresh layout's no-more-data state, then passes headers and products to the
 * fragment, which owns both the result list and the refresh layout.
 */
package com.seldafen.haitao.act.product;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.act.product.view.CVPromotionView;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.tab.home.model.FilterHeader;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;
import java.util.Map;

public class ActProductList extends BaseActivity<ProductListPresenter> implements
        ProductListContract.IView {

    private FilterFragment filterFragment;

    /**
     * Parameters shared by every request. The same instance is passed each time, so a key set by
     * one filter stays in force for later filters and page loads until its own filter method
     * removes it.
     */
    private Map<String, Object> map;

    private CVPromotionView cvPromotionView;

    private AppBarLayout barLayout;

    public ActProductList() {
        map = new ArrayMap<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_product_list;
    }

    @Override
    protected void initData() {
        super.initData();

        initTitleBar("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();
            }
        });

        barLayout = (AppBarLayout) findViewById(R.id.app_bar);
        cvPromotionView = (CVPromotionView) findViewById(R.id.promotion);
        // The fragment's view must already exist here, because getRefresh looks the refresh layout
        // up inside that view.
        filterFragment = (FilterFragment) getSupportFragmentManager()
                .findFragmentById(R.id.filter_fragment);
        // the refresh layout held by the base activity lives in the filter fragment
        refreshLayout = filterFragment.getRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // true asks for the first page again; the load-more listener below passes false
                // for the next page.
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }
        });
        Intent intent = getIntent();
        String web = intent.getStringExtra("web");
        String param = intent.getStringExtra("param");
        // "id" is always put, even when the "web" extra is missing and the value is null.
        map.put("pageSize", 20);
        map.put("id", web);
        // The "params" key is left out entirely when the extra is absent or empty.
        if (!TextUtils.isEmpty(param)) {
            map.put("params", param);
        }
        // Starts a refresh that fires the listener above, so the first page is requested once the
        // map is seeded.
        refreshLayout.autoRefresh();
    }

    public void filterOrderBy(String orderBy) {
        // The sort key is only ever replaced, never removed.
        map.put("orderBy", orderBy);
        requestData(true);
    }

    /**
     * Each empty argument removes its key, so clearing a choice stops it narrowing the results
     * instead of sending an empty value.
     */
    public void filterFilter(String genders, String rmbPrices, String discountTypes) {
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
        // A value that is just "," is treated the same as empty and drops the price key.
        if (TextUtils.isEmpty(rmbPrices) || TextUtils.equals(rmbPrices, ",")) {
            map.remove("rmbPrices");
        } else {
            map.put("rmbPrices", rmbPrices);
        }
        requestData(true);
    }

    public void filterClassificationIds(String categoryIds) {
        if (TextUtils.isEmpty(categoryIds)) {
            map.remove("classificationIds");
        } else {
            map.put("classificationIds", categoryIds);
        }
        requestData(true);
    }

    public void filterBrand(String brandIds) {
        if (TextUtils.isEmpty(brandIds)) {
            map.remove("brandIds");
        } else {
            map.put("brandIds", brandIds);
        }
        requestData(true);
    }

    public void filterPlatformIds(String platformIds) {
        if (TextUtils.isEmpty(platformIds)) {
            map.remove("platformIds");
        } else {
            map.put("platformIds", platformIds);
        }
        requestData(true);
    }

    public void requestData(boolean refresh) {
        // Passes the live map itself, so a filter change made later also shows up in later page
        // loads.
        presenter.requestData(refresh, map);
    }

    @Override
    public void updatePromotion(PromotionEntity promotion) {
        // The app bar becomes visible only once a promotion has arrived.
        barLayout.setVisibility(View.VISIBLE);
        cvPromotionView.setData(promotion, true, true);
    }

    public void hideBar() {
        // Collapses the app bar with animation; the fragment calls this whenever a filter panel is
        // opened.
        barLayout.setExpanded(false, true);
    }

    @Override
    public void updateData(boolean refresh, List<FilterHeader> headerEntities,
            List<MHomeItemEntity> productEntities) {
        // A refresh re-enables load-more. A load-more that brings back null or no products ends
        // paging, while a non-empty page leaves that state as it is.
        if (refresh) {
            refreshLayout.setNoMoreData(false);
        } else if (productEntities == null || productEntities.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        filterFragment.updateData(refresh, headerEntities, productEntities);
    }
}
