/*
 * Shows a short or long toast over the app's current activity, from either a string resource or
 * plain text. A resource id is turned into text through the app global's getString and then takes
 * the text path. That path drops empty text and needs a current activity that is not finishing. It
 * shows the toast only when the calling thread is named "main". Before showing, hookToast swaps
 * the toast's internal handler for a proxy that swallows WindowManager.BadTokenException.
 * Exceptions raised while building the toast are printed, not thrown.
 */
package com.seldafen.haitao.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;

import java.lang.reflect.Field;

/**
 * Do toast customize
 */
@SuppressLint("ShowToast")
public class CustomToast {

	/**
	 * show toast with short time
	 * 
	 * @param stringId
	 *            toast content you want to show
	 */
	public static void toastShort(@StringRes int stringId) {
		CustomToast.showToast(stringId, Toast.LENGTH_SHORT);
	}

	/**
	 * show toast with short time
	 * 
	 * @param content
	 *            toast content you want to show
	 */
	public static void toastShort(String content) {
		CustomToast.showToast(content, Toast.LENGTH_SHORT);
	}

	/**
	 * show toast with long time
	 * 
	 * @param stringId
	 *            toast content you want to show
	 */
	public static void toastLong(@StringRes int stringId) {
		CustomToast.showToast(stringId, Toast.LENGTH_LONG);
	}

	/**
	 * show toast with long time
	 * 
	 * @param content
	 *            toast content you want to show
	 */
	public static void toastLong(String content) {
		CustomToast.showToast(content, Toast.LENGTH_LONG);
	}
	@SuppressLint("CheckResult")
	private static void showToast(String msg, int time) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}

		try {
            Activity activity = ActManager.instance().currentActivity();
		    if (activity != null && !activity.isFinishing()) {
                // The toast is built with empty text and filled by setText, so text and duration
                // are fixed before hookToast and show run.
                Toast toast = Toast.makeText(ActManager.instance().currentActivity(), "", time);
                // A call from any other thread builds the toast but silently shows nothing.
                if ("main".equals(Thread.currentThread().getName())) {
                    toast.setText(msg);
                    hookToast(toast);
                    toast.show();
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void showToast(@StringRes int string, int time) {
		// Id 0 is taken as no resource, so nothing is looked up or shown.
		if (string == 0) {
			return;
		}
		CustomToast.showToast(AppGlobal.getInstance().getString(string), time);
	}

    public static void hookToast(Toast mToast) {
        try {

            // Reads Toast's private "mTN" object, then its "mHandler", and stores a HandlerProxy
            // that wraps the original handler; if either field is absent, the error is printed and
            // the toast is shown without the proxy.
            Field field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            Object mTN = field.get(mToast);
            Field tnField = mTN.getClass().getDeclaredField("mHandler");
            tnField.setAccessible(true);
            tnField.set(mTN, new HandlerProxy((Handler)tnField.get(mTN)));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with Handler's no-argument constructor, so it binds to the calling thread's looper,
     * which is the main thread here because of the caller's thread check.
     */
    private static class HandlerProxy extends Handler{

	    private Handler mHandler;

        public HandlerProxy(Handler handler) {
	        this.mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Only BadTokenException is dropped here; any other exception from the wrapped
                // handler still propagates.
                mHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }
}
