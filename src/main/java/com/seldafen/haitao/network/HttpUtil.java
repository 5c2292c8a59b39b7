/*
 * Provides two services to the app: Glide image loading into views or TextView compound drawables,
 * and HTTP requests sent through AsyncRequest from android-async-http. Before loading an image,
 * the code skips null views and destroyed activities, shows a placeholder when the URL is empty,
 * and prefixes "https:" when the URL does not start with "http". The BaseResponse request methods
 * turn a parameter map into RequestParams, a JSON-streamed body or a JSON StringEntity. They
 * record the URL on the listener and then hand the request to AsyncRequest. The deprecated
 * IRequestListener variants instead wrap the listener in one of two nested handlers, which parse
 * the body into MResponse, route by its code, and call notLogin on the not-logged-in code.
 */
package com.seldafen.haitao.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.RequestErrorCode;
import com.seldafen.haitao.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no fields, so the static methods need no setup or call order; each one works from its
 * arguments and the context that AppGlobal supplies.
 */
public class HttpUtil {

    /**
     * 使用Glide进行网络图片处理， 获取TextView对象并通过位置将drawable设置
     *
     * @param url               url链接
     * @param textView          textView对象
     * @param defaultImageResId 加载失败显示图片
     * @param replaceLeft       是否设置左侧drawable
     * @param replaceTop        是否设置上方drawable
     * @param replaceRight      是否设置右侧drawable
     * @param replaceBottom     是否设置下方drawable
     */
    public static void getImage(String url, final TextView textView, int defaultImageResId, final boolean replaceLeft,
                                final boolean replaceTop, final boolean replaceRight, final boolean replaceBottom) {
        if (textView == null) return;
        Context context = textView.getContext();
        // Skips loading when the activity is already destroyed; isDestroyed exists only from API
        // 17, which the SDK_INT > 16 test guards. Only AppCompatActivity contexts are checked
        // here, while the View overload checks any Activity.
        if (context instanceof AppCompatActivity
                && Build.VERSION.SDK_INT > 16
                && ((AppCompatActivity) context).isDestroyed())
            return;

        // With no URL nothing is fetched: a nonzero placeholder replaces the chosen sides, and a
        // zero id leaves the TextView untouched.
        if (TextUtils.isEmpty(url)) {
            if (defaultImageResId != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, defaultImageResId);
                // Each side takes either the new drawable or the one already at that index of
                // getCompoundDrawables (0 left, 1 top, 2 right, 3 bottom), so sides that were not
                // chosen keep their current drawable.
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        replaceLeft ? drawable : textView.getCompoundDrawables()[0],
                        replaceTop ? drawable : textView.getCompoundDrawables()[1],
                        replaceRight ? drawable : textView.getCompoundDrawables()[2],
                        replaceBottom ? drawable : textView.getCompoundDrawables()[3]);
            }
            return;
        }

        String path;
        // 路径不以http开头时补上https:协议头
        if (!url.startsWith("http")) {
            path = "https:" + url;
        } else {
            path = url;
        }

        try {
            // DiskCacheStrategy.SOURCE caches the downloaded original data on disk, so other sizes
            // of the same URL come from that cache.
            DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE);
            if (defaultImageResId != 0) {
                drawableRequestBuilder.error(defaultImageResId);
            }
            // A SimpleTarget is needed because the result goes into compound drawable slots, not
            // an ImageView; it uses the same side selection as the empty-URL branch.
            drawableRequestBuilder.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            replaceLeft ? resource : textView.getCompoundDrawables()[0],
                            replaceTop ? resource : textView.getCompoundDrawables()[1],
                            replaceRight ? resource : textView.getCompoundDrawables()[2],
                            replaceBottom ? resource : textView.getCompoundDrawables()[3]);
                }
            });
        } catch (IllegalArgumentException e) {
            // Glide raises IllegalArgumentException for a destroyed activity; here it is only
            // logged, so the caller continues without an image.
            e.printStackTrace();
        }


    }

    /**
     * Glide加载网络图片
     *
     * @param url               url链接
     * @param picView           目标空间
     * @param defaultImageResId 默认图片
     */
    public static void getImage(String url, final View picView,
                                int defaultImageResId) {
        if (picView == null)
            return;
        Context context;
        if (picView instanceof ImageView) {
            context = ((ImageView) picView).getContext();
        } else {
            context = picView.getContext();
        }

        if (context instanceof Activity
                && Build.VERSION.SDK_INT > 16
                && ((Activity) context).isDestroyed())
            return;
        

        // The two special values let callers avoid a resource id: 0 selects R.mipmap.ic_default,
        // and -1 selects R.drawable.shape_white. Any other value is used as given.
        if (defaultImageResId == 0) {
            defaultImageResId = R.mipmap.ic_default;
        } else if (defaultImageResId == -1) {
            defaultImageResId = R.drawable.shape_white;
        }


        // An empty URL puts the placeholder into the view at once: as the image for an ImageView,
        // as the background for any other view.
        if (TextUtils.isEmpty(url)) {
            if (picView instanceof ImageView)
                ((ImageView) picView).setImageResource(defaultImageResId);
            else
                picView.setBackgroundResource(defaultImageResId);

            return;
        }
        // 路径不以http开头时补上https:协议头
        if (!url.startsWith("http")) {
            url = "https:" + url;
        }
        try {
            // ImageViews load as a Bitmap with the error placeholder and a PNG encoder at quality
            // 100, and Glide sets the image on the view itself.
            if (picView instanceof ImageView) {
                Glide.with(context).load(url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(defaultImageResId)
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                        .into((ImageView) picView);
            } else {
                // Other views have no image slot, so the target callback sets the loaded drawable
                // as the view's background.
                Glide.with(context).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(defaultImageResId)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource,
                                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // setBackground exists from API 16 (JELLY_BEAN); earlier devices
                                // fall back to setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    picView.setBackground(resource);
                                } else {
                                    picView.setBackgroundDrawable(resource);
                                }
                            }
                        });
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    // region android-async-http

    /**
     * 网络请求
     *
     * @param url      请求url
     * @param listener 回调
     */
    public static void get(String url, BaseResponse listener) {
        // Records the URL on the listener, then sends the request with the application context
        // from AppGlobal.
        listener.setUrl(url);
        AsyncRequest.get(AppGlobal.getInstance().getContext(), url, listener);
    }

    /**
     * 网络请求 参数拼接在url里面
     *
     * @param url              url
     * @param requestParamsMap 参数
     * @param listener         回调
     */
    public static void get(String url, Map<String, Object> requestParamsMap, @NotNull BaseResponse listener) {
        // Copies the map entries one by one; a null or empty map sends the request with no
        // parameters.
        RequestParams requestParams = new RequestParams();
        if (requestParamsMap != null && !requestParamsMap.isEmpty()) {
            for (Map.Entry<String, Object> param : requestParamsMap.entrySet()) {
                requestParams.put(param.getKey(), param.getValue());
            }
        }
        listener.setUrl(url);
        AsyncRequest.get(AppGlobal.getInstance().getContext(), url, requestParams, listener);
    }


    /**
     * 网络请求删除方法
     *
     * @param requestParamsMap 请求参数 里面
     * @param listener         返回结果
     */
    public static void delete(String url, Map<String, Object> requestParamsMap, BaseResponse listener) {
        RequestParams requestParams = new RequestParams();
        if (requestParamsMap != null && !requestParamsMap.isEmpty()) {
            for (Map.Entry<String, Object> param : requestParamsMap.entrySet()) {
                requestParams.put(param.getKey(), param.getValue());
            }
        }
        listener.setUrl(url);
        // Unlike the other request methods, delete passes no Context to AsyncRequest.
        AsyncRequest.delete(url, requestParams, listener);
    }

    /**
     * 网络请求 使用对象传递到后台
     *
     * @param url           url
     * @param requestParams 请求参数
     * @param listener      返回结果
     */
    public static void postObj(String url, Map<String, Object> requestParams, BaseResponse listener) {
        RequestParams _requestParams = new RequestParams();
        if (requestParams != null && !requestParams.isEmpty()) {
            for (Map.Entry<String, Object> param : requestParams.entrySet()) {
                _requestParams.put(param.getKey(), param.getValue());
            }
        }
        // The JSON streamer makes RequestParams send the entries as a JSON body rather than form
        // fields. Apart from passing AppGlobal.getInstance() instead of its getContext(), this is
        // the only difference from postObjNotUseJson.
        _requestParams.setUseJsonStreamer(true);
        listener.setUrl(url);
        AsyncRequest.post(AppGlobal.getInstance(), url, _requestParams, listener);
    }


    /**
     * 网络请求
     *
     * @param url           请求地址
     * @param requestParams 请求参数
     * @param listener      返回结果
     */
    public static void postObjNotUseJson(String url, Map<String, Object> requestParams, BaseResponse listener) {
        // The streamer stays off here, so the entries are posted as ordinary form parameters.
        RequestParams requestParamsNoJson = new RequestParams();
        if (requestParams != null && !requestParams.isEmpty()) {
            for (Map.Entry<String, Object> param : requestParams.entrySet()) {
                requestParamsNoJson.put(param.getKey(), param.getValue());
            }
        }
        listener.setUrl(url);
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, requestParamsNoJson, listener);
    }


    /**
     * 网络请求
     *
     * @param url           请求地址
     * @param requestParams 请求参数
     * @param listener      返回结果
     */
    public static void postJson(String url, Map<String, Object> requestParams, BaseResponse listener) {
        // Utils.json2String serialises the map, and the String overload of post sends it as an
        // application/json body.
        post(url, Utils.json2String(requestParams), listener);
    }


    /**
     * 网络请求 post方式
     *
     * @param url           请求地址
     * @param requestParams 请求参数
     * @param listener      返回结果
     */
    public static void post(String url, RequestParams requestParams, BaseResponse listener) {
        listener.setUrl(url);
        // Sends the RequestParams exactly as given, so the caller decides their encoding, for
        // example by calling setUseJsonStreamer.
        AsyncRequest.post(AppGlobal.getInstance(), url, requestParams, listener);
    }

    /**
     * 网络请求 post方式
     *
     * @param url      请求地址
     * @param listener 返回结果
     */
    public static void post(String url, BaseResponse listener) {
        // Posts an empty RequestParams, so the request carries no parameters.
        RequestParams requestParams = new RequestParams();
        listener.setUrl(url);
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, requestParams, listener);
    }


    /**
     * 网络请求 post方式 参数使用json请求 非Params类型
     *
     * @param url           请求地址
     * @param requestParams 请求参数
     * @param listener      返回结果
     */
    public static void post(String url, String requestParams, BaseResponse listener) {
        // The string becomes the raw request body, encoded as UTF-8 and labelled application/json,
        // and is not wrapped in form parameters.
        StringEntity jsonEntity = new StringEntity(requestParams, "UTF-8");
        jsonEntity.setContentEncoding("UTF-8");
        jsonEntity.setContentType("application/json");
        listener.setUrl(url);
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, jsonEntity, listener);
    }
    // endregion android-async-http

    /**
     * 网络请求
     *
     * @param url              url
     * @param requestParamsMap 请求参数
     * @param listener         返回结果
     * @return 0
     */
    @Deprecated
    public static int get(String url, Map<String, ?> requestParamsMap, IRequestListener listener) {
        RequestParams requestParams = new RequestParams();
        if (requestParamsMap != null) {
            for (Map.Entry<String, ?> param : requestParamsMap.entrySet()) {
                requestParams.put(param.getKey(), param.getValue());
            }
        }
        // TextHttpResponseHandlerListener unwraps MResponse, so on success the listener receives
        // only response.getData().
        AsyncRequest.get(AppGlobal.getInstance().getContext(), url, requestParams, new TextHttpResponseHandlerListener(url, listener));
        // Returns 0 in every case; the value carries no request state.
        return 0;
    }

    /**
     * 网络请求 参数拼接在url里面
     *
     * @param url              请求地址
     * @param requestParamsMap 请求参数
     * @param listener         返回结果
     * @return 0
     */
    @Deprecated
    public static int getWithHeaderResp(String url, Map requestParamsMap, IRequestListener listener) {
        // Builds the parameters straight from the raw Map through the RequestParams constructor
        // instead of copying entries one by one.
        RequestParams requestParams = new RequestParams(requestParamsMap);
        // WithHeaderTextHttpResponseHandlerListener gives the listener the whole response text on
        // success, not only the data field.
        AsyncRequest.get(AppGlobal.getInstance().getContext(), url, requestParams, new WithHeaderTextHttpResponseHandlerListener(url, listener));
        return 0;
    }


    /**
     * 网络请求
     *
     * @param url              请求地址
     * @param requestParamsMap 请求参数
     * @param listener         返回结果
     * @return 0
     */
    @Deprecated
    public static int post(String url, Map requestParamsMap, IRequestListener listener) {
        RequestParams requestParams = new RequestParams(requestParamsMap);
        // Builds RequestParams from the map and delegates, so map posts and RequestParams posts
        // share the same handler.
        return postByRequestParams(url, requestParams, listener);
    }


    /**
     * 网络请求
     *
     * @param url              请求地址
     * @param requestParamsMap 请求参数
     * @param listener         返回结果
     * @return 0
     */
    @Deprecated
    public static int postWithHeaderResp(String url, Map requestParamsMap, IRequestListener listener) {
        RequestParams requestParams = new RequestParams(requestParamsMap);
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, requestParams, new WithHeaderTextHttpResponseHandlerListener(url, listener));
        return 0;
    }


    /**
     * 网络请求
     *
     * @param url           请求地址
     * @param requestParams 请求参数
     * @param listener      返回结果
     * @return 0
     */
    @Deprecated
    public static int postByRequestParams(String url, RequestParams requestParams, IRequestListener listener) {
        AsyncRequest.post(AppGlobal.getInstance().getContext(), url, requestParams, new TextHttpResponseHandlerListener(url, listener));
        return 0;
    }

    /**
     * 解析返回的数据
     *
     * @param result 返回结果
     * @return MResponse
     */
    private static MResponse parseHeader(String result) {
        // Returns whatever Utils.parseJson yields; both handlers treat a null result as a server
        // error with code -1.
        MResponse response = Utils.parseJson(result, MResponse.class);
        return response;
    }

    /**
     * 未登陆
     */
    private static void notLogin() {
        // Acts only when auto-login is off: it clears the stored login flag for the current user
        // and calls OneLoginUtils.checkJiYanLogin with the app context. With auto-login on, it
        // does nothing.
        PreferencesService preferencesService = new PreferencesService(AppGlobal.getInstance().getContext());
        if (!preferencesService.isAutoLogin()) {
            preferencesService.setUserLoginStatus(AppGlobal.getInstance().getUserId_2(), false);
            OneLoginUtils.getInstance().checkJiYanLogin(AppGlobal.getInstance().getContext());
        }
    }


    /**
     * Adapts TextHttpResponseHandler callbacks to IRequestListener and turns the MResponse
     * business code into either success or failure.
     */
    @Deprecated
    static class TextHttpResponseHandlerListener extends TextHttpResponseHandler {

        /**
         * Request URL, used only to look up RequestErrorCode text for failure messages.
         */
        private String url;
        /**
         * May be null, in which case every callback returns without doing anything.
         */
        private IRequestListener listener;

        TextHttpResponseHandlerListener(String url, IRequestListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onFailure(int statusCode,
                              Header[] headers,
                              String responseString, Throwable throwable) {
            if (listener == null) return;

            // For HTTP 500 and 404 the throwable's message replaces the body; the HTTP status
            // itself is forwarded unchanged.
            if (statusCode == 500 || statusCode == 404) {
                responseString = throwable.getMessage();
            }
            listener.onFailure(statusCode, throwable, responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] hs, String resp) {
            if (listener == null) return;
            if (resp == null) {
                // A null body is reported with code -1 through the five-argument onFailure, whose
                // int parameter named url carries the code the listener receives.
                onFailure(statusCode, -1, hs, null, new NullPointerException());
                return;
            }
            MResponse response = parseHeader(resp);
            if (response == null) {
                // A body that does not parse into MResponse is reported as -1 with the
                // RequestErrorCode text for this URL followed by " 服务器异常".
                onFailure(statusCode, -1, hs, RequestErrorCode.instance().getCode(url) + " 服务器异常", new UnknownError());
                return;
            }

            // Parsed before the branch so the failure path has a numeric code; a non-numeric code
            // leaves IDs.SERVER_ERR in place.
            int code = IDs.SERVER_ERR;
            try {
                code = Integer.parseInt(response.getCode());
            } catch (NumberFormatException ex) {
            }

            // Codes are compared as text, so a code of "0" matches only if IDs.CODE_OK is exactly
            // that string.
            if (TextUtils.equals(IDs.CODE_OK, response.getCode())) {
                listener.onSuccess(response.getData());
            } else if (TextUtils.equals(Integer.toString(IDs.UNLOGIN), response.getCode())) {
                // The failure is reported to the listener first, and notLogin runs after it.
                onFailure(statusCode, code, hs, response.getMsg(), new UnknownError("未登录"));
                notLogin();
            } else {
                onFailure(statusCode, code, hs, response.getMsg(), new UnknownError());
            }
        }

        /**
         * statusCode decides the message, and url is the code handed to the listener. For HTTP 200
         * with business code "42" (neither OK nor UNLOGIN), the listener gets 42 with
         * response.getMsg(). On any non-200 status, s is replaced by the RequestErrorCode text.
         */
        public void onFailure(int statusCode, int url, Header[] hs, String s, Throwable throwable) {
            if (listener == null) return;

            if (statusCode != 200)
                s = RequestErrorCode.instance().getCode(TextHttpResponseHandlerListener.this.url) + " 服务器异常";
            listener.onFailure(url, throwable, s);
        }
    }

    /**
     * Differs from TextHttpResponseHandlerListener in two ways: on success it passes the raw body,
     * and it reports most business codes through the four-argument onFailure as if they were HTTP
     * statuses.
     */
    @Deprecated
    static class WithHeaderTextHttpResponseHandlerListener extends TextHttpResponseHandler {
        private String url;
        private IRequestListener listener;

        WithHeaderTextHttpResponseHandlerListener(String url, IRequestListener listener) {
            this.url = url;
            this.listener = listener;
        }

        /**
         * Uses the same message rule as the other handler: any status other than 200 replaces s
         * with the RequestErrorCode text for this handler's URL.
         */
        public void onFailure(int statusCode, int url, Header[] hs, String s, Throwable throwable) {
            if (listener == null) return;
            if (statusCode != 200)
                s = RequestErrorCode.instance().getCode(WithHeaderTextHttpResponseHandlerListener.this.url) + " 服务器异常";
            if (listener != null)
                listener.onFailure(url, throwable, s);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (listener != null) {
                // For the listed HTTP errors, the throwable's message replaces the body. A status
                // equal to IDs.UNLOGIN also calls notLogin. Every status, listed or not, still
                // reaches listener.onFailure.
                switch (statusCode) {
                    case 405:
                    case 403:
                    case 404:
                    case 500:
                    case 415:
                    case 502:
                    case 400:
                        responseString = throwable.getMessage();
                        break;
                    case IDs.UNLOGIN://未登录
                        notLogin();
                        break;
                }
                listener.onFailure(statusCode, throwable, responseString);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] hs, String resp) {
            if (listener == null) return;
            if (resp == null) {
                // A null body goes to the four-argument onFailure with the HTTP status unchanged
                // and a NullPointerException.
                onFailure(statusCode, hs, resp, new NullPointerException());
                return;
            }
            MResponse response = parseHeader(resp);
            if (response == null) {
                onFailure(statusCode, -1, hs, RequestErrorCode.instance().getCode(url) + " 服务器异常", new UnknownError());
                return;
            }
            if (TextUtils.equals(IDs.CODE_OK, response.getCode())) {
                // The full response text reaches the listener, so it can read fields beyond data.
                listener.onSuccess(resp);
            } else if (TextUtils.equals(Integer.toString(IDs.UNLOGIN), response.getCode())) {
                // The listener receives IDs.UNLOGIN as the code; the HTTP status only affects the
                // message text.
                onFailure(statusCode, IDs.UNLOGIN, hs, response.getMsg(), new UnknownError("未登录"));
                notLogin();
            } else {
                // Other business codes are forwarded as the status code, parsed as an integer
                // (50000000 when not numeric).
                int code = IDs.SERVER_ERR;
                try {
                    code = Integer.parseInt(response.getCode());
                } catch (NumberFormatException ex) {
                }
                // Because the business code stands in for the status, the switch above applies to
                // it. For example, a business code of 404 has its message replaced by the
                // throwable's, so response.getMsg() is lost.
                onFailure(code, hs, response.getMsg(), new UnknownError());
            }
        }
    }

    /**
     * 获取请求和响应中的Cookie
     *
     * @param context 上下文
     * @return Cookie文本
     */
    public static String getCookieText(Context context) {
        // None of the cookie helpers keep cookie state here; every read or change goes to
        // AsyncRequest with the given context.
        return AsyncRequest.buildCookieString(context);
    }

    /**
     * 获取请求和响应中的Cookie
     *
     * @param context 上下文
     * @param domain  域名
     * @return Cookie文本
     */
    public static String getCookieText(Context context, String domain) {
        return AsyncRequest.buildCookieStringByName(context, domain);
    }

    /**
     * 获取cookie的值
     *
     * @param context 上下文
     * @param key     名称
     * @return 返回
     */
    public static String getCookieTextValue(Context context, String key) {
        return AsyncRequest.getCookieValue(context, key);
    }

    /***
     * 添加Cookie
     *  @param context  设备内容
     * @param key      key
     * @param value    value
     * @param domainIp 域名
     * @param path     路径
     */
    public static void addCookie(Context context, String key, String value, String domainIp, String path) {
      AsyncRequest.addCookie(context, key,value,domainIp,path);
    }

    /**
     * 设置cookie
     */
    public static void setCookieStore(Context context) {
        // setCookieStore calls AsyncRequest.clearCookieStore, and clearCookieStore below calls
        // AsyncRequest.resetCookies; callers choose between them by what each AsyncRequest method
        // does.
        AsyncRequest.clearCookieStore(context);
    }

    /**
     * 清除cookie
     */
    public static void clearCookieStore(Context context) {
        AsyncRequest.resetCookies(context);
    }
}
