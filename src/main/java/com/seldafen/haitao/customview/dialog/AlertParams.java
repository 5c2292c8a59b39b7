/*
 * Plain holder for dialog settings: texts for the title, message, two buttons and a checkbox, the
 * checkbox state, and key, dismiss and cancel listeners. Every field is public and can be changed;
 * only the context is fixed when the object is built.
 */
package com.seldafen.haitao.customview.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框的设置, 由 setter 记下, 显示时再填入视图
 */
public class AlertParams {

    public final Context mContext;
    public CharSequence mTitle;
    public CharSequence mMessage;
    public CharSequence mPositiveButtonText;
    public DialogInterface.OnClickListener mPositiveButtonListener;
    public CharSequence mNegativeButtonText;
    public DialogInterface.OnClickListener mNegativeButtonListener;
    public CharSequence mCheckText;
    /**
     * Starts as false until a caller sets it.
     */
    public boolean mCheckboxChecked;
    public DialogInterface.OnKeyListener mOnKeyListener;
    public DialogInterface.OnDismissListener mOnDismissListener;
    public DialogInterface.OnCancelListener mOnCancelListener;

    public AlertParams(Context context) {
        this.mContext = context;
    }
}
