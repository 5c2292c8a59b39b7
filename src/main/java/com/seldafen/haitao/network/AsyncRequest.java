/*
 * Wraps one shared asynchronous HTTP client, plus a synchronous one, and gives both JSON Accept
 * and user-agent headers in the static block. Before each get, post or delete, addCookie2Client
 * copies the cookies from persistent storage, when there are any, into a fresh store on the
 * client. Cookies added or cleared through the package-level helpers therefore take effect on the
 * next request. The other helpers read, build or clear the persisted cookies and cancel requests.
 */
package com.seldafen.haitao.network;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.seldafen.haitao.base.AppGlobal;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.util.List;

/**
 * @Description 异步网络请求封装
 * @Attention 会默认添加一个Accept = application/json的请求头
 */
public class AsyncRequest {
	private static final String CONTENT_TYPE = "application/json";
	// 使用默认的SSL校验
	private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
	/**
	 * The synchronous client gets the same headers below but not the timeouts, and its cookies are
	 * set only by addCookie2SyncClient.
	 */
	private static SyncHttpClient syncClient = new SyncHttpClient();

    static {
		// The values are milliseconds: 15 seconds for connecting and 15 for waiting on the
		// response, on the async client only.
		setConnectTimeout(15 * 1000);
		setTimeout(15 * 1000);
		addHeader("Accept", "application/json");
		addHeader("user-agent", AppGlobal.getInstance().getUserAgent());
		// Lets redirect chains that revisit a URL go on instead of failing.
		client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);

