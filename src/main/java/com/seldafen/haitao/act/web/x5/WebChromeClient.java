/*
 * Chrome client that forwards loading progress from the smtt WebView to one optional
 * OnProgressChangedListener. Title events pass to the base class unchanged.
 */
package com.seldafen.haitao.act.web.x5;

import com.tencent.smtt.sdk.WebView;

/**
 * 加载时函数回调
 *
 */
public class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {

	private OnProgressChangedListener onProgressChangedListener = null;
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
	
	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		// With no listener set, progress updates are dropped, and the base implementation is never
		// called.
		if (onProgressChangedListener != null) {
			onProgressChangedListener.onProgressChanged(webView, newProgress);
		}
	}
	
	public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
		this.onProgressChangedListener = onProgressChangedListener;
	}
}
