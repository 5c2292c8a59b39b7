/*
 * Static helpers for the smtt and platform WebViews: domain extraction for the request filters,
 * lookups in a JSON condition file, settings setup, copying the app's HTTP cookies into the
 * WebView cookie store, and reading one ck1 cookie back out. The condition helpers read the file
 * on every call and pick the entry whose key occurs in the URL, returning its type1 regex or type2
 * tag.
 */
package com.seldafen.haitao.act.webview.x5;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.FileTools;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewHelper {

    private static final Pattern domainRegexPattern = Pattern.compile("(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv|co.jp|co.uk|com.au)",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern hostPattern = Pattern.compile(
            "([a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?)",
            Pattern.CASE_INSENSITIVE);

    /**
     * True when the URL's type1 value, compiled as a case-sensitive regex, is found anywhere in
     * the URL; false for an empty URL or when no entry or type1 value exists.
     */
    public static boolean checkIsConditionUrl(String url) {
        String type_1_url = getConditionUrl(url);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(type_1_url)) {
            Pattern pattern = Pattern.compile(type_1_url);
            Matcher matcher = pattern.matcher(url);
            return matcher.find();
        }
        return false;
    }

    private static String getConditionUrl(String url) {
        try {
            JSONObject obj = getConditionObj(url);
            if (obj != null) {
                return obj.getString("type1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plain string equality, where two nulls count as equal.
     */
    public static boolean checkIsConditionTag(String interceptTag, String tag) {
        return TextUtils.equals(interceptTag, tag);
    }

    /**
     * Returns the type2 value of the URL's condition entry, or null when there is none.
     */
    public static String getConditionTag(String url) {
        try {
            JSONObject obj = getConditionObj(url);
            if (obj != null) {
                return obj.getString("type2");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    private static JSONObject getConditionObj(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            String strJson = FileTools.getJson(IDs.getConditionFilePath());
            if (TextUtils.isEmpty(strJson)) {
                return null;
            }
            JSONObject json = JSON.parseObject(strJson);
            Set<String> keys = json.keySet();
            for (String key : keys) {
                if (url.contains(key)) {
                    return json.getJSONObject(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUrlDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            Matcher matcher = domainRegexPattern.matcher(url);
            matcher.find();
            return matcher.group();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns null for a null view; otherwise applies the same user-agent suffix and options as
     * SelfWebView.initWebSettings, apart from render priority, and each call appends the suffix
     * again.
     */
    public static WebSettings initWebSettings(WebView mWebView) {
        if (mWebView == null) return null;
        WebSettings webSettings = mWebView.getSettings();
        String userAgent = webSettings.getUserAgentString() + " " + AppGlobal.getInstance().getUserAgent();
        webSettings.setUserAgentString(userAgent);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        return webSettings;
    }

    /**
     * Replaces the cookies in the smtt store with the app's own. The store is emptied, then
     * HttpUtil's cookie text is split on ; and each piece is set under the IDs.getScope() URL; for
     * a=1; b=2 the pieces are a=1 and " b=2".
     */
    public static void syncCookieToWebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        // The sync manager is created first so the CookieSyncManager.getInstance().sync() call
        // below has an instance on older API levels.
        CookieSyncManager.createInstance(context);
        CookieManager instance = CookieManager.getInstance();
        instance.removeAllCookie();
        instance.setAcceptCookie(true);

        String currentCookie = HttpUtil.getCookieText(context);
        String[] cookies = currentCookie.split(";");
        String cookie;
        for (int i = 0; i < cookies.length; i++) {
            cookie = cookies[i];
            instance.setCookie(IDs.getScope(), cookie);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                instance.setAcceptThirdPartyCookies(webView, true);
            }
        }
        // API 21 and above write cookies out with flush; older levels use CookieSyncManager.sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }


    /**
     * Same steps as the overload above, applied to the platform android.webkit cookie store for a
     * platform WebView.
     */
    public static void syncCookieToWebView(Context context, android.webkit.WebView webView) {
        if (webView == null) {
            return;
        }
        android.webkit.CookieSyncManager.createInstance(context);
        android.webkit.CookieManager.getInstance().removeAllCookie();
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);

        String currentCookie = HttpUtil.getCookieText(context);
        String[] cookies = currentCookie.split(";");
        String cookie;
        for (int i = 0; i < cookies.length; i++) {
            cookie = cookies[i];
            android.webkit.CookieManager.getInstance().setCookie(IDs.getScope(), cookie);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.CookieManager.getInstance().flush();
        } else {
            android.webkit.CookieSyncManager.getInstance().sync();
        }
    }


    /**
     * Returns the ck1 cookie for the URL split on =, so a=1; ck1=xy gives [ck1, xy]. Returns null
     * when there are no cookies, no ck1 text, or no piece named exactly ck1; a value that contains
     * = yields more than two elements.
     */
    public static String[] getWebViewCk1(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }
        if (!cookies.contains("ck1")) {
            return null;
        }
        String[] allCookies = cookies.split("; ");
        String[] ck1Text;
        for (String ck1 : allCookies) {
            ck1Text = ck1.split("=");
            // A piece made only of = splits into an empty array and ends the search with null.
            if (ck1Text.length == 0) {
                return null;
            }
            if (TextUtils.equals("ck1", ck1Text[0])) {
                return ck1Text;
            }
        }
        return null;
    }
}
