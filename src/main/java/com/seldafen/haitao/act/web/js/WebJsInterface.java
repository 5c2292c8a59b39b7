/*
 * Bridges a WebView page and the native app. Methods marked @JavascriptInterface can be called
 * from page script. Most of them only forward a WebJsType event with string arguments to the
 * single IJSListener set by the hosting screen, and do nothing while no listener is set. A few act
 * directly instead: they return values held in fields or global settings, navigate through
 * ActManager, copy to the clipboard or start a payment. The unannotated setters let the host
 * prepare the values page script reads later, so they should be called before the page asks for
 * them.
 */
package com.seldafen.haitao.act.web.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.act.MainActivity;
import com.seldafen.haitao.act.payresult.ActPayResult;
import com.seldafen.haitao.com3rd.pay.PayListener;
import com.seldafen.haitao.com3rd.pay.PayResult;
import com.seldafen.haitao.com3rd.pay.PayTool;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.util.statics.STEventIDs;

public class WebJsInterface {

	//region JS回调接口
	public interface IJSListener {
		/**
		 * 触发页面事件
		 * @param type 事件类型
		 * @param params 参数
         */
		void onEvent(WebJsType type, String... params);
	}
	//endregion

	//region 全局变量
	private Context mContext;
	/**
	 * Receives every forwarded page event; while it is null, those events are dropped.
	 */
	private IJSListener listener = null;
	/**
	 * Returned to page script by getConditionTag, and stays null until the host calls
	 * setConditionTag.
	 */
	private String conditionTag = null;
	/**
	 * Starts as true, so the page sees the button view as hidden unless the host calls
	 * setHideButtonView(false).
	 */
	private boolean isHideButtonView = true;
	//endregion

	//region 构造函数
	public WebJsInterface(Context context) {
		// Used for navigation and cast to Activity by pay, so payments need this to be an
		// Activity.
		mContext = context;
	}
	//endregion

	//region js调用方法
	//是否隐藏按钮视图
	@JavascriptInterface
	public boolean isHideButtonView() {
		return isHideButtonView;
	}

	//跳转到vip商品列表
	@JavascriptInterface
	public void forwardVipGoods(String des) {
		if(listener != null) {
			listener.onEvent(WebJsType.ForwardVipGoods, des);
		}
	}

	//跳转主页
	@JavascriptInterface
	public void forward2Home() {
		// The current screen is popped before the main screen opens, so going back does not return
		// to this page.
		ActManager.instance().popActivity();
		ActManager.instance().forwardActivity(mContext, MainActivity.class);
	}

	//领取礼品
	@JavascriptInterface
	public void receiveGifts(String giftKey) {
		if(listener != null) {
			listener.onEvent(WebJsType.ReceiveGifts, giftKey);
		}
	}

	//分享
	@JavascriptInterface
	public void share(String title, String url) {
		if(listener != null) {
			listener.onEvent(WebJsType.Share, title, url);
		}
	}

	//调用Java代码需要显示的方法传输数据
	@JavascriptInterface
	public void setShareInfo(String shareString) {
		if(listener != null) {
			listener.onEvent(WebJsType.HasShareInfo, shareString);
		}
	}

	//JavaScript初始化所需数据完毕
	@JavascriptInterface
	public void init() {
		if(listener != null) {
			listener.onEvent(WebJsType.Init);
		}
	}

	//翻译初始化
	@JavascriptInterface
	public void initTranslation() {
		if(listener != null) {
			listener.onEvent(WebJsType.InitTranslation);
		}
	}

	//是否是商品详情链接
	@JavascriptInterface
	public void isConditionUrl(boolean isCondition, String url, String productCode, String source) {
		if(listener != null) {
			// The event arguments are the url, the product code and the flag as "true" or "false",
			// in that order, which differs from the parameter order.
			listener.onEvent(WebJsType.IsConditionUrl, url, productCode, Boolean.toString(isCondition));
		}
	}

	//获取条件根节点
	@JavascriptInterface
	public String getConditionTag() {
		return conditionTag;
	}

	//翻译资源路径
	@JavascriptInterface
	public String getTranslationUrl() {
		return IDs.TRANSLATE_JS_URL;
	}

	//开始翻译
	@JavascriptInterface
	public void onStartTranslation() {
		if(listener != null) {
			listener.onEvent(WebJsType.OnStartTranslation);
		}
	}

