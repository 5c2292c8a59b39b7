/*
 * Fetches one page of VIP-center data over HTTP and hands the parsed VipCenterModule to one
 * registered IResponseListener. A caller sets the listener and then calls request. Both outcomes
 * hide the shared progress dialog before the listener is notified.
 */
package com.seldafen.haitao.act.vipCenter.module;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

public class MVipCenter {


    private IResponseListener listener;


    /**
     * isLoadMore is not sent to the server. It is passed back through onSuccess so the caller can
     * tell a first load from a later page. The page number is sent as its decimal string, so 2
     * becomes "2".
     */
    public void request(final boolean isLoadMore, String title, int page) {
        Map<String, String> params = new ArrayMap<>();
        params.put("title", title);
        params.put("page", page + "");
        HttpUtil.get(IDs.M_VIP_INFO,
                params,
                new IRequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        DialogTools.instance().hideProgressDialog();
                        // The listener field is read when the response arrives, so a listener set
                        // after request still receives it. With no listener the body is not
                        // parsed, and a null parse result produces no callback at all.
                        if (listener != null) {
                            VipCenterModule result = Utils.parseJson(response, VipCenterModule.class);
                            if (result != null) {
                                listener.onSuccess(isLoadMore, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        DialogTools.instance().hideProgressDialog();
                        if (listener != null) {
                            listener.onFailed(content);
                        }
                    }
                });
    }


    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }

}
