/*
 * Shows a recommended page in a com.tencent.smtt WebView with a share button in the title bar.
 * initData reads the URL, title, share text and image from the intent, then builds the title bar;
 * its back button, like the hardware back key, steps back in web history or pops the activity.
 * initViews then sets up the web view, progress bar and pull-to-refresh. The page loads from
 * helpUrl when the window attaches and again on each refresh, and onPageStarted keeps helpUrl at
 * the latest URL. Access to web is synchronized on the activity, and onDestroy nulls web before
 * tearing it down so later back or load calls do nothing.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.web.view.CVWebProgress;
import com.seldafen.haitao.act.web.x5.CVWebView;
import com.seldafen.haitao.act.web.x5.OnProgressChangedListener;
import com.seldafen.haitao.act.web.x5.OnWebViewClientListener;
import com.seldafen.haitao.act.web.x5.WebChromeClient;
import com.seldafen.haitao.act.web.x5.WebViewClientEmb;
import com.seldafen.haitao.act.web.x5.WebViewDownLoadListener;
import com.seldafen.haitao.act.web.x5.WebViewHelper;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.SharePopupWindow;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

public class ActRecommendWebView extends BaseActivity<EmptyPresenter>  {

    private CVWebView web;
    private CVWebProgress cvWebProgress;

    /**
     * Starts as the "helpUrl" intent extra and is replaced by each page-start URL, so refresh and
     * share use the page currently shown.
     */
    private String helpUrl = null;
    /**
     * Filled from the "title" extra and used as the share title.
     */
    private String shareTitle = null;
    /**
     * Filled from the "shareTitle" extra and used as the share text.
     */
    private String shareContent = null;
    private String image = null;
    private RelativeLayout webviewLayout;
    /**
     * Bound to the main looper; the web client callbacks post their field and view updates through
     * it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.webview_page;
    }

    @Override
    protected void initData() {
        super.initData();

        helpUrl = getIntent().getStringExtra("helpUrl");
        shareTitle = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("shareTitle");
        image = getIntent().getStringExtra("image");

        initTitleBarWithButtons("", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        }, R.drawable.app_title_share_selector, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                share();
            }
        });
        refreshTitleBar();
        initViews();
    }

    protected void initViews() {
        webviewLayout = (RelativeLayout) findViewById(R.id.webview_layout);
        web = (CVWebView) findViewById(R.id.web_help);
        cvWebProgress = (CVWebProgress) findViewById(R.id.web_progress);
        initWeb();
        SmartRefreshLayout swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh header is closed at once; the reload's progress is shown by
                // cvWebProgress instead.
                refreshlayout.finishRefresh(true);
                loadWebUrl();
            }
        });
    }

    private void initWeb() {
        WebViewHelper.initWebSettings(web);
        // Remote contents debugging is turned on only for debuggable builds on API 19 or later.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            CVWebView.setWebContentsDebuggingEnabled(true);
        }
        web.setDownloadListener(new WebViewDownLoadListener(this));
        WebViewClientEmb wvClient = new WebViewClientEmb(this);
        wvClient.setOnWebViewClientListener(new OnWebViewClientListener() {
            @Override
            public void onPageStarted(WebView webview, final String url, Bitmap bitmap) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                            // Runs on the main thread, so later reads of helpUrl in refresh, share
                            // or load happen on the same thread as this write.
                            helpUrl = url;
                    }
                });
            }

            @Override
            public void onPageFinished(WebView webview, String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cvWebProgress.setVisibility(View.GONE);
                    }
                });
            }
        });
        web.setWebViewClient(wvClient);
        WebChromeClient wcClient = new WebChromeClient();
        wcClient.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webview, final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: progress 40 makes the bar visible at 40, and progress 100 hides
                        // it; onPageFinished also hides it.
                        if (progress == 100) {
                            cvWebProgress.setVisibility(View.GONE);
                        } else {
                            if (cvWebProgress.getVisibility() == View.GONE) {
                                cvWebProgress.setVisibility(View.VISIBLE);
                            }
                            cvWebProgress.setProgress(progress);
                        }
                    }
                });
            }
        });
        web.setWebChromeClient(wcClient);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cookies are copied into the web view on every resume, including the first one, which
        // comes before the load started from onAttachedToWindow.
        WebViewHelper.syncCookieToWebView(this, web);


    }

    @Override
    public void onAttachedToWindow (){
        super.onAttachedToWindow();
        // The first load happens here rather than in initData, once the window is attached.
        loadWebUrl();
    }

    private void loadWebUrl() {
        loadUrl(helpUrl);
    }

    @Override
    protected void onDestroy() {
        if (web != null) {
            WebView temp = null;
            try {
                // The same lock is used by onBack and loadUrl, and web is nulled before teardown
                // so those methods skip it afterwards.
                synchronized (this) {
                    temp = web;
                    web = null;
                    // The view is blanked, emptied and destroyed, and its container is cleared.
                    // Any exception is only printed, and super.onDestroy still runs.
                    temp.loadUrl("about:blank");
                    temp.removeAllViews();
                    temp.destroy();
                    webviewLayout.removeAllViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        try {
            // Clears the decor view's children before finishing; any failure is printed and finish
            // still proceeds.
            ViewGroup view = (ViewGroup) getWindow().getDecorView();
            view.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    private void share() {
        ShareModel sModel = new ShareModel();
        sModel.setTitle(shareTitle);
        sModel.setText(shareContent);
        // Example: with helpUrl "a?b=1", the shared URL becomes "a?b=1&url=a?b=1".
        sModel.setUrl(helpUrl+"&url="+helpUrl);
        // A fixed default image is used when the "image" extra is missing or empty.
        if (TextUtils.isEmpty(image)) {
            sModel.setImage("http://images.shop.example/35566146787225681543ic_launcher.png");
        } else {
            sModel.setImage(image);
        }
        sModel.setType(4);

        // The popup is created for the activity ActManager reports as current and anchored on this
        // activity's root layout.
        SharePopupWindow sharePopupWindow = new SharePopupWindow(ActManager.instance().currentActivity(), sModel);

        sharePopupWindow.show(getRootLayout());
    }

    private void onBack() {
        synchronized (this) {
            // Once onDestroy has nulled web, back does nothing here.
            if (web != null) {
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    ActManager.instance().popActivity();
                }
            }
        }
    }

    private void loadUrl(final String url) {
        synchronized (this) {
            // A null or empty URL, or a destroyed web view, means nothing is loaded.
            if (web != null && !TextUtils.isEmpty(url)) {
                web.loadUrl(url);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyAction = event.getAction();
        // Only the key-down of back is consumed; every other key event goes to the default
        // handling.
        if (keyAction == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
