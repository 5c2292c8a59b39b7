/*
 * Wraps the X5 WebView to host app pages that call back through a JavaScript bridge registered as
 * YiHaiTaoApp. After construction, setViewClient must be called with the activity; it configures
 * the settings, hooks up the bridge listener, and installs both the page client and a chrome
 * client that drives a progress bar. Bridge events are posted to the main looper and dispatched by
 * type to sharing, gift requests, forwarding, clipboard callbacks and login. Results go back to
 * the page by loading a javascript: URL, and free and webDestroy release references and tear the
 * view down.
 */
package com.seldafen.haitao.act.webview.x5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.act.webview.js.WebJsInterface;
import com.seldafen.haitao.act.webview.js.WebJsType;
import com.seldafen.haitao.act.webview.model.MReceiveGiftsParam;
import com.seldafen.haitao.act.webview.model.MWebView;
import com.seldafen.haitao.act.webview.model.VipJsModule;
import com.seldafen.haitao.act.webview.view.CVWebProgress;
import com.seldafen.haitao.base.ActBase;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.ThirdShareHelper;
import com.seldafen.haitao.util.Utils;

public class CVWebView extends WebView {

    /**
     * This main-looper handler moves bridge callbacks onto the main thread. free sets it to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest share data sent by the page. Only the first valid model also enables the
     * host's share button.
     */
    private ShareModel shareModel = null;
    /**
     * The host screen that receives the share button. When it is null, share info is only stored.
     */
    private ActBase actBase = null;

    public CVWebView(Context context) {
        // On both constructors, the context passes through getFixedContext before it reaches the
        // superclass.
        super(getFixedContext(context));
    }

    public CVWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public void setActBase(ActBase actBase) {
        this.actBase = actBase;
    }

