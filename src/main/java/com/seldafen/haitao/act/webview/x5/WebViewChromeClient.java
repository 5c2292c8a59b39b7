/*
 * Chrome client for the smtt WebView that passes load progress to an optional
 * OnProgressChangedListener and leaves title handling to the base class.
 */
package com.seldafen.haitao.act.webview.x5;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebViewChromeClient extends WebChromeClient {

    private OnProgressChangedListener onProgressChangedListener = null;

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // With no listener set, progress updates are dropped.
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(view, newProgress);
        }
    }


    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        onProgressChangedListener = listener;
    }
}
