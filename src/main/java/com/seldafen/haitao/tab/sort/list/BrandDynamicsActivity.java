/*
 * Shows the product list for a category, brand or other filter, with a second tab added once brand
 * details are known. initData builds a pager holding only the product tab and copies the filter
 * extras from the launching intent into one bundle shared by both tab fragments. setBrand shows
 * the collapsing brand header, enables swiping and appends the second tab just once; app bar
 * scrolling then drives the product list's load-more switch and its header ratio.
 */
package com.seldafen.haitao.tab.sort.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.sort.list.model.DiscoveryBean;
import com.seldafen.haitao.tab.sort.list.product.ProductFragment;
import com.seldafen.haitao.tab.sort.list.view.CVBrandsIntro;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：品牌动态
 */
public class BrandDynamicsActivity extends BaseActivity<EmptyPresenter> {
    private AppBarLayout appBarLayout;
    private CVBrandsIntro brandsIntro;
    private SlideViewPager viewPager;
    /**
     * Runs parallel to pagerTitle: index i of each holds the fragment and the title of tab i, so
     * both must grow together.
     */
    private List<BaseFragment> fragments;
    private List<String> pagerTitle;
    private ProductFragment productFragment;
    /**
     * Created up front with the same arguments as the product tab, but shown only after setBrand
     * adds it.
     */
    private GrassFragment grassFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_dynamics;
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar();
        final Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitleBar(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        appBarLayout = findViewById(R.id.app_bar);
        brandsIntro = findViewById(R.id.cv_brands_intro);
        fragments = new ArrayList<>();
        productFragment = new ProductFragment();
        Bundle bundle = getBundle(intent);
        productFragment.setArguments(bundle);
        fragments.add(productFragment);
        pagerTitle = new ArrayList<>();
        pagerTitle.add("商品");
        grassFragment = new GrassFragment();
        grassFragment.setArguments(bundle);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return pagerTitle.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        //AppBar有偏移时才允许加载更多
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Load more is allowed only once the app bar has scrolled up, that is with an
                // offset below 0; at 0 it is fully expanded and load more is off. The null check
                // covers the time before the product fragment has its refresh layout.
                if (productFragment.refreshLayout != null)
                    productFragment.refreshLayout.setEnableLoadMore(offset < 0);
            }
        });
    }

    /**
     * Copies five filter extras; the brandId extra is stored under brandIds, and any extra missing
     * from the intent is stored as null.
     */
    public Bundle getBundle(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putString("classificationIds", intent.getStringExtra("classificationIds"));
        bundle.putString("brandIds", intent.getStringExtra("brandId"));
        bundle.putString("platformIds", intent.getStringExtra("platformIds"));
        bundle.putString("web", intent.getStringExtra("web"));
        bundle.putString("param", intent.getStringExtra("param"));
        return bundle;
    }

    /**
     * The size check lets repeat calls update the header without adding a second copy of the tab
     * or of the listener below.
     */
    public void setBrand(DiscoveryBean.BrandBean brand) {
        appBarLayout.setVisibility(View.VISIBLE);
        brandsIntro.setData(brand);
        viewPager.setSlide(true);
        if (fragments.size() > 1) return;
        fragments.add(grassFragment);
        pagerTitle.add("活动/种草");
        // The adapter's count comes from fragments, so it must be told the list grew before the
        // new tab appears.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Passes the visible share of the app bar: height 400 and offset -100 give 1 +
                // (-100 / 400) = 0.75, and offset 0 gives 1. A zero height is skipped to avoid
                // dividing by zero.
                int height = appBarLayout.getMeasuredHeight();
                if (height == 0 || productFragment == null) return;
                //偏移高度
                productFragment.updateRecyclerHead(1 + offset * 1.0 / height);
            }
        });
    }

    public void setShare(ShareModel shareModel) {
        if (shareModel != null) {
            initShare(shareModel);
        } else {
            // Without a share model, the share view is hidden.
            getShareView().setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the app bar with animation.
     */
    public void collapseBar() {
        appBarLayout.setExpanded(false, true);
    }
}
