/*
 * Posts a paged request to N_GRASS_LIST and parses the reply into a NewDiscoveryEntity. The entity
 * goes to the listener from setListener, along with the refresh flag captured at call time. If no
 * listener is set when the reply arrives, or parsing returns null, the result is dropped silently.
 * Failures report the error content and the request ID.
 */
package com.seldafen.haitao.huodong.model;

import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.huodong.request.NewIResponseListener;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

public class MGrassList {
    private NewIResponseListener listener;

    public void requestGrassList(final boolean isRefresh, String channels, String params, int page, int pageSize) {
        Map<String, String> map = new ArrayMap<>();
        // String concatenation sends a null channels value as the text "null".
        map.put("id", channels + "");
        // The param key is left out entirely when params is null or empty.
        if (!TextUtils.isEmpty(params)) {
            map.put("param", params);
        }
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        HttpUtil.postWithHeaderResp(IDs.N_GRASS_LIST, map, new IRequestListener() {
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
                    // Passes the request ID so that one listener shared by several requests can
                    // tell which one failed.
                    listener.onFailed(content, IDs.N_GRASS_LIST);
                }
            }
        });
    }

    public void setListener(NewIResponseListener newIResponseListener) {
        this.listener = newIResponseListener;
    }
}
