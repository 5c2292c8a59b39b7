/*
 * Implements the common share entry points: it rejects a null model, stores the model and the
 * listener in fields, handles copy-link itself and hands every other type to the subclass's
 * shareByPlatform. Subclasses read those stored fields while building share data and forwarding
 * callbacks.
 */
package com.seldafen.haitao.com3rd.sharesdk.shareService;

import android.content.Context;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.util.ClipBoardManager;

public abstract class AbstractSSUtil implements SSUtil {
    protected ShareModel shareModel;
    protected ShareActionListener shareActionListener;

    public ShareActionListener getShareActionListener() {
        return shareActionListener;
    }

    public void setShareActionListener(ShareActionListener shareActionListener) {
        this.shareActionListener = shareActionListener;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    @Override
    public boolean share(Context context, SSType ssType, ShareModel shareModel) {
        return share(context, ssType, shareModel, new DefaultShareActionListener());
    }

    @Override
    public boolean share(Context context, SSType ssType, ShareModel shareModel, ShareActionListener shareActionListener) {
        // A null model returns false before anything is stored, so the previous model and listener
        // stay in place.
        if (shareModel == null) {
            return false;
        }
        // Stored before dispatch because shareByPlatform takes neither model nor listener and
        // reads these fields instead.
        setShareModel(shareModel);
        setShareActionListener(shareActionListener);
        // Copy-link needs no platform: it shows a toast, copies the model's URL to the clipboard
        // and returns true without calling the listener.
        if (ssType == SSType.SS_CopyLinkName) {
            CustomToast.toastLong("已复制链接");
            ClipBoardManager.copy(shareModel.getUrl(), context);
            return true;
        } else {
            return shareByPlatform(context, ssType);
        }
    }

    protected abstract boolean shareByPlatform(Context context, SSType ssType);

}
