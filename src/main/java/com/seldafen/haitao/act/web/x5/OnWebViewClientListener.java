package com.seldafen.haitao.act.web.x5;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * 函数回调（加载事件）
 *
 */
public interface OnWebViewClientListener {

    /**
     * 开始加载
     * @param mWebView     {@link WebView}
     * @param url         链接
     * @param bitmap      图标
     */
	void onPageStarted(WebView mWebView, String url, Bitmap bitmap);

    /**
     * 加载结束
     * @param webView     {@link WebView}
     * @param url         链接
     */
	void onPageFinished(WebView webView, String url);
}
