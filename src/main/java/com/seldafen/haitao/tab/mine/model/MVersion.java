/*
 * Posts the platform category to the app-version endpoint and parses the raw JSON reply into
 * MEditionEntity itself. Parsing happens only when a listener is set, and the listener receives
 * the entity only when parsing yields a non-null result, so a failed parse produces no callback.
 * Failures forward the error message.
 */
package com.seldafen.haitao.tab.mine.model;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.model.MEditionEntity;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

public class MVersion {

    private IResponseListener listener = null;

    public void requestGetVersionInfo() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("category", "Android");
        HttpUtil.post(IDs.M_APP_VERSION, map, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    MEditionEntity info = Utils.parseJson(result, MEditionEntity.class);
                    if (info != null) {
                        listener.onSuccess(false, info);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable t, String errorMsg) {
                if (listener != null) {
                    listener.onFailed(errorMsg);
                }
            }
        });
    }

    public void setListener(IResponseListener theListener) {
        listener = theListener;
    }
}
