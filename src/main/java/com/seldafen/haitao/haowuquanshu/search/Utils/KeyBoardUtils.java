/*
 * Static helpers that show or hide the soft keyboard for a given EditText through the system
 * InputMethodManager, and do nothing when that service is unavailable.
 */
package com.seldafen.haitao.haowuquanshu.search.Utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    /**
     * 打开软键盘
     *
     * @param mEditText 需要获取焦点的EditText
     */
    public static void openKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager)
                mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            // The keyboard is asked for twice, once through showSoftInput and once through
            // toggleSoftInput, and both calls use SHOW_FORCED.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 关闭软键盘
     *
     * @param mEditText 需要获取焦点的EditText
     */
    public static void closeKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager)
                mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 puts no condition on the hide, and the window token ties the request to the
            // window that holds this EditText.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }

    }
}
