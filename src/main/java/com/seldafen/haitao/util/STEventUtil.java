/*
 * Sends an analytics event's ID to MobclickAgent for the given context, and does nothing when the
 * event is null.
 */
package com.seldafen.haitao.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class STEventUtil {
    public static void postEvent(Context context, STEventIDs eventID) {
        if (eventID!=null){
            MobclickAgent.onEvent(context, eventID.getEventId());
        }
    }


}
