/*
 * Builds a blue-framed alert: setters store title, message, button texts with listeners and an
 * optional checkbox in an AlertParams, and onStart copies that state into the inflated views
 * through apply. Setters therefore have to run before the dialog is shown; values changed later
 * reach the views only when onStart runs again. A static field tracks the shown instance for
 * hasDialog(), and each button dismisses the dialog before its listener is called. The Escape key
 * is turned into Back, and search requests are swallowed.
 */
package com.seldafen.haitao.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.dialog.model.AlertParams;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * 蓝色边框的Dialog的代码
 */
public class CustomBlueDialog extends Dialog {

    /**
     * The static field points to this dialog from show() until dismiss() or until its window is
     * detached, so only the most recently shown instance is tracked.
     */
    @Override
    public void show() {
        dialog = this;
        super.show();
    }

    /**
     * Clears the static reference after the base dismiss, without checking which instance it
     * holds.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check stops a detaching dialog from clearing the reference when a newer
        // instance has been shown since.
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * 获取当前已显示的Dialog
     *
     * @return
     */
    public static CustomBlueDialog hasDialog() {
        // Returns null when no instance is registered.
        return dialog;
    }

    private static CustomBlueDialog dialog;
    /**
     * Field initializers run after the Dialog constructor, so getContext() already returns the
     * themed context here; P holds every value apply later reads.
     */
    private AlertParams P = new AlertParams(getContext());
    private CustomTextView title;
    private RelativeLayout contextLayout;
    private CustomTextView message;
    private LinearLayout buttonLayout;
    private CustomButton button1;
    private CustomButton button2;

    private LinearLayout checkboxLayout;
    private CustomTextView checkTextView;
    private CheckBox checkbox;
    private ImageView ivClose;

    public CustomBlueDialog(Context context) {
        this(context, R.style.CustomBlueDialog);
    }

