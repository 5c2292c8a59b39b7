/*
 * Lets SwipeBackHelper ask for the activity under the current one; a null answer means no swipe is
 * started.
 */
package com.seldafen.haitao.swipeback;

import android.app.Activity;

/**
 * 由 Activity 栈的管理者给出当前页面下面的那个页面
 */
public interface SlideActivityCallback {
    Activity getPreviousActivity();
}
