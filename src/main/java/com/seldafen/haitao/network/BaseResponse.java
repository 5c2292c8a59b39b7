/*
 * Turns a JSON HTTP reply into Result<T> and sends it on to success, failure and finish.
 * parseResponse finds T from the concrete subclass's generic declaration and lets fastjson build
 * the Result. onSuccess then checks for a missing body, a login demand and a non-ok code before
 * handing the data to raw and success, and onFailure covers transport errors. Both paths first
 * close the progress dialog opened by the constructor and end with finish.
 */
package com.seldafen.haitao.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.act.usercenter.login.helper.LoginHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.exception.YHTBasicException;
import com.seldafen.haitao.network.exception.YHTNoADataException;
import com.seldafen.haitao.network.exception.YHTNoAccessException;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.SocketTimeoutException;

/**
 * @Description 网络请求基类
 */
public abstract class BaseResponse<T> extends BaseJsonHttpResponseHandler<Result<T>> {
	/**
	 * @Description 请求地址,用于失败信息
	 */
	private String url;

	/**
	 * @Description 服务器端返回状态码
	 */
	private String code;

	/**
	 * @Description 服务器端返回状态码描述,返回错误信息
	 */
	private String msg;

	/**
	 * @Description 服务器端返回的数据结构化实体.(返回需要的数据)
	 */
	private T data;


	public BaseResponse() {
	}

	/**
	 * @param context 用于显示加载框的View
	 * @param isHandleResponse 是否显示加载框
	 */
	public BaseResponse(BaseView context, boolean isHandleResponse) {
		// The shorter constructors delegate to the four-argument one and set the flags they lack
		// to false; the boolean-pair version passes no view, so any dialog it shows is the global
		// one.
		this(context, isHandleResponse, false, false);
	}

	public BaseResponse(boolean isHandleResponse, boolean needLogin) {
		this(null, isHandleResponse, needLogin, false);
	}


	/**
	 * @param context 用于显示加载框的View
	 * @param isHandleResponse 是否显示加载框
	 * @param blindActivity    需要登录时是否跳转登录
	 */
	public BaseResponse(BaseView context, boolean isHandleResponse, boolean blindActivity) {
		this(context, isHandleResponse, blindActivity, false);
	}


	/**
	 * @param context 用于显示加载框的View,为null时使用全局加载框
	 * @param isHandleResponse 是否显示加载框
	 * @param blindActivity 需要登录时是否跳转登录
	 * @param allowNullData    服务端返回空对象数据,true : 允许正常处理
	 */
	public BaseResponse(BaseView context, boolean isHandleResponse, boolean blindActivity, boolean allowNullData) {
		// The dialog opens at construction, not when the request starts, and only hideDialog in
		// onFailure or onSuccess closes it; a non-null view shows its own dialog, otherwise
		// DialogTools' shared one is used.
		this.baseView = context;
		this.showDialog = isHandleResponse;
		if (showDialog) {
			if (context != null) {
				baseView.showProgressDialog();
			} else {
				DialogTools.instance().showProgressDialog();
			}
		}

		this.gotoLoginActivity = blindActivity;
		this.noDataSuccess = allowNullData;
	}

	/**
	 * @Description 解析返回的字符串为Java模型(Result<T>)
	 */
	@Override
	protected Result<T> parseResponse(String rawData, boolean isFailure) throws Throwable {
		return parseResult(rawData, isFailure);
	}

	/**
	 *  @Description 取得数据失败，如：超时,断网等
	 * 	@param statusCode code
	 * 	@param headers 头部信息
	 * 	@param throwable 异常类型
	 * 	@param rawJsonData 原始数据
	 * 	@param errorResponse 请求失败后组装的错误返回对象
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Result<T> errorResponse) {
		hideDialog();

		// Transport errors become user text: a SocketTimeoutException gets the timeout message, a
		// message starting with UnknownHostException gets the connect-to-network prompt, and other
		// messages pass through unchanged.
		String exceptionMsg = throwable.getMessage();

		if (throwable instanceof SocketTimeoutException) {
			exceptionMsg = "连接超时";
		}

		if (!TextUtils.isEmpty(exceptionMsg)) {
			if (exceptionMsg.startsWith("UnknownHostException")) {
				exceptionMsg = "请连接网络";
			}
		}
		setCode(statusCode + "");
		setMsg(exceptionMsg);
		failure(statusCode, "url:" + url + "msg:" + exceptionMsg, throwable);
		finish(false);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String rawData, Result<T> responseData) {
		hideDialog();

		boolean isSuccess = false;
		try {
			if (responseData == null) {
				throw new YHTNoADataException();
			}

			// Code, msg and data are copied before any check, so failure and finish can read them
			// through the getters even when the reply is rejected.
			setCode(responseData.getCode());
			setMsg(responseData.getMsg());
			setData(responseData.getData());

			// The login demand is tested before the ok flag, so a reply that needs login goes to
			// notLogin even if it is also not ok.
			if (responseData.isNeedLogin()) {
				throw new YHTNoAccessException();
			}
			if (!responseData.isOk()) {
				throw new YHTBasicException(getCode(), getMsg());
			}
			// When raw returns false, raw has handled the data itself and success is skipped here;
			// finish gets true all the same.
			if (raw(responseData)) {
				// When raw returns true, null data counts as a failure unless allowNullData was
				// set in the constructor.
				if (getData() == null && !noDataSuccess) {
					throw new YHTNoADataException();
				}

				isSuccess = true;
				success(getData());
			} else {
				isSuccess = true;
			}
		} catch (YHTNoAccessException yhtNoAccessException) {
			failure(Integer.parseInt(yhtNoAccessException.getCode()), rawData, yhtNoAccessException);
			notLogin();
		} catch (YHTNoADataException yhtNoADataException) {
			failure(Integer.parseInt(yhtNoADataException.getCode()), rawData, yhtNoADataException);
		} catch (Exception e) {
			// Anything else, including a non-ok reply and exceptions thrown by success, is
			// reported as IDs.CLIENT_ERR with the stored msg; finally passes finish whether
			// success was reached.
			failure(IDs.CLIENT_ERR, msg, e);
		} finally {
			finish(isSuccess);
		}
	}

	/**
	 * @param statusCode HTTP_STATUS
	 * @param errMsg     errMsg 错误信息
	 * @param exception  可能的抛出的异常信息
	 */
	public void failure(int statusCode, String errMsg, Throwable exception) {

	}

