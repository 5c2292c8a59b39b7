/*
 * Fetches one page of favourite goods or favourite content through HttpUtil.get, sending pageNo
 * and pageSize, and reports to the single IResponseListener given to setListener. The isRefresh
 * flag is not sent to the server. Each callback hands it back so the listener can tell a refresh
 * from a load-more. If no listener is set when the response arrives, the result is dropped.
 */
package com.seldafen.haitao.act.userbehaviour.collection.model;

import android.support.v4.util.ArrayMap;

import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;

import java.util.List;
import java.util.Map;

public class MCollectionList {
    private IResponseListener listener;

    public void requestProductData(final boolean isRefresh, final int pageNo, final int pageSize) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        HttpUtil.get(IDs.M_COLLECTION_LIST_PRODUCT, params, new BaseResponse<List<CollectionListEntity.DataBean>>() {
            @Override
            public void success(List<CollectionListEntity.DataBean> o) {
                if (listener != null) {
                    listener.onSuccess(isRefresh, o);
                }
            }

            @Override
            public void failure(int code, String message, Throwable e) {
                // The base failure handling runs first; the listener then gets only the message,
                // and the code and throwable go no further.
                super.failure(code, message, e);
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
    }

    public void requestProductContent(final boolean isRefresh, final int pageNum, int pageSize) {
        Map<String, Object> params = new ArrayMap<>();
        // The parameter is named pageNum, but it is sent under the same "pageNo" key as in
        // requestProductData.
        params.put("pageNo", pageNum);
        params.put("pageSize", pageSize);
        HttpUtil.get(IDs.M_COLLECTION_LIST_CONTENT, params, new BaseResponse<List<CollectionListEntity.DataBean>>() {
            @Override
            public void success(List<CollectionListEntity.DataBean> o) {
                if (listener != null) {
                    listener.onSuccess(isRefresh, o);
                }
            }

            @Override
            public void failure(int code, String message, Throwable e) {
                super.failure(code, message, e);
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
