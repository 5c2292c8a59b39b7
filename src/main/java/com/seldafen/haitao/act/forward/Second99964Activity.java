/*
 * Shows a product list under a collapsible app bar, with a view pager that starts with a single
 * Second99964Fragment tab and can grow to two. Both fragments receive the same argument bundle
 * built from the intent extras. Outside code calls setBrand with brand data, which reveals the app
 * bar and brand intro, adds the GrassFragment tab once, and ties page tracking and header scaling
 * to the app bar. setShare and collapseBar let other code control the share button and collapse
 * the bar. onDestroy clears the page and title lists.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.tab.category.brands.Second99964Fragment;
import com.seldafen.haitao.tab.category.list.GrassFragment;
import com.seldafen.haitao.tab.category.list.view.CVBrandsIntro;
import com.seldafen.haitao.tab.category.model.DiscoveryBean;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class Second99964Activity extends BaseActivity<EmptyPresenter> {
    private AppBarLayout appBarLayout;
    /**
     * Pager pages, kept index-aligned with pagerTitle; the adapter reads both by position.
     */
    private List<Fragment> fragments;
    private List<String> pagerTitle;

    private Second99964Fragment productFragment;
    /**
     * Created in initData but added to the pager only when setBrand runs.
     */
    private GrassFragment grassFragment;
    private CVBrandsIntro brandsIntro;
    private CustomViewPager viewPager;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        freeMemory();
    }

    private void freeMemory() {
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (pagerTitle != null) {
            pagerTitle.clear();
            pagerTitle = null;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_99964;

    }

    @Override
    protected void initData() {
        super.initData();
        showTitleDivider();
        AppGlobal.getInstance().mobOnEvent(STEventIDs.Search);
        Intent intent = getIntent();
        setLeftButton(intent.getStringExtra("title"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();
            }
        });

        appBarLayout = findViewById(R.id.app_bar);
        brandsIntro = findViewById(R.id.cv_brands_intro);

        fragments = new ArrayList<>();
        productFragment = new Second99964Fragment();
        // A single bundle is shared by both fragments, so they see the same filter values.
        Bundle bundle = getBundle(intent);
        productFragment.setArguments(bundle);

        fragments.add(productFragment);

        pagerTitle = new ArrayList<>();
        pagerTitle.add("海淘");

        grassFragment = new GrassFragment();
        grassFragment.setArguments(bundle);

        viewPager = findViewById(R.id.view_pager);
        // The adapter reads the lists live, so setBrand can add a tab with notifyDataSetChanged
        // instead of building a new adapter. getCount returns 0 once freeMemory has nulled the
        // list.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return pagerTitle.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }
        });

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);


        // Load-more on the product list is enabled only once the app bar has moved up from full
        // expansion (offset below zero); at offset 0 it is turned off.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (productFragment.refreshLayout != null) {
                    productFragment.refreshLayout.setEnableLoadMore(verticalOffset < 0);
                }
            }
        });
    }

    /**
     * The intent's "brandId" extra is stored under the key "brandIds"; every other value keeps its
     * extra's name.
     */
    public Bundle getBundle(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putString("classificationIds", intent.getStringExtra("classificationIds"));
        bundle.putString("brandIds", intent.getStringExtra("brandId"));
        //品类,品牌,平台,性别
        bundle.putString("platformIds", intent.getStringExtra("platformIds"));
        bundle.putString("web", intent.getStringExtra("web"));
        bundle.putString("param", intent.getStringExtra("param"));
        bundle.putString("gender", intent.getStringExtra("gender"));
        return bundle;
    }



    /**
     * The visibility and intro update run on every call. The size guard below limits the tab, page
     * listener and offset listener to the first call, so they are not added twice.
     */
    public void setBrand(DiscoveryBean.BrandBean brandBean) {
        appBarLayout.setVisibility(View.VISIBLE);
        brandsIntro.setVisibility(View.VISIBLE);
        brandsIntro.setData(brandBean);
        if (fragments.size() > 1) {
            return;
        }
        fragments.add(grassFragment);
        pagerTitle.add("活动/种草");
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the GrassFragment tab, the only page added after the first.
                if (position == 1) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P044_07);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Passes offset / height + 1 to the product fragment. At offset 0 this is 1.0; a 400 px
        // bar scrolled up by 200 gives -200 / 400 + 1 = 0.5.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int height = appBarLayout.getMeasuredHeight();
                // Skips the update until the bar has been measured, since dividing by a zero
                // height would give an infinite or NaN value.
                if(height!=0){
                    if (productFragment != null) {
                        productFragment.updateRecyclerHead(1.0 * verticalOffset / height + 1);
                    }
                }

            }
        });
    }

    public void setShare(ShareModel shareModel) {
        if (shareModel != null) {
            setShareButton(shareModel);
        } else {
            // With no share model the right button is hidden.
            getRightButton().setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the bar with animation; the offset listener from initData then enables load-more
     * on the product list.
     */
    public void collapseBar() {
        appBarLayout.setExpanded(false, true);

    }


}
