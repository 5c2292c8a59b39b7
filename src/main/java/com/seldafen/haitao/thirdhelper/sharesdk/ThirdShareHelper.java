/*
 * Entry points that validate the Activity and model and then open a share popup anchored to the
 * Activity's decor view. The int passed on becomes the popup's scene, so DEFAULT gives six
 * platforms and SHARE_RED_PACKET gives four.
 */
package com.seldafen.haitao.thirdhelper.sharesdk;

import android.app.Activity;

import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;

/**
 * 功能描述：三方分享辅助类
 */

public class ThirdShareHelper {

    /**
     * Scene values matched by SharePopupWindow; the popup's shareTo also compares against the
     * literal 1.
     */
    public static final int DEFAULT = 0;
    public static final int SHARE_RED_PACKET = 1;

    public static void share(Activity activity, ShareModel shareModel) {
        share(activity, null, shareModel, 0);
    }

    public static void share(Activity activity, String tittle, ShareModel shareModel, int shareType) {
        // Unlike the card variants below, this one also refuses a finishing Activity.
        if (activity == null  || shareModel == null|| activity.isFinishing()) {
            return;
        }
        new SharePopupWindow(activity, tittle, shareType, shareModel).show(activity.getWindow().getDecorView());

    }
    public static void shareOrderCard(Activity activity, ShareModel shareModel, int shareType, ShareCardGoods shareCardGoods) {
        // Returns early only when the Activity or model is null.
        if (activity == null || shareModel == null) {
            return;
        }
        new ShareOrderPopWindow(activity, null, shareType, shareModel, shareCardGoods).show(activity.getWindow().getDecorView());
    }

    public static void shareGoodsCard(Activity activity, ShareModel shareModel, int shareType, String cardBackground) {
        if (activity == null || shareModel == null) {
            return;
        }
        new ShareCardPopWindow(activity, null, shareType, shareModel, cardBackground).show(activity.getWindow().getDecorView());
    }


}
