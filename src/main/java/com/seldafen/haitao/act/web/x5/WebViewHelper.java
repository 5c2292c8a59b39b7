/*
 * Static helpers for the X5 pages. The condition methods read and parse a JSON file from
 * IDs.getConditionFilePath() on every call and pick the entry whose key occurs in a URL. They then
 * either test that entry's type1 regex against the URL or return its type2 tag. getUrlDomain cuts
 * a domain such as example.com out of a URL for WebViewClientEmb's rules. The remaining methods
 * configure WebView settings, copy the app's HTTP cookie text into the shared CookieManager, and
 * read the ck1 cookie back.
 */
package com.seldafen.haitao.act.web.x5;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.FileTools;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewHelper {
	
	public static boolean checkIsConditionUrl(String originUrl){
        String conditionPath = getConditionUrl(originUrl);
        if (TextUtils.isEmpty(originUrl) ||TextUtils.isEmpty(conditionPath)){
            return false;
        }
        // type1 is a regex searched in originUrl. The result is false for an empty URL or when no
        // entry or type1 exists, and an invalid pattern throws PatternSyntaxException to the
        // caller.
        return Pattern.compile(conditionPath).matcher(originUrl).find();
    }
	
	private static String getConditionUrl(String originUrl){
        try{
            JSONObject jsonObject = getConditionObj(originUrl);
            if (jsonObject!=null){
                return jsonObject.getString("type1");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

	public static boolean checkIsConditionTag(String tag, String tagCondition){
		// TextUtils.equals treats two nulls as equal, so a missing tag and a missing condition
		// compare as true.
		return TextUtils.equals(tag, tagCondition);
	}

	public static String getConditionTag(String originUrl){
		try {
			JSONObject jsonObject = getConditionObj(originUrl);
			if (jsonObject != null) {
				return jsonObject.getString("type2");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	private static JSONObject getConditionObj(String originUrl){
		if(TextUtils.isEmpty(originUrl)){
			return null;
		}
		try {
			String conditionJson = FileTools.getJson(IDs.getConditionFilePath());
			if (TextUtils.isEmpty(conditionJson)) {
				return null;
			}
			JSONObject jsonObject = JSON.parseObject(conditionJson);
			Set<String> set = jsonObject.keySet();
			for (String key : set) {
				// Keys are URL substrings, and the first key in iteration order that originUrl
				// contains wins. A missing file or unparsable JSON gives null.
				if (originUrl.contains(key)) {
					return jsonObject.getJSONObject(key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getUrlDomain(String url){
        if (TextUtils.isEmpty(url)){
            return url;
        }
	    try {
                Matcher matcher = domainRegexPattern.matcher(url);
                matcher.find();
                return matcher.group();
            }catch (Exception e){
                e.printStackTrace();
            }
		return null;
	}

    private static final Pattern domainRegexPattern = Pattern.compile("(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv|co.jp|co.uk|com.au)", Pattern.CASE_INSENSITIVE);
    private static final Pattern hostPattern = Pattern.compile("([a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?)", Pattern.CASE_INSENSITIVE);

    /**
	 * 使用全局设置获取webSettings
	 * @param webView
	 * @return {@link WebSettings}
	 */
    public static WebSettings initWebSettings(WebView webView){
        if (webView == null){
            return null;
        }
        WebSettings webSettings = webView.getSettings();
        // The app's agent string is appended after the existing one with a space, so the default
        // text stays at the front.
        String userAgent = webSettings.getUserAgentString() + " " + AppGlobal.getInstance().getUserAgent();
        webSettings.setUserAgentString(userAgent);
        //设置js可用  
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //设置启动插件  
		webSettings.setPluginState(WebSettings.PluginState.ON);
		//第一次尝试初始聚焦  
		webSettings.setNeedInitialFocus(true);
		//设置js可以直接打开窗口，如window.open()，默认为false  
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadWithOverviewMode(true);
        return webSettings;
    }

    /**
	 * 把已经登录成功的Cookie同步到WebView
	 *
	 * @param context
	 * @param webView 需要同步的Cookie的{@link WebView}
	 */
	public static void syncCookieToWebView(Context context, WebView webView) {
		if (webView == null) {
			return;
		}
        // CookieSyncManager is created before CookieManager is used, and every existing cookie is
        // removed before the app's cookies are written.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        //移除所有Cookie
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);

        String cookieStr = HttpUtil.getCookieText(context);
        // The cookie text is split on ";" and each piece is set under IDs.getScope(). "a=1; b=2"
        // gives "a=1" and " b=2", keeping the leading space.
        String[] cookieList = cookieStr.split(";");
		for (String cookie : cookieList) {
			cookieManager.setCookie(IDs.getScope(), cookie);
			if (Build.VERSION.SDK_INT >= 21) {
				cookieManager.setAcceptThirdPartyCookies(webView, true);
			}
		}
        // API 21+ persists through CookieManager.flush. Older versions sync through the
        // CookieSyncManager created above.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 返回ck1
     */
    public static String[] getWebViewCk1(String url) {
        // 获取cookie
        String cookieStr = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookieStr)) {
            return null;
        }
        // Returns the split ck1 pair: "a=1; ck1=xyz" gives {"ck1","xyz"}. A value containing "="
        // yields more than two parts. A piece that splits to nothing, such as "=", ends the search
        // with null.
        if (cookieStr.contains("ck1")) {
            String[] cookies = cookieStr.split("; ");
            for (String string : cookies) {
                String[] keyAndValue = string.split("=");
                if (keyAndValue.length == 0) {
                    return null;
                }
                if (TextUtils.equals("ck1", keyAndValue[0])) {
                    return keyAndValue;
                }
            }
        }
        return null;
    }

}