    public CustomBlueDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.app_blue_dialog_view);
        // Outside touches never close this dialog; the Back key still cancels it unless
        // setCancelable(false) is called.
        setCanceledOnTouchOutside(false);
        findViews();
    }

    private void findViews() {
        title = (CustomTextView) findViewById(R.id.title_view);
        contextLayout = (RelativeLayout) findViewById(R.id.content_layout);
        message = (CustomTextView) findViewById(R.id.message_view);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        button1 = (CustomButton) findViewById(R.id.button1);
        button2 = (CustomButton) findViewById(R.id.button2);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        checkboxLayout = (LinearLayout) findViewById(R.id.checkboxLayout);
        checkTextView = (CustomTextView) findViewById(R.id.checkbox_textview);
        checkbox = (CheckBox) findViewById(R.id.checkbox_imageview);
    }

    /**
     * Each part is hidden with GONE when its text is empty or null. Example: title "Notice",
     * message null, positive "OK", negative null shows the title, hides the message, keeps
     * buttonLayout and button2, hides button1, and hides the checkbox row if no check text was
     * set.
     */
    private void apply(final AlertParams a) {
        if (TextUtils.isEmpty(a.mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setCustomText(a.mTitle);
        }
        if (TextUtils.isEmpty(a.mMessage)) {
            message.setVisibility(View.GONE);
        } else {
            message.setCustomText(a.mMessage);
        }
        // When both button texts are empty the whole row disappears and no click listener is
        // attached.
        if (TextUtils.isEmpty(a.mPositiveButtonText) && TextUtils.isEmpty(a.mNegativeButtonText)) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(a.mPositiveButtonText)) {
                button2.setVisibility(View.GONE);
            } else {
                // button2 always carries the positive action and button1 the negative one.
                button2.setCustomText(a.mPositiveButtonText);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing first clears the static reference before the listener runs,
                        // so a dialog shown from inside the listener stays registered. The
                        // listener receives 0 as its which argument.
                        CustomBlueDialog.this.dismiss();
                        if (a.mPositiveButtonListener != null)
                            a.mPositiveButtonListener.onClick(CustomBlueDialog.this, 0);
                    }
                });
            }

            if (TextUtils.isEmpty(a.mNegativeButtonText)) {
                button1.setVisibility(View.GONE);
            } else {
                button1.setCustomText(a.mNegativeButtonText);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomBlueDialog.this.dismiss();
                        if (a.mNegativeButtonListener != null)
                            a.mNegativeButtonListener.onClick(CustomBlueDialog.this, 0);
                    }
                });
            }
        }

        // Only null hides the checkbox row; an empty text still shows it, just without a label.
        if (a.mCheckText == null) {
            checkboxLayout.setVisibility(View.GONE);
        } else {
            checkTextView.setCustomText(a.mCheckText);
            checkbox.setChecked(a.mCheckboxChecked);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Each toggle is written back into P, so isChecked() follows the user's choice
                    // even after the dialog is closed.
                    a.mCheckboxChecked = b;
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // apply runs on every start, which is where values set through the setters before show()
        // reach the views.
        apply(P);
    }

    private static final int KEYCODE_ESCAPE = 111;

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // An event whose code equals KEYCODE_ESCAPE is rebuilt as KEYCODE_BACK with the same
        // times, action and repeat count, so it cancels the dialog as Back would; every other key
        // passes through unchanged.
        if (event.getKeyCode() == KEYCODE_ESCAPE) {
            KeyEvent escEvent = new KeyEvent(event.getDownTime(), event.getEventTime(), event.getAction(),
                    KeyEvent.KEYCODE_BACK, event.getRepeatCount());
            return super.dispatchKeyEvent(escEvent);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public CharSequence getTitle() {
        return P.mTitle;
    }

    /**
     * Stores the text only in P; the views change at the next onStart.
     */
    public void setTitle(String title) {
        P.mTitle = title;
    }

    @Override
    public void setTitle(int titleId) {
        // Overrides Dialog.setTitle(int) without calling super, so the resource text goes only to
        // the custom title view and is resolved at once through P's context.
        P.mTitle = P.mContext.getText(titleId);
    }

    public CharSequence getMessage() {
        return P.mMessage;
    }

    public void setMessage(String message) {
        P.mMessage = message;
    }

    public void setMessage(CharSequence message) {
        P.mMessage = message;
    }

    public void setMessage(int messageId) {
        P.mMessage = P.mContext.getText(messageId);
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        P.mOnKeyListener = onKeyListener;
        // Recorded in P and also passed to the base Dialog, which is what invokes it.
        super.setOnKeyListener(onKeyListener);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        P.mOnDismissListener = onDismissListener;
        super.setOnDismissListener(onDismissListener);
    }

    @Override
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        P.mOnCancelListener = onCancelListener;
        super.setOnCancelListener(onCancelListener);
    }

    public void setPositiveButton(int buttonTextId, OnClickListener listener) {
        // The resource id is turned into text immediately, so a later configuration change does
        // not alter the stored label.
        P.mPositiveButtonText = P.mContext.getText(buttonTextId);
        P.mPositiveButtonListener = listener;
    }

    public void setPositiveButton(CharSequence buttonText, OnClickListener listener) {
        P.mPositiveButtonText = buttonText;
        P.mPositiveButtonListener = listener;
    }

    public void setNegativeButton(int buttonTextId, OnClickListener listener) {
        P.mNegativeButtonText = P.mContext.getText(buttonTextId);
        P.mNegativeButtonListener = listener;
    }

    public void setNegativeButton(CharSequence buttonText, OnClickListener listener) {
        P.mNegativeButtonText = buttonText;
        P.mNegativeButtonListener = listener;
    }

    /**
     * 复选框显示设置
     *
     * @param text    文字内容
     * @param checked 是否选中
     */
    public void setCheckBox(CharSequence text, boolean checked) {
        // Any non-null text, even an empty one, makes the checkbox row visible at the next
        // onStart.
        P.mCheckText = text;
        P.mCheckboxChecked = checked;
    }

    /**
     * 复选框显示设置
     *
     * @param textId  文字内容
     * @param checked 是否选中
     */
    public void setCheckBox(int textId, boolean checked) {
        P.mCheckText = P.mContext.getText(textId);
        P.mCheckboxChecked = checked;
    }

    public ImageView getIvClose() {
        // This class attaches no listener to the close view, so callers wire what it does.
        return ivClose;
    }

    public void setIvClose(ImageView ivClose) {
        this.ivClose = ivClose;
    }

    /**
     * 是否已选中复选框
     *
     * @return
     */
    public boolean isChecked() {
        // Holds the value passed to setCheckBox until the user toggles the box, then follows the
        // box.
        return P.mCheckboxChecked;
    }

    /**
     * 加载自定义View布局
     *
     * @param view addView
     */
    public void addView(View view) {
        // The view is added to the content layout next to the message view; the layout exists from
        // construction on, so this can be called before show().
        contextLayout.addView(view);
    }

    @Override
    public boolean onSearchRequested() {
        //禁止搜索
        return true;
    }


}
