package com.seldafen.haitao.network;

import com.seldafen.haitao.base.BaseView;

/**
 * @Description 网络请求抽象类
 * @Attention 不做不必要的解析和封装,直接操作原始数据
 */
public abstract class BaseRawResponse<T> extends BaseResponse<T> {
	public BaseRawResponse() {
		super();
	}

	/**
	 * @param context 用于显示加载框的View
	 * @param isHandleResponse  是否显示加载框
	 */
	public BaseRawResponse(BaseView context, boolean isHandleResponse) {
		super(context, isHandleResponse);
	}

	/**
	 * @param context 用于显示加载框的View
	 * @param isHandleResponse 是否显示加载框
	 * @param blindActivity 需要登录时是否跳转登录
	 */
	public BaseRawResponse(BaseView context, boolean isHandleResponse, boolean blindActivity) {
		super(context, isHandleResponse, blindActivity);
	}

	@Override
	public boolean raw(Result<T> result) {
		// Hands raw data to success directly, with no null-data check.
		success(result.getData());
		// Returning false stops BaseResponse from checking data and calling success a second time.
		return false;
	}

	@Override
	public void success(T data) {

	}

}
