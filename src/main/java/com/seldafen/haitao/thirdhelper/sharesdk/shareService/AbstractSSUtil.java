/*
 * Base for share backends: share stores the model and listener in fields, handles copy-link
 * itself, and passes every other SSType to the subclass's doShare. Since the factory hands out one
 * instance, those fields hold whatever the most recent share call stored, and later platform
 * callbacks read them.
 */
package com.seldafen.haitao.thirdhelper.sharesdk.shareService;

import android.content.Context;

import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.ClipBoardManager;

/**
 * 功能描述：分享工具类
 */
public abstract class AbstractSSUtil implements SSUtil {
    protected ShareModel shareModel;
    protected ShareActionListener shareActionListener;

    public SSUtil.ShareActionListener getShareActionListener() {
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

    /**
     * @param context   context
     * @param ssType    平台类型
     * @param shareModel 分享数据
     * @return 是否分享成功
     */
    @Override
    public boolean share(Context context, SSType ssType, ShareModel shareModel) {
        // Supplies DefaultShareActionListener so a caller without a listener still gets result
        // toasts.
        return share(context, ssType, shareModel, new DefaultShareActionListener());
    }

    @Override
    public boolean share(Context context, SSType ssType, ShareModel shareModel, SSUtil.ShareActionListener shareActionListener) {
        // A null model returns false before touching the stored model and listener.
        if (shareModel == null)
            return false;

        // Stored before dispatch because doShare and the asynchronous callbacks read these fields
        // rather than taking parameters.
        setShareModel(shareModel);
        setShareActionListener(shareActionListener);
        // Copy link never reaches a platform: it shows a toast, copies the model's URL to the
        // clipboard and reports success.
        if (ssType == SSType.SS_CopyLinkName) {
            CustomToast.toastLong("\u5df2\u590d\u5236\u94fe\u63a5");
            ClipBoardManager.copy(shareModel.getUrl(), context);
            return true;
        } else {
            return doShare(context, ssType);
        }
    }

    protected abstract boolean doShare(Context context, SSType ssType);
}
