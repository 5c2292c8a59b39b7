/*
 * Keeps one app-wide stack of live activities and routes screen navigation through it. Screens
 * register with pushActivity and leave with one of the popActivity forms, and currentActivity
 * reads the top of that stack. Most jumps go through checkForward, which ignores any launch within
 * 900 ms of the last accepted one, before an Intent is built and started. Tab jumps hand a
 * NoticeTrigger to NoticeTrigger_MGR and then clear every activity above MainActivity. The
 * foreign-site web jump can first show a shared two-button dialog that leads either to a listing
 * page or to the web page.
 */
package com.seldafen.haitao.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99964Activity;
import com.seldafen.haitao.act.forward.Second99998Activity;
import com.seldafen.haitao.act.forward.helper.ActFilterSchema;
import com.seldafen.haitao.act.webview.OrderTraceWebViewActivity;
import com.seldafen.haitao.act.webview.Second99988Activity;
import com.seldafen.haitao.act.webview.Second99999Activity;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.shopcart.ShopCartActivity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.trigger.NoticeTrigger;
import com.seldafen.haitao.util.trigger.NoticeTriggerID;
import com.seldafen.haitao.util.trigger.NoticeTrigger_MGR;

import java.util.List;
import java.util.Stack;

/**
 * 活动管理控制类
 */
public class ActManager {
	/** activity栈 */
	private static Stack<Activity> activityStack;
	/** 通过唯一实例来访问 */
	private static ActManager instance = new ActManager();

	/**
	 * Private, so the eagerly built static instance is the only one; the activity stack is static,
	 * while the jump timestamp and the dialog live on that instance.
	 */
	private ActManager() {
	}

	/**
	 * 单一实例
	 */
	public static ActManager instance() {
		return ActManager.instance;
	}

	/**
	 * Forward Home页面跳转
	 */
	public void goHome() {
		forwardTab(NoticeTriggerID.Forward_Home);
	}

	/**
	 * Forward Category页面跳转
	 */
	public void goCategory(int cid, String categoryName) {
		// cid is widened to long for the trigger's long parameter; goCommunity and goRecommend
		// pass 0 and an empty name instead.
		forwardTab(NoticeTriggerID.Forward_Category, cid, categoryName);
	}

	/**
	 * Forward Community页面跳转
	 */
	public void goCommunity() {
		forwardTab(NoticeTriggerID.Forward_Community, 0, "");
	}

	/**
	 * 启动购物车页面
	 */
	public void goShoppingCart() {
		// An empty or never-created stack has no activity to launch from, so the call does
		// nothing.
		if (null == ActManager.instance().currentActivity()) {
			return;
		}

		Intent intent = new Intent(ActManager.instance().currentActivity(), ShopCartActivity.class);
		ActManager.instance().forwardActivity(ActManager.instance().currentActivity(), intent);
	}

	/**
	 * Forward 推荐页面跳转
	 */
	public void goRecommend() {
		forwardTab(NoticeTriggerID.Forward_Community, 0, "");
	}

	/**
	 * Forward 个人页面跳转
	 */
	public void goMe() {
		forwardTab(NoticeTriggerID.Forward_Me);
	}

	/**
	 * The trigger is published before the stack is trimmed, so observers see it while the
	 * activities above MainActivity still exist.
	 */
	private void forwardTab(NoticeTriggerID triggerID) {
		NoticeTrigger trigger = new NoticeTrigger();
		trigger.setTriggerID(triggerID);
		NoticeTrigger_MGR.instance().notifyTopicObserver(trigger);
		// If MainActivity is not on the stack, this empties the whole stack.
		ActManager.instance().popAllActivityExceptOne(MainActivity.class);
	}

	private void forwardTab(NoticeTriggerID triggerID, long tagId, String tagName) {
		NoticeTrigger trigger = new NoticeTrigger();
		trigger.setTriggerID(triggerID);
		trigger.setLongParam1(tagId);
		trigger.setStrParam1(tagName);
		NoticeTrigger_MGR.instance().notifyTopicObserver(trigger);
		ActManager.instance().popAllActivityExceptOne(MainActivity.class);
	}

	/**
	 * The categorys value is stored under the key "platformIds"; the launch goes through
	 * forwardActivity, so it is throttled.
	 */
	public void forwardSecond99964Activity(Context context, String categorys, String title) {
		Intent intent = new Intent(context, Second99964Activity.class);
		intent.putExtra("platformIds", categorys);
		intent.putExtra("title", title);
		ActManager.instance().forwardActivity(context, intent);
	}

	public void forwardSecond99998Activity(Context context, String url) {
		Intent intent = new Intent(context, Second99998Activity.class);
		intent.putExtra("url", url);
		ActManager.instance().forwardActivity(context, intent);
	}