		syncClient.addHeader("Accept", "application/json");
		syncClient.addHeader("user-agent", AppGlobal.getInstance().getUserAgent());
	}

	/**
	 * GET 文件下载请求
	 */
	public static void get(Context contenx, String url, FileAsyncHttpResponseHandler responseHandler) {
		addCookie2Client();
		client.get(contenx, url, responseHandler);
	}

	/**
	 * GET 文本请求
	 */
	public static void get(Context contenx, String url, TextHttpResponseHandler responseHandler) {
		addCookie2Client();
		client.get(contenx, url, responseHandler);
	}


	public static void get(Context contenx, String url, StringEntity params, TextHttpResponseHandler responseHandler) {
		addCookie2Client();
		client.get(contenx, url, params, CONTENT_TYPE, responseHandler);
	}


	/**
	 * GET 文本请求 , 添加请求参数
	 */
	public static void get(Context contenx, String url, RequestParams params, TextHttpResponseHandler responseHandler) {
		addCookie2Client();
		client.get(contenx, url, params, responseHandler);
	}
	/**
	 * DELETE 文本请求 , 添加请求参数
	 */
	public static void delete(String url,RequestParams params, TextHttpResponseHandler responseHandler) {
		addCookie2Client();
		// This header stays on the shared client until the next addCookie2Client call removes it.
		client.addHeader("Content-Type","application/json");
		client.delete(url,params, responseHandler);
	}
	/**
	 * POST 文本请求 , 添加请求参数 StringEntity
	 */
	public static void post(Context context, String url, StringEntity params, TextHttpResponseHandler responseHandler) {
		addCookie2Client();
		// An entity whose Content-Type value is empty is sent as application/json; one built with
		// text/plain keeps text/plain.
		Header type = params.getContentType();
		String contentType = CONTENT_TYPE;
		if (!TextUtils.isEmpty(type.getValue())) {
			contentType = type.getValue();
		}

		client.post(context, url, params, contentType, responseHandler);
	}


	/**
	 * POST  文本请求，添加请求参数 RequestParams
	 */
	public static void post(Context context, String url, RequestParams params, TextHttpResponseHandler responseHandler) {
		addCookie2Client();
		client.post(context, url, params, responseHandler);
	}

	private static void addCookie2Client() {
		List<Cookie> cookies = getCookies(AppGlobal.getInstance().getApplicationContext());
		// With no stored cookies the client keeps its current cookie store, and only the
		// Content-Type header left by delete is removed.
		if (cookies == null || cookies.isEmpty()) {
			client.removeHeader("Content-Type");
			return;
		}

		boolean isLogin = AppGlobal.getInstance().isLogin();
		// When the user is not logged in, every cookie named ck1 is dropped; i-- re-examines the
		// slot that a removal shifted into, so for [a, ck1, ck1] both ck1 entries go and only a is
		// sent.
		if (!isLogin) {
			for (int i = 0; i < cookies.size(); i++) {
				if (TextUtils.equals(cookies.get(i).getName(), "ck1")) {
					cookies.remove(i);
					i--;
				}
			}
		}

		// A new store is built each time, so the client holds a snapshot that picks up later
		// changes to storage only on the next request.
		BasicCookieStore cookieStore = new BasicCookieStore();
		cookieStore.addCookies(cookies.toArray(new Cookie[cookies.size()]));
		client.removeHeader("Content-Type");
		client.setCookieStore(cookieStore);
	}


	private static void addCookie2SyncClient() {
		List<Cookie> cookies = getCookies(AppGlobal.getInstance().getApplicationContext());
		if (cookies == null || cookies.isEmpty()) {
			return;
		}

		boolean isLogined = AppGlobal.getInstance().isLogin();
		if (!isLogined) {
			for (int index = 0; index < cookies.size(); index = index + 1) {
				if (TextUtils.equals(cookies.get(index).getName(), "ck1")) {
					cookies.remove(index);
					index = index - 1;
				}
			}
		}

		BasicCookieStore cookieStore = new BasicCookieStore();
		cookieStore.addCookies(cookies.toArray(new Cookie[cookies.size()]));
		syncClient.setCookieStore(cookieStore);
	}


	/**
	 * Installs the emptied persistent store directly on the client, so requests send no cookies
	 * until a non-empty addCookie2Client call replaces it.
	 */
	static void clearCookieStore(Context context) {
		PersistentCookieStore cookieStore = new PersistentCookieStore(context);
		cookieStore.clear();
		client.setCookieStore(cookieStore);
	}

	private static List<Cookie> getCookies(Context context) {
		PersistentCookieStore cookieStore = new PersistentCookieStore(context);
		return cookieStore.getCookies();
	}

	/**
	 * 添加Cookie到持久化存储
	 */
	 static void addCookie(Context context, String name, String value, String url, String path) {
		// The url argument becomes the cookie domain; the cookie is written only to storage and
		// reaches the client on the next request.
		PersistentCookieStore cookieStore = new PersistentCookieStore(context);
		BasicClientCookie newCookie = new BasicClientCookie(name, value);
		newCookie.setDomain(url);
		newCookie.setPath(path);
		cookieStore.addCookie(newCookie);
	}

	
	static void resetCookies(Context context) {
		PersistentCookieStore cookieStore = new PersistentCookieStore(context);
		cookieStore.clear();
		// Removing the context's cookie-store attribute leaves the client without a store until
		// the next non-empty addCookie2Client call.
		client.getHttpContext().removeAttribute("http.cookie-store");
	}
	
	/**
	 * 拼接所有Cookie为 name=value; 形式的字符串
	 */
	static String buildCookieString(Context context) {
		List<Cookie> cookies = getCookies(context);
		StringBuilder sbCookie = new StringBuilder();
		for (int index = 0; index < cookies.size(); index = index + 1) {
			Cookie cookie = cookies.get(index);
			String cookieName = cookie.getName();
			String cookieValue = cookie.getValue();

			// Cookies with an empty name or value are skipped, and no space follows a semicolon:
			// a=1, an empty b and c=3 give "a=1;c=3;", and no cookies give "".
			if (TextUtils.isEmpty(cookieName) || TextUtils.isEmpty(cookieValue)) {
				continue;
			}

			sbCookie.append(cookieName).append("=").append(cookieValue).append(";");
		}

		return sbCookie.toString();
	}

	static String buildCookieStringByName(Context context, String name) {
		List<Cookie> cookies = getCookies(context);
		StringBuilder sb = new StringBuilder();
		for (int index = 0; index < cookies.size(); index = index + 1) {
			Cookie cookie = cookies.get(index);
			String cookieName = cookie.getName();
			String cookieValue = cookie.getValue();

			if (TextUtils.isEmpty(cookieName) || TextUtils.isEmpty(cookieValue)) {
				continue;
			}

			// Every cookie with that name is appended, so two of them stored under different
			// domains give "n=1;n=2;".
			if (!TextUtils.equals(cookieName, name)) {
				continue;
			}

			sb.append(cookieName).append("=").append(cookieValue).append(";");
		}

		return sb.toString();
	}

	/**
	 * 获取Cookie Value
	 */
	static String getCookieValue(Context context, String cookieName) {
		List<Cookie> cookies = getCookies(context);
		// The first non-empty value with that name is returned; if there is none, the result is an
		// empty string.
		String cookieValue = "";
		for (int index = 0; index < cookies.size(); index = index + 1) {
			Cookie cookie = cookies.get(index);
			String name = cookie.getName();
			String value = cookie.getValue();
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
				continue;
			}
			if (TextUtils.equals(name, cookieName)) {
				cookieValue = value;
				break;
			}
		}
		return cookieValue;
	}
	

    public static void cancelRequest(Context context) {
		// Cancels only the requests started with this Context and interrupts running ones;
		// cancelAllRequest does the same for every request.
		client.cancelRequests(context, true);
    }

	public static void cancelAllRequest() {
		client.cancelAllRequests(true);
	}

	private static void addHeader(String header, String value) {
		client.addHeader(header, value);
	}

	public static void removeHeader(String header) {
		client.removeHeader(header);
	}

	private static void setConnectTimeout(int timeout) {
		client.setConnectTimeout(timeout);
	}

	private static void setTimeout(int timeout) {
		client.setTimeout(timeout);
	}

	/**
	 * Callers get the shared client itself, so a header or setting they change applies to every
	 * later request.
	 */
	public static AsyncHttpClient getClient(){
		return client;
	}
}
