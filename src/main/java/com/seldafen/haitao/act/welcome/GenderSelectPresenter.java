/*
 * Checks the chosen gender and sends it to the server. It tells GenderSelectActivity to move on
 * when the request succeeds or when it fails with IDs.UNLOGIN.
 */
package com.seldafen.haitao.act.welcome;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.BaseVoidResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;

import java.util.Map;

public class GenderSelectPresenter extends BasePresenter<GenderSelectActivity> {

    public void setGender(int gender) {
        // A value of 0 means nothing was picked, so a toast asks for a choice and no request is
        // made.
        if (gender < 1) {
            CustomToast.toastShort("请选择性别");
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("gender", gender);
        HttpUtil.get(IDs.M_EXPLOSIVE, params, new BaseVoidResponse(view,true) {
            @Override
            public void success(Void response) {
                if (view != null) view.goToNext(IDs.M_EXPLOSIVE);
            }
            @Override
            public void failure(int code, String message,Throwable throwable) {
                super.failure(code, message,throwable);
                // Any other failure code shows the server message and leaves the user on the
                // screen, so they can confirm again.
                if(code==IDs.UNLOGIN){
                    // this error code still proceeds to the next page
                    if (view != null) view.goToNext(IDs.M_EXPLOSIVE);
                }
                else {
                    CustomToast.toastShort(message);
                }
            }
        });
    }
}
