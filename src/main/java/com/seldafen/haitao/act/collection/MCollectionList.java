/*
 * Fetches one page of collected items over HTTP and hands the parsed bean list to a single
 * IResponseListener; one method loads products and the other loads content. The refresh flag is
 * not sent with the request. It is captured and handed back with the result, so the caller can
 * tell a reload from a next-page load. setListener has to be called before results arrive, because
 * with no listener both success and failure are dropped silently.
 */
package com.seldafen.haitao.act.collection;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IResponseListener;

import java.util.List;
import java.util.Map;

public class MCollectionList {
    private IResponseListener listener;

    public void requestProductData(final boolean refresh, int pageNo, int pageSize) {

        Map<String, Object> param = new ArrayMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        HttpUtil.get(IDs.M_COLLECTION_LIST_PRODUCT, param, new BaseResponse<List<CollectionListEntity.DataBean>>() {

            @Override
            public void success(List<CollectionListEntity.DataBean> list) {
                if (listener != null) {
                    listener.onSuccess(refresh, list);
                }
            }

            @Override
            public void failure(int state, String msg, Throwable throwable) {
                // The base class handles the failure first. The message passed to the listener
                // comes from its getMsg, not from the raw msg argument.
                super.failure(state, msg, throwable);
                if (listener != null) {
                    listener.onFailed(getMsg());
                }
            }
        });
    }

    public void requestProductContent(final boolean refresh, int pageNo, int pageSize) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        HttpUtil.get(IDs.M_COLLECTION_LIST_CONTENT, param, new BaseResponse<List<CollectionListEntity.DataBean>>() {

            @Override
            public void success(List<CollectionListEntity.DataBean> list) {
                if (listener != null) {
                    listener.onSuccess(refresh, list);
                }
            }

            @Override
            public void failure(int state, String msg, Throwable throwable) {
                super.failure(state, msg, throwable);
                if (listener != null) {
                    listener.onFailed(getMsg());
                }
            }
        });
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
