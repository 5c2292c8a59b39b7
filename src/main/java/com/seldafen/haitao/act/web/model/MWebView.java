/*
 * Sends the web screen's server requests and reports each outcome to the one IResponseListener
 * given by setListener, checked for null when the response arrives. Two methods post order data
 * through HttpUtil and pass a parsed MShoppingCartData on success. The gift request posts signed
 * form data through AsyncRequest and passes the raw response text. Failures reach onFailed with
 * the message or the response body.
 */
package com.seldafen.haitao.act.web.model;

import android.support.v4.util.ArrayMap;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.AsyncRequest;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCartData;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

public class MWebView {

	//region 参数
	private IResponseListener listener = null;
	//endregion

	//region 请求数据
	//听听海淘相关
	public void requestHaitao(String product) {

		Map<String, String> params = new ArrayMap<>();
		params.put("product", product);
		// BaseResponse parses the reply into MShoppingCartData; every onSuccess call in this class
		// passes false as its first argument.
		HttpUtil.post(IDs.M_HAITAO, params, new BaseResponse<MShoppingCartData>(false, true) {
			@Override
			public void success(MShoppingCartData data) {
				if(listener != null) {
					listener.onSuccess(false, data);
				}
			}

			@Override
			public void failure(int errorCode, String msg, Throwable error) {
				// The base failure handling runs first, and only then does the listener receive
				// the message.
				super.failure(errorCode, msg, error);

				if(listener != null) {
					listener.onFailed(msg);
				}
			}
		});
	}

	//团购购买付款
	public void requestGroupBuyOrder(String groupOrderId, String product) {

		Map<String, String> params = new ArrayMap<>();
		params.put("groupOrderId", groupOrderId);
		params.put("product", product);
		// Same flow as requestHaitao, but with a different endpoint and the group order id sent
		// alongside the product.
		HttpUtil.post(IDs.M_GROUP_BUY_ORDER_CRAETE, params, new BaseResponse<MShoppingCartData>(false, true) {
			@Override
			public void success(MShoppingCartData data) {
				if(listener != null) {
					listener.onSuccess(false, data);
				}
			}

			@Override
			public void failure(int errorCode, String msg, Throwable error) {
				super.failure(errorCode, msg, error);

				if(listener != null) {
					listener.onFailed(msg);
				}
			}
		});
	}

	//领取礼品
	public void requestReceiveGifts(MReceiveGiftsParam params) {
		Map map = new ArrayMap();
		map.put("giftKey", params.getGiftKey());
		map.put("deviceNo", AppGlobal.getInstance().getUnionId());
		// The sign is the MD5 of a constant string, then the device id, then the gift key;
		// changing the order or any input changes the sign.
		map.put("sign", MD5.md5("YOUR_SIGN_SALT"+
				AppGlobal.getInstance().getUnionId() + params.getGiftKey()));
		RequestParams requestParams = new RequestParams(map);
		AsyncRequest.post(AppGlobal.getInstance().getContext(), IDs.M_ReceiveKey, requestParams, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if(listener != null) {
					// Here the listener receives the raw response body rather than a parsed
					// message.
					listener.onFailed(responseString);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if(listener != null) {
					listener.onSuccess(false, responseString);
				}
			}
		});
	}
	//endregion

	//region getter setter
	public void setListener(IResponseListener listener) {
		this.listener = listener;
	}
	//endregion
}
