/*
 * A CVWebView variant whose page client sends every link to the app's forwarding helper and whose
 * progress listener keeps the bar hidden. getCvWebViewClient, called from setViewClient, builds
 * that client and keeps it in integralClient, which the getter returns.
 */
package com.seldafen.haitao.act.webview.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.seldafen.haitao.act.webview.view.CVWebProgress;

public class IntegralWebView extends CVWebView {

    IntegralWebViewClient integralClient;

    public IntegralWebViewClient getWebViewClientByIntegral() {
        return integralClient;
    }

    public void setWebViewClientByIntegral(IntegralWebViewClient webViewClientByIntegral) {
        integralClient = webViewClientByIntegral;
    }

    public IntegralWebView(Context context) {
        super(context);
    }

    public IntegralWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebViewClient getCvWebViewClient() {
        // This uses the activity that setViewClient assigned. The setter above changes only the
        // stored field, not the client installed on the view.
        integralClient = new IntegralWebViewClient(activity);
        return integralClient;
    }

    @Override
    protected OnProgressChangedListener createProgressListener(final CVWebProgress progressView, final String searchKey) {
        return new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(null == progressView){
                    return;
                }
                // The bar is hidden on every progress update, so it never appears.
                progressView.setVisibility(GONE);
            }
        };
    }
}
