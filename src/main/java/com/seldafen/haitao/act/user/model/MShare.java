/*
 * Reports a share event to the server. When the reply parses as an MShareRedEnvelop, it is handed
 * to the listener. wrapShareModel then copies that envelope's title, subtitle, URL, image and mini
 * path into a new ShareModel.
 */
package com.seldafen.haitao.act.user.model;

import android.text.TextUtils;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

/**
 * 对分享事件进行数据请求的Model
 */
public class MShare {
    private IResponseListener listener;

    public MShare() {
        listener = null;
    }

    /**
     * 分享事件
     *
     * @param eventType 请求参数
     */
    public void request(Map<String, String> eventType) {
        HttpUtil.get(IDs.M_SHARE_EVENT, eventType, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                MShareRedEnvelop envelop = Utils.parseJson(result, MShareRedEnvelop.class);
                // A reply that fails to parse produces no callback at all, neither success nor
                // failure.
                if (listener != null && envelop != null) {
                    listener.onSuccess(false, envelop);
                }
            }

            @Override
            public void onFailure(int Code, Throwable Error, String ErrorMsg) {
                if (listener != null) listener.onFailed(ErrorMsg);
            }
        });
    }

    /**
     * 把后台返回的MShareRedEnvelop转换成ShareModel
     *
     * @param mShareRedEnvelop 红包数据
     * @return ShareModel
     */
    public ShareModel wrapShareModel(MShareRedEnvelop mShareRedEnvelop) {
        // The envelope must be non-null, since its getters are called directly.
        ShareModel model = new ShareModel();

        model.setTitle(mShareRedEnvelop.getTitle());
        model.setSubtitle(mShareRedEnvelop.getSubTitle());
        model.setUrl(mShareRedEnvelop.getShareUrl());

        // The mini image wins when present. A null or empty one falls back to the full image, so
        // miniImage "" gives getImage().
        if (TextUtils.isEmpty(mShareRedEnvelop.getMiniImage())) {
            model.setImage(mShareRedEnvelop.getImage());
        } else {
            model.setImage(mShareRedEnvelop.getMiniImage());
        }

        model.setMiniPath(mShareRedEnvelop.getMiniPath());
        return model;
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
