/*
 * A fragment that shows the integral center page in an IntegralWebView under its own title bar,
 * with pull-to-refresh reloading the page. initData wires the views, registers the fragment on the
 * default EventBus and makes the first load. A "login_status" string event and each refresh both
 * call WebViewHelper.syncCookieToWebView and then reload the page. onDestroyView unregisters the
 * fragment, detaches and destroys the web view, and nulls its references so that any later load
 * returns early.
 */
package com.seldafen.haitao.act.forward.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.webview.view.CVWebProgress;
import com.seldafen.haitao.act.webview.x5.IntegralWebView;
import com.seldafen.haitao.act.webview.x5.WebViewHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.network.IDs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntegralFragment extends BaseFragment<EmptyPresenter> {

    private CVWebProgress cvWebProgress;
    private IntegralWebView web;
    private CustomRefreshView refreshLayout;

    private String helpUrl = IDs.M_BOTTOM_INTEGRAL_CENTER;

    /**
     * Receives every String posted on the default bus, but only "login_status" triggers a cookie
     * sync and reload.
     */
    @Subscribe
    public void onEventMainThread(String param) {
        if (TextUtils.equals("login_status", param)) {
            WebViewHelper.syncCookieToWebView(getActivity(), web);
            loadUrl(helpUrl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_intergral;
    }

    @Override
    protected void initData() {
        super.initData();
        View statusBar = findViewById(R.id.status_bar);
        View titleLeft = findViewById(R.id.title_left);
        titleLeft.setVisibility(View.GONE);
        TextView titleView = findViewById(R.id.title);
        titleView.setText("积分中心");
        web = findViewById(R.id.web_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        cvWebProgress = findViewById(R.id.web_progress);
        statusBar.getLayoutParams().height = AppConfig.getStatusBarHeight();
        // This value is set again here because freeMemory nulls helpUrl in onDestroyView; without
        // it, a recreated view would have no URL to load.
        helpUrl = IDs.M_BOTTOM_INTEGRAL_CENTER;
        web.setViewClient(getActivity(),cvWebProgress,helpUrl);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes at once and does not wait for the page to finish loading.
                refreshLayout.finishRefresh();
                request();
            }
        });
        // The guard keeps a repeated initData on the same instance from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        request();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void request(){
        WebViewHelper.syncCookieToWebView(getActivity(),web);
        loadUrl(helpUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregistering comes first so that no event reaches the web view during teardown; if web
        // is null there is nothing to release.
        if (null == web) {
            return;
        }
        freeMemory();
        ViewGroup parent = (ViewGroup) web.getParent();
        if (parent != null) {
            parent.removeView(web);
        }
        // The web view is removed from its parent before webDestroy is called.
        web.webDestroy();
        // With web null, loadUrl returns early for any later request.
        web = null;
    }

    private void freeMemory() {
        if (null != cvWebProgress) {
            cvWebProgress = null;
        }
        if (null != helpUrl) {
            helpUrl = null;
        }
    }


    private void loadUrl(String url) {
        // Returns early after onDestroyView, where both web and helpUrl are null.
        if (null == web || TextUtils.isEmpty(url)){
            return;
        }
        web.loadUrl(url);
    }


}
