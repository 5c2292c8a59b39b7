/*
 * Shows short or long toasts from a string or a string resource through one shared Toast. The
 * Toast is created lazily from the application instance on the first main-thread call and then
 * reused, with only its text replaced. A new message therefore overwrites the one on screen
 * instead of queuing behind it. Empty text, resource id 0, and calls from any thread not named
 * "main" are ignored.
 */
package com.seldafen.haitao.frame.view.toast;

import android.annotation.SuppressLint;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.seldafen.haitao.frame.app.AppGlobal;

/**
 * @Description:重写toast
 */
@SuppressLint("ShowToast")
public class CustomToast {
    private static Toast toast;

    public static void toastShort(@StringRes int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void toastShort(String strTip) {
        showToast(strTip, Toast.LENGTH_SHORT);
    }

    public static void toastLong(@StringRes int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    public static void toastLong(String strTip) {
        showToast(strTip, Toast.LENGTH_LONG);
    }

    /**
     * 只在主线程显示，其他线程的调用被忽略
     */
    @SuppressLint("CheckResult")
    private static void showToast(String strTip, int length) {
        if (TextUtils.isEmpty(strTip)) {
            return;
        }
        // The duration is fixed only here, when the toast is created. Later calls that pass a
        // different length reuse this toast with its first duration.
        if (toast == null && "main".equals(Thread.currentThread().getName())) {
            toast = Toast.makeText(AppGlobal.getInstance(), "", length);
        }
        if ("main".equals(Thread.currentThread().getName())) {
            show(strTip);
        }
    }

    private static void show(String tips) {
        try {
            toast.setText(tips);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showToast(@StringRes int resId, int length) {
        // A resource id of 0 is treated as "no message" and shows nothing.
        if (resId == 0) {
            return;
        }

        showToast(AppGlobal.getInstance().getString(resId), length);
    }
}
