/*
 * Fetches share content for an event from the server and reshapes a ShareModel into the fields
 * used for sharing. Outcomes go to an optional IResponseListener.
 */
package com.seldafen.haitao.act.usercenter.model;

import android.text.TextUtils;

import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.Map;

public class MShare {

    private IResponseListener listener = null;

    /**
     * 发起分享请求
     */
    public void request(Map<String, Object> shareParams) {
        // The map is passed to HttpUtil.get as given. If success delivers null data, neither
        // onSuccess nor onFailed is called, so the listener hears nothing.
        HttpUtil.get(IDs.M_SHARE_EVENT, shareParams,
                new BaseResponse<ShareModel>() {
                    @Override
                    public void success(ShareModel data) {
                        if (listener != null && data != null) {
                            listener.onSuccess(false, data);
                        }
                    }

                    @Override
                    public void failure(int code, String msg, Throwable cause) {
                        super.failure(code, msg, cause);
                        if (listener != null) {
                            listener.onFailed(msg);
                        }
                    }
                });
    }

    /**
     * Builds a new ShareModel and leaves the argument unchanged. Title, subtitle, shareUrl (as
     * url) and miniPath are copied, and a non-empty miniImage wins over image. For example,
     * miniImage "" with image "a.png" gives image "a.png".
     */
    public ShareModel wrapShareModel(ShareModel shareModel) {
        ShareModel model = new ShareModel();
        model.setTitle(shareModel.getTitle());
        model.setSubtitle(shareModel.getSubTitle());
        model.setUrl(shareModel.getShareUrl());
        if (TextUtils.isEmpty(shareModel.getMiniImage())) {
            model.setImage(shareModel.getImage());
        } else {
            model.setImage(shareModel.getMiniImage());
        }
        model.setMiniPath(shareModel.getMiniPath());
        return model;
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
