/*
 * Reports share outcomes to the user by toast: one message on success, one for a missing QQ
 * client, a general one for any other error, and nothing on cancel.
 */
package com.seldafen.haitao.com3rd.sharesdk.shareService;

import cn.sharesdk.tencent.qzone.QQClientNotExistException;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.toast.CustomToast;

import java.util.HashMap;

public class DefaultShareActionListener implements SSUtil.ShareActionListener {

    public DefaultShareActionListener() {
    }

    @Override
    public void onComplete(SSType ssType, int action, HashMap<String, Object> res) {
        CustomToast.toastLong(R.string.STR_COMMON_24);
    }

    @Override
    public void onError(SSType ssType, int action, Throwable throwable) {
        //针对QQ好友和QQ空间处理
        if (throwable != null && throwable instanceof QQClientNotExistException) {
            CustomToast.toastLong(R.string.STR_COMMON_26);
        } else {
            CustomToast.toastLong(R.string.STR_COMMON_25);
        }
    }

    @Override
    public void onCancel(SSType ssType, int action) {

    }
}
