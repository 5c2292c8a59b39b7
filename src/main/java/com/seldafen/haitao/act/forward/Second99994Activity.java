/*
 * Shows two tabs, 海淘 and 国内, each backed by its own fragment, and both fragments get the same
 * filter arguments taken from the intent. initData builds the fragment and title lists, hands them
 * to a FragmentPagerAdapter and links the TabLayout to the pager. onDestroy empties both lists.
 * setChina and setShare are public entry points that show the tab bar and divider and set up the
 * share button after the screen is built.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.tab.category.list.ChinaFragment;
import com.seldafen.haitao.tab.category.list.product.ProductFragment;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 海淘/国内两个标签页
 */
public class Second99994Activity extends BaseActivity<EmptyPresenter> {

    private ProductFragment productFragment;
    private ChinaFragment chinaFragment;
    /**
     * Index 0 is ProductFragment and index 1 is ChinaFragment; pagerTitle must keep the same
     * order, since the adapter reads both by position.
     */
    private List<Fragment> fragments;
    private List<String> pagerTitle;
    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    private View viewLine;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_99994;
    }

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
    protected void initData() {
        super.initData();
        showTitleDivider();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setLeftButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        fragments = new ArrayList<>();
        productFragment = new ProductFragment();
        chinaFragment = new ChinaFragment();
        // Both fragments receive the same Bundle instance, so they get identical filter values.
        Bundle bundle = getBundle(intent);
        productFragment.setArguments(bundle);
        chinaFragment.setArguments(bundle);
        fragments.add(productFragment);
        fragments.add(chinaFragment);

        pagerTitle = new ArrayList<>();
        pagerTitle.add("海淘");
        pagerTitle.add("国内");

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
                // After freeMemory sets the list to null, the adapter reports zero pages instead
                // of failing.
                return fragments == null ? 0 : fragments.size();
            }
        });

        tabLayout = findViewById(R.id.tab_layout);
        viewLine = findViewById(R.id.view_line);
        // setupWithViewPager creates the tabs from the adapter's page titles, so the tab labels
        // follow pagerTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    public Bundle getBundle(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putString("classificationIds", intent.getStringExtra("classificationIds"));
        // The intent extra is named brandId, but it is stored under the key brandIds.
        bundle.putString("brandIds", intent.getStringExtra("brandId"));
        bundle.putString("platformIds", intent.getStringExtra("platformIds"));
        bundle.putString("web", intent.getStringExtra("web"));
        bundle.putString("param", intent.getStringExtra("param"));
        bundle.putString("gender", intent.getStringExtra("gender"));
        return bundle;
    }

    /**
     * 显示标签栏和分割线
     */
    public void setChina(List<MCategoryEntity> list) {
        // tabLayout and viewLine are assigned together in initData, so checking tabLayout covers
        // both; before initData nothing is shown.
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    public void setShare(ShareModel shareModel) {
        if (shareModel != null) {
            setShareButton(shareModel);
        } else {
            // Without share data, the right button is only made visible; no click action is set
            // here.
            getRightButton().setVisibility(View.VISIBLE);
        }
    }
}
