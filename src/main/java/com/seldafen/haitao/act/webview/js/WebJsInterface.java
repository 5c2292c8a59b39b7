/*
 * Exposes native actions to page JavaScript through the methods marked @JavascriptInterface, which
 * the WebView calls on its own background thread rather than the main thread. Most of these calls
 * become a WebJsType event plus string parameters, handed to the single IJSListener, and they are
 * silently dropped while no listener is set. The rest act directly: they open screens through
 * ActManager, write the clipboard, start a PayTool payment, or return a value to the script.
 * Native code writes conditionTag with setConditionTag, and the page reads it back through
 * getConditionTag.
 */
package com.seldafen.haitao.act.webview.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.PayResultActivity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.thirdhelper.pay.PayListener;
import com.seldafen.haitao.thirdhelper.pay.PayResult;
import com.seldafen.haitao.thirdhelper.pay.PayTool;
import com.seldafen.haitao.util.STEventIDs;

import java.util.Objects;

public class WebJsInterface {
    /**
     * Receives every forwarded event; it stays null until setListener is called.
     */
    private IJSListener listener = null;
    private Context mContext;
    /**
     * Held only for the page to read back; isConditionUrl does not update it and passes its own
     * tag straight to the listener.
     */
    private String conditionTag = null;

    public WebJsInterface(Context context) {
        this.mContext = context;
    }

    public interface IJSListener {
        /**
         * The meaning of params is positional and depends on type: Share sends title then content,
         * and CopyToClip sends a callback expression then "true" or "false".
         */
        void onEvent(WebJsType type, String... params);
    }

    @JavascriptInterface
    public void forwardVipGoods(String json) {
        if (listener != null) {
            listener.onEvent(WebJsType.ForwardVipGoods, json);
        }
    }

    @JavascriptInterface
    public void forward2Home() {
        // The current activity is popped from ActManager before MainActivity is started.
        ActManager.instance().popActivity();
        ActManager.instance().forwardActivity(mContext, MainActivity.class);
    }

    @JavascriptInterface
    public void receiveGifts(String giftKey) {
        if (listener != null) {
            listener.onEvent(WebJsType.ReceiveGifts, giftKey);
        }
    }

    @JavascriptInterface
    public void share(String title, String content) {
        if (listener != null) {
            listener.onEvent(WebJsType.Share, title, content);
        }
    }

    @JavascriptInterface
    public void setShareInfo(String content) {
        if (listener != null) {
            listener.onEvent(WebJsType.HasShareInfo, content);
        }
    }

    @JavascriptInterface
    public void init() {
        if (listener != null) {
            listener.onEvent(WebJsType.Init);
        }
    }

    @JavascriptInterface
    public void initTranslation() {
        if (listener != null) {
            listener.onEvent(WebJsType.InitTranslation);
        }
    }

    @JavascriptInterface
    public void isConditionUrl(boolean isConditionUrl,
                               String pageType, String conditionTag,
                               String specialSeller) {
        // The arguments are reordered and the flag turned into text: params[0] is pageType,
        // params[1] is conditionTag, params[2] is "true" or "false".
        if (listener != null) {
            listener.onEvent(WebJsType.IsConditionUrl, pageType,
                    conditionTag, Boolean.toString(isConditionUrl));
        }
    }

    @JavascriptInterface
    public String getConditionTag() {
        // Returns null until native code has called setConditionTag.
        return conditionTag;
    }

    @JavascriptInterface
    public String getTranslationUrl() {
        return IDs.TRANSLATE_JS_URL;
    }

    @JavascriptInterface
    public void onStartTranslation() {
        if (listener != null) {
            listener.onEvent(WebJsType.OnStartTranslation);
        }
    }

    @JavascriptInterface
    public void onCompleteTranslation() {
        if (listener != null) {
            listener.onEvent(WebJsType.OnCompleteTranslation);
        }
    }

