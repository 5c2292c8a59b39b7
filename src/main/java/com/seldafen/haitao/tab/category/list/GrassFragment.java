/*
 * Hosts three GrassChildFragment pages in a tabbed ViewPager. All three share one brand id, and
 * each page filters by a different item-type string: "2,3", "2" or "3". initData takes the brand
 * id from the "brandIds" argument, or else from the "brandIds" field of a JSON "param" argument,
 * and then builds the pages. After setupWithViewPager it gives each tab a styled TextView tagged
 * with that page's type string. The fragments list tracks the live page instances so request() can
 * refresh them all, and onDestroyView drops the list and the titles.
 */
package com.seldafen.haitao.tab.category.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.base.EmptyPresenter;

import java.util.ArrayList;
import java.util.List;

public class GrassFragment extends BaseFragment<EmptyPresenter> {

    private TabLayout tabLayout;
    private List<GrassChildFragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"全部", "活动", "种草"};

    private String brandId;

    @Override
    protected void initData() {
        super.initData();
        tabLayout = findViewById(R.id.tab_layout);
        Bundle bundle = getArguments();
        // Reset first so a recreated view never keeps a brand id from an earlier pass.
        brandId = null;
        if(bundle!=null){
            brandId = bundle.getString("brandIds");
            // The JSON fallback is used only when "brandIds" is missing or empty. If "param" has
            // no such field, brandId stays null.
            if(TextUtils.isEmpty(brandId)) {
                String param = bundle.getString("param");
                if (!TextUtils.isEmpty(param)) {
                    JSONObject obj = JSON.parseObject(param);
                    if (obj != null) {
                        brandId = obj.getString("brandIds");
                    }
                }
            }
        }
        // Rebuilt here because onDestroyView sets both fields to null. A recreated view would
        // otherwise fail on the null list.
        fragments = new ArrayList<>();
        titles = new String[]{"全部", "活动", "种草"};
        fragments.add(GrassChildFragment.createFrag("2,3",brandId));
        fragments.add(GrassChildFragment.createFrag("2",brandId));
        fragments.add(GrassChildFragment.createFrag("3",brandId));
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With three pages, a limit of 3 keeps every page attached, so swiping never destroys a
        // page and reloads it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The state adapter may hand back a restored fragment instead of calling getItem.
                // The list entry is replaced with the instance actually shown, so request()
                // reaches live pages.
                Object item = super.instantiateItem(container, position);
                if (fragments != null && item instanceof GrassChildFragment) {
                    fragments.set(position, (GrassChildFragment) item);
                }
                return item;
            }

            @Override
            public int getCount() {
                // Returns zero after onDestroyView has set the list to null.
                return fragments == null ? 0 : fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager, which creates the tabs. Before that, getTabAt returns
        // null and the tab is skipped.
        initTab(titles);
    }

    private void initTab(String[] titles) {
        // Index-aligned with titles and with the order of pages added in initData. Changing one
        // order requires changing all three.
        String[] titlestag = new String[]{"2,3", "2", "3"};
        for (int i = 0; i < titles.length; i++) {
            TextView tabView = new TextView(getContext());
            tabView.setPadding(AppConfig.dp2px(16), AppConfig.dp2px(4), AppConfig.dp2px(16), AppConfig.dp2px(4));
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(titles[i]);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tabView.setTextColor(AppConfig.colorSelect(0xfffc4e4e, 0xff666666));
            tabView.setBackgroundResource(R.drawable.tab_disc_bg);
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(tabView).setTag(titlestag[i]);
            }
        }
    }

    /**
     * Uses an empty keyword with require false so the presenter does not skip the request. Each
     * page reloads page 1 with its own type filter.
     */
    public void request() {
        if (fragments != null) {
            for (GrassChildFragment f : fragments) {
                if (f != null) {
                    f.request("",false);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grass;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if(titles!=null){
            titles= null;
        }
    }
}
