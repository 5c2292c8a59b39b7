/*
 * Callback that receives a WebView's page-loading progress from the chrome client.
 */
package com.seldafen.haitao.act.webview.x5;

import com.tencent.smtt.sdk.WebView;

public interface OnProgressChangedListener {

    void onProgressChanged(WebView view, int newProgress);
}
