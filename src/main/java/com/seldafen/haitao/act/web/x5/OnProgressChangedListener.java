package com.seldafen.haitao.act.web.x5;

import com.tencent.smtt.sdk.WebView;

/**
 * newProgress is the page load progress reported by the WebChromeClient.
 */
public interface OnProgressChangedListener {
    /**
     * 进度回调
     *
     * @param webView     {@link WebView}
     * @param newProgress 当前进度
     */
	void onProgressChanged(WebView webView, int newProgress);
}
