/*
 * Sends the chosen gender to the server. When the call succeeds, or fails with code 40000009, it
 * lets the activity continue through goToNext, passing the request id only as a non-null marker.
 */
package com.seldafen.haitao.act.gender;

import android.support.v4.util.ArrayMap;

import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseVoidResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.Map;

public class GenderSelectPresenter extends BasePresenter<GenderSelectActivity> {

    public void setGender(int gender){
        // 0 means nothing was picked, so this shows a toast and sends no request.
        if (gender < 1) {
            CustomToast.toastShort("请选择性别");
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("gender", gender);
        HttpUtil.get(IDs.M_EXPLOSIVE, params, new BaseVoidResponse(this.view, true) {

            @Override
            public void success(Void aVoid) {
                // The view may be null by the time the response arrives, so goToNext is only
                // called on a live view.
                if (view != null) {
                    view.goToNext(IDs.M_EXPLOSIVE);
                }
            }

            @Override
            public void failure(int code, String message, Throwable cause) {
                super.failure(code, message, cause);
                // super.failure runs first for every code. For any code other than 40000009, the
                // user stays on the screen and sees the server message.
                if (code == 40000009) {
                    if (view != null) {
                        view.goToNext(IDs.M_EXPLOSIVE);
                    }
                } else {
                    CustomToast.toastShort(message);
                }
            }
        });

    }
}
