/*
 * Navigation client for the smtt WebView that routes links the same way SelfWebView's inline
 * client does: mailto links open a mail sender, schemes that contain haitao or equal haowuquanshu
 * go to SecondForwardHelper, and everything else loads normally. After setFilterJS(true),
 * intercepted requests are checked against regex rules stored per domain, and matching ones get an
 * empty script. The rule cache is cleared in onPageStarted, so each page load reads the rules
 * again for its own domain. Page start and finish are also reported to an optional listener.
 */
package com.seldafen.haitao.act.webview.x5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.util.PreferencesService;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class WebViewClientEmb extends WebViewClient {

    private OnWebViewClientListener onWebViewClientListener = null;

    protected Activity activity;

    /**
     * Rules for the current page; null means not loaded yet, an empty set means no rules.
     */
    private Set<String> filterJsInfo = null;

    /**
     * Off by default; setFilterJS turns request filtering on.
     */
    private boolean filterJS = false;


    public WebViewClientEmb(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
        // Certificate errors cancel the request.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Uri uri = request.getUrl();

        // mailto: is 7 characters, so substring(7) leaves only the address.
        if (TextUtils.equals("mailto", uri.getScheme())) {
            if (uri.toString().length() > 7) {
                AppConfig.sendMail(webView.getContext(), uri.toString().substring(7), null);
            }
        } else if (!TextUtils.isEmpty(uri.getScheme()) &&
                (uri.getScheme().contains("haitao") || TextUtils.equals("haowuquanshu", uri.getScheme()))) {
            SecondForwardHelper.forward(activity, uri);
        } else {
            return super.shouldOverrideUrlLoading(webView, request);
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The scheme is whatever precedes the first ://; a URL without it loads normally.
        int indexOf = url.indexOf("://");
        if (indexOf == -1) {
            return super.shouldOverrideUrlLoading(webView, url);
        } else {
            String protocol = url.substring(0, indexOf);
            if (TextUtils.isEmpty(protocol) ||
                    (!protocol.contains("haitao") && !TextUtils.equals("haowuquanshu", protocol))) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
        SecondForwardHelper.forward(activity, Uri.parse(url));
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (filterJS && filterJsInfo(url, false)) {
            return filter();
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Only the host is passed here, so rules match the host string, while the string overload
        // matches them against the full URL.
        if (filterJS && filterJsInfo(request.getUrl().getHost(), true)) {
            return filter();
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    private WebResourceResponse filter() {
        return new WebResourceResponse("text/javascript", "UTF-8", null);
    }

    private boolean filterJsInfo(String url, boolean isHost) {
        String urlDomain;
        if (isHost) {
            urlDomain = url;
        } else {
            urlDomain = WebViewHelper.getUrlDomain(url);
        }
        if (TextUtils.isEmpty(urlDomain)) {
            return false;
        }
        // Reading the field once into a local keeps this call on one set even if onPageStarted
        // resets the field to null partway through.
        Set<String> info = filterJsInfo;
        if (info != null && info.size() == 0) {
            return false;
        }

        if (info == null) {
            info = new PreferencesService(activity).getFilterJsInfo(urlDomain);
            if (info == null) {
                info = new HashSet<>();
            }
            filterJsInfo = info;
        }

        for (String regex : info) {
            if (isFilter(url, regex)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Rules match case-insensitively anywhere in the string; an invalid pattern is logged and
     * counts as no match.
     */
    private static boolean isFilter(String url, String regex) {
        try {
            return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(url).find();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // Clearing the cache before each page makes the next intercepted request load the rules
        // for the new page's domain.
        filterJsInfo = null;
        super.onPageStarted(view, url, bitmap);
        if (onWebViewClientListener != null) {
            onWebViewClientListener.onPageStarted(view, url, bitmap);
        }
    }


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onWebViewClientListener != null) {
            onWebViewClientListener.onPageFinished(view, url);
        }
    }

    public void setOnWebViewClientListener(OnWebViewClientListener listener) {
        onWebViewClientListener = listener;
    }


    public boolean isFilterJS() {
        return filterJS;
    }

    public void setFilterJS(boolean filterJS) {
        this.filterJS = filterJS;
    }
}
