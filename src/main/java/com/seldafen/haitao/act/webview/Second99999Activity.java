/*
 * Shows a web page with a share button in a CVWebView added to the content layout, with
 * pull-to-refresh, and reacts to login changes posted on EventBus. initData registers the
 * subscriber, reads the "shareInfo" and "url" extras and wires the view, then onAttachedToWindow
 * syncs cookies and loads the URL. When a "login_status" string is posted, cookies are synced
 * again and the page either runs its login JavaScript or reloads. onDestroy unregisters first,
 * then detaches and destroys the web view.
 */
package com.seldafen.haitao.act.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondIntentActivity;
import com.seldafen.haitao.act.webview.view.CVWebProgress;
import com.seldafen.haitao.act.webview.x5.CVWebView;
import com.seldafen.haitao.act.webview.x5.WebViewHelper;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 带分享功能的跳转二级页
 */
public class Second99999Activity extends SecondIntentActivity<EmptyPresenter> {

    /**
     * Filled from the "url" extra. It is loaded on attach and handed to the view client.
     */
    private String url = null;
    private ShareModel shareModel = null;
    private CVWebView web;
    /**
     * Simply holds this activity. It is set at the start of initData, before any cookie sync reads
     * it.
     */
    private Context mContext;
    private CVWebProgress cvWebProgress;

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        // The check avoids registering twice; EventBus throws if a subscriber that is already
        // registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareInfo");
        url = getIntent().getStringExtra("url");

        // The left button is given empty text and acts as the back action.
        setLeftButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        setShareButton(shareModel);
        showTitleDivider();
        // refreshView is inherited. It must be assigned before the listeners below use it.
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_layout);
        web = new CVWebView(this);
        fl.addView(web);

        cvWebProgress = (CVWebProgress) findViewById(R.id.web_progress);
        web.setActBase(this);
        // The view client receives the progress bar and the starting url.
        web.setViewClient(this, cvWebProgress, url);
        web.setOnScrollChangeListener(new CVWebView.OnScrollChangeListener() {
            @Override
            public void onScroll(int scrollY) {
                // Refresh is allowed only when the page is scrolled to the top; any non-zero
                // scrollY disables it.
                if (scrollY == 0) {
                    refreshView.setEnableRefresh(true);
                } else {
                    refreshView.setEnableRefresh(false);
                }
            }
        });

        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cookies are synced before the reload. The indicator closes immediately, while
                // cvWebProgress shows page loading.
                WebViewHelper.syncCookieToWebView(mContext, web);
                refreshLayout.finishRefresh();
                web.reload();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.webview_page;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cookies are synced before the first load, so the initial request carries them. A null or
        // empty url loads nothing.
        WebViewHelper.syncCookieToWebView(mContext, web);
        loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before the null check, so the subscriber is removed even when web is
        // already null.
        EventBus.getDefault().unregister(this);
        if (web == null) return;
        ViewGroup parent = (ViewGroup) web.getParent();
        if (parent != null) {
            parent.removeView(this.web);
        }
        freeMemory();
        web.webDestroy();
        web = null;
        super.onDestroy();
    }

    /**
     * With no threadMode given, EventBus delivers on the thread that posted the event; the method
     * name does not change that. Every posted String reaches this method.
     */
    @Subscribe
    public void onEventMainThread(String msg) {
        // Only the exact string "login_status" is acted on; any other message is ignored.
        if (TextUtils.equals("login_status", msg)) {
            WebViewHelper.syncCookieToWebView(mContext, this.web);
            if (AppGlobal.getInstance().isLogin()) {
                // When logged in with a page login method such as "afterLogin", this runs
                // javascript:afterLogin(). When there is no method, or the user is logged out, the
                // page reloads.
                if (!TextUtils.isEmpty(web.getLoginMethod()))
                    web.loadUrl(String.format("javascript:%1$s()", web.getLoginMethod()));
                else
                    web.reload();
            } else
                web.reload();
        }
    }

    /**
     * Drops references to the progress view, share data and url during onDestroy.
     */
    private void freeMemory() {
        if (cvWebProgress != null)
            cvWebProgress = null;
        if (shareModel != null)
            shareModel = null;
        if (url != null)
            url = null;
    }

    /**
     * With no web view, the screen closes. Otherwise one step of web history is consumed before
     * the screen is popped.
     */
    private void onBack() {
        if (web == null) {
            ActManager.instance().popActivity();
            return;
        }
        if (web.canGoBack()) {
            web.goBack();
        } else {
            ActManager.instance().popActivity();
        }
    }

    private void loadUrl(String url) {
        if (web == null || TextUtils.isEmpty(url))
            return;
        web.loadUrl(url);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the down press of back and consumes it, so the default finish does not run;
        // other keys go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    onBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