	//翻译完成
	@JavascriptInterface
	public void onCompleteTranslation() {
		if(listener != null) {
			listener.onEvent(WebJsType.OnCompleteTranslation);
		}
	}

	//开始恢复原网页
	@JavascriptInterface
	public void onStartRestoreTranslation() {
		if(listener != null) {
			listener.onEvent(WebJsType.OnStartRestoreTranslation);
		}
	}

	//恢复原网页完成
	@JavascriptInterface
	public void onCompleteRestoreTranslation() {
		if(listener != null) {
			listener.onEvent(WebJsType.OnCompleteRestoreTranslation);
		}
	}

	//是否调试模式
	@JavascriptInterface
	public boolean isDebugMode() {
		return AppGlobal.getInstance().isDebug();
	}

	//登录调用
	@JavascriptInterface
	public void forwardLoginPage() {
		if(listener != null) {
			// An empty string is passed so the handler still gets one argument, unlike
			// forwardLoginPageEx, which sends the page's callback under OnCallback.
			listener.onEvent(WebJsType.OnLogin, "");
		}
	}

	//登录调用
	@JavascriptInterface
	public void forwardLoginPageEx(String callback) {
		if(listener != null) {
			listener.onEvent(WebJsType.OnCallback, callback);
		}
	}

	//跳转微信
	@JavascriptInterface
	public void forwardWeChat() {
		ActManager.instance().forwardWeChat();
	}

	//加入qq群
	@JavascriptInterface
	public void joinQQGroup(String key) {
		ActManager.instance().joinQQGroup(mContext, key);
	}

	/**
	 * Expects JSON with a "success" callback name and "data" text to copy, and reports back only
	 * when a callback name was read.
	 */
	@JavascriptInterface
	public void copyContent(String callBackJson) {
		String callBack = "";
		boolean result = false;
		// Any exception, such as unparsable JSON, counts as a failed copy; if parsing fails,
		// callBack stays empty and no event is sent.
		try {
			ClipboardManager clipboardManager = (ClipboardManager) AppGlobal.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
			JSONObject object = JSON.parseObject(callBackJson);
			callBack = object.getString("success");
			// Nothing is copied, and result stays false, when data is empty or the clipboard
			// service is unavailable.
			if (!TextUtils.isEmpty(object.getString("data")) && null != clipboardManager) {
				clipboardManager.setText(object.getString("data"));
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		if (listener != null && !TextUtils.isEmpty(callBack)) {
			// The callback name gets a "window." prefix, so {"success":"onCopied","data":"abc"}
			// yields onEvent(CopyToClip, "window.onCopied", "true").
			listener.onEvent(WebJsType.CopyToClip, "window." + callBack, String.valueOf(result));
		}
	}

	//支付
	@JavascriptInterface
	public void pay(int payType, String order, String fake, String info) {
        // 付款
		AppGlobal.getInstance().mobOnEvent(STEventIDs.Pay);
		PayTool tool = PayTool.getInstance();
		// The PayTool instance is shared, so each call replaces the listener left by any earlier
		// payment; when the payment finishes, the result page opens.
		tool.setListener(new PayListener() {
			@Override
			public void onFinish(PayResult result) {
				forwardPayResultPage(result);
			}
		});

		// This cast throws ClassCastException if the interface was built with a Context that is
		// not an Activity.
		tool.pay((Activity) mContext, payType, order, info);
	}
	//endregion

	//region 内部方法
	/*
	 * @Description 跳转支付结果页面
	 */
	private void forwardPayResultPage(PayResult result) {

		// The PayResult travels as the "payResult" extra, and the current screen is popped first
		// so the result page takes its place.
		Intent intent = new Intent(mContext, ActPayResult.class);
		intent.putExtra("payResult", result);
		ActManager.instance().popActivity();
		ActManager.instance().forwardActivity(mContext, intent);
	}
	//endregion

	//region getter setter
	public IJSListener getListener() {
		return listener;
	}

	/**
	 * Called by the hosting screen; until then every event-forwarding method does nothing.
	 */
	public void setListener(IJSListener listener) {
		this.listener = listener;
	}

	public void setConditionTag(String conditionTag) {
		this.conditionTag = conditionTag;
	}

	public void setHideButtonView(boolean hideButtonView) {
		isHideButtonView = hideButtonView;
	}
	//endregion
}
