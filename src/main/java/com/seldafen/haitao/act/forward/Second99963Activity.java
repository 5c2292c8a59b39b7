/*
 * Builds a tabbed pager of Second99963Layout pages from one list request that carries the intent's
 * "param" extra. Each head entry in the response gives one tab and one page. Only pages for
 * selected entries get their param and the response data up front. Every later tab selection asks
 * that page to request its own data, using the param stored in the tab's tag. A progress dialog
 * shows during the request and is hidden on both success and failure.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.entity.CouponEntity;
import com.seldafen.haitao.act.forward.fragment.Second99963Layout;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomViewPager;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.view.coupon.TabPageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Second99963Activity extends BaseActivity<EmptyPresenter> {

	/**
	 * Tab titles, indexed the same way as fragmentList and the tabs.
	 */
	String[] titles;
	String param;
	/**
	 * Pages held as plain views, one per head entry; the tab listener looks a page up by tab
	 * position.
	 */
	private List<View> fragmentList;
	private TabPageAdapter adapter;
	private CustomViewPager viewPager;
	private TabLayout tableLayout;
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_second_99963;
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
	/**
	 * Fetches page 1 with a size of 10 for the given param; the response alone decides how many
	 * tabs exist.
	 */
	private void request(){
		Map<String, Object> params = new ArrayMap<String, Object>();
		params.put("pageNo", 1);
		params.put("pageSize", 10);
		params.put("param", param);
		DialogTools.instance().showProgressDialog();
		HttpUtil.get(IDs.M_99963_LIST, params, new BaseResponse<CouponEntity>() {
			@Override
			public void success(CouponEntity entity) {
				DialogTools.instance().hideProgressDialog();
				// Old tabs are removed before the rebuild, so a repeated success does not stack
				// tabs.
				tableLayout.removeAllTabs();
				if (entity != null){
					List<MCategoryEntity> head = entity.getHead();
					titles = new String[head.size()];
					fragmentList = new ArrayList<>();
					for (int i = 0; i< head.size(); i++){
						Second99963Layout mLayout = new Second99963Layout(Second99963Activity.this);
						titles[i] = head.get(i).getTitle();
						// Only a selected entry's page is filled with the response data here; the
						// other pages stay empty until their tab is selected.
						if (head.get(i).isSelected()){
							JSONObject o = head.get(i).getParam();
							if (o != null){
								mLayout.setParam(o.toString());
							}
							mLayout.setData(entity.getData());
						}
						fragmentList.add(mLayout);
					}
					adapter = new TabPageAdapter(fragmentList, titles);
					viewPager.setAdapter(adapter);
					viewPager.setOffscreenPageLimit(0);
					// setupWithViewPager creates one tab per adapter page, so the loop below,
					// which swaps in custom tab views by index, must run after it.
					tableLayout.setupWithViewPager(viewPager);

					String json = null;
					for (int i = 0; i < head.size(); i++) {
						TextView t = new TextView(Second99963Activity.this);
						t.setGravity(Gravity.CENTER);
						t.setText(head.get(i).getTitle());
						t.setPadding(AppConfig.dp2px(8),
								AppConfig.dp2px(2), AppConfig.dp2px(8), AppConfig.dp2px(2));
						t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						t.setTextColor(AppConfig.colorSelect(
								getResources().getColor(R.color.red_6d), getResources().getColor(R.color.title_text_color)));

						JSONObject o = head.get(i).getParam();
						if (o != null) {
							json = o.toJSONString();
						}
						TabLayout.Tab tab = tableLayout.getTabAt(i);
						if (tab != null) {
							// The tag holds the entry's param as a JSON string, which
							// onTabSelected reads back. The pre-selected tab is bolded by hand
							// here because the listener is only attached after this loop.
							tab.setCustomView(t).setTag(json);
							if (head.get(i).isSelected()) {
								tab.select();
								TextView tv = (TextView) tab.getCustomView();
								assert tv != null;
								tv.getPaint().setFakeBoldText(true);
							}
						}
					}
					// Attaching the listener after the initial select keeps the pre-filled page
					// from being requested again. Later selections bold the tab and make the page
					// fetch with that tab's tag.
					tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
						@Override
						public void onTabSelected(TabLayout.Tab tab) {
							if (tab == null || tab.getCustomView() == null){
								return;
							}
							TextView temp = (TextView) tab.getCustomView();
							temp.getPaint().setFakeBoldText(true);
							int position = tab.getPosition();
							String param = (String) tab.getTag();
							// Positions match because fragmentList and the tabs were both built
							// from head in the same order.
							Second99963Layout temp1 = (Second99963Layout) fragmentList.get(position);
							temp1.requestData(param, true);
						}

						@Override
						public void onTabUnselected(TabLayout.Tab tab) {
							if (tab == null || tab.getCustomView() == null){
								return;
							}
							TextView temp = (TextView) tab.getCustomView();
							temp.getPaint().setFakeBoldText(false);
						}

						@Override
						public void onTabReselected(TabLayout.Tab tab) {
						}
					});
				}
			}

			@Override
			public void failure(int statusCode, String url, Throwable error) {
				super.failure(statusCode, url, error);
				// The dialog is hidden on failure as well, so it never stays up after an error
				// response.
				DialogTools.instance().hideProgressDialog();
			}
		});
		params.clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fragmentList != null){
			fragmentList.clear();
			fragmentList = null;
		}
		if (titles != null){
			titles = null;
		}
	}
}
