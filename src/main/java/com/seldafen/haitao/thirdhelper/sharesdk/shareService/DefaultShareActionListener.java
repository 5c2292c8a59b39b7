/*
 * Fallback share listener that shows a toast for success and for failure and does nothing on
 * cancel.
 */
package com.seldafen.haitao.thirdhelper.sharesdk.shareService;

import cn.sharesdk.tencent.qzone.QQClientNotExistException;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomToast;

import java.util.HashMap;

public class DefaultShareActionListener implements SSUtil.ShareActionListener {
    @Override
    public void onComplete(SSType ssType, int i, HashMap<String, Object> stringObjectHashMap) {
        CustomToast.toastLong(R.string.STR_COMMON_24);
    }

    @Override
    public void onError(SSType ssType, int i, Throwable throwable) {
        // A QQClientNotExistException gets its own message; a null or any other error gets the
        // generic failure message.
        CustomToast.toastLong(throwable != null && throwable instanceof QQClientNotExistException ? R.string.STR_COMMON_26 : R.string.STR_COMMON_25);
    }

    @Override
    public void onCancel(SSType ssType, int i) {
    }
}
