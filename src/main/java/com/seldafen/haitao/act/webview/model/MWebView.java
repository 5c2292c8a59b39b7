/*
 * Sends the web page's server requests and reports each outcome to one IResponseListener set
 * through setListener. Set the listener before making a request, because results that arrive while
 * it is null are dropped. The two buy-now calls post a caller-built string to separate endpoints
 * through HttpUtil and receive a parsed ConfirmOrderEntity. The gift request builds a signed form
 * and receives the raw response text through AsyncRequest. Every success is reported with false as
 * its first argument.
 */
package com.seldafen.haitao.act.webview.model;

import androidx.collection.ArrayMap;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.AsyncRequest;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.golbalmarket.model.ConfirmOrderEntity;
import com.seldafen.haitao.util.MD5;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class MWebView {
    private IResponseListener listener = null;

    public void requestShopDetailBuyNow(String param) {
        HttpUtil.post(IDs.M_SHOP_DETAIL_BUY_NOW, param, new BaseResponse<ConfirmOrderEntity>(false, true) {
            @Override
            public void success(ConfirmOrderEntity data) {
                if (listener != null) {
                    listener.onSuccess(false, data);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable tr) {
                // super.failure runs before the listener is notified; only msg is forwarded, while
                // code and tr stay in the base handling.
                super.failure(code, msg, tr);
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

        });
    }

    /**
     * Behaves the same as requestShopDetailBuyNow except for the endpoint it posts to.
     */
    public void requestShopDetailBillBuyNow(String param) {
        HttpUtil.post(IDs.M_SHOP_DETAIL_BILL_BUY_NOW, param, new BaseResponse<ConfirmOrderEntity>(false, true) {
            @Override
            public void success(ConfirmOrderEntity data) {
                if (listener != null) {
                    listener.onSuccess(false, data);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable tr) {
                super.failure(code, msg, tr);
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

        });
    }

    public void requestReceiveGifts(MReceiveGiftsParam param) {
        Map<String, String> maps = new ArrayMap<>();
        maps.put("giftKey", param.getGiftKey());
        maps.put("deviceNo", AppGlobal.getInstance().getUnionId());
        // sign is the MD5 of a fixed prefix, then the device id, then the gift key, in that order.
        // For a device "D1" and a key "G7", the hash input is the prefix followed by "D1G7", so
        // changing the order changes the hash.
        maps.put("sign", MD5.md5("YOUR_SIGN_SALT" + AppGlobal.getInstance().getUnionId() + param.getGiftKey()));

        // Uses the application context, so the request does not depend on any activity staying
        // alive.
        AsyncRequest.post(AppGlobal.getInstance().getContext(), IDs.M_ReceiveKey,
                new RequestParams(maps), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (listener != null) {
                            // Forwards the raw response body, not the status code, as the failure
                            // message.
                            listener.onFailed(responseString);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        if (listener != null) {
                            // Passes the body as an unparsed String, unlike the buy-now requests,
                            // which pass a ConfirmOrderEntity.
                            listener.onSuccess(false, responseString);
                        }
                    }
                });
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
