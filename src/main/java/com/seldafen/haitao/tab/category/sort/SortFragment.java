/*
 * Shows a two-level category browser: a scrolling strip of radio buttons, one per top-level
 * category, beside a sectioned list of that category's groups, subcategories and brands.
 * SortPresenter loads data on the first auto refresh or a pull, and updateData rebuilds the
 * buttons and caches each category's rows in dataMap under the button id, which equals the
 * category id. Checking a button swaps in its cached rows, and tapping a row opens a listing
 * screen. selectId carries the wanted category across rebuilds.
 */
package com.seldafen.haitao.tab.category.sort;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.Second99964Activity;
import com.seldafen.haitao.act.forward.Second99994Activity;
import com.seldafen.haitao.act.usercenter.login.user.UserBehaviorRequest;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.base.FragmentData;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.tab.category.model.Classification;
import com.seldafen.haitao.tab.category.model.SortSection;
import com.seldafen.haitao.tab.category.model.SortSectionBean;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SortFragment extends BaseFragment<SortPresenter> {
	private RadioGroup radioGroup;
	private ScrollView scrollView;
	/**
	 * Rows per top-level category, keyed by category id; set to null in onDestroy, so later uses
	 * check it first.
	 */
	private SparseArray<List<SortSection>> dataMap = new SparseArray<>();
	private SortAdapter sortAdapter;
	/**
	 * Category to show; -1 means none requested, so updateData falls back to the first button.
	 */
	private int selectId = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_sort;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dataMap != null) {
			dataMap.clear();
			dataMap = null;
		}
	}

	@Override
	protected void initData() {
		scrollView = (ScrollView) findViewById(R.id.scroll);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
		sortAdapter = new SortAdapter();
		recyclerView.setAdapter(sortAdapter);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck reports -1; ignoring it keeps the current rows until a real check
				// arrives.
				if (checkedId == -1) {
					return;
				}
				selectId = checkedId;
				if (!Utils.isNull(dataMap)) {
					sortAdapter.setNewData(dataMap.get(checkedId));
				}
			}
		});
		sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				SortSection sortSection = sortAdapter.getItem(position);
				if (sortSection == null || !sortSection.clickable) {
					return;
				}
				// The event is logged before the checks below, so a header with no rows under it
				// still counts.
				AppGlobal.getInstance().mobOnEvent(STEventIDs.P002_01);
				Intent intent;
				if (sortSection.isHeader) {
					// collect the ids of all items up to the next header
					Set<Integer> classId = new HashSet<>();
					// For rows [header A, item 4, item 5, header B], tapping A at position 0 scans
					// positions 1 and 2 and stops at B.
					for (int i = position + 1; i < adapter.getItemCount(); i++) {
						SortSection item = sortAdapter.getItem(i);
						if (item == null || item.isHeader) {
							break;
						}
						classId.add(item.t.getId());
					}
					// The HashSet drops repeated ids, and its iteration order sets the order of
					// the joined string, such as "4,5".
					String classIds = TextUtils.join(",", classId);
					if (TextUtils.isEmpty(classIds)) {
						return;
					}
					intent = new Intent(getContext(), Second99994Activity.class);
					intent.putExtra("title", sortSection.header);
					intent.putExtra("classificationIds", classIds);
					intent.putExtra("web", "99994");
				} else if (sortSection.isBrand) {
					intent = new Intent(getContext(), Second99964Activity.class);
					String brandId = Integer.toString(sortSection.t.getId());
					intent.putExtra("brandId", brandId);
					intent.putExtra("title", "");
					intent.putExtra("web", "99964");
					UserBehaviorRequest.postClick("brand", brandId);
				} else {
					intent = new Intent(getContext(), Second99994Activity.class);
					String classId = Integer.toString(sortSection.t.getId());
					intent.putExtra("classificationIds", classId);
					intent.putExtra("title", sortSection.t.getTitle());
					intent.putExtra("web", "99994");
					UserBehaviorRequest.postClick("f-category", classId);
				}
				ActManager.instance().forwardActivity(getContext(), intent);
			}
		});

		refreshView = (CustomRefreshView) findViewById(R.id.refreshLayout);
		refreshView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				if (presenter != null) {
					presenter.requestData(true);
				}
			}
		});
		// Starts the first load through the refresh listener above, so data arrives only after the
		// adapter and listeners are in place.
		refreshView.autoRefresh();
	}

	@Override
	public void setFragmentData(FragmentData data) {
		// Expects a JSON param with an integer classificationId, e.g. {"classificationId":12}; a
		// missing key or bad JSON is only printed.
		if (null == data || TextUtils.isEmpty(data.getParam())) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(data.getParam());
			int classificationId = jsonObject.getInt("classificationId");
			if (radioGroup != null) {
				// Clearing first makes check fire a change even if 12 was already checked, so the
				// listener reloads that category's rows.
				radioGroup.clearCheck();
				radioGroup.check(classificationId);
			} else {
				// Before the view exists the id is only stored, and the next updateData checks
				// that button.
				selectId = classificationId;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by SortPresenter on success; rebuilds the buttons and dataMap from scratch so an
	 * earlier load leaves no stale tabs.
	 */
	public void updateData(List<Classification.SortBean> sorts) {
		if (!Utils.isNull(dataMap)) {
			dataMap.clear();
		}
		radioGroup.removeAllViews();
		radioGroup.clearCheck();
		// With selectId 7 and category ids [3, 7, 9], checkIndex becomes 1; with no match it stays
		// 0, the first tab.
		int checkIndex = 0;
		for (int i = 0; i < sorts.size(); i++) {
			Classification.SortBean.DataBean dataBean = sorts.get(i).getData();
			RadioButton radioButton = (RadioButton) LayoutInflater.from(radioGroup.getContext())
					.inflate(R.layout.sort_radio_button, radioGroup, false);
			radioButton.setId(dataBean.getId());
			radioButton.setText(dataBean.getTitle());
			radioGroup.addView(radioButton);
			if (selectId == dataBean.getId()) {
				checkIndex = i;
			}
			List<Classification.SortBean.ChildrenBeanX> childrenBeanXList = sorts.get(i).getChildren();
			List<SortSection> sections = new ArrayList<>();
			if (childrenBeanXList != null) {
				for (Classification.SortBean.ChildrenBeanX childrenBeanX : childrenBeanXList) {
					// Each child group adds a title row followed by one row per grandchild, which
					// is the run a header tap collects.
					sections.add(new SortSection(true, childrenBeanX.getData().getTitle()));
					List<Classification.SortBean.ChildrenBeanX.ChildrenBean> childrenBeans = childrenBeanX.getChildren();
					if (childrenBeans != null) {
						for (Classification.SortBean.ChildrenBeanX.ChildrenBean childrenBean : childrenBeans) {
							sections.add(new SortSection(true, childrenBean.getData()));
						}
					}
				}
			}
			if (!TextUtils.isEmpty(dataBean.getBrandTitle())) {
				sections.add(new SortSection(false, dataBean.getBrandTitle()));
				List<SortSectionBean> brands = dataBean.getBrands();
				if (brands != null) {
					for (SortSectionBean sortSectionBean : brands) {
						// A non-empty nameDescr replaces the title, which is the text the adapter
						// shows for the row.
						if (!TextUtils.isEmpty(sortSectionBean.getNameDescr())) {
							sortSectionBean.setTitle(sortSectionBean.getNameDescr());
						}
						sections.add(new SortSection(true, true, sortSectionBean));
					}
				}
			}

			// dataMap is null after onDestroy; this check keeps a later call from failing on put.
			if (dataMap != null) {
				dataMap.put(dataBean.getId(), sections);
			}
		}
		final RadioButton radioButton = (RadioButton) radioGroup.getChildAt(checkIndex);
		if (radioButton == null) {
			return;
		}
		// Checking fires the listener, which sets selectId and loads the cached rows.
		radioGroup.check(radioButton.getId());
		// keep the checked tab visible
		scrollView.scrollTo(0, radioButton.getTop());
	}
}
