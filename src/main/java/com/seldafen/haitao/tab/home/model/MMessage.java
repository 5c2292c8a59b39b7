/*
 * Fetches one page of messages from IDs.M_MESSAGE_QUERY with a GET through getWithHeaderResp. It
 * parses the body into MMessageListEntity and passes it, with the isRefresh flag, to the listener
 * set through setListener; while no listener is set, responses are ignored.
 */
package com.seldafen.haitao.tab.home.model;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

public class MMessage {

    private IResponseListener listener;

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }

    /**
     * 消息列表
     * @param isRefresh      是否是刷新
     * @param type     消息类型：COMMENT:评论，COLLECT收藏，POINTS积分，SERVER服务通知，NOTICE活动通知
     * @param page      页码
     * @param pageSize  条数
     */
    public void requestMessageList(final boolean isRefresh, String type, final int page, int pageSize) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("msgType", type);
        // This request uses the keys msgType, pageNo and pageSize, with the numbers sent as
        // strings.
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + pageSize);

        HttpUtil.getWithHeaderResp(IDs.M_MESSAGE_QUERY, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    MMessageListEntity result = Utils.parseJson(response, MMessageListEntity.class);
                    // A null parse result is dropped silently, so neither onSuccess nor onFailed
                    // is called for it.
                    if (result != null) {
                        listener.onSuccess(isRefresh, result);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable arg0, String arg1) {
                // Only the third callback argument reaches the listener; the status code and
                // throwable are dropped.
                if (listener != null) {
                    listener.onFailed(arg1);
                }
            }
        });
    }
}
