/*
 * Helpers for dismissing the soft keyboard when the user touches outside an input field: one tests
 * whether a touch falls outside an EditText's bounds, and the other hides the keyboard for a given
 * window token.
 */
package com.seldafen.haitao.haowuquanshu.search.Utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class NewSearchHelp {

    /**
     * 判断点击区域是否在输入框内
     *
     * @return true 点击到输入框外，反之点击到输入框内
     */
    public static boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            // The bounds come from the view's position in its window, so the event coordinates
            // passed in must be window-relative for the comparison to hold.
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, with left 0 and width 100, x 0 or x 100 gives true and x 50 gives false.
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // A null view or a view that is not an EditText always yields false.
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param token 软键盘关联view
     */
    public static void hideSoftInput(IBinder token, Context context) {
        // A null token means there is no window to address, so nothing is hidden.
        if (token != null) {
            InputMethodManager manager = ((InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            if (manager != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
                manager.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
