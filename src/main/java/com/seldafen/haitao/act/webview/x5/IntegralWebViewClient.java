/*
 * Page client that keeps the WebView from loading any link itself. Both callback overloads wrap
 * the URL in a forward entity and hand it to SecondForwardHelper with a fixed channel code, using
 * the activity held by the parent client. They then return true to mark the navigation as handled.
 */
package com.seldafen.haitao.act.webview.x5;

import android.app.Activity;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

public class IntegralWebViewClient extends WebViewClientEmb{

    public IntegralWebViewClient(Activity activity) {
        super(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri uri = webResourceRequest.getUrl();

        MHomeForwardEntity forward = new MHomeForwardEntity();
        forward.setUrl(uri.toString());
        SecondForwardHelper.forward(activity, "99999", forward, null);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        MHomeForwardEntity forward = new MHomeForwardEntity();
        forward.setUrl(s);
        SecondForwardHelper.forward(activity, "99999", forward, null);
        return true;
    }
}
