/*
 * Helpers for an activity's touch dispatch: one tests whether a touch landed outside the focused
 * EditText, the other hides the keyboard for a window token.
 */
package com.seldafen.haitao.huodong.search.Utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class NewSearchHelp {

    /**
     * 1、判断当前获取焦点的View是不是EditText，不是则不需要隐藏输入法。
     * 2、如果是EditText，通过 getLocationInWindow(location) 获取此控件在窗口中的坐标。
     * 3、判断点击位置是否在View之内，不在则需要隐藏输入法。
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Bounds are the window position plus the view's size. A field at (40, 100) sized 600
            // by 80 spans x 40 to 640 and y 100 to 180, so a touch at (50, 120) returns false and
            // one at (50, 300) returns true.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Comparisons are strict, so a touch exactly on an edge counts as outside and hides
            // the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null or non-EditText focused view never asks for the keyboard to be hidden.
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     * @param token 一般是当前页面获取焦点的控件的 token ==== v.getWindowToken()
     */
    public static void hideSoftInput(IBinder token, Context context) {
        // A null token does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
