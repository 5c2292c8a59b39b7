/*
 * Fetches classification data with a POST and hands the result to a listener. The listener field
 * is read when the response arrives, so setListener only has to be called before the callback
 * runs.
 */
package com.seldafen.haitao.tab.category.model;

import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.util.Utils;

public class MFind {

    private IResponseListener listener;

    public void requestClassification(final boolean refresh) {
        // The request carries no parameters.
        HttpUtil.postWithHeaderResp(IDs.M_FIND_CLASS, null, new IRequestListener() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    // The response is parsed into Classification. When parsing returns null the
                    // listener gets neither onSuccess nor onFailed.
                    Classification classification = Utils.parseJson(s, Classification.class);
                    if (classification != null) {
                        // The refresh flag is echoed back so the listener can tell a refresh from
                        // another load.
                        listener.onSuccess(refresh, classification.getData());
                    }
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                if (listener != null) {
                    listener.onFailed(s);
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
