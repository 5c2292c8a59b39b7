/*
 * Hosts three GrassChildFragment pages titled "全部", "活动" and "种草", filtered by item type "2,3",
 * "2" and "3", and sharing one brand id. The id comes from the "brandIds" argument. When that is
 * empty, it comes from the "brandIds" field of the JSON string under "param". The pager adapter
 * writes restored page instances back into fragments so that request reaches the live pages.
 * initTab then gives each tab a styled TextView tagged with its type.
 */
package com.seldafen.haitao.tab.sort.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.EmptyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 种草
 */
public class GrassFragment extends BaseFragment<EmptyPresenter> {
	private TabLayout tabLayout;
	private String brandId;
	/**
	 * Index i holds the page for titles[i] and tabType[i]. Entries are overwritten by
	 * instantiateItem.
	 */
	private List<GrassChildFragment> fragments = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_grass;
	}

	@Override
	protected void initData() {
		super.initData();
		tabLayout = findViewById(R.id.tab_layout);
		Bundle b = getArguments();
		brandId = null;
		if (null != b) {//通过key 查找品牌
			brandId = b.getString("brandIds");
			if (TextUtils.isEmpty(brandId)) {
				// Fallback: a param of {"brandIds":"12"} yields brandId "12".
				String jsonStr = b.getString("param");
				if (!TextUtils.isEmpty(jsonStr)) {
					JSONObject param = JSON.parseObject(jsonStr);
					if (null != param) {
						brandId = param.getString("brandIds");
					}
				}
			}
		}
		// This order must match titles and tabType in initTab: position 0 is both types, 1 is type
		// 2, 2 is type 3.
		fragments.add(GrassChildFragment.createFrag("2,3", brandId));
		fragments.add(GrassChildFragment.createFrag("2", brandId));
		fragments.add(GrassChildFragment.createFrag("3", brandId));
		final SlideViewPager viewPager = findViewById(R.id.view_pager);
		final String[] titles = new String[]{"全部", "活动", "种草"};
		viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// After recreation the FragmentManager can return a restored fragment instead of
				// the one from getItem. Storing it keeps request aimed at the instance actually
				// shown.
				GrassChildFragment f = (GrassChildFragment) super.instantiateItem(container, position);
				fragments.set(position, f);
				return f;
			}

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Nullable
			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		// setupWithViewPager creates the tabs from getPageTitle, so initTab must run after it for
		// getTabAt to find them.
		tabLayout.setupWithViewPager(viewPager);
		// A limit of 3 keeps all three pages and their loaded lists alive while switching tabs.
		viewPager.setOffscreenPageLimit(3);
		initTab(titles);
	}

	private void initTab(String[] tabStr) {
		Bundle b = getArguments();
		// Reassigns brandId from "brandIds" alone. The child pages already received their value in
		// initData.
		brandId = null;
		if (null != b) {//通过key 查找品牌
			brandId = b.getString("brandIds");
		}
		String[] tabType = new String[]{"2,3", "2", "3"};
		for (int i = 0; i < tabStr.length; i++) {
			TextView tab = new TextView(getContext());
			tab.setPadding(
					AppConfig.dp2px(16), AppConfig.dp2px(4),
					AppConfig.dp2px(16), AppConfig.dp2px(4));
			tab.setGravity(Gravity.CENTER);
			tab.setText(tabStr[i]);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			tab.setTextColor(AppConfig.colorSelect(0xFFFC4E4E, 0xFF666666));
			tab.setBackgroundResource(R.drawable.tab_disc_bg);
			TabLayout.Tab t = tabLayout.getTabAt(i);
			if (null != t) {
				t.setCustomView(tab);
				// The tag holds the same type string that the page at this position filters by.
				t.setTag(tabType[i]);
			}
		}
	}

	/**
	 * 请求数据
	 */
	public void request() {
		if (null != fragments) {
			for (GrassChildFragment f : fragments) {
				if (null != f) {
					f.request();
				}
			}
		}
	}
}
