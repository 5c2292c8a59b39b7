/*
 * Fetches two sort-tab data sets, the category classification and the global retailer site groups,
 * by POSTing with a null body and handing parsed results to one shared IResponseListener. Set the
 * listener with setListener before calling either request; if it is null when the response
 * arrives, both success and failure are dropped. The boolean flag is passed back untouched in
 * onSuccess, so the caller can tell which call answered.
 */
package com.seldafen.haitao.tab.sort.model;

import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.sort.website.model.MGlobalWebSiteData;
import com.seldafen.haitao.util.Utils;

public class MFind {
    private IResponseListener listener;

    public void requestClassification(final boolean flag) {
        HttpUtil.postWithHeaderResp(IDs.M_FIND_CLASS, null, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (null != listener) {
                    // Parsing happens only when a listener exists, and a body that parses to null
                    // produces neither onSuccess nor onFailed.
                    Classification data = Utils.parseJson(result, Classification.class);
                    if (null != data) {
                        // Only the inner data list is handed on here, whereas requestGlobalWebsite
                        // passes the whole wrapper object.
                        listener.onSuccess(flag, data.getData());
                    }
                }
            }

            @Override
            public void onFailure(int httpCode, Throwable error, String content) {
                if (null != listener) {
                    listener.onFailed(content);
                }
            }
        });
    }

    public void requestGlobalWebsite(final boolean flag) {
        HttpUtil.postWithHeaderResp(IDs.M_GLOBAL_RETAILERS, null, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (null != listener) {
                    MGlobalWebSiteData data = Utils.parseJson(result, MGlobalWebSiteData.class);
                    if (null != data) {
                        listener.onSuccess(flag, data);
                    }
                }
            }

            @Override
            public void onFailure(int httpCode, Throwable error, String content) {
                if (null != listener) {
                    listener.onFailed(content);
                }
            }
        });
    }

    public IResponseListener getListener() {
        return listener;
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