	/**
	 * 控制页面的启动时间
	 */
	public boolean checkForward() {
		// A rejected call leaves the stamp as it was. Example: last accepted jump at 10,000 ms; a
		// call at 10,500 sees 10,000 >= 9,600 and returns false; a call at 11,000 sees 10,000 >=
		// 10,100 fail, stores 11,000 and returns true.
		if (mActivityJumpTime >= System.currentTimeMillis() - 900) {
			return false;
		}
		mActivityJumpTime = System.currentTimeMillis();

		return true;
	}

	/**
	 * Starts the activity with context.startActivity directly, so unlike jumpPage a launch
	 * exception reaches the caller.
	 */
	public void forwardRedWebActivity(Context context, String url, String title, ShareModel shareInfo) {
		if (ActManager.instance().checkForward()) {
			MHomeForwardEntity entity = new MHomeForwardEntity();
			entity.setUrl(url);

			Intent intent = new Intent(context, Second99999Activity.class);
			intent.putExtra("url", url);
			intent.putExtra("shareInfo", shareInfo);
			intent.putExtra("title", title);
			intent.putExtra("web", "99999");
			intent.putExtra("forwardEntity", entity);
			context.startActivity(intent);
		}
	}

	/**
	 * 海淘Web界面显示
	 * @param context
	 * @param url 跳转的URL
	 * @param title 标题
	 */
	public void forwardHaitaoWebActivity(Context context, String url, String title, ShareModel shareInfo) {
		// A null url returns before checkForward, so it does not use up the 900 ms window.
		if (null == url) {
			return;
		}
		if (ActManager.instance().checkForward()) {
			MHomeForwardEntity entity = new MHomeForwardEntity();
			entity.setUrl(url);

			Intent intent = new Intent(context, Second99999Activity.class);
			intent.putExtra("url", url);
			intent.putExtra("shareInfo", shareInfo);
			intent.putExtra("title", title);
			intent.putExtra("web", "99999");
			intent.putExtra("forwardEntity", entity);
			context.startActivity(intent);
		}
	}

	/**
	 * 订单跟踪Web界面显示
	 * @param context
	 * @param url 跳转的URL
	 * @param title 标题
	 * @param shareInfo  分享参数
	 */
	public void forwardOrderTraceWebActivity(Context context, String url, String title, ShareModel shareInfo) {
		if (ActManager.instance().checkForward()) {
			Intent intent = new Intent(context, OrderTraceWebViewActivity.class);
			intent.putExtra("helpUrl", url);
			intent.putExtra("shareInfo", shareInfo);
			intent.putExtra("title", title);
			context.startActivity(intent);
		}
	}

