/*
 * Loads pages of MHomeItemEntity by keyword, brand and item types into a WorthAdapter. It tracks
 * the next page number and reports each outcome to the view. The refresh-or-append choice made by
 * the caller decides whether results replace the list or extend it. bindRecyclerView must run
 * before the first response arrives.
 */
package com.seldafen.haitao.tab.category.list.product;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worthbuy.WorthAdapter;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

public class GrassPresenter extends BasePresenter<GrassContract.IView> implements GrassContract.IPresenter {

    /**
     * Next page to fetch. It is reset to 1 on refresh and raised only on success, so a failed
     * load-more retries the same page.
     */
    private int page = 1;
    private WorthAdapter worthAdapter;

    @Override
    public void bindRecyclerView(RecyclerView recyclerView) {
        worthAdapter = new WorthAdapter();
        recyclerView.setAdapter(worthAdapter);
    }

    @Override
    public void requestData(final boolean isRefresh, String searchTxt, boolean hasSearch,String brandId,String type) {
        if (isRefresh) {
            // The reset happens before the empty-keyword check, so a skipped refresh still rewinds
            // paging.
            page = 1;
        }
        if (hasSearch&& TextUtils.isEmpty(searchTxt)) {
            return;
        }
        Map<String, Object> requestConfig = new ArrayMap<>();
        requestConfig.put("pageNo", page);
        requestConfig.put("pageSize", 10);
        // brandId is sent only when Utils.isNull rejects it. keyword and itemTypes are always put,
        // even when null.
        if(!Utils.isNull(brandId)){
            requestConfig.put("brandId", brandId);
        }
        requestConfig.put("keyword", searchTxt);
        requestConfig.put("itemTypes", type);
        HttpUtil.get(IDs.M_SEARCH_ART, requestConfig, new BaseResponse<List<MHomeItemEntity>>() {
            @Override
            public void success(List<MHomeItemEntity> data) {
                // Responses arriving after the view has detached are dropped, and page is not
                // advanced.
                if (view == null) {
                    return;
                }
                // Advances even on an empty result. For example, page 3 empty leaves page at 4.
                page++;
                if (isRefresh) {
                    // A refresh replaces the list. An empty or null result then shows the view's
                    // empty placeholder.
                    worthAdapter.setNewData(data);
                    if (data == null || data.size() == 0) {
                        worthAdapter.setEmptyView(view.getEmptyView());
                    }
                } else if (data != null) {
                    worthAdapter.addData(data);
                }
                // The second argument reports success, and the third is true when the page came
                // back null or empty.
                view.updateRefresh(isRefresh, true, data == null || data.isEmpty());
            }

            @Override
            public void failure(int code, String msg, Throwable t) {
                super.failure(code, msg, t);
                if (view == null) {
                    return;
                }
                if (isRefresh) {
                    // A failed refresh clears the list and shows the placeholder. A failed
                    // load-more keeps what is already shown.
                    worthAdapter.setNewData(null);
                    worthAdapter.setEmptyView(view.getEmptyView());
                }
                // The third argument is true only when the failure code equals IDs.NO_DATA.
                view.updateRefresh(isRefresh, false, IDs.NO_DATA == code);
            }
        });
    }
}