    @JavascriptInterface
    public void onStartRestoreTranslation() {
        if (listener != null) {
            listener.onEvent(WebJsType.OnStartRestoreTranslation);
        }
    }

    @JavascriptInterface
    public void onCompleteRestoreTranslation() {
        if (listener != null) {
            listener.onEvent(WebJsType.OnCompleteRestoreTranslation);
        }
    }

    @JavascriptInterface
    public boolean isDebugMode() {
        return AppGlobal.getInstance().isDebug();
    }

    @JavascriptInterface
    public void forwardLoginPage() {
        if (listener != null) {
            // An empty string fills params[0], so this event has the same one-parameter shape as
            // OnLoginEx.
            listener.onEvent(WebJsType.OnLogin, "");
        }
    }

    @JavascriptInterface
    public void forwardLoginPageEx(String event) {
        if (listener != null) {
            listener.onEvent(WebJsType.OnLoginEx, event);
        }
    }

    @JavascriptInterface
    public void forwardWeChat() {
        ActManager.instance().forwardWeChat();
    }

    @JavascriptInterface
    public void joinQQGroup(String groupKey) {
        ActManager.instance().joinQQGroup(mContext, groupKey);
    }

    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void copyContent(String json) {
        // json must carry "success", the name of a global script function, and "data", the text to
        // copy. Example: {"success":"onCopied","data":"ABC"} puts ABC on the clipboard and sends
        // "window.onCopied" and "true".
        boolean isSuc = false;
        String successJS = "";
        String content = "";
        try {
            @SuppressLint("ServiceCast")
            ClipboardManager cm = (ClipboardManager) AppGlobal.getInstance()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipboardManager myClipboard = (ClipboardManager) AppGlobal.getInstance()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // A parse error or a null object throws inside the try and lands in the catch, which
            // leaves isSuc false.
            JSONObject jsonObject = JSON.parseObject(json);
            successJS = jsonObject.getString("success");
            content = jsonObject.getString("data");
            if (myClipboard != null) {
                ClipData data = ClipData.newPlainText(null, content);
                myClipboard.setPrimaryClip(data);
                // Success is set as soon as setPrimaryClip returns.
                isSuc = true;
                if (myClipboard.hasPrimaryClip()) {
                    ClipData.Item item = Objects.requireNonNull(myClipboard.getPrimaryClip()).getItemAt(0);
                    CharSequence pasteData = item.getText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // successJS may already have been read before the failure, so the page can still be
            // told "false".
            isSuc = false;
        }
        // Nothing is reported when the page gave no callback name, even if the copy succeeded.
        if (listener != null && !TextUtils.isEmpty(successJS)) {
            listener.onEvent(WebJsType.CopyToClip, "window." + successJS, String.valueOf(isSuc));
        }
    }

    @JavascriptInterface
    public void pay(int payType, String title, String price, String no) {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.Pay);
        PayTool tool = PayTool.getInstance();
        // The listener is installed before pay starts, so the result callback is in place when
        // onFinish fires.
        tool.setListener(new PayListener() {
            @Override
            public void onFinish(PayResult result) {
                forwardPayResultPage(result);
            }
        });
        // mContext must be an Activity here, or the cast throws ClassCastException.
        tool.pay((Activity) mContext, payType, title, no);
    }

    /**
     * Puts the result in the "payResult" extra, which requires PayResult to be storable in an
     * Intent. It pops the current activity before opening PayResultActivity, following the same
     * order as forward2Home.
     */
    private void forwardPayResultPage(PayResult result) {
        Intent intent = new Intent(mContext, PayResultActivity.class);
        intent.putExtra("payResult", result);
        ActManager.instance().popActivity();
        ActManager.instance().forwardActivity(mContext, intent);
    }

    public IJSListener getListener() {
        return listener;
    }

    public void setListener(IJSListener listener) {
        this.listener = listener;
    }

    public void setConditionTag(String conditionTag) {
        this.conditionTag = conditionTag;
    }
}
