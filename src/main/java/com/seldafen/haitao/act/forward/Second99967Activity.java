/*
 * Builds a scrolling tab pager of WorthBuyFragment pages from one request carrying the intent's
 * "param" extra, the fixed id "99978" and withoutHead set to false. Each category in the response
 * that has a param becomes a tab, and its fragment receives that param as a JSON string.
 * Categories without a param get neither a tab nor a page. The title bar's left button pops the
 * activity, and onDestroy releases the lists.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.fragment.WorthBuyFragment;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.topic.community.TabScrollFragmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Second99967Activity extends BaseActivity<EmptyPresenter> {

	/**
	 * Tab titles, added in step with fragmentList so that index i of both refers to the same
	 * category.
	 */
	List<String> titles;
	String param;
	private List<Fragment> fragmentList;
	private TabScrollFragmentAdapter adapter;
	private CustomViewPager viewPager;
	private TabLayout tableLayout;
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_worth_buy;
	}

	@Override
	protected void initData() {
		super.initData();
		tableLayout = (TabLayout) findViewById(R.id.tab_layout);
		viewPager = (CustomViewPager)findViewById(R.id.viewpager);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		param = intent.getStringExtra("param");
		setLeftButton(title, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActManager.instance().popActivity();
			}
		});
		showTitleDivider();
		request();
	}

	private void request(){
		Map<String, Object> params = new ArrayMap<String, Object>();
		params.put("param", param);
		params.put("withoutHead", false);
		params.put("id", "99978");
		HttpUtil.get(IDs.M_FORAD_WEB_INFO1, params, new BaseResponse<MHomeGoodsItemEntity>() {
			@Override
			public void success(MHomeGoodsItemEntity entity) {
				// Tabs are cleared first, so a repeated success rebuilds the pager instead of
				// appending tabs.
				tableLayout.removeAllTabs();
				if (entity != null){
					List<MCategoryEntity> head = entity.getCategory();

					titles = new ArrayList<>();
					fragmentList = new ArrayList<>();
					for (int i = 0; i < head.size(); i++){
						if (head.get(i).getParam() == null){
							continue;
						}
						titles.add(head.get(i).getTitle());
						// Categories without a param are skipped, because toJSONString is
						// called on it directly.
						WorthBuyFragment mFragment = WorthBuyFragment.newInstance(head.get(i).getParam().toJSONString());
						fragmentList.add(mFragment);
					}
					adapter = new TabScrollFragmentAdapter(fragmentList, titles, getSupportFragmentManager());
					viewPager.setAdapter(adapter);
					// Keeps up to three pages on each side of the current one alive, so nearby
					// tabs are not rebuilt when the user swipes back to them.
					viewPager.setOffscreenPageLimit(3);
					// Tabs are generated from the adapter's titles, so their order follows the
					// filtered category order.
					tableLayout.setupWithViewPager(viewPager);
				}
			}

			@Override
			public void failure(int statusCode, String url, Throwable error) {
				super.failure(statusCode, url, error);
			}
		});
		params.clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The lists are emptied and dropped when the activity is destroyed; the adapter keeps its
		// own references to them.
		if (fragmentList != null){
			fragmentList.clear();
			fragmentList = null;
		}
		if (titles != null){
			titles = null;
		}
	}
}
