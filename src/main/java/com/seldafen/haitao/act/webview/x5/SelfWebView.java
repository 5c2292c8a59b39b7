/*
 * Wraps the platform WebView for in-app pages. setViewClient installs a touch listener, the
 * settings, a JavaScript bridge named YiHaiTaoApp and a WebViewClient that sends mailto links to a
 * mail sender and app-scheme links to SecondForwardHelper. Bridge events reach jsListener, which
 * posts them to a main-looper Handler and dispatches by WebJsType to sharing, forwarding, login or
 * a gift request whose result is pushed back into the page through callJsFunction. The activity,
 * handler and listener fields are shared state that free() clears, and webDestroy() calls free()
 * before tearing the view down, so setViewClient has to run before pages use the bridge.
 */
package com.seldafen.haitao.act.webview.x5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.act.webview.js.WebJsInterface;
import com.seldafen.haitao.act.webview.js.WebJsType;
import com.seldafen.haitao.act.webview.model.MReceiveGiftsParam;
import com.seldafen.haitao.act.webview.model.MWebView;
import com.seldafen.haitao.act.webview.model.VipJsModule;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.ThirdShareHelper;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.Utils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class SelfWebView extends WebView {

    /**
     * Set by setViewClient and used as the target for forwarding, sharing and login; free() sets
     * it to null.
     */
    protected Activity activity;

    /**
     * Cache of filter regexes, loaded on the first filtered request for that request's domain and
     * then kept for the life of the view; null means not loaded yet, an empty set means no rules.
     */
    private Set<String> filterJsInfo = null;

    /**
     * Gate for the request filter; while false, both shouldInterceptRequest overrides use the
     * default behaviour.
     */
    private boolean filterJS = false;

    /**
     * Main-looper handler so bridge events run their UI work on the main thread; free() drops
     * pending posts and nulls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Last login argument sent by the page through OnLogin or OnLoginEx, read back through
     * getLoginMethod.
     */
    private String loginMethod;

    public SelfWebView(Context context) {
        // The context goes through getFixedContext before it reaches the WebView constructor, so
        // on API 17 to 22 the view is built on a configuration context instead of the caller's.
        super(getFixedContext(context));
    }


    /**
     * Removes every queued handler callback and nulls the handler, activity and listener fields,
     * dropping the references that posted runnables and the anonymous listener reach through this
     * view.
     */
    public void free() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (jsListener != null) {
            jsListener = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setViewClient(final Activity activity) {
        this.activity = activity;

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The bridge reports page calls to jsListener, which is already assigned here because
        // instance field initialisers run during construction.
        WebJsInterface webJsInterface = new WebJsInterface(activity);
        webJsInterface.setListener(jsListener);

        initWebSettings();
        // Exposes the bridge to page scripts as window.YiHaiTaoApp; webDestroy removes it under
        // the same name.
        this.addJavascriptInterface(webJsInterface, "YiHaiTaoApp");

        this.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                int indexOf = url.indexOf("://");
                if (indexOf == -1) {
                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    String protocol = url.substring(0, indexOf);
                    if (TextUtils.isEmpty(protocol) ||
                            (!protocol.contains("haitao") && !TextUtils.equals("haowuquanshu", protocol))) {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                }
                SecondForwardHelper.forward(activity, Uri.parse(url));
                return true;
            }

            @Override
            @RequiresApi(api = 21)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                Uri uri = request.getUrl();

                if (TextUtils.equals("mailto", uri.getScheme())) {
                    if (uri.toString().length() > 7) {
                        AppConfig.sendMail(webView.getContext(), uri.toString().substring(7), null);
                    }
                } else if (!TextUtils.isEmpty(uri.getScheme()) &&
                        (uri.getScheme().contains("haitao") || TextUtils.equals("haowuquanshu", uri.getScheme()))) {
                    SecondForwardHelper.forward(activity, uri);
                } else {
                    return super.shouldOverrideUrlLoading(webView, request);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @SuppressLint("NewApi")
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This overload passes only the host, so the stored regexes are matched against
                // the host name here but against the full URL in the string overload.
                if (filterJS && filterJsInfo(request.getUrl().getHost(), true)) {
                    return filter();
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (filterJS && filterJsInfo(url, false)) {
                    return filter();
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }
        });

        this.setWebChromeClient(new WebChromeClient());
    }

    /**
     * An empty script: the JavaScript MIME type with a null body stream, returned in place of a
     * blocked file.
     */
    private WebResourceResponse filter() {
        return new WebResourceResponse("text/javascript", "UTF-8", null);
    }

    /**
     * Decides whether a request is blocked. isHost says url is already a host, otherwise the
     * domain is extracted first; an empty or null domain means no filtering. Rules are read from
     * PreferencesService for the domain of the first request that gets past these checks and
     * reused for every later request, including ones from other domains.
     */
    private boolean filterJsInfo(String url, boolean isHost) {
        String urlDomain;
        if (isHost) {
            urlDomain = url;
        } else {
            urlDomain = WebViewHelper.getUrlDomain(url);
        }
        if (TextUtils.isEmpty(urlDomain)) {
            return false;
        }
        // A cached empty set marks no rules and returns false without reading preferences again.
        if (filterJsInfo != null && filterJsInfo.size() == 0) {
            return false;
        }

        if (filterJsInfo == null) {
            filterJsInfo = new PreferencesService(activity).getFilterJsInfo(urlDomain);
            if (filterJsInfo == null) {
                // Caching an empty set stops a missing entry from causing a preference read on
                // every request.
                filterJsInfo = new HashSet<>();
            }
        }

        for (String regex : filterJsInfo) {
            if (isFilter(url, regex)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFilter(String url, String regex) {
        try {
            return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(url).find();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @SuppressLint("SetJavaScriptEnabled")
    public WebSettings initWebSettings() {
        WebSettings webSettings = this.getSettings();
        String userAgent = webSettings.getUserAgentString() + " " + AppGlobal.getInstance().getUserAgent();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUserAgentString(userAgent);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        return webSettings;
    }


    @SuppressLint("ObsoleteSdkInt")
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= 17 && Build.VERSION.SDK_INT < 23) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }


    /**
     * Returns the value stored by the latest OnLogin or OnLoginEx event, or null before one
     * arrives.
     */
    public String getLoginMethod() {
        return loginMethod;
    }

    /**
     * Runs a page function by loading a javascript: URL with json inserted verbatim as its
     * argument, so getVipCallback with {"a":1} becomes javascript:getVipCallback({"a":1}).
     */
    private void callJsFunction(String methodName, String json) {
        String url = "javascript:" + methodName + "(" + json + ")";
        this.loadUrl(url);
    }

    /**
     * Receives bridge events and reposts each one to the main handler, where the type chooses the
     * action; the meaning of each args position depends on the type, as read below.
     */
    private WebJsInterface.IJSListener jsListener = new WebJsInterface.IJSListener() {
        @Override
        public void onEvent(final WebJsType type, final String... args) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case Share:
                            // Share expects the platform in args[0] and ShareModel JSON in
                            // args[1]; JSON that does not parse shares nothing.
                            String platform = args[0];
                            String json = args[1];
                            ShareModel shareModel = Utils.parseJson(json, ShareModel.class);
                            if (shareModel != null) {
                                ThirdShareHelper.share(activity, platform, shareModel, 0);
                            }
                            break;
                        case ForwardVipGoods:
                            String forwardVipGoods = args[0];
                            forwardVipGoods(forwardVipGoods);
                            break;
                        case ReceiveGifts:
                            String receiveGifts = args[0];
                            receiveGifts(receiveGifts);
                            break;
                        case OnLoginEx:
                        case OnLogin:
                            // Both login events store args[0] for getLoginMethod before the login
                            // check starts.
                            loginMethod = args[0];
                            OneLoginUtils.getInstance().checkJiYanLogin(activity);
                            break;
                        case CopyToClip:
                            // args[0] becomes the page function name and args[1] its argument for
                            // callJsFunction.
                            String result = args[0];
                            String method = args[1];
                            callJsFunction(result, method);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };

    /**
     * Parses VipJsModule JSON and forwards using its web flag and URL; JSON that does not parse is
     * ignored.
     */
    private void forwardVipGoods(String jsonData) {
        VipJsModule jsModel = Utils.parseJson(jsonData, VipJsModule.class);
        if (jsModel != null) {
            SecondForwardHelper.forward(activity, jsModel.getForwardWeb(), jsModel.getForwardUrl(), null);
        }
    }


    /**
     * Requests gifts through MWebView and hands the response text to the page's getVipCallback.
     * Empty input returns before the progress dialog appears; after that, the dialog is hidden on
     * a parse failure, in the failure callback, and on success with or without a body.
     */
    private void receiveGifts(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        DialogTools.instance().showProgressDialog();
        MWebView mWebView = new MWebView();
        mWebView.setListener(new IResponseListener() {
            @Override
            public void onSuccess(boolean isLogin, Object object) {
                DialogTools.instance().hideProgressDialog();
                if (object == null) {
                    return;
                }
                // The response text is passed as the raw argument, so it has to be a valid
                // JavaScript expression such as a JSON object.
                callJsFunction("getVipCallback", object.toString());
            }

            @Override
            public void onFailed(String error) {
                DialogTools.instance().hideProgressDialog();
            }
        });
        MReceiveGiftsParam receiveGifts = Utils.parseJson(jsonData, MReceiveGiftsParam.class);
        if (receiveGifts != null) {
            mWebView.requestReceiveGifts(receiveGifts);
        } else {
            DialogTools.instance().hideProgressDialog();
        }
    }

    public void webDestroy() {
        // free() runs first so queued bridge runnables are dropped before teardown; then loading
        // stops, child views and the chrome client are removed, history is cleared, JavaScript is
        // turned off and the YiHaiTaoApp bridge is removed before destroy releases the view.
        free();

        this.stopLoading();
        this.removeAllViewsInLayout();
        this.removeAllViews();
        this.setWebChromeClient(null);
        this.clearHistory();
        this.getSettings().setJavaScriptEnabled(false);
        this.removeJavascriptInterface("YiHaiTaoApp");
        this.destroy();

        super.destroy();
    }
}
