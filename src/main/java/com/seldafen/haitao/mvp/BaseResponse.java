/*
 * JSON HTTP callback that turns a reply body into Result<T>, with T resolved from the concrete
 * subclass's generic declaration, and maps it to success, failure and finish. The constructor may
 * show a progress dialog at once, which both completion paths hide first. Code, message and data
 * are stored before the checks, so the getters work inside failure. An expired login also clears
 * the stored session. finish is called last on each reply, with true only once success ran or raw
 * took over.
 */
package com.seldafen.haitao.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.user.login.helper.LoginHelper;
import com.seldafen.haitao.customService.CSUtilFactory;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.mvp.exception.YHTBasicException;
import com.seldafen.haitao.mvp.exception.YHTNoADataException;
import com.seldafen.haitao.mvp.exception.YHTNoAccessException;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.Utils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseResponse<T> extends BaseJsonHttpResponseHandler {

    // 用于标识获取的是什么地址的信息,用方法设置
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    private BaseView baseView;

    private boolean showDialog;

    private boolean handleNotLogin;

    /**
     * When true, a null data still reaches success instead of failing.
     */
    private boolean noDataSuccess;

    private String code;
    private String msg;
    private T data;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * No dialog is shown and login expiry opens no login screen.
     */
    public BaseResponse() {
    }

    /**
     * view只在showDialog为true时用于显示等待对话框
     */
    public BaseResponse(BaseView view, boolean showDialog) {
        // Every overload goes through the four-argument constructor with noDataSuccess false; the
        // boolean-only form passes a null view, so any dialog it shows is the global one.
        this(view, showDialog, false, false);
    }

    public BaseResponse(boolean showDialog, boolean handleNotLogin) {
        this(null, showDialog, handleNotLogin, false);
    }

    public BaseResponse(BaseView view, boolean showDialog, boolean handleNotLogin) {
        this(view, showDialog, handleNotLogin, false);
    }

    /**
     * @param baseView 为该请求显示等待对话框的view对象，可为null，为null时使用全局对话框
     * @param showDialog 是否显示等待对话框
     * @param handleNotLogin 是否处理未登录情况：例如：若处理，请求结束，验证未登录，则显示登录界面。
     * @param noDataSuccess 返回的data为空时是否仍按成功处理
     */
    public BaseResponse(BaseView baseView, boolean showDialog, boolean handleNotLogin, boolean noDataSuccess) {
        this.baseView = baseView;
        this.showDialog = showDialog;
        if (showDialog) {
            if (baseView == null) {
                DialogTools.instance().showProgressDialog();
            } else {
                baseView.showProgressDialog();
            }
        }
        this.handleNotLogin = handleNotLogin;
        this.noDataSuccess = noDataSuccess;
    }

    @Override
    protected Object parseResponse(String responseString, boolean isFailure) throws Throwable {
        return parseResult(responseString, isFailure);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object response) {
        // Both untyped overrides narrow the parsed object to Result<T> and hand it to the final
        // typed handlers.
        onFailure(statusCode, headers, throwable, rawJsonData, (Result<T>) response);
    }

    public void failure(int statusCode, String rawJsonData, Throwable throwable) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
        onSuccess(statusCode, headers, rawJsonResponse, (Result<T>) response);
    }


    public final void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Result<T> result) {
        hideDialog();
        boolean hasData = false;
        try {
            if (result == null) {
                throw new YHTNoADataException();
            }

            setCode(result.getCode());
            setMsg(result.getMsg());
            setData(result.getData());

            // Login expiry is checked before isOk, so an expired session goes through failure and
            // notLogin rather than the general error path.
            if (result.isNeedLogin()) {
                throw new YHTNoAccessException();
            }

            if (!result.isOk()) {
                throw new YHTBasicException(getCode(), getMsg());
            }

            // Subclasses that return false from raw handle the result themselves (BaseRawResponse
            // calls success there); hasData is then true all the same.
            if (raw(result)) {
                // With noDataSuccess false, an ok reply whose data is null goes to failure with
                // the no-data exception's code, then finish(false).
                if (getData() == null && !noDataSuccess) {
                    throw new YHTNoADataException();
                }
                // hasData is set before success runs, so an exception thrown inside success still
                // ends in failure followed by finish(true).
                hasData = true;
                success(getData());
            } else {
                hasData = true;
            }

        } catch (YHTNoAccessException accessException) {
            failure(Integer.valueOf(accessException.getCode()), rawJsonResponse, accessException);
            notLogin();
        } catch (YHTNoADataException noADataException) {
            failure(Integer.valueOf(noADataException.getCode()), rawJsonResponse, noADataException);
        } catch (Exception e) {
            Log.d("http", "数据处理异常,Exception:" + e.getMessage());
            // Any other exception lands here with code 40000000, and the stored message is passed
            // where the raw JSON would go.
            failure(40000000, msg, e);
        } finally {
            // finish runs on every success-path outcome, with true only when success or raw
            // handled the reply.
            finish(hasData);
        }
    }

    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Result<T> result) {
        hideDialog();
        // A SocketTimeoutException becomes the timeout text and a message starting with
        // UnknownHostException becomes the connect-to-network text; the status code is stored as a
        // string, so 0 becomes "0".
        String message = throwable.getMessage();

        if (throwable instanceof SocketTimeoutException) {
            message = "连接超时";
        }

        if (!TextUtils.isEmpty(message) && message.startsWith("UnknownHostException")) {
            message = "请连接网络";
        }

        setCode(statusCode + "");
        setMsg(message);
        Log.e(BaseResponse.class.getName(), "请求失败,Exception:" + throwable.getMessage());
        // failure receives the url and message joined in place of the raw body.
        failure(statusCode, "url:"+url+"msg:"+message, throwable);
        finish(false);
    }

    /**
     *
     * @param succeed true:表示已经回调了success
     *                false:其他情况
     */
    public void finish(boolean succeed) {

    }


    /**
     * 解析Result的result,保证解析里面的data的类型和子类声明的泛型一致
     *
     * @param rawJsonData rawJsonData
     * @param isFailure   isFailure
     * @return Result
     */
    protected final Result<T> parseResult(String rawJsonData, boolean isFailure) {
        // A failed call or empty body yields null, which onSuccess reports as no data.
        if (isFailure || TextUtils.isEmpty(rawJsonData)) return null;
        // The captured type is Result<T> with T still a type variable, so its argument is replaced
        // below.
        TypeReference<Result<T>> typeReference = new TypeReference<Result<T>>() {
        };
        Type resultType = typeReference.getType();
        // The loop stops at the class whose direct superclass is BaseResponse, which it always
        // finds because the runtime class is a concrete subclass. Example: X extends
        // BaseVoidResponse stops at BaseRawResponse, whose superclass is BaseResponse<T>.
        Class<?> clazz = getClass();
        // 循环向上转型,获取对象的 BaseResponse<T> 泛型类型
        while (clazz.getSuperclass()!=null
                && !BaseResponse.class.getName().equals(clazz.getSuperclass().getName()))
            clazz = clazz.getSuperclass();
        ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
        if (type != null) {
            // The first argument may be a type variable of an intermediate class; resolveType maps
            // it to the subclass's concrete type before it replaces T.
            Type[] typeArguments = type.getActualTypeArguments();
            //重新生成了一个新的resultType
            resultType = new ParameterizedTypeImpl(new Type[]{resolveType(clazz, typeArguments[0])}, null, resultType);
        }else {
            Log.e(BaseResponse.class.getName(), "clazz.getGenericSuperclass is null," + url+"\n"+rawJsonData);
            return null;
        }
        return JSON.parseObject(rawJsonData, resultType);
    }

    // 沿子类链向下解析类型变量，得到子类声明的实际类型
    private Type resolveType(Class<?> declaring, Type arg) {
        // Each step finds the variable's position in declaring's type parameters, finds the
        // subclass that directly extends declaring, and takes that subclass's argument at the same
        // position. Example: T of BaseRawResponse sits at index 0, BaseVoidResponse declares
        // BaseRawResponse<Void>, so Void is returned. The loop stops at the runtime class, at a
        // non-variable, or when the variable or a parameterized superclass is missing, returning
        // arg as it stands.
        while (arg instanceof TypeVariable && declaring != getClass()) {
            int i = Arrays.asList(declaring.getTypeParameters()).indexOf(arg);
            Class<?> child = getClass();
            while (child.getSuperclass() != declaring) child = child.getSuperclass();
            Type sup = child.getGenericSuperclass();
            if (i < 0 || !(sup instanceof ParameterizedType)) break;
            arg = ((ParameterizedType) sup).getActualTypeArguments()[i];
            declaring = child;
        }
        return arg;
    }

    /**
     * 让子类实现，用来处理请求成功且有结果时要处理的事
     */
    public abstract void success(T data);

    /**
     * 处理原始结果result
     * @return true:由本类检查data并回调success；false:跳过
     */
    public boolean raw(Result<T> result) {
        // The default true lets onSuccess enforce the data check and call success.
        return true;
    }

    //登录失效：清除登录状态并注销，按需跳转登录页
    private void notLogin() {
        // These clean-up steps run on every login expiry; only the final redirect depends on
        // handleNotLogin.
        new PreferencesService(AppGlobal.getInstance().getContext()).setUserLoginStatus(AppGlobal.getInstance().getUserId_2(), false);
        //1.清除cookie
        HttpUtil. clearCookieStore(AppGlobal.getInstance());
        //2.清除本地用户有关数据
        new LoginHelper(null).loginOut();
        //3.通知刷新我的页面，注销在线客服
        EventBus.getDefault().post(
                "refresh_me");
        CSUtilFactory.getUtil().logout();
        //4.挑转登录界面
        if (handleNotLogin) {
            // Utils.isPswLogin picks between the password login screen and the mobile login
            // screen.
            ActManager.instance().forwardActivity(AppGlobal.getInstance().getContext(), Utils.isPswLogin(AppGlobal.getInstance().getContext()) ? ActLogin.class : ActMobileLogin.class);
        }
    }

    private void hideDialog() {
        // Uses the same branch as the constructor, so the dialog that was shown is the one hidden;
        // with showDialog false nothing happens.
        if (showDialog) {
            if (baseView == null) {
                DialogTools.instance().hideProgressDialog();
            } else {
                baseView.hideProgressDialog();
            }
        }
    }
}