	/**
	 * @param context
	 * @param title 标题
	 */
	public void forwardForeignWebActivity(final Context context, final String url, final String title,
	                                      MHomeForwardEntity entity, final ShareModel shareInfo) {

		// Both a url and an entity whose param object is non-null are needed; otherwise nothing
		// opens and no dialog shows.
		if (null == url || entity == null)
			return;

		JSONObject param = entity.getParam();

		if (param == null) {
			return;
		}

		final String websiteId = param.getString("websiteId");
		final boolean showBuyNow = param.getBooleanValue("showBuyNow");
		final String keyword = param.getString("keyword");
		final String platformName = param.getString("platformName");

		// Without a websiteId there is no listing to offer, so the web page opens at once with no
		// dialog.
		if (TextUtils.isEmpty(websiteId)) {
			forwardForeignWebActivity(context, url, shareInfo, title, keyword, platformName, showBuyNow);
			return;
		}

		// Only one dialog is kept; an earlier one is dismissed before a new one replaces it in the
		// field.
		if (null != customDialog) {
			customDialog.dismiss();
			customDialog = null;
		}

		// The listeners read the customDialog field when clicked, so they dismiss whichever dialog
		// the field holds at that moment. The first listener opens the listing with websiteId as
		// its platformIds; the second opens the web page.
		customDialog = DialogTools.getDialogForTwoButtons(context, 0,
						R.string.STR_COMMON_31,
						R.string.STR_COMMON_32,
						new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					customDialog.dismiss();

					forwardSecond99964Activity(context, websiteId, title);
				}
			}, R.string.STR_COMMON_33, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					customDialog.dismiss();
					forwardForeignWebActivity(context, url, shareInfo, title, keyword, platformName, showBuyNow);
				}
			});


		// The close icon dismisses the dialog and, when the top activity is ActFilterSchema, pops
		// and finishes it, so that screen does not stay open behind the closed dialog.
		ImageView ivClose = customDialog.getIvClose();
		ivClose.setVisibility(View.VISIBLE);
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				customDialog.dismiss();

				if (ActManager.instance().isCurrentActivity(ActFilterSchema.class)) {
					// 结束启动activity
					ActManager.instance().popActivity();
				}
			}
		});
		customDialog.show();

	}

	private CustomDialog customDialog;

	/**
	 * Goes through forwardActivity, so even the dialog's button path is throttled by checkForward.
	 */
	private void forwardForeignWebActivity(Context context, String url, ShareModel shareInfo, String title, String keyword,
	                                       String platformName, boolean showBuyNow) {

		Intent intent = new Intent(context, Second99988Activity.class);
		intent.putExtra("helpUrl", url);
		intent.putExtra("shareInfo", shareInfo);
		intent.putExtra("title", title);
		intent.putExtra("keyword", keyword);
		intent.putExtra("platformName", platformName);
		intent.putExtra("showBuyNow", showBuyNow);
		ActManager.instance().forwardActivity(context, intent);
	}

	/**
	 * 订单支付显示
	 * @param context
	 * @param url
	 */
	public void forwardPayActivity(Context context, String url) {
		if (ActManager.instance().checkForward()) {
			// Forward转向
			MHomeForwardEntity entity = new MHomeForwardEntity();
			entity.setUrl(url);
			// Forward 前往99999
			Intent intent = new Intent(context, Second99999Activity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "订单支付");
			intent.putExtra("web", "99999");
			intent.putExtra("forwardEntity", entity);
			context.startActivity(intent);
		}
	}

	/**
	 * Time in ms of the last accepted jump; 0 lets the first call pass.
	 */
	private long mActivityJumpTime = 0;

	/**
	 * When checkForward rejects the call the Intent is silently dropped and no error is reported.
	 */
	public void forwardActivity(Context context, Intent intent) {
		if (ActManager.instance().checkForward()) {
			jumpPage(context, intent);
		}
	}

	/**
	 * 简单活动跳转
	 */
	public void forwardActivity(Context context, Class<?> targetActivityClazz) {
		if (ActManager.instance().checkForward()) {
			Intent intent = new Intent(context, targetActivityClazz);
			jumpPage(context, intent);
		}
	}

	/**
	 * 简单活动跳转
	 */
	public void forwardActivity(Context context, Class<?> targetActivityClazz, String key, String data) {
		if (ActManager.instance().checkForward()) {
			Intent intent = new Intent(context, targetActivityClazz);
			intent.putExtra(key, data);

			jumpPage(context, intent);
		}
	}

	/**
	 * 简单活动跳转
	 */
	public void forwardActivity(Context context, Class<?> targetActivityClazz, String key, int data) {
		if (ActManager.instance().checkForward()) {
			Intent intent = new Intent(context, targetActivityClazz);
			intent.putExtra(key, data);

			jumpPage(context, intent);
		}
	}

	/**
	 * 简单活动跳转
	 */
	public void forwardActivity(Context context, Class<?> targetActivityClazz, String key, long data) {
		if (ActManager.instance().checkForward()) {
			Intent intent = new Intent(context, targetActivityClazz);
			intent.putExtra(key, data);

			jumpPage(context, intent);
		}
	}

	/**
	 * 简单活动跳转
	 */
	public void forwardActivity(Context context, Class<?> targetActivityClazz, String key, double data) {
		if (ActManager.instance().checkForward()) {
			Intent intent = new Intent(context, targetActivityClazz);
			intent.putExtra(key, data);

			jumpPage(context, intent);
		}
	}

	/**
	 * 简单活动跳转
	 */
	public void forwardActivity(Context context, Class<?> targetActivityClazz, String key, boolean data) {
		if (ActManager.instance().checkForward()) {
			Intent intent = new Intent(context, targetActivityClazz);
			intent.putExtra(key, data);

			jumpPage(context, intent);
		}
	}

	/**
	 * 活动跳转
	 * 
	 * @param context
	 * @param intent
	 */
	private void jumpPage(Context context, Intent intent) {
		// Exceptions from startActivity, such as no matching activity, are printed and swallowed,
		// so a failed jump does not crash the caller.
		if (null == intent || null == context) {
			return;
		}

		try {
			context.startActivity(intent);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * 向activity栈中添加activity
	 * 
	 * @param activity : 活动实例
	 */
	public void pushActivity(Activity activity) {
		// The stack is created on first use. An activity already present is removed and added
		// again, so it appears once and moves to the top.
		if (null == ActManager.activityStack) {
			ActManager.activityStack = new Stack<Activity>();
		}

		// 删除是否已经存在
		if (ActManager.activityStack.contains(activity)) {
			ActManager.activityStack.remove(activity);
		}

		// 保存该activity实例
		ActManager.activityStack.add(activity);
	}

	public void popActivity() {
		if (null == ActManager.activityStack) {
			ActManager.activityStack = new Stack<Activity>();
			return;
		} else if (ActManager.activityStack.isEmpty()) {
			return;
		}

		// 弹出栈顶元素
		Activity activity = ActManager.activityStack.pop();
		// MainActivity is taken off the stack but not finished, so the root screen stays alive.
		if (activity != null && !(activity instanceof MainActivity)) {
			activity.finish();
		}
	}

	/**
	 * Pops the top, then pops once more if the new top's class equals the target. Example: stack
	 * [Main, X, Target, Y] pops Y, sees Target on top and pops it too, leaving X on top.
	 */
	public void popActivity(Class<?> targetActivityClazz) {
		popActivity();

		if (isCurrentActivity(targetActivityClazz)) {
			popActivity();
		}
	}


	/**
	 * 结束指定活动
	 * 
	 * @param act : 活动实例
	 */
	public void popActivity(Activity act) {
		if (null == ActManager.activityStack) {
			ActManager.activityStack = new Stack<Activity>();
		}

		if (ActManager.activityStack.isEmpty()) {
			return;
		}

		// Removes the activity wherever it sits, not only from the top, and skips finish when it
		// is already finishing; a null act does nothing.
		if (null != act) {
			ActManager.activityStack.remove(act);
			if (!act.isFinishing()) {
				act.finish();
			}
		}
	}

	/**
	 * Class equality is exact, so a subclass of the target does not match.
	 */
	private boolean isCurrentActivity(Class<?> targetActivityClazz) {
		Activity act = currentActivity();

		return act != null && act.getClass().equals(targetActivityClazz);
	}

	public Activity currentActivity() {
		Activity act = null;

		if (null != ActManager.activityStack && !ActManager.activityStack.isEmpty()) {
			// 返回栈顶元素，但不弹出堆栈
			act = ActManager.activityStack.lastElement();
		}

		return act;
	}

	public void popAllActivity() {
		// Reported with the current activity before the stack is emptied, since afterwards
		// currentActivity returns null.
		MobclickAgent.onKillProcess(currentActivity());
		// Each popActivity(act) removes act, so the stack shrinks every pass and the loop ends
		// once it is empty.
		for (;;) {
			Activity act = currentActivity();
			if (null == act) {
				break;
			}
			popActivity(act);
		}

		// Killing the process and exiting ends the app after all tracked activities are finished.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Pops from the top until the stack is empty or its top has exactly the given class; that
	 * activity and all below it stay.
	 */
	public void popAllActivityExceptOne(Class<?> targetActivityClazz) {
		for (;;) {
			Activity act = currentActivity();
			if (null == act) {
				break;
			} else if (act.getClass().equals(targetActivityClazz)) {
				break;
			}
			popActivity(act);
		}
	}

	public boolean hasOtherActivity(Activity activity) {
		// True when more than one activity is tracked, or exactly one that is not the given one.
		// Example: stack [A] gives false for A and true for B.
		return activityStack != null && !activityStack.isEmpty()
				&& (activityStack.size() > 1 || !activityStack.contains(activity));
	}

	public void forwardWeChat() {
		if (isWeChatAvailable(AppGlobal.getInstance())) {
			// FLAG_ACTIVITY_NEW_TASK opens the app in its own task; the launch goes through
			// AppGlobal.getInstance() rather than a caller's Activity.
			Intent intent = new Intent();  
	        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
	        intent.setAction(Intent.ACTION_MAIN);   
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);   
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
	        intent.setComponent(cmp);   
	        AppGlobal.getInstance().startActivity(intent);
		} else {
			CustomToast.toastShort("您还没有安装微信");
		}
	}
	
	public void joinQQGroup(Context context, String key) {
		Intent intent = new Intent();
		// The key is appended as is to an already URL-encoded query, so it must contain no
		// characters that need encoding. Without a handler for the scheme, startActivity throws
		// and a toast is shown instead.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			CustomToast.toastShort("请安装最新版手机QQ");
		}
	}
	
	private static boolean isWeChatAvailable(Context c) {
		boolean isWeChatAvailable = false;
		// Scans every installed package name; flag 0 asks for no extra package details.
		List<PackageInfo> packageInfo = c.getPackageManager().getInstalledPackages(0);
		if (packageInfo != null) {
			for (int i = 0; i < packageInfo.size(); i++) {
				if (TextUtils.equals(packageInfo.get(i).packageName, "com.tencent.mm")) {
					isWeChatAvailable = true;
					break;
				}
			}
		}
		return isWeChatAvailable;
	}
	
}
