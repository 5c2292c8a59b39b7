/*
 * Static HTTP gateway built on one shared loopj asynchronous client and one synchronous client.
 * Before each request it reads the cookies saved in the app's persistent cookie store and loads
 * them into a fresh in-memory store on the client. The ck1 cookie is dropped from that set while
 * the user is not logged in. Package-private helpers add, clear and format persisted cookies, so
 * changes they make show up on the next request. Both clients are shared static state, so headers
 * and cookie stores set by one call stay in place for every later caller.
 */
package com.seldafen.haitao.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.seldafen.haitao.frame.app.AppGlobal;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.util.List;

public class AsyncRequest {
    private static final String CONTENT_TYPE = "application/json";
    /**
     * Single instance shared by every caller, so headers, timeouts and the cookie store set on it
     * apply to all later async requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static SyncHttpClient syncClient = new SyncHttpClient();

    static {
        // Runs once at class load and reads the user agent from AppGlobal, so AppGlobal must be
        // ready by then; timeouts are in milliseconds (10000 is 10 s) and are set only on the
        // async client.
        setConnectTimeout(10000);
        setTimeout(10000);
        addHeader("Accept", CONTENT_TYPE);
        addHeader("user-agent", AppGlobal.getInstance().getUserAgent());
        // Lets the async client follow redirect chains that come back to a URL already visited.
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);

        // The sync client gets the same Accept and user-agent headers but keeps its default
        // timeouts.
        syncClient.addHeader("Accept", CONTENT_TYPE);
        syncClient.addHeader("user-agent", AppGlobal.getInstance().getUserAgent());
    }

    public static void get(Context context, String url, FileAsyncHttpResponseHandler responseHandler) {
        addCookie2Client();
        client.get(context, url, responseHandler);
    }

    public static void get(Context context, String url, TextHttpResponseHandler responseHandler) {
        addCookie2Client();
        client.get(context, url, responseHandler);
    }

    public static void syncGet(String url, TextHttpResponseHandler responseHandler) {
        addCookie2SyncClient();
        syncClient.get(url, responseHandler);
    }

    public static void get(Context context, String url, StringEntity entity, TextHttpResponseHandler responseHandler) {
        addCookie2Client();
        client.get(context, url, entity, CONTENT_TYPE, responseHandler);
    }

    public static void get(Context context, String url, RequestParams param, TextHttpResponseHandler responseHandler) {
        addCookie2Client();
        client.get(context, url, param, responseHandler);
    }

    public static void delete(String url, RequestParams param, TextHttpResponseHandler responseHandler) {
        addCookie2Client();
        // This Content-Type header stays on the shared client after the call, until a later
        // addCookie2Client removes it.
        client.addHeader("Content-Type", CONTENT_TYPE);
        client.delete(url, param, responseHandler);
    }

    public static void post(Context context, String url, StringEntity entity, TextHttpResponseHandler responseHandler) {
        addCookie2Client();
        // Uses the entity's own content type and falls back to JSON only when that value is empty.
        String content_type = entity.getContentType().getValue();
        if (TextUtils.isEmpty(content_type))
            content_type = CONTENT_TYPE;
        client.post(context, url, entity, content_type, responseHandler);
    }

    public static void post(Context context, String url, RequestParams param, TextHttpResponseHandler responseHandler) {
        addCookie2Client();
        client.post(context, url, param, responseHandler);
    }

    /**
     * 添加 cookies
     * 如果存在的话，并且没有登录的情况下，需要将 ck1 移除掉
     */
    private static void addCookie2Client() {
        // Loads a new PersistentCookieStore on each call, so a cookie saved through addCookie is
        // sent with the next request.
        List<Cookie> cookies = getCookies(AppGlobal.getInstance().getApplicationContext());
        if (cookies == null || cookies.isEmpty())
            return;

        // 当未登录时，去除ck1
        if (!AppGlobal.getInstance().isLogin()) {
            // The i-- after a removal keeps the index on the element that moved into slot i; for
            // [a, ck1, ck1, b], i=1 removes the first ck1, steps back to 0, returns to 1, removes
            // the second ck1, and leaves [a, b].
            for (int i = 0; i < cookies.size(); i++) {
                String name = cookies.get(i).getName();
                if (TextUtils.equals(name, "ck1")) {
                    cookies.remove(i);
                    i--;
                }
            }
        }

        // Replaces any earlier store, so the client sends exactly the filtered persisted cookies.
        // The Content-Type removal below is skipped when no cookies exist, because of the early
        // return above.
        BasicCookieStore cookieStore = new BasicCookieStore();
        cookieStore.addCookies(cookies.toArray(new Cookie[cookies.size()]));
        client.removeHeader("Content-Type");
        client.setCookieStore(cookieStore);
    }

