/*
 * Activity that shows an H5 page in a CVWebView, with the URL, optional share data and a back flag
 * taken from the intent. A JavaScript bridge object reports page events: share info, share, gift
 * claim, VIP goods forwarding, copy callback and login. Each event is posted to the main thread
 * and handled in one switch. Some results go back to the page as "javascript:" URLs. The page
 * loads in onAttachedToWindow, and onResume syncs cookies and calls back a stored login function.
 * loadUrl, onBack and onDestroy synchronize on the activity and check for a null web view.
 */
package com.seldafen.haitao.act.web;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.common.helper.ThirdShareHelper;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.web.js.WebJsInterface;
import com.seldafen.haitao.act.web.js.WebJsType;
import com.seldafen.haitao.act.web.model.MReceiveGiftsParam;
import com.seldafen.haitao.act.web.model.MWebView;
import com.seldafen.haitao.act.web.model.VipJsModule;
import com.seldafen.haitao.act.web.view.CVWebProgress;
import com.seldafen.haitao.act.web.x5.CVWebView;
import com.seldafen.haitao.act.web.x5.OnProgressChangedListener;
import com.seldafen.haitao.act.web.x5.OnWebViewClientListener;
import com.seldafen.haitao.act.web.x5.WebChromeClient;
import com.seldafen.haitao.act.web.x5.WebViewClientEmb;
import com.seldafen.haitao.act.web.x5.WebViewHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.Utils;

/**
 * 通用的H5界面
 */

public class ActHelpWebView extends BaseActivity<EmptyPresenter> {
    private CVWebView web;
    private CVWebProgress cvWebProgress;
    /**
     * Page URL from the "helpUrl" extra; it is loaded on attach and is also passed to
     * getWebViewCk1 after every completed load, whatever page is showing.
     */
    private String helpUrl = null;

    /**
     * Starts as the intent's "shareInfo" extra, possibly null, and is replaced by each
     * HasShareInfo event.
     */
    private ShareModel shareModel = null;

    /**
     * Any non-empty value makes back close the activity directly instead of walking the web
     * history.
     */
    private String back;
    /**
     * Name of a page JavaScript function stored by OnCallback or OnLogin; the shown code never
     * clears it.
     */
    private String loginMethod;

    @Override
    protected int getLayoutId() {
        return R.layout.webview_page;
    }