    /**
     * Clears pending posts and drops the references to the handler, share data, activity and
     * bridge listener. webDestroy calls this first.
     */
    public void free() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != shareModel) {
            shareModel = null;
        }
        if(null != activity){
            activity = null;
        }
        if(null != jsListener){
            jsListener = null;
        }
    }

    protected Activity activity;
    private String loginMethod;

    /**
     * The activity is assigned before getCvWebViewClient runs, because the client, including the
     * subclass override, is built from that field. progressView may be null, in which case the
     * listener ignores progress.
     */
    public void setViewClient(Activity activity, CVWebProgress progressView, final String searchKey) {
        this.activity = activity;
        WebJsInterface jsInterface = new WebJsInterface(activity);
        jsInterface.setListener(jsListener);
        initWebSettings();
        // Pages reach the bridge under this global name, and webDestroy removes the same name.
        addJavascriptInterface(jsInterface, "YiHaiTaoApp");
        setWebViewClient(getCvWebViewClient());
        WebViewChromeClient webChromeClient = new WebViewChromeClient();
        webChromeClient.setOnProgressChangedListener(createProgressListener(progressView, searchKey));
        setWebChromeClient(webChromeClient);
    }

    /****
     * 初始化webView的配置参数
     *
     * @return 返回WebSettings
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebSettings initWebSettings() {
        WebSettings websetting = getSettings();
        // 设置UA
        websetting.setUserAgentString(websetting.getUserAgentString() + " " + AppGlobal.getInstance().getUserAgent());
        websetting.setJavaScriptEnabled(true);
        // 开启dom storage
        websetting.setDomStorageEnabled(true);
        // 是否支持通过JS打开新窗口
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        websetting.setPluginState(WebSettings.PluginState.ON);
        // 获得焦点
        websetting.setNeedInitialFocus(true);
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        websetting.setUseWideViewPort(true);
        // 允许文件读取
        websetting.setAllowFileAccess(true);
        // 支持缩放，默认为true。是下面那个的前提。
        websetting.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        websetting.setBuiltInZoomControls(true);
        websetting.setLoadWithOverviewMode(true);
        websetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        return websetting;
    }

    /**
     * Shows the bar while loading and hides it at 100. Subclasses override this method to change
     * how progress is handled.
     */
    protected OnProgressChangedListener createProgressListener(final CVWebProgress progressView, final String searchKey) {
        return new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(null == progressView){
                    return;
                }
                progressView.setProgress(newProgress);
                progressView.setVisibility(newProgress == 100 ? GONE : VISIBLE);
            }
        };
    }


    /****
     * 在 API 17 至 22 上使用新的配置上下文
     *
     * @param context 原始上下文
     * @return 修正后的上下文
     */
    @SuppressLint("ObsoleteSdkInt")
    public static Context getFixedContext(Context context) {
        // From API 17 up to but not including 23, this returns a context built from an empty
        // Configuration. Other versions get the context unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context.createConfigurationContext(new Configuration());
        else
            return context;
    }

    /**
     * 子类继承的客户端
     *
     * @return
     */
    protected WebViewClient getCvWebViewClient() {
        // Builds the page client from the stored activity. IntegralWebView overrides this method.
        return new WebViewClientEmb(activity);
    }


    /**
     * Returns the value the page passed with its last login event, or null if none has arrived.
     */
    public String getLoginMethod() {
        return loginMethod;
    }

    /**
     * ========= 以下是js接口监听  ========
     */
    WebJsInterface.IJSListener jsListener = new WebJsInterface.IJSListener() {
        @Override
        public void onEvent(final WebJsType type, final String... args) {
            // Each bridge event is re-posted to the main-looper handler before any view or
            // activity is touched, so the switch below always runs on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case HasShareInfo:
                            // args[0] is share JSON. Null or unparsable JSON leaves the stored
                            // model unchanged.
                            String tempJsonData = args[0];
                            if (null == tempJsonData) {
                                return;
                            }
                            ShareModel model = Utils.parseJson(args[0], ShareModel.class);
                            if (null == model) {
                                return;
                            }
                            // Only the first valid model calls setShareButton; later ones just
                            // replace the stored model.
                            if (null == shareModel) {
                                shareModel = model;
                                if (null != actBase) {
                                    actBase.setShareButton(shareModel);
                                }
                            } else {
                                shareModel = model;
                            }
                            break;
                        case Share:
                            // args[0] names the channel and args[1] carries the share JSON. This
                            // local variable shadows the shareModel field, which stays unchanged.
                            final String channel = args[0];
                            final ShareModel shareModel = Utils.parseJson(args[1], ShareModel.class);
                            if (null != shareModel) {
                                ThirdShareHelper.share(activity, channel, shareModel, 0);
                            }
                            break;
                        case ReceiveGifts:
                            receiveGifts(args[0]);
                            break;
                        case ForwardVipGoods:
                            forwardVipGoods(args[0]);
                            break;
                        case CopyToClip:
                            // Calls back the page function named in args[0], passing args[1] as
                            // its argument.
                            callJsFunction(args[0], args[1]);
                            break;
                        case OnLogin:
                        case OnLoginEx: {
                            // Both login events store args[0] for getLoginMethod and start the
                            // same login check.
                            loginMethod = args[0];
                            OneLoginUtils.getInstance().checkJiYanLogin(activity);
                            break;
                        }
                    }
                }
            });
        }
    };

    /**
     * 传递回调动作给js方法
     *
     * @param name 脚本名, content 脚本内容
     */
    private void callJsFunction(String name, String content) {
        // The content is inserted verbatim, so it must already be a valid JavaScript expression.
        // For example, name cb and content {"a":1} give javascript:cb({"a":1}).
        String script = "javascript:" + name + "(" + content + ")";
        loadUrl(script);
    }

    /**
     * 转发vip商品
     *
     * @param data 转发数据
     */
    private void forwardVipGoods(String data) {
        // Unparsable data returns silently. Otherwise, the module's forward channel and target
        // entity are passed to SecondForwardHelper.
        VipJsModule module = Utils.parseJson(data, VipJsModule.class);
        if (module == null) {
            return;
        }
        String channel = module.getForwardWeb();
        MHomeForwardEntity url = module.getForwardUrl();
        SecondForwardHelper.forward(activity, channel, url, null);
    }

    /**
     * 领取礼包
     *
     * @param data 接口参数
     */
    private void receiveGifts(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The dialog is shown before parsing, so every exit path below hides it: success, failure
        // and a null parse result.
        DialogTools.instance().showProgressDialog();
        MWebView service = new MWebView();
        service.setListener(new IResponseListener() {
            @Override
            public void onSuccess(boolean result, Object data) {
                DialogTools.instance().hideProgressDialog();
                if (null == data) {
                    return;
                }
                // The response text is handed to the page's getVipCallback function as its
                // argument.
                callJsFunction("getVipCallback", data.toString());
            }

            @Override
            public void onFailed(String message) {
                DialogTools.instance().hideProgressDialog();
            }
        });
        MReceiveGiftsParam param = Utils.parseJson(data, MReceiveGiftsParam.class);
        if (param == null) {
            DialogTools.instance().hideProgressDialog();
            return;
        }
        service.requestReceiveGifts(param);
    }

    /**
     * ======== 以下是滚动监听 ========
     */

    public interface OnScrollChangeListener {
        public void onScroll(int scrollY);
    }

    private OnScrollChangeListener mOnScrollChangeListener = null;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnScrollChangeListener) {
            // Only the new vertical offset is reported; horizontal scrolling is ignored.
            mOnScrollChangeListener.onScroll(t);
        }
    }

    public boolean canChildScrollUp() {
        // True whenever the page is scrolled below its top, meaning content above can still be
        // revealed.
        return getScrollY() > 0;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }


    /**
     * ======== 以下是关闭 ========
     */
    public void webDestroy() {
        // References are released first. Then loading stops, children, the chrome client and
        // history are cleared, JavaScript is turned off and the bridge is removed before the view
        // is destroyed.
        free();
        stopLoading();
        removeAllViewsInLayout();
        removeAllViews();
        setWebChromeClient(null);
        clearHistory();
        getSettings().setJavaScriptEnabled(false);
        removeJavascriptInterface("YiHaiTaoApp");
        destroy();
        super.destroy();
    }

}
