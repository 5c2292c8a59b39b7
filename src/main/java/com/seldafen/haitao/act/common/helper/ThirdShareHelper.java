package com.seldafen.haitao.act.common.helper;

import android.app.Activity;

import cn.sharesdk.framework.PlatformActionListener;

import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;
import com.seldafen.haitao.com3rd.sharesdk.ShareCardPopWindow;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.com3rd.sharesdk.ShareOrderPopWindow;
import com.seldafen.haitao.com3rd.sharesdk.SharePopupWindow;

/**
 * Description：分享封装
 */
public class ThirdShareHelper {

    //默认弹出分享框
    public static final int DEFAULT = 0;
    //弹出分享红包框
    public static final int SHARE_RED_PACKET = 1;

    /**
     * 分享订单卡片
     *
     * @param activity   activity
     * @param type       type
     * @param shareModel shareModel
     * @param goods      goods
     */
    public static void share(Activity activity, ShareModel shareModel, int type, ShareCardGoods goods) {
        // Order cards use the order popup; no scene is passed, so it is always null here.
        shareOrderCard(activity, null, shareModel, type, goods);
    }
    /**
     * 分享商品卡片
     *
     * @param activity   activity
     * @param type       type
     * @param shareModel shareModel
     * @param goods      goods
     */
    public static void shareCard(Activity activity, ShareModel shareModel, int type, ShareCardGoods goods) {
        // Goods cards use the card popup with no scene and no listener.
        shareGoodsCard(activity, null, shareModel, type, goods, null);
    }

    /**
     * 普通分享，显示默认分享框
     *
     * @param activity   activity
     * @param shareModel shareModel
     */
    public static void share(Activity activity, ShareModel shareModel) {
        // Shows the default share box with no scene and no listener.
        share(activity, null, shareModel, DEFAULT, null);
    }

    public static void share(Activity activity,String scene, ShareModel shareModel) {
        share(activity, scene, shareModel, DEFAULT, null);
    }

    /**
     * @param activity        activity
     * @param shareModel      shareModel
     * @param actionListener actionListener
     */
    public static void share(Activity activity, ShareModel shareModel, PlatformActionListener actionListener) {
            // The listener is handed on, but the five-argument share never passes it to the popup.
            share(activity, null, shareModel,DEFAULT, actionListener);
    }
    /**
     * 分享，显示默认分享框
     *
     * @param activity   activity
     * @param type       type
     * @param shareModel shareModel
     * @param actionListener      actionListener
     */
    public static void share(Activity activity,String scene, ShareModel shareModel, int type, PlatformActionListener actionListener) {
        // A null activity or model shows nothing; without this check, getWindow or the popup would
        // be reached with nulls.
        if (activity == null || shareModel == null)
            return;
        SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, scene, type, shareModel);
        // The decor view is the root of the activity window, so the popup anchors to the whole
        // screen.
        sharePopupWindow.show(activity.getWindow().getDecorView());
    }

    /**
     * 分享订单卡片
     * @param activity activity
     * @param scene scene
     * @param shareModel shareModel
     * @param type type
     * @param goods goods
     */
    private static void shareOrderCard(Activity activity,String scene, ShareModel shareModel, int type, ShareCardGoods goods) {
        // Same null guard as share: no activity or model, no popup.
        if (activity == null || shareModel == null)
            return;
        ShareOrderPopWindow popupWindow = new ShareOrderPopWindow(activity, scene, type, shareModel, goods);
        popupWindow.show(activity.getWindow().getDecorView());
    }

    /**
     * 分享商品卡片
     *
     * @param activity        activity
     * @param scene           scene
     * @param shareModel      shareModel
     * @param type            type
     * @param goods           goods
     * @param actionListener actionListener
     */
    private static void shareGoodsCard(Activity activity, String scene, ShareModel shareModel, int type, ShareCardGoods goods, PlatformActionListener actionListener) {
        // The listener parameter is accepted but not used by this method.
        if (activity == null || shareModel == null)
            return;
        ShareCardPopWindow popupWindow = new ShareCardPopWindow(activity, scene, type, shareModel, goods);
        popupWindow.show(activity.getWindow().getDecorView());
    }
}