    @Override
    protected void initData() {
        super.initData();
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareInfo");
        helpUrl = getIntent().getStringExtra("helpUrl");
        back = getIntent().getStringExtra("back");
        // The listener registered under index 0 runs onBack, the same path the hardware back key
        // takes.
        setTitleBarClickListener(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // The intent's share model may be null here; in that case the first HasShareInfo event
        // calls setupShareButton again.
        setupShareButton(shareModel);
        initTitleBar();
        // Both views are looked up before initWeb, which wires listeners that use them.
        web = (CVWebView) findViewById(R.id.web_help);
        cvWebProgress = (CVWebProgress) findViewById(R.id.web_progress);
        initWeb();
    }

    private void initWeb() {
        WebJsInterface wji = new WebJsInterface(this);
        wji.setListener(new WebJsInterface.IJSListener() {
            @Override
            public void onEvent(final WebJsType type, final String... datas) {

                // The handler runs each bridge event on the main thread, where the view,
                // navigation and web view calls in the switch are made.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (type) {
                            case HasShareInfo:
                                // A missing payload or JSON that does not parse ends the event and
                                // leaves the current share model unchanged.
                                if (datas[0] == null) {
                                    return;
                                }
                                ShareModel info = Utils.parseJson(datas[0], ShareModel.class);
                                if (info == null) {
                                    return;
                                }
                                // setupShareButton is called only when no model existed yet; later
                                // reports just replace the data.
                                if (shareModel == null) {
                                    shareModel = info;
                                    // 设置右上角分享按钮
                                    setupShareButton(shareModel);
                                } else {
                                    shareModel = info;
                                }
                                break;
                            case Share:
                                // datas[0] names the share channel and datas[1] holds the JSON;
                                // the local shareModel shadows the field, so sharing here leaves
                                // the stored model untouched.
                                String shareType = datas[0];
                                ShareModel shareModel = Utils.parseJson(datas[1], ShareModel.class);
                                if (shareModel != null) {
                                    ThirdShareHelper.share(ActHelpWebView.this, shareType, shareModel);
                                }

                                break;
                            case ReceiveGifts:
                                receiveGifts(datas[0]);
                                break;
                            case ForwardVipGoods:
                                forwardVipGoods(datas[0]);
                                break;
                            case CopyToClip:
                                // datas[0] is the page function name and datas[1] its argument
                                // text.
                                callBackCopy(datas[0], datas[1]);
                                break;
                            case OnCallback:
                                // OnCallback and OnLogin behave the same: they store the function
                                // name and open the password or mobile login screen, depending on
                                // Utils.isPswLogin.
                                loginMethod = datas[0];
                                if (Utils.isPswLogin(AppGlobal.getInstance().getContext())) {
                                    ActManager.instance().forwardActivity(web.getContext(), ActLogin.class);
                                } else {
                                    ActManager.instance().forwardActivity(web.getContext(), ActMobileLogin.class);
                                }
                                break;
                            case OnLogin:
                                loginMethod = datas[0];
                                if (Utils.isPswLogin(AppGlobal.getInstance().getContext())) {
                                    ActManager.instance().forwardActivity(web.getContext(), ActLogin.class);
                                } else {
                                    ActManager.instance().forwardActivity(web.getContext(), ActMobileLogin.class);
                                }
                                break;
                        }
                    }
                });
            }
        });

        WebViewHelper.initWebSettings(web);
        // The bridge is registered under this name, and onDestroy removes it by the same name.
        web.addJavascriptInterface(wji, "YiHaiTaoApp");
        WebViewClientEmb webViewClientEmb = new WebViewClientEmb(ActHelpWebView.this);
        webViewClientEmb.setOnWebViewClientListener(new OnWebViewClientListener() {
            @Override
            public void onPageFinished(WebView webView, String url) {

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

            }
        });
        web.setWebViewClient(webViewClientEmb);
        WebChromeClient client = new WebChromeClient();
        client.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // For example, 40 shows the bar if it was hidden and sets it to 40; 100 hides it
                // and runs getWebViewCk1 for helpUrl.
                if (i == 100) {
                    cvWebProgress.setVisibility(View.GONE);
                    getWebViewCk1(helpUrl);
                } else {
                    if (cvWebProgress.getVisibility() == View.GONE) {
                        cvWebProgress.setVisibility(View.VISIBLE);
                    }
                    cvWebProgress.setProgress(i);
                }
            }
        });
        web.setWebChromeClient(client);
    }

    private void callBackCopy(String method, String data) {
        // The data is inserted unquoted. For example, method "copyDone" with data "'ok'" loads
        // javascript:copyDone('ok'), so the page must send a valid JavaScript expression.
        loadUrl("javascript:" + method + "(" + data + ")");
    }

    private void forwardVipGoods(String str) {
        // A null parse result skips forwarding; otherwise the getForwardWeb and getForwardUrl
        // values go to SecondForwardHelper with null as the last argument.
        VipJsModule vipJsModule = Utils.parseJson(str, VipJsModule.class);
        if (vipJsModule != null) {
            SecondForwardHelper.forward(this, vipJsModule.getForwardWeb(), vipJsModule.getForwardUrl(), null);
        }
    }

    private void receiveGifts(String jsonStr) {
        // Empty input returns before the progress dialog is shown; once it is shown, both
        // callbacks hide it.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        DialogTools.instance().showProgressDialog();
        MWebView model = new MWebView();
        model.setListener(new IResponseListener() {
            @Override
            public void onSuccess(boolean isFromCache, Object data) {
                DialogTools.instance().hideProgressDialog();
                if (data == null)
                    return;
                // The response is cast to String and inserted unchanged; for example, {"ok":1}
                // becomes javascript:getVipCallback({"ok":1});.
                String result = String.format("javascript:getVipCallback(%s);", (String) data);
                loadUrl(result);
            }

            @Override
            public void onFailed(String error) {
                DialogTools.instance().hideProgressDialog();
            }
        });
        // The request is sent only when the JSON parses into a parameter object.
        MReceiveGiftsParam param = Utils.parseJson(jsonStr, MReceiveGiftsParam.class);
        if (param != null) {
            model.requestReceiveGifts(param);
        }
    }

    /**
     * Runs after each full page load and does nothing when the app is already logged in. When
     * WebViewHelper returns at least two entries for the URL, the user id and login status are
     * saved to preferences. The first two entries then become the name and value of a cookie
     * scoped to IDs.getScope() with path "/".
     */
    private void getWebViewCk1(String url) {
        final PreferencesService preferencesService = new PreferencesService(this);
        if (AppGlobal.getInstance().isLogin()) {
            return;
        }

        String[] ck1w = WebViewHelper.getWebViewCk1(url);
        if (ck1w != null && ck1w.length >= 2) {

            // 保存登录成功的用户标识
            preferencesService.setLoginUserId(AppGlobal.getInstance().getUserId_2());
            // 设置当前登录的通行证
            preferencesService.setUserLoginStatus(AppGlobal.getInstance().getUnionId(), true);

            // Set Client Ck1
            HttpUtil.addCookie(this, ck1w[0], ck1w[1], IDs.getScope(), "/");
            return;
        } else {
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cookies are synced on every resume, so a login completed on the login screen reaches the
        // web view before loginMethod is called.
        WebViewHelper.syncCookieToWebView(this, web);
        // For example, loginMethod "afterLogin" loads javascript:afterLogin(); because the name is
        // kept, this happens on every later resume while logged in.
        if (!TextUtils.isEmpty(loginMethod) && AppGlobal.getInstance().isLogin())
            web.loadUrl(String.format("javascript:%1$s()", loginMethod));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The page loads here, after initData has set up the bridge and clients.
        loadWebUrl();
    }

    private void loadWebUrl() {
        loadUrl(helpUrl);
    }

    @Override
    protected void onDestroy() {
        // Returns early when there is no web view to release.
        if (web == null) {
            return;
        }
        try {
            synchronized (this) {
                // The view is detached from its parent, stopped, cleared, blanked and destroyed,
                // and the field is set to null so that loadUrl and onBack treat it as gone.
                ViewGroup parent = (ViewGroup) web.getParent();
                if (parent != null) {
                    parent.removeView(web);
                }
                web.stopLoading();
                web.removeAllViews();
                web.removeJavascriptInterface("YiHaiTaoApp");
                web.clearHistory();
                web.loadUrl("about:blank");
                web.destroy();
                web = null;
            }
        } catch (Exception e) {
            // Teardown errors are printed, and super.onDestroy still runs afterwards.
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void onBack() {

        // With the back flag the screen closes at once; otherwise web history is used first, and
        // the activity is popped only when there is no history or no view.
        if (!TextUtils.isEmpty(back)) {
            ActManager.instance().popActivity();
        } else {
            if (web == null) {
                ActManager.instance().popActivity();
                return;
            }

            synchronized (this) {
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    ActManager.instance().popActivity();
                }
            }
        }

    }

    private void loadUrl(String url) {
        // A null view or an empty URL is ignored, which covers callbacks that arrive after
        // onDestroy has set the field to null.
        if (web == null || TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (this) {
            web.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed; other keys and actions go to the base
        // class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBack();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Field initializers run at construction, so the handler exists before initData registers the
     * bridge that uses it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
}