	/**
	 * @Description 处理成功的业务方法
	 * @param responseData
	 */
	public abstract void success(T responseData);

	/**
	 * @Description 处理成功和失败的业务方法
	 * @param isSuccess true-业务处理成功
	 */
	public void finish(boolean isSuccess) {

	}

	/**
	 * @Description 处理原始数据回复给业务方法
	 * @param result
	 * @return true 继续校验数据并调用success
	 */
	public boolean raw(Result<T> result) {
		// Subclasses override this to take the whole Result; the default true keeps the null check
		// and the success call.
		return true;
	}

	// 未登录:退出登录,需要时跳转登录
	private void notLogin() {
		new LoginHelper(null).loginOut();
		if (gotoLoginActivity) {
			OneLoginUtils.getInstance().checkJiYanLogin(AppGlobal.getInstance().getContext());
		}
	}

	/**
	 * @Description 解析服务器响应返回的JSON数据,并将转换为Result对象
	 * @Attention 父类必须包含Result对象
	 * @param rawJsonResponse 服务器返回的响应JSON
	 * @param isFailure 解析状态(成功/失败)
	 * @return Result<T>对象
	 */
	protected final Result<T> parseResult(String rawJsonResponse, boolean isFailure) {
		// A failed reply or an empty body gives null, which onSuccess reports as missing data.
		if (isFailure || TextUtils.isEmpty(rawJsonResponse)) {
			return null;
		}

		//To Convert Java Class Type to IType<Result<T>> For FastJSON
		TypeReference<Result<T>> resultType = new TypeReference<Result<T>>() {
		};//返回Result

		// The loop climbs to the class directly under BaseResponse, whose generic superclass names
		// T. For an anonymous subclass of BaseRawResponse<Foo>, it stops at BaseRawResponse and
		// finds that class's own T, which resolveTypeVariable then maps to Foo.
		Class clasz = getClass();
		Class superCls = clasz.getSuperclass();
		while (superCls != null) {
			if (BaseResponse.class.getName().equals(superCls.getName())) {
				break;
			}
			clasz = clasz.getSuperclass();
			superCls = clasz.getSuperclass();
		}
		ParameterizedType parameterizedType = (ParameterizedType) clasz.getGenericSuperclass();
		if (parameterizedType != null) {
			Type[] types = parameterizedType.getActualTypeArguments();
			Type generic = types[0];        //把Result里面的data当做泛型来解析
			if (generic instanceof TypeVariable) {
				generic = resolveTypeVariable((TypeVariable) generic, clasz);
			}

			// The resolved type becomes Result's argument, so fastjson parses the data field as
			// that type, giving Result<Foo> in the example above.
			Type tmpType = new ParameterizedTypeImpl(new Type[]{generic}, null, resultType.getType());

			return JSON.parseObject(rawJsonResponse, tmpType);
		} else {
			return null;
		}
	}

	/**
	 * Finds the class whose direct superclass is declaring and reads its type argument at the
	 * variable's position, recursing while that argument is still a variable; without a
	 * parameterized subclass the variable comes back unresolved.
	 */
	private Type resolveTypeVariable(TypeVariable variable, Class declaring) {
		Class sub = getClass();
		while (sub != null && sub.getSuperclass() != declaring) {
			sub = sub.getSuperclass();
		}
		if (sub == null || !(sub.getGenericSuperclass() instanceof ParameterizedType)) {
			return variable;
		}
		TypeVariable[] vars = declaring.getTypeParameters();
		for (int i = 0; i < vars.length; i++) {
			if (vars[i].equals(variable)) {
				Type arg = ((ParameterizedType) sub.getGenericSuperclass()).getActualTypeArguments()[i];
				return arg instanceof TypeVariable ? resolveTypeVariable((TypeVariable) arg, sub) : arg;
			}
		}
		return variable;
	}

	/**
	 * @Description 隐藏等待Dialog
	 */
	private void hideDialog() {
		if (showDialog) {
			if (baseView != null) {
				baseView.hideProgressDialog();
			} else {
				DialogTools.instance().hideProgressDialog();
			}
		}
	}

	private BaseView baseView;
	private boolean gotoLoginActivity;//返回数据需要登录
	private boolean showDialog;
	private boolean noDataSuccess;						//是否允许服务端返回数据为空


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
	 * url only feeds the failure text in onFailure; if it is never set, that text reads url:null.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
