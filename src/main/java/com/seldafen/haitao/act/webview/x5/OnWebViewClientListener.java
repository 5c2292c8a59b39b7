/*
 * Callback pair for a page starting and finishing its load in a WebView.
 */
package com.seldafen.haitao.act.webview.x5;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

public interface OnWebViewClientListener {

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);
}
