package com.seldafen.haitao.network;

import com.seldafen.haitao.base.BaseView;

/**
 * @Description 网络请求抽象类
 * @Attention 不做任何处理的网络请求
 */
public abstract class BaseVoidResponse extends BaseRawResponse<Void> {
	/**
	 * Handler for calls whose data is ignored; success gets Void.
	 */
	public BaseVoidResponse() {
		super();
	}

	/**
	 * @param context 用于显示加载框的BaseView
	 * @param isHandleResponse  是否显示加载框
	 */
	public BaseVoidResponse(BaseView context, boolean isHandleResponse) {
		super(context, isHandleResponse);
	}


	/**
	 * Empty body: callers override failure or finish to react.
	 */
	@Override
	public void success(Void data) {

	}

}
