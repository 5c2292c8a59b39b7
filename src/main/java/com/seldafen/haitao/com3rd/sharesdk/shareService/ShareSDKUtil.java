/*
 * Carries out platform shares through ShareSDK: shareByPlatform maps the SSType to a ShareSDK
 * platform, builds share parameters from the shareModel stored by AbstractSSUtil.share and
 * registers this object as the platform's listener. Each callback maps the platform back to an
 * SSType and goes to whichever listener is stored when it fires; since the factory hands out one
 * instance, that is the listener from the latest share call. Types with no platform mapping return
 * false and nothing is sent.
 */
package com.seldafen.haitao.com3rd.sharesdk.shareService;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * @class ShareSDKUtil:
 * @description: for 第三方分享
 */
public class ShareSDKUtil extends AbstractSSUtil implements PlatformActionListener {

    /**
     * Only the five social targets map to a platform; copy-link, image card and mini-program yield
     * null, which makes shareByPlatform return false.
     */
    private Platform getPlatform(SSType ssType) {
        Platform platform = null;
        switch (ssType) {
            case SS_Wechat:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case SS_WechatMoments:
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case SS_QQ:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case SS_QZone:
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
            case SS_SinaWeibo:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            default:
                break;
        }
        return platform;
    }

    /**
     * Reverses getPlatform by comparing platform names; a name that matches none of the five is
     * reported as SS_Wechat.
     */
    private SSType getSsType(Platform platform) {
        if (Wechat.NAME.equals(platform.getName())) {
            return SSType.SS_Wechat;
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            return SSType.SS_WechatMoments;
        } else if (QQ.NAME.equals(platform.getName())) {
            return SSType.SS_QQ;
        } else if (QZone.NAME.equals(platform.getName())) {
            return SSType.SS_QZone;
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            return SSType.SS_SinaWeibo;
        } else {
            return SSType.SS_Wechat;
        }
    }

    /**
     * Fills ShareParams from the stored shareModel in three passes: text fields, then the
     * target-specific link and image, then overrides driven by the model's own type. Example: a
     * Weibo share whose model has text "Sale" and URL u sends the text "Sale u".
     */
    private Platform.ShareParams buildShareParams(SSType ssType) {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (!TextUtils.isEmpty(shareModel.getTitle())) {
            sp.setTitle(shareModel.getTitle());
        }
        // An empty text falls back to the subtitle, and Weibo gets the URL appended after a space
        // in both branches.
        String text = shareModel.getText();
        if (!TextUtils.isEmpty(text)) {
            sp.setText(ssType == SSType.SS_SinaWeibo ? text + " " + shareModel.getUrl() : text);
        } else {
            text = shareModel.getSubtitle();
            sp.setText(ssType == SSType.SS_SinaWeibo ? text + " " + shareModel.getUrl() : text);
        }

        // QQ and QZone take the link as the title URL; all other targets take it as the plain URL.
        if (ssType == SSType.SS_QQ || ssType == SSType.SS_QZone) {
            sp.setTitleUrl(shareModel.getUrl());
        } else {
            sp.setUrl(shareModel.getUrl());
        }

        // A WeChat friend share whose model has a mini-program path becomes a mini-program card,
        // using the mini image when present and the regular image otherwise; every other case
        // keeps the model's share type and regular image.
        if (ssType == SSType.SS_Wechat && !TextUtils.isEmpty(shareModel.getMiniPath())) {
            sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
            sp.setWxMiniProgramType(0);//0正式版，1 测试版，2 体验版
            sp.setWxUserName("YOUR_MINI_PROGRAM_ID");//小程序原始id
            sp.setWxPath(shareModel.getMiniPath());
            if(TextUtils.isEmpty(shareModel.getMiniImage())){
                sp.setImageUrl(shareModel.getImage());
                sp.setImagePath(null);
            }else{
                sp.setImageUrl(shareModel.getMiniImage());
                sp.setImagePath(null);
            }
        } else {
            sp.setShareType(shareModel.getType());
            sp.setImageUrl(shareModel.getImage());
            sp.setImagePath(null);
        }

        // This switch reads the model's type, not the share type set above, so it also applies to
        // mini-program cards. An image share drops title and text and uses the local image path;
        // music and video add the audio URL.
        switch (shareModel.getType()) {
            case Platform.SHARE_IMAGE:
                sp.setTitle(null);
                sp.setText(null);
                sp.setImagePath(shareModel.getImagePath());
                break;
            case Platform.SHARE_MUSIC:
            case Platform.SHARE_VIDEO:
                sp.setMusicUrl(shareModel.getAudioUrl());
                break;
            default:
                break;

        }

        return sp;
    }

    @Override
    protected boolean shareByPlatform(Context context, SSType ssType) {
        // Registers this object before sharing so the platform's callbacks reach the methods
        // below; true only means the share was handed to a platform, not that it succeeded.
        Platform platform = getPlatform(ssType);
        if (null != platform) {
            platform.setPlatformActionListener(this);
            platform.share(buildShareParams(ssType));
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Callbacks that arrive while no listener is stored are dropped.
        if (null != shareActionListener) {
            shareActionListener.onComplete(getSsType(platform), i, hashMap);
        }

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (null != shareActionListener) {
            shareActionListener.onError(getSsType(platform), i, throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (null != shareActionListener) {
            shareActionListener.onCancel(getSsType(platform), i);
        }
    }
}
