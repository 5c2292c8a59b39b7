/*
 * Sends a Umeng analytics event by its ID and ignores a null event.
 */
package com.seldafen.haitao.util.statics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟计数事件工具类
 */
public class STEventUtil {

	/**
	 * 发送一个统计事件
	 */
	public static void postEvent(Context context, STEventIDs event){
		if(event != null){
			MobclickAgent.onEvent(context, event.getEventId());
		}
	}
}
