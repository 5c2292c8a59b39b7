/*
 * Shows a fixed consultation page in an X5WebView added in code to the layout's frame, setting a
 * cookie for that URL before loading it; onDestroy detaches the view, clears its form data and
 * drops the reference.
 */
package com.seldafen.haitao.act.web;

import android.widget.FrameLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.web.x5.X5WebView;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;

public class ChatActivity extends BaseActivity<EmptyPresenter> {

    private X5WebView webView;

    private FrameLayout view;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        super.initData();
        view = (FrameLayout) findViewById(R.id.frame);
        webView = new X5WebView(this);

        view.addView(webView);

        // setCookie gets the same URL as loadUrl and is called first, before the page request is
        // made.
        webView.setCookie("https://www.store.example/help/consultation");

        webView.loadUrl("https://www.store.example/help/consultation");
    }

    @Override
    protected void onDestroy() {
        // The view comes out of the frame before its form data is cleared and the field is set to
        // null.
        view.removeView(webView);
        webView.clearFormData();
        webView = null;
        super.onDestroy();
    }
}