    /**
     * 添加 cookies
     * 如果存在的话，并且没有登录的情况下，需要将 ck1 移除掉
     */
    private static void addCookie2SyncClient() {
        List<Cookie> cookies = getCookies(AppGlobal.getInstance().getApplicationContext());
        if (cookies == null || cookies.isEmpty())
            return;
        // 当未登录时，去除ck1
        if (!AppGlobal.getInstance().isLogin()) {
            for (int i = 0; i < cookies.size(); i++) {
                String name = cookies.get(i).getName();
                if (TextUtils.equals(name, "ck1")) {
                    cookies.remove(i);
                    i--;
                }
            }
        }

        // Same filtering as the async version, but it leaves the sync client's headers untouched.
        BasicCookieStore cookieStore = new BasicCookieStore();
        cookieStore.addCookies(cookies.toArray(new Cookie[cookies.size()]));
        syncClient.setCookieStore(cookieStore);
    }

    /**
     * Empties the persisted cookies and sets that empty store on the async client only; the sync
     * client keeps whatever store it had.
     */
    static void resetCookieStore(Context context) {
        PersistentCookieStore cookieStore  = new PersistentCookieStore(context);
        cookieStore.clear();
        client.setCookieStore(cookieStore);
    }

    private static List<Cookie> getCookies(Context context) {
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        return cookieStore.getCookies();
    }

    /**
     * Writes only to persistent storage; the clients pick the cookie up when the next request
     * reloads the store.
     */
    static void addCookie(Context context, String name, String value, String domain, String path) {
        PersistentCookieStore cookieStore  = new PersistentCookieStore(context);
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookie.setDomain(domain);
        cookie.setPath(path);
        cookieStore.addCookie(cookie);
    }

    /**
     * Empties persisted cookies and removes the cookie store attribute from the async client's
     * HTTP context.
     */
    static void clearCookieStore(Context context) {
        new PersistentCookieStore(context).clear();
        client.getHttpContext().removeAttribute("http.cookie-store");
    }

    /**
     * Joins each cookie that has a non-empty name and value as "name=value;", so cookies a=1 and
     * b=2 give "a=1;b=2;"; with no cookies it returns "".
     */
    static String getCookieText(Context context) {
        StringBuilder sb = new StringBuilder();
        List<Cookie> cookies = getCookies(context);
        for (int i = 0; i < cookies.size(); i++) {
            Cookie c = cookies.get(i);
            String name = c.getName();
            String value = c.getValue();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                sb.append(name); sb.append("=");
                sb.append(value); sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Same format as getCookieText but limited to cookieName; when several cookies share that
     * name, each one is appended.
     */
    static String getCookieTextByName(Context context, String cookieName) {
        StringBuilder sb = new StringBuilder();
        List<Cookie> cookies = getCookies(context);
        for (int i = 0; i < cookies.size(); i++) {
            Cookie c = cookies.get(i);
            String name = c.getName();
            String value = c.getValue();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                if (TextUtils.equals(name, cookieName)) {
                    sb.append(name); sb.append("=");
                    sb.append(value); sb.append(";");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns the value of the first cookie whose name matches and whose value is non-empty, or ""
     * when there is none.
     */
    static String getCookieValue(Context context, String cookieName) {
        List<Cookie> cookies = getCookies(context);
        for (int i = 0; i < cookies.size(); i++) {
            Cookie c = cookies.get(i);
            String name = c.getName();
            String value = c.getValue();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                if (TextUtils.equals(name, cookieName)) {
                    return value;
                }
            }
        }
        return "";
    }

    public static void cancelRequest(Context context) {
        // Passing true also interrupts requests tied to this context that are already running.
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

    private static void setConnectTimeout(int connectTimeout) {
        client.setConnectTimeout(connectTimeout);
    }

    private static void setTimeout(int timeout) {
        client.setTimeout(timeout);
    }

    /**
     * Exposes the shared async client; any change made to it affects every request made through
     * this class.
     */
    public static AsyncHttpClient getClient() {
        return client;
    }
}
