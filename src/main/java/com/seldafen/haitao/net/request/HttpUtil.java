/*
 * Wraps image loading, an APK download and HTTP calls for the app. The two getImage overloads load
 * a URL with Glide into a TextView's compound drawables or into a View's image or background, and
 * fall back to a resource when the URL is empty. The request helpers turn a map into
 * RequestParams, record the URL on the BaseResponse and hand off to AsyncRequest, which also owns
 * the cookie store. The deprecated overloads instead wrap an IRequestListener in one of two nested
 * handlers. Those handlers parse the body as MResponse, route on its code, and send a code
 * 40000009 reply through notLogin.
 */
package com.seldafen.haitao.net.request;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.CustomProgressDialog;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.model.MResponse;
import com.seldafen.haitao.util.RequestErrorCode;
import com.seldafen.haitao.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class HttpUtil {

    /**
     * Each of the four flags picks a compound-drawable slot (left, top, right, bottom) that gets
     * the image, and the other slots keep their current drawable. A resId of 0 means there is no
     * fallback and no error image.
     */
    public static void getImage(String url, final TextView view, final int resId, final boolean left, final boolean up, final boolean right, final boolean down) {
        if (view == null)
            return;

        Context context = view.getContext();
        // Context is Activity? && android version is more than 4.2?
        if (context instanceof AppCompatActivity && Build.VERSION.SDK_INT > 16) {
            if (((Activity) context).isDestroyed())
                return;
        }

        if (TextUtils.isEmpty(url)) {
            // With no URL, the fallback resource goes into the chosen slots at its intrinsic size.
            // When resId is 0 the view is left as it is.
            if (resId != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, resId);
                view.setCompoundDrawablesWithIntrinsicBounds(
                        left ? drawable : view.getCompoundDrawables()[0],
                        up ? drawable : view.getCompoundDrawables()[1],
                        right ? drawable : view.getCompoundDrawables()[2],
                        down ? drawable : view.getCompoundDrawables()[3]);

            }
            return;
        }

        if (!url.startsWith("http")) url = "http:" + url;
        try {
            DrawableRequestBuilder<String> builder = Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE);
            if (resId != 0)
                builder.error(resId);

            // A SimpleTarget is used because Glide cannot load straight into compound drawables.
            // The drawable is applied only when it arrives, and the view is captured for that
            // callback.
            builder.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                            left ? drawable : view.getCompoundDrawables()[0],
                            up ? drawable : view.getCompoundDrawables()[1],
                            right ? drawable : view.getCompoundDrawables()[2],
                            down ? drawable : view.getCompoundDrawables()[3]);
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void getImage(String url, final View view, int resId) {
        if (view == null)
            return;
        // Context is Activity? && android version is more than 4.2?
        Context context = view.getContext();
        if (context instanceof Activity && Build.VERSION.SDK_INT > 16) {
            if (((Activity) context).isDestroyed())
                return;
        }

        // resId doubles as the empty-URL placeholder and the Glide error image. 0 maps to the
        // default mipmap and -1 maps to the white shape, so callers cannot ask for "no image"
        // here.
        if (resId == 0) resId = R.mipmap.ic_default;
        else if (resId == -1) resId = R.drawable.shape_white;

        if (TextUtils.isEmpty(url)) {
            if (view instanceof ImageView)
                ((ImageView) view).setImageResource(resId);
            else
                view.setBackgroundResource(resId);
            return;
        }
        if (!url.startsWith("http")) url = "http:" + url;
        try {
            // ImageViews load as a bitmap, and the source is cached on disk. PNG at quality 100 is
            // used when Glide writes transformed bitmaps.
            if (view instanceof ImageView) {
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(resId)
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                        .into((ImageView) view);
            } else {
                Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(resId)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // setBackground exists only from API 16. Older devices use the
                                // deprecated setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                    view.setBackground(drawable);
                                else
                                    view.setBackgroundDrawable(drawable);
                            }
                        });
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null without any network access when external storage is not mounted. Otherwise it
     * streams the URL into update.apk in the app's external files directory, overwriting any
     * earlier file. The caller must run this off the UI thread, since Android rejects network I/O
     * there.
     */
    public static File getFileFromServer(String path, CustomProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            File file = new File(AppGlobal.getInstance().getContext().getExternalFilesDir(null), "update.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Reads up to 1024 bytes at a time, and the progress is the running total. For
            // example, after three full reads and one 200-byte read, total is 3272.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setProgress(total);
            }
            // Streams are closed only on this success path; an exception from the loop propagates
            // to the caller.
            fos.flush();
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    /**
     * Each BaseResponse overload stores the URL on the response before dispatch.
     */
    public static void get(final String url, final BaseResponse response){
        response.setUrl(url);
        AsyncRequest.get(AppGlobal.getInstance().getContext(), url, response);
    }

    public static void get(final String url, final Map<String, Object> map, final BaseResponse response) {
        // A null or empty map yields empty params. Keys are cast to String, so a non-String key
        // throws ClassCastException before any request is sent.
        RequestParams params = new RequestParams();
        if (map != null && !map.isEmpty()) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry param = (Map.Entry) iterator.next();
                Object key = param.getKey();
                Object value = param.getValue();
                params.put((String) key, value);
            }
        }
        response.setUrl(url);
        AsyncRequest.get(AppGlobal.getInstance().getContext(), url, params, response);
    }

    public static void delete(final String url, final Map<String, Object> map, final BaseResponse response) {
        RequestParams params = new RequestParams();
        if (map != null && !map.isEmpty()) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry param = (Map.Entry) iterator.next();
                Object key = param.getKey();
                Object value = param.getValue();
                params.put((String) key, value);
            }
        }
        response.setUrl(url);
        // Unlike the other helpers, delete passes no Context to AsyncRequest.
        AsyncRequest.delete(url, params, response);
    }

    /**
     * The synchronous variant blocks on whatever thread calls it.
     */
    public static void syncGet(final String url, final BaseResponse response) {
        response.setUrl(url);
        AsyncRequest.syncGet(url, response);
    }

    public static void postObj(String url, Map<String, Object> map, final BaseResponse response) {
        RequestParams params = new RequestParams();
        if (map != null && !map.isEmpty()) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry param = (Map.Entry) iterator.next();
                Object key = param.getKey();
                Object value = param.getValue();
                params.put((String) key, value);
            }
        }
        response.setUrl(url);
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, params, response);
    }

    public static void post(String url, final BaseResponse response) {
        RequestParams params = new RequestParams();
        response.setUrl(url);
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, params, response);
    }

    public static void post(String url, Map<String, String> map, final BaseResponse response) {
        // Null map gives an empty body; otherwise the String map is wrapped directly without the
        // copy loop.
        RequestParams params = map != null ? new RequestParams(map) : new RequestParams();
        response.setUrl(url);
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, params, response);
    }

    /**
     * Sends data as the raw JSON body with UTF-8 content encoding, bypassing form parameters.
     */
    public static void post(String url, String data, final BaseResponse response) {
        StringEntity entity = new StringEntity(data, "UTF-8");
        entity.setContentEncoding("UTF-8");
        entity.setContentType("application/json");
        response.setUrl(url);
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, entity, response);
    }

    public static void post(String url, RequestParams params, final BaseResponse response) {
        response.setUrl(url);
        AsyncRequest.post(AppGlobal.getInstance(), url, params, response);
    }

    /**
     * Async Get method, get response of request
     * @param url          Request url
     * @param map          request parameters
     * @param l            listener
     * @return 0
     */
    @Deprecated
    public static int get(final String url, final Map<String, String> map, final IRequestListener l) {
        // Always returns 0. The listener receives only the data part of an MResponse whose code is
        // "2000".
        AsyncRequest.get(AppGlobal.getInstance().getContext(), url, new RequestParams(map), new TextHttpResponseHandlerListener(url, l));
        return 0;
    }

    @Deprecated
    public static int getWithHeaderResp(final String url, final Map map, final IRequestListener l) {
        // Same as the deprecated get, except that the listener receives the whole raw body on
        // success.
        AsyncRequest.get(AppGlobal.getInstance().getContext(), url, new RequestParams(map), new WithHeaderTextHttpResponseHandlerListener(url, l));
        return 0;
    }

    @Deprecated
    public static int post(final String url, final Map map, final IRequestListener l) {
        // Delegates to postByRequestParams, so it always returns 0.
        return postByRequestParams(url, new RequestParams(map), l);
    }

    @Deprecated
    public static int postWithHeaderResp(final String url, final Map map, final IRequestListener l) {
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, new RequestParams(map), new WithHeaderTextHttpResponseHandlerListener(url, l));
        return 0;
    }

    @Deprecated
    public static int postByRequestParams(final String url, final RequestParams params, final IRequestListener l) {
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, params, new TextHttpResponseHandlerListener(url, l));
        return 0;
    }

    private static MResponse parseHeader(String responseString) {
        // Returns whatever Utils.parseJson gives. The handlers treat null as an unparsable body.
        return Utils.parseJson(responseString, MResponse.class);
    }

    /**
     * Does nothing when auto-login is on. Otherwise it marks the current user as logged out and
     * opens the password login screen or the mobile login screen, depending on Utils.isPswLogin.
     */
    private static void notLogin() {
        PreferencesService service = new PreferencesService(AppGlobal.getInstance().getContext());
        if (!service.isAutoLogin()) {
            service.setUserLoginStatus(AppGlobal.getInstance().getUserId_2(), false);
            if (Utils.isPswLogin(AppGlobal.getInstance().getContext()))
                ActManager.instance().forwardActivity(AppGlobal.getInstance().getContext(), ActLogin.class);
            else
                ActManager.instance().forwardActivity(AppGlobal.getInstance().getContext(), ActMobileLogin.class);
        }
    }

    /**
     * The cookie helpers below delegate straight to AsyncRequest, which holds the cookie store.
     */
    public static String getCookieText(Context context) {
        return AsyncRequest.getCookieText(context);
    }

    public static String getCookieText(Context context, String cookieName) {
        return AsyncRequest.getCookieTextByName(context, cookieName);
    }

    public static String getCookieTextValue(Context context, String cookieName) {
        return AsyncRequest.getCookieValue(context, cookieName);
    }

    public static void addCookie(Context context, String name, String value, String domain, String path) {
        AsyncRequest.addCookie(context, name, value, domain, path);
    }

    public static void setCookieStore(Context context) {
        AsyncRequest.resetCookieStore(context);
    }

    public static void clearCookieStore(Context context) {
        AsyncRequest.clearCookieStore(context);
    }

    @Deprecated
    static class TextHttpResponseHandlerListener extends TextHttpResponseHandler {
        private IRequestListener listener;
        private String url;

        TextHttpResponseHandlerListener(String url, IRequestListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (this.listener == null) return;
            // A null body becomes a failure with code -1 and a null message.
            if (responseString == null) {
                onFailure(statusCode, -1, headers, null, new NullPointerException());
                return;
            }
            MResponse response = parseHeader(responseString);
            if (response == null) {
                // An unparsable body reports -1 with a message built from the code
                // RequestErrorCode assigns to this URL, followed by a fixed server-error text.
                onFailure(statusCode, -1, headers, RequestErrorCode.instance().getCode(url) + " " + "服务器异常", new UnknownError());
                return;
            }
            // The default code 50000000 is kept when the server code is not numeric. For example,
            // code "abc" reaches the listener as 50000000, while "2001" reaches it as 2001.
            int temp = 50000000;
            try {
                temp = Integer.parseInt(response.getCode());
            } catch (NumberFormatException e) {
                // non-numeric code: keep the default
            }
            if (TextUtils.equals("2000", response.getCode())) {
                listener.onSuccess(response.getData());
            } else if (TextUtils.equals(Integer.toString(40000009), response.getCode())) {
                onFailure(statusCode, temp, headers, response.getMsg(), new UnknownError("未登录"));
                notLogin();
            } else {
                onFailure(statusCode, temp, headers, response.getMsg(), new UnknownError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (this.listener == null) return;
            // For 404 and 500, the message becomes the throwable's message instead of the body
            // text. Other statuses pass the body through unchanged.
            switch (statusCode) {
                case 404:
                case 500:
                    responseString = throwable.getMessage();
                    break;
                default:
                    break;
            }
            listener.onFailure(statusCode, throwable, responseString);
        }

        /**
         * This overload is used only from onSuccess. With HTTP status 200 the server's message is
         * kept; any other status, for example 201, replaces it with the URL code plus the fixed
         * server-error text. The listener receives temp rather than the HTTP status.
         */
        public void onFailure(int statusCode,int temp, Header[] headers, String responseString, Throwable throwable) {
            if (this.listener == null) return;
            switch (statusCode) {
                case 200:
                    break;
                default:
                    responseString = RequestErrorCode.instance().getCode(url) + " " + "服务器异常";
                    break;
            }
            listener.onFailure(temp, throwable, responseString);
        }
    }

    @Deprecated
    static class WithHeaderTextHttpResponseHandlerListener extends TextHttpResponseHandler {
        private IRequestListener listener;
        private String url;

        WithHeaderTextHttpResponseHandlerListener(String url, IRequestListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (this.listener == null) return;
            if (responseString == null) {
                // The null body goes through the four-argument onFailure with the HTTP status, so
                // the listener gets that status and a null message.
                onFailure(statusCode, headers, responseString, new NullPointerException());
                return;
            }
            MResponse response = parseHeader(responseString);
            if (response == null) {
                onFailure(statusCode, -1, headers, RequestErrorCode.instance().getCode(url) + " " + "服务器异常", new UnknownError());
                return;
            }
            if (TextUtils.equals("2000", response.getCode())) {
                listener.onSuccess(responseString);
            } else if (TextUtils.equals(Integer.toString(40000009), response.getCode())) {
                // The login code is passed through as 40000009 explicitly before notLogin runs.
                onFailure(statusCode, 40000009, headers, response.getMsg(), new UnknownError("未登录"));
                notLogin();
            } else {
                // Non-numeric codes fall back to 50000000. The parsed server code is then passed
                // as the status, so the switch below applies to it too. For example, a server code
                // "404" replaces the message with the throwable's message, which is null for this
                // UnknownError.
                int code = 50000000;
                try {
                    code = Integer.parseInt(response.getCode());
                } catch (NumberFormatException e) {
                    // non-numeric code: keep the default
                }
                onFailure(code, headers, response.getMsg(), new UnknownError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (this.listener == null) return;
            // The listed HTTP error statuses take their message from the throwable. A status equal
            // to the login code calls notLogin before the listener is told.
            switch (statusCode) {
                case 400:
                case 415:
                case 500:
                case 502:
                case 405:
                case 404:
                case 403:
                    responseString = throwable.getMessage();
                    break;
                case 40000009:
                    notLogin();
                    break;
                default:
                    break;
            }
            if (listener != null)
                listener.onFailure(statusCode, throwable, responseString);
        }

        /**
         * As in the other handler, status 200 keeps the server message and any other status
         * substitutes the URL-based server-error text. The listener receives code, not statusCode.
         */
        public void onFailure(int statusCode, int code, Header[] headers, String responseString, Throwable throwable) {
            if (this.listener == null) return;
            switch (statusCode) {
                case 200:
                    break;
                default:
                    responseString = RequestErrorCode.instance().getCode(url) + " " + "服务器异常";
                    break;
            }
            if (listener != null)
                listener.onFailure(code, throwable, responseString);
        }
    }
}
