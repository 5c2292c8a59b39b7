/*
 * Shows a web page in a CVWebView added to the content layout, with pull-to-refresh, a share
 * button and, when a title is given, an underlined "常见问题" link. initData reads the intent extras
 * and builds the view and listeners, and the page itself loads later in onAttachedToWindow.
 * Cookies are copied into the web view on each resume and each refresh. The title-bar left button
 * and the back key both go through onBack, which steps back through web history before closing.
 * onDestroy detaches and destroys the web view, then clears references.
 */
package com.seldafen.haitao.act.webview;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.webview.view.CVWebProgress;
import com.seldafen.haitao.act.webview.x5.CVWebView;
import com.seldafen.haitao.act.webview.x5.WebViewHelper;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.Utils;

public class OrderTraceWebViewActivity extends BaseActivity<EmptyPresenter> {

    /**
     * Filled from the "helpUrl" extra. It is the page loaded on attach and is also handed to the
     * view client.
     */
    private String helpUrl = null;
    private ShareModel shareModel = null;
    /**
     * Fixed page opened by the "常见问题" link; it does not come from the intent.
     */
    private String orderUrl = "https://www.store.example/webPage/aboutlogistics.html";
    /**
     * Name of a page JavaScript function that onResume calls when the user is logged in.
     */
    private String loginMethod;
    private String title;
    /**
     * When the "back" extra is non-empty, the back action closes the screen instead of stepping
     * back through web history.
     */
    private String back;
    private CVWebView web;
    private CVWebProgress cvWebProgress;

    @Override
    protected void initData() {
        super.initData();
        // All four extras may be absent, which leaves these fields null.
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareInfo");
        helpUrl = getIntent().getStringExtra("helpUrl");
        back = getIntent().getStringExtra("back");
        title = getIntent().getStringExtra("title");
        // refreshView is inherited. It must be assigned here, before the scroll and refresh
        // listeners below use it.
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        setLeftButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // The link is set up only when Utils.isNull(title) is false. It opens orderUrl under the
        // same title.
        if(!Utils.isNull(title)){
            CustomTextView rightView = getRightButton();//可以获取你需要设置的样式
            rightView.setText("常见问题");
            rightView.setTextSize(12F);
            rightView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            // Removes any icons from the right button so only the underlined text shows.
            rightView.setCompoundDrawables(null,null,null,null);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActManager.instance().forwardHaitaoWebActivity(OrderTraceWebViewActivity.this,orderUrl,title,null);
                }
            });
        }
        setShareButton(shareModel);
        showTitleDivider();
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_layout);
        // Created in code and added to fl_layout, so onDestroy can remove it from its parent
        // before destroying it.
        web = new CVWebView(this);
        fl.addView(web);

        cvWebProgress = (CVWebProgress) findViewById(R.id.web_progress);
        web.setActBase(this);
        web.setViewClient(this, cvWebProgress, helpUrl);
        web.setOnScrollChangeListener(new CVWebView.OnScrollChangeListener() {
            @Override
            public void onScroll(int scrollY) {
                // Pull-to-refresh is allowed only at the very top. At scrollY 0 a pull refreshes;
                // at scrollY 120 it is disabled, so a downward drag scrolls the page instead.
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
                // Cookies are copied before the reload so the reloaded request carries the app's
                // current cookies.
                WebViewHelper.syncCookieToWebView(OrderTraceWebViewActivity.this, web);
                // The refresh indicator is closed right away, not when the page finishes; page
                // progress is shown by cvWebProgress.
                refreshLayout.finishRefresh();
                web.reload();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so cookie changes made on other screens reach
        // this page. If loginMethod is "onLogin" and the user is logged in, the page runs
        // javascript:onLogin().
        WebViewHelper.syncCookieToWebView(this, this.web);
        if (!TextUtils.isEmpty(loginMethod) && AppGlobal.getInstance().isLogin()) {
            web.loadUrl(String.format("javascript:%1$s()", loginMethod));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.webview_page;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // By this point initData has created web, so the load can start. loadUrl returns without
        // loading when helpUrl is null or empty.
        loadUrl(helpUrl);
    }

    @Override
    protected void onDestroy() {
        if (web == null) return;
        // The web view is detached from its parent before webDestroy, and web is then set to null,
        // so later onBack or loadUrl calls take their null branches.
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
     * Drops references to the progress view, share data and string fields. Each if only guards
     * setting a field to null.
     */
    private void freeMemory() {
        if (cvWebProgress != null)
            cvWebProgress = null;
        if (shareModel != null)
            shareModel = null;
        if (back != null)
            back = null;
        if (loginMethod != null)
            loginMethod = null;
        if (helpUrl != null)
            helpUrl = null;
    }

    private void onBack(){
        // A non-empty back extra closes the screen at once, whatever history the web view holds.
        if (!TextUtils.isEmpty(back)) {
            ActManager.instance().popActivity();
            return;
        }
        if (web == null) {
            ActManager.instance().popActivity();
            return;
        }
        // Locks on the activity, the same lock loadUrl uses, so checking history and navigating do
        // not interleave with a load.
        synchronized (this) {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                ActManager.instance().popActivity();
            }
        }
    }

    private void loadUrl(String url) {
        if (web == null || TextUtils.isEmpty(url))
            return;
        synchronized (this) {
            web.loadUrl(url);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down press of the back key is handled. Returning true consumes it, so the
        // default finish does not also run; other keys go to super.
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
