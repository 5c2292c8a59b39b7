/*
 * Implements the share backend on ShareSDK. doShare maps an SSType to a ShareSDK platform, builds
 * its ShareParams from the stored model, and registers itself as the platform's action listener.
 * The platform's callbacks then map back to an SSType and go to whichever listener the latest
 * share call stored. init starts MobSDK and registers app credentials for the Wechat and QQ
 * families.
 */
package com.seldafen.haitao.thirdhelper.sharesdk.shareService;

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

import com.mob.MobSDK;
import com.seldafen.haitao.base.AppGlobal;

import java.util.HashMap;

public class ShareSDKUtil extends AbstractSSUtil implements PlatformActionListener {

    /**
     * Only the five platform types map to a ShareSDK name; copy link, image card and mini program
     * return null, which makes doShare report false.
     */
    private Platform getPlatform(SSType ssType) {
        Platform platform;
        String platName = "";
        switch (ssType) {
            case SS_Wechat:
                platName = Wechat.NAME;
                break;
            case SS_WechatMoments:
                platName = WechatMoments.NAME;
                break;
            case SS_QQ:
                platName = QQ.NAME;
                break;
            case SS_QZone:
                platName = QZone.NAME;
                break;
            case SS_SinaWeibo:
                platName = SinaWeibo.NAME;
                break;
            default:
                return null;
        }
        platform = ShareSDK.getPlatform(platName);
        return platform;
    }

    /**
     * Reverse of getPlatform; an unrecognised platform name falls back to SS_Wechat.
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
        }
        return SSType.SS_Wechat;
    }

    private Platform.ShareParams buildShareParams(SSType ssType) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        //配置分享的名称与url
        if (!TextUtils.isEmpty(getShareModel().getTitle())) {
            shareParams.setTitle(getShareModel().getTitle());
        }
        String text = getShareModel().getText();
        if (!TextUtils.isEmpty(text)) {
            // Weibo gets the URL in its text, since it has no separate link field; for example
            // text "Hi" with URL "u" becomes "Hi u".
            text = ssType == SSType.SS_SinaWeibo ? text + " " + getShareModel().getUrl() : text;
            shareParams.setText(text);
        } else {
            String subtitle = getShareModel().getSubtitle();
            subtitle = ssType == SSType.SS_SinaWeibo ? subtitle + " " + getShareModel().getUrl() : subtitle;
            shareParams.setText(subtitle);
        }

        // QQ and QZone take the link through titleUrl; every other platform uses url.
        if (ssType == SSType.SS_QQ || ssType == SSType.SS_QZone) {
            shareParams.setTitleUrl(getShareModel().getUrl());//QQ 和 QQ空间使用setTitleUrl
        } else {
            shareParams.setUrl(getShareModel().getUrl());
        }

        // A Wechat share with a mini-program path becomes share type 11, and its image prefers the
        // mini image over the normal one.
        if (ssType == SSType.SS_Wechat && !TextUtils.isEmpty(getShareModel().getMiniPath())) {
            //小程序分享类型
            shareParams.setShareType(11);
            shareParams.setWxMiniProgramType(0);
            shareParams.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
            shareParams.setWxPath(getShareModel().getMiniPath());
            if (TextUtils.isEmpty(getShareModel().getMiniImage())) {
                shareParams.setImageUrl(getShareModel().getImage());
            } else {
                shareParams.setImageUrl(getShareModel().getMiniImage());
            }
            shareParams.setImagePath(null);
        } else {
            shareParams.setShareType(getShareModel().getType());
            shareParams.setImageUrl(getShareModel().getImage());
            shareParams.setImagePath(null);
        }
        //按分享类型补充参数
        switch (getShareModel().getType()) {
            case Platform.SHARE_IMAGE: {
                //分享图片
                shareParams.setTitle(null);
                shareParams.setText(null);
                // Image shares send the local image path in addition to the image URL set earlier.
                shareParams.setImagePath(getShareModel().getImagePath());
            }
            break;
            case Platform.SHARE_MUSIC:
            case Platform.SHARE_VIDEO: {
                shareParams.setMusicUrl(getShareModel().getAudioUrl());
            }
            break;
            default:
                break;
        }
        return shareParams;
    }

    @Override
    protected boolean doShare(Context context, SSType ssType) {
        boolean result = false;
        Platform platform = getPlatform(ssType);
        if (platform != null) {
            // Registered before share so this instance receives the platform's results and can
            // forward them.
            platform.setPlatformActionListener(this);
            Platform.ShareParams shareParams = buildShareParams(ssType);
            platform.share(shareParams);
            // True means the request was handed to the platform, not that sharing finished; the
            // outcome arrives through the callbacks below.
            result = true;
        }
        return result;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Forwards to the listener stored by the latest share call, if any, with the platform
        // mapped back to an SSType.
        if (getShareActionListener() != null) {
            getShareActionListener().onComplete(getSsType(platform), action, hashMap);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (getShareActionListener() != null) {
            getShareActionListener().onError(getSsType(platform), action, throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (getShareActionListener() != null) {
            getShareActionListener().onCancel(getSsType(platform), action);
        }
    }

    @Override
    public void init() {
        // MobSDK is initialised with the application context before any platform credentials are
        // registered.
        MobSDK.init(AppGlobal.getInstance().getContext());
        //微信
        HashMap<String, Object> wxMap = new HashMap<>();
        wxMap.put("AppId", "YOUR_WECHAT_APP_ID");
        wxMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        //腾讯Q
        HashMap<String, Object> qqMap = new HashMap<>();
        qqMap.put("AppId", "YOUR_QQ_APP_ID");
        qqMap.put("AppKey", "YOUR_QQ_APP_KEY");
        // Wechat and Moments share one credential map, and QQ and QZone share another; Weibo gets
        // no credentials here.
        ShareSDK.setPlatformDevInfo(Wechat.NAME, wxMap);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wxMap);
        ShareSDK.setPlatformDevInfo(QQ.NAME, qqMap);
        ShareSDK.setPlatformDevInfo(QZone.NAME, qqMap);
    }
}
