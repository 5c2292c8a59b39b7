/*
 * Loads pages of article items into a WorthAdapter that it creates and binds to the view's
 * RecyclerView. Each requestData call sends the current page number, a refresh first resets it to
 * 1, and only success advances it. bindRecyclerView must run before any response arrives, because
 * both callbacks use worthAdapter.
 */
package com.seldafen.haitao.tab.sort.list.product;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.WorthAdapter;

import java.util.List;
import java.util.Map;

/**
 * present for GrassChildFragment
 */
public class GrassPresenter extends BasePresenter<GrassContract.IView> implements GrassContract.IPresenter {
	private int page = 1;
	private WorthAdapter worthAdapter;

	@Override
	public void bindRecyclerView(RecyclerView rv) {
		worthAdapter = new WorthAdapter();
		rv.setAdapter(worthAdapter);
	}

	@Override
	public void requestData(final boolean refresh, String keyword, String bid, String type) {
		if (refresh) {//刷新
			page = 1;
		}
		Map<String, Object> params = new ArrayMap<>();
		params.put("pageNo", page);
		// The page size is fixed at 20. Because page only advances on success, a failed load-more
		// retries the same page.
		params.put("pageSize", 20);
		params.put("brandId", bid);
		params.put("keyword", keyword);
		params.put("itemTypes", type);
		HttpUtil.get(IDs.M_SEARCH_ART, params, new BaseResponse<List<MHomeItemEntity>>() {
			@Override
			public void success(List<MHomeItemEntity> list) {
				// The view may have detached while the request was in flight. In that case nothing
				// is updated and page stays unchanged.
				if (null == view) {
					return;
				}
				page++;
				if (refresh) {
					worthAdapter.setNewData(list);
					if (0 == worthAdapter.getItemCount()) {//empty view
						worthAdapter.setEmptyView(view.getEmptyView());
					}
				} else {
					worthAdapter.addData(list);
				}
				// The third argument is true when the page came back empty.
				view.updateRefresh(refresh, true, list.isEmpty());
			}

			@Override
			public void failure(int error, String msg, Throwable e) {
				super.failure(error, msg, e);
				if (null == view) {
					return;
				}
				// Error 50000005 on a refresh clears the list and shows the empty view. On any
				// other failure the current data stays.
				if (refresh && 50000005 == error) {
					worthAdapter.setNewData(null);
					if (null == worthAdapter.getEmptyView()) {
						worthAdapter.setEmptyView(view.getEmptyView());
					}
				}
				view.updateRefresh(refresh, false, 50000005 == error);
			}
		});
	}
}
