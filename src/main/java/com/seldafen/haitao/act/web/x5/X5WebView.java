/*
 * smtt WebView that turns on JavaScript and database storage, blocks network images until a page
 * finishes loading, and installs a WebViewChromeClient. setCookie copies cookies from the loopj
 * PersistentCookieStore into the shared CookieManager for one URL. It keeps only cookies whose
 * domain covers the URL's host, then syncs.
 */
package com.seldafen.haitao.act.web.x5;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.loopj.android.http.PersistentCookieStore;
import com.seldafen.haitao.act.webview.x5.WebViewChromeClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;
import java.util.Locale;

public class X5WebView extends WebView {
    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init(){
        getSettings().setJavaScriptEnabled(true);
        // Images stay blocked until onPageFinished unblocks them, so text renders first. They are
        // not blocked again for later pages.
        getSettings().setBlockNetworkImage(true);
        getSettings().setDatabaseEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);
            }
        });
        setWebChromeClient(new WebViewChromeClient());
    }

    public void setCookie(String currentUrl){
        Context context = getContext();
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        List<Cookie> cookies = cookieStore.getCookies();
        String host = currentUrl == null ? null : Uri.parse(currentUrl).getHost();
        // A null URL or a URL with no host skips copying but still syncs.
        if (host != null && cookies != null && !cookies.isEmpty()){
            for (Cookie cookie : cookies){
                if (!domainMatches(host, cookie.getDomain())){
                    continue;
                }
                // Only name=value is written, against currentUrl; the stored domain is used only
                // for matching.
                cookieManager.setCookie(currentUrl, cookie.getName() + "=" + cookie.getValue());
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    private static boolean domainMatches(String host, String cookieDomain){
        if (cookieDomain == null || cookieDomain.length() == 0){
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String d = cookieDomain.toLowerCase(Locale.US);
        if (d.startsWith(".")){
            d = d.substring(1);
        }
        // The leading dot is stripped and case is ignored: host m.shop.com matches .shop.com,
        // badshop.com does not, and an empty or "." domain never matches.
        return d.length() > 0 && (h.equals(d) || h.endsWith("." + d));
    }
}
