/*
 * Sends a GET to N_DISCOVERY_RECOMMEND with the channel code, page and page size as strings. The
 * reply is parsed into a NewDiscoveryEntity and passed, with the isRefresh flag captured at call
 * time, to the listener set by setListener. A missing listener or a null parse result drops the
 * reply silently. Failures forward the error content and the request ID.
 */
package com.seldafen.haitao.huodong.model;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.huodong.request.NewIResponseListener;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

public class MNewDiscovery {
    private NewIResponseListener listener;

    /**
     * @param isRefresh 是否是刷新
     * @param page      第几页
     * @param pageSize  每页数量
     * @param channels  频道编码
     */
    public void requestNewDiscovery(final boolean isRefresh, int page, int pageSize, int channels) {
        Map<String, String> map = new ArrayMap<>();
        // Each int is turned into its decimal text because the parameter map holds only strings.
        map.put("channels", channels + "");
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        HttpUtil.getWithHeaderResp(IDs.N_DISCOVERY_RECOMMEND, map, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    NewDiscoveryEntity entity = Utils.parseJson(result, NewDiscoveryEntity.class);
                    if (entity != null) {
                        listener.onSuccess(isRefresh, entity);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (listener != null) {
                    // Tags the failure with this request's ID so that a listener shared by several
                    // requests can tell them apart.
                    listener.onFailed(content, IDs.N_DISCOVERY_RECOMMEND);
                }
            }
        });
    }

    public void setListener(NewIResponseListener listener) {
        this.listener = listener;
    }
}
