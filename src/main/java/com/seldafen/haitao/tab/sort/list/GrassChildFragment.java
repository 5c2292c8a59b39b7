/*
 * Shows one page of a paged, pull-to-refresh list, filtered by a type string and a brand id read
 * from its arguments. It hands its RecyclerView to the presenter, which owns the adapter. Both
 * refresh and load-more go through requestData, which picks the query from the hosting activity:
 * the search text under ActAllSearch, or the brand id under BrandDynamicsActivity. initData must
 * run before request, because request uses the refreshLayout that initData assigns.
 */
package com.seldafen.haitao.tab.sort.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.sort.list.product.GrassContract;
import com.seldafen.haitao.tab.sort.list.product.GrassPresenter;

/**
 * {@link GrassFragment} children page
 *
 */
public class GrassChildFragment extends BaseFragment<GrassPresenter> implements GrassContract.IView {
	/**
	 * Both stay null unless createFrag put them into the arguments.
	 */
	private String type = null;
	private String brandId = null;

	/**
	 * Storing the values in the argument Bundle lets them survive the fragment being recreated,
	 * and initData reads them back under the same keys.
	 */
	public static GrassChildFragment createFrag(String type, String brandId) {
		GrassChildFragment frag = new GrassChildFragment();
		Bundle b = new Bundle();
		b.putString("type", type);
		b.putString("brandId", brandId);
		frag.setArguments(b);
		return frag;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_grass_child;
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle args = getArguments();
		if (null != args) {
			type = args.getString("type");
			brandId = args.getString("brandId");
		}
		// The adapter must be bound before autoRefresh below, so the first response has an adapter
		// to fill.
		presenter.bindRecyclerView((RecyclerView) findViewById(R.id.recycler));
		refreshLayout = (CustomRefreshView) findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				requestData(false);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Clears the no-more-data state left by an earlier load-more that reached the end,
				// so paging can resume after a refresh.
				refreshLayout.setNoMoreData(false);
				requestData(true);
			}
		});
		// Starts onRefresh, so the first page loads as soon as the view is set up.
		refreshLayout.autoRefresh();
	}

	private void requestData(boolean refresh) {
		FragmentActivity fa = getActivity();
		if (null == fa) {
			return;
		}
		if (fa instanceof ActAllSearch) {//全部搜索
			String txt = ((ActAllSearch) fa).getSearchTxt();
			presenter.requestData(refresh, txt, null, type);
		} else if (fa instanceof BrandDynamicsActivity) {//品牌
			// Under the brand host with no brand id, no request is made. Under any other host
			// activity, no request is made either.
			if (null != brandId) {
				presenter.requestData(refresh, null, brandId, type);
			}
		}
	}

	/**
	 * 加载数据
	 */
	public void request() {
		// Reloads from the first page by going through the onRefresh listener.
		refreshLayout.autoRefresh();
	}

	/**
	 * 空布局
	 */
	@Override
	public View getEmptyView() {
		// Passing refreshLayout gives the inflated view layout params but does not attach it
		// (false), because the adapter attaches it as its empty view.
		return getLayoutInflater().inflate(R.layout.empty_result, refreshLayout, false);
	}
}
