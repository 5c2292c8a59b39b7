/*
 * Defines the share entry points used by the popup and the callback set that reports each share's
 * result by SSType, with the platform's action code passed through unchanged.
 */
package com.seldafen.haitao.com3rd.sharesdk.shareService;

import android.content.Context;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;

import java.util.HashMap;

public interface SSUtil {
    interface ShareActionListener {
        void onComplete(SSType ssType, int action, HashMap<String, Object> res);

        void onError(SSType ssType, int action, Throwable throwable);

        void onCancel(SSType ssType, int action);
    }

    boolean share(Context context, SSType ssType, ShareModel shareModel);

    boolean share(Context context, SSType ssType, ShareModel shareModel, ShareActionListener shareActionListener);


}
