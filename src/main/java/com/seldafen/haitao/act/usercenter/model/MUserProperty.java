/*
 * Fetches a single user-center property, key fastLoginHeader with type 1, through
 * HttpUtil.getWithHeaderResp. The body is parsed into MPropertyResp and handed to the optional
 * IResponseListener, and a failure passes the raw content to onFailed.
 */
package com.seldafen.haitao.act.usercenter.model;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.util.MD5;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

public class MUserProperty {
    private IResponseListener listener = null;

    /**
     * get用户属性
     */
    public void request() {
        HttpUtil.getWithHeaderResp(IDs.M_UCENTER_PROPERTY, buildPropertyData(),
                new IRequestListener() {
                    @Override
                    public void onSuccess(String content) {
                        // When the parsed result is null, no listener call is made at all.
                        MPropertyResp data = Utils.parseJson(content, MPropertyResp.class);
                        if (listener != null && data != null) {
                            listener.onSuccess(false, data);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable cause, String content) {
                        if (listener != null) {
                            listener.onFailed(content);
                        }
                    }
                });
    }

    private Map<String, String> buildPropertyData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("key", "fastLoginHeader");
        params.put("type", "1");
        // The sign hashes the prefix, then the key, then the type. The int 1 is appended as the
        // text "1", matching the type parameter sent above.
        String signString = MD5.md5("YOUR_SIGN_SALT" + "fastLoginHeader" + 1);
        params.put("sign", signString);
        return params;
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
