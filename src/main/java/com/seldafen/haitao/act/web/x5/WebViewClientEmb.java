/*
 * WebView client that cancels loads with certificate errors and keeps mailto and app-scheme links
 * out of the page. When filterJS is on, it answers requests matching per-domain regex rules from
 * PreferencesService with an empty script. The rule set is cached in filterJsInfo: it is cleared
 * in onPageStarted and loaded lazily by the first intercepted request. JavaScript is switched on
 * at every page start and finish before the listener is notified.
 */
package com.seldafen.haitao.act.web.x5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.tools.PreferencesService;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class WebViewClientEmb extends WebViewClient {
	private Context mContext;
	private OnWebViewClientListener onWebViewClientListener = null;

    /**
     * 无用的脚本链接
     */
	private Set<String> filterJsInfo = null;
    /**
     * Off by default; while false, no request is checked against the rules.
     */
    private boolean filterJS = false;

	public WebViewClientEmb(Context context) {
		mContext = context;
	}

	/**
	 * https 证书错误时取消加载
	 *
	 * @param view
	 * @param sslErrorHandler
	 * @param sslError
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
		sslErrorHandler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
		Uri mUri = request.getUrl();
		if(TextUtils.equals("mailto", mUri.getScheme())){
			if (mUri.toString().length() > 7) {
				AppConfig.sendMail(webView.getContext(), mUri.toString().substring(7), null);
			}
			return true;
		}
		// Any scheme containing haitao, or exactly haowuquanshu, is handed to SecondForwardHelper
		// and not loaded in the page.
		if(!TextUtils.isEmpty(mUri.getScheme()) && (mUri.getScheme().contains("haitao")||TextUtils.equals("haowuquanshu", mUri.getScheme()))){
			SecondForwardHelper.forward(mContext, mUri);
			return true;
		}
		return super.shouldOverrideUrlLoading(webView, request);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // This variant receives a full URL, so the domain is extracted first, and the rule
        // patterns are then searched in the whole URL.
        if (filterJS && filterJsInfo(url, false)){
            return filter();
        }
		return super.shouldInterceptRequest(webView, url);
	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Here the host is passed in directly, so patterns are searched in the host only.
        if (filterJS && filterJsInfo(webResourceRequest.getUrl().getHost(), true)){
            return filter();
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    private WebResourceResponse filter(){
        // A matched request gets an empty javascript response with no data stream in place of the
        // real one.
        return new WebResourceResponse("text/javascript", "UTF-8", null);
    }

    /**
     * 过滤js
     * @param host 链接或域名
     * @param jua 传入的是否已是域名
     * @return 是否需要过滤
     */
    private boolean filterJsInfo(String host, boolean jua){
        String domain;
        if (jua){
            domain = host;
        }else {
            domain = WebViewHelper.getUrlDomain(host);
        }
        if (TextUtils.isEmpty(domain)){
            return false;
        }
        // An empty cached set means preferences held no rules, so nothing is filtered until
        // onPageStarted clears the cache.
        if (filterJsInfo != null && filterJsInfo.size() == 0){
            return false;
        }
        if (filterJsInfo == null){
            // Rules are loaded for the domain of the first checked request and reused for every
            // later request until the next onPageStarted.
            filterJsInfo = new PreferencesService(mContext).getFilterJsInfo(domain);
            if (filterJsInfo == null){
                filterJsInfo = new HashSet<>();
            }
        }
        for (String s : filterJsInfo){
            if (isFilter(host, s)){
                return true;
            }
        }
        return false;
    }

    private static boolean isFilter(String host, String configKey){
        try {
            // Each rule is a case-insensitive regex searched anywhere in the text, so "ads"
            // matches x.ads.com. An invalid pattern counts as no match.
            return Pattern.compile(configKey, Pattern.CASE_INSENSITIVE).matcher(host).find();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // Clearing the cache makes the next intercepted request reload rules for the new page.
        filterJsInfo = null;
		webView.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(webView, url, bitmap);
		if (onWebViewClientListener != null) {
			onWebViewClientListener.onPageStarted(webView, url, bitmap);
		}
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	public void onPageFinished(WebView webView, String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(webView, url);
		if (onWebViewClientListener != null) {
			onWebViewClientListener.onPageFinished(webView, url);
		}
	}

	public void setOnWebViewClientListener(OnWebViewClientListener onWebViewClientListener) {
		this.onWebViewClientListener = onWebViewClientListener;
	}

    public boolean isFilterJS() {
        return filterJS;
    }

    public void setFilterJS(boolean filterJS) {
        this.filterJS = filterJS;
    }
}
