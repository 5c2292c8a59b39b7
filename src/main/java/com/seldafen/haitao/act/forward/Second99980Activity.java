/*
 * Product list page driven by a presenter. initData takes the refresh layout from the embedded
 * ProductFragment, builds a shared query map from the intent's "web" id and optional "param", and
 * starts autoRefresh, whose refresh callback calls requestData(true). Each public filter method
 * edits keys in that map and requests a fresh first page, while load-more passes false. The
 * presenter answers through updatePromotion and updateData, which manage the no-more-data state
 * and forward the results to the fragment.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.ProductFragment;
import com.seldafen.haitao.act.product.ProductListContract;
import com.seldafen.haitao.act.product.ProductListPresenter;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.act.product.view.PromotionChildView;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.tab.home.model.FilterHeader;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.List;
import java.util.Map;

public class Second99980Activity extends BaseActivity<ProductListPresenter> implements ProductListContract.IView {
    /**
     * 顶部
     */
    private AppBarLayout barLayout;

    private PromotionChildView promotionChildView;
    /**
     * 商品列表布局
     */
    private ProductFragment filterFragment;

    /**
     * Query sent with every request. The filter methods change it in place, so later load-more
     * pages keep the active filters. It is null after onDestroy, and then every filter and request
     * call does nothing.
     */
    private Map<String, Object> map;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.clear();
            map = null;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        setLeftButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        barLayout = (AppBarLayout) findViewById(R.id.app_bar);
        promotionChildView = (PromotionChildView) findViewById(R.id.promotion);
        filterFragment = ((ProductFragment) getSupportFragmentManager().findFragmentById(R.id.filter_fragment));

        // The refresh layout comes from the fragment; when it is null no listeners are attached
        // and nothing loads on its own.
        refreshView = filterFragment.getRefresh();
        if (refreshView != null) {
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
        }

        Intent intent = getIntent();
        String id = intent.getStringExtra("web");
        String param = intent.getStringExtra("param");

        // The "web" extra is sent as "id", and "params" is added only when the param extra is
        // non-empty.
        map = new ArrayMap<>();
        map.put("pageSize", 10);
        map.put("id", id);
        if (!TextUtils.isEmpty(param)) {
            map.put("params", param);
        }
        if (refreshView != null) {
            // autoRefresh fires onRefresh, which makes the first request.
            refreshView.autoRefresh();
        }
    }

    /**
     * orderBy is always stored, even when empty, unlike the other filters, which drop their key on
     * empty input.
     */
    public void filterOrderBy(String val) {
        if (map != null) {
            map.put("orderBy", val);
            requestData(true);
        }
    }

    /**
     * 筛选
     */
    public void filterFilter(String genders, String prices, String discountTypes) {
        if (map != null) {
            // Each empty argument removes its key so that filter stops applying; non-empty values
            // replace the old ones.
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
            // A value of exactly "," is treated like empty and drops rmbPrices; any other
            // non-empty string is sent unchanged.
            if (TextUtils.isEmpty(prices) || TextUtils.equals(prices, ",")) {
                map.remove("rmbPrices");
            } else {
                map.put("rmbPrices", prices);
            }
            requestData(true);
        }
    }

    /**
     * 分类
     */
    public void filterClassificationIds(String val) {
        if (map != null) {
            if (TextUtils.isEmpty(val)) {
                map.remove("classificationIds");
            } else {
                map.put("classificationIds", val);
            }
            requestData(true);
        }
    }

    /**
     * 品牌
     */
    public void filterBrand(String val) {
        if (map != null) {
            if (TextUtils.isEmpty(val)) {
                map.remove("brandIds");
            } else {
                map.put("brandIds", val);
            }
            requestData(true);
        }
    }

    /**
     * 平台
     */
    public void filterPlatformIds(String val) {
        if (map != null) {
            if (TextUtils.isEmpty(val)) {
                map.remove("platformIds");
            } else {
                map.put("platformIds", val);
            }
            requestData(true);
        }
    }

    /**
     * Hands the shared map itself to the presenter; true asks for a fresh list, and false asks for
     * the next page.
     */
    public void requestData(boolean refresh) {
        if (map != null) {
            presenter.requestData(refresh, map);
        }
    }

    @Override
    public void updatePromotion(PromotionEntity promotionEntity) {
        // The bar becomes visible the first time a promotion arrives.
        if (barLayout.getVisibility() == View.GONE) {
            barLayout.setVisibility(View.VISIBLE);
        }
        promotionChildView.setData(promotionEntity, true, true);
    }

    public void hideBar() {
        barLayout.setExpanded(false, true);
    }

    /**
     * 刷新视图
     */
    @Override
    public void updateData(boolean refresh, List<FilterHeader> filterHeaders, List<MHomeItemEntity> products, ShareModel shareModel) {
        // A refresh re-enables load-more. A load-more that returns null or no products marks the
        // end; a non-empty load-more leaves the state unchanged here.
        if (refresh) {
            if (refreshView != null) {
                refreshView.setNoMoreData(false);
            }
        } else {
            // 加载更多
            if (products == null || products.isEmpty()) {
                if (refreshView != null) {
                    refreshView.finishLoadMoreWithNoMoreData();
                }
            }
        }

        // Results are forwarded in every case, including an empty load-more.
        filterFragment.updateData(refresh, filterHeaders, products);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_product_list;
    }
}
