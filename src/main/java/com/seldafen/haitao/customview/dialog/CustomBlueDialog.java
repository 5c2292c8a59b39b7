/*
 * Alert dialog whose content is collected in an AlertParams holder and drawn only when the dialog
 * starts. Setters write title, message, button texts with listeners and an optional checkbox into
 * P; onStart calls apply, which fills or hides each view from P, so setters take effect only if
 * called before show. A static field tracks the dialog on screen for hasDialog. Escape acts as
 * Back, search requests are swallowed and outside touches do not cancel.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;

public class CustomBlueDialog extends Dialog {

    /**
     * Key code for Escape; remapped to Back in dispatchKeyEvent.
     */
    private static final int KEYCODE_ESCAPE = 111;
    /**
     * Static handle to the dialog currently showing, so callers can check for one via hasDialog;
     * cleared on dismiss or when its window is detached.
     */
    private static CustomBlueDialog dialog;
    /**
     * Holds everything set before show; apply reads it and the checkbox listener writes back into
     * it.
     */
    private AlertParams P;
    private CustomTextView title, message, checkTextView;//标题，正文
    private RelativeLayout contextLayout;
    private CheckBox checkbox;
    private LinearLayout checkboxLayout;
    private LinearLayout buttonLayout;
    private CustomButton button1, button2;
    private ImageView ivClose;

    public CustomBlueDialog(Context context) {
        this(context, R.style.CustomBlueDialog);
    }

    public CustomBlueDialog(Context context, int theme) {
        super(context, theme);
        // P keeps the dialog's context, used by the setters to resolve resource ids.
        P = new AlertParams(getContext());
        setContentView(R.layout.app_blue_dialog_view);
        setCanceledOnTouchOutside(false);
        findViews();
    }

    @Override
    public void show() {
        // Recorded before the window is shown.
        dialog = this;
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared unconditionally, whichever dialog is recorded.
        dialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared only if this is still the recorded dialog, so a newer dialog's handle is kept.
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * Returns the dialog recorded as showing, or null.
     */
    public static CustomBlueDialog hasDialog() {
        return dialog;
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

    private void apply(final AlertParams P) {
        // A null or empty title hides the title view; the message follows the same rule.
        if (TextUtils.isEmpty(P.mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setCustomText(P.mTitle);
        }

        if (TextUtils.isEmpty(P.mMessage)) {
            message.setVisibility(View.GONE);
        } else {
            message.setCustomText(P.mMessage);
        }

        // With neither button text set, the whole button row is hidden.
        if (TextUtils.isEmpty(P.mPositiveButtonText)
                && TextUtils.isEmpty(P.mNegativeButtonText)) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(P.mPositiveButtonText)) {
                // button2 is the positive button, button1 the negative one.
                button2.setVisibility(View.GONE);
            } else {
                button2.setCustomText(P.mPositiveButtonText);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before calling the listener, which receives 0 as its which
                        // argument.
                        CustomBlueDialog.this.dismiss();
                        if (P.mPositiveButtonListener != null) {
                            P.mPositiveButtonListener.onClick(CustomBlueDialog.this, 0);
                        }

                    }
                });
            }
            if (TextUtils.isEmpty(P.mNegativeButtonText)) {
                button1.setVisibility(View.GONE);
            } else {
                button1.setCustomText(P.mNegativeButtonText);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomBlueDialog.this.dismiss();
                        if (P.mNegativeButtonListener != null) {
                            P.mNegativeButtonListener.onClick(CustomBlueDialog.this,
                                    0);
                        }
                    }
                });
            }
        }
        // Only null hides the checkbox row; an empty text still shows it.
        if (P.mCheckText == null) {
            checkboxLayout.setVisibility(View.GONE);
        } else {
            checkTextView.setCustomText(P.mCheckText);
            // Starts from the stored default and writes each change back into P, where isChecked
            // reads it.
            checkbox.setChecked(P.mCheckboxChecked);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    P.mCheckboxChecked = isChecked;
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
        // P is applied on every start, so values set before show appear.
        apply(P);
    }

    @Override
    public boolean onSearchRequested() {
        // Returning true consumes search requests without opening search.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getKeyCode() == KEYCODE_ESCAPE) {//Esc键按返回键处理
            // Rebuilds the event with the same times, action and repeat count but KEYCODE_BACK, so
            // Escape is handled exactly like Back.
            KeyEvent ese = new KeyEvent(event.getDownTime(), event.getEventTime(),
                    event.getAction(), KeyEvent.KEYCODE_BACK, event.getRepeatCount());
            return super.dispatchKeyEvent(ese);
        }
        return super.dispatchKeyEvent(event);
    }

    public CharSequence getTitle() {
        return P.mTitle;
    }

    public void setTitle(String title) {
        P.mTitle = title;
    }

    @Override
    public void setTitle(int resId) {
        // The resource is resolved through P's context at call time.
        P.mTitle = P.mContext.getText(resId);
    }

    public CharSequence getMessage() {
        return P.mMessage;
    }

    public void setMessage(String msg) {
        P.mMessage = msg;
    }

    public void setMessage(CharSequence msg) {
        P.mMessage = msg;
    }

    public void setMessage(int resId) {
        P.mMessage = P.mContext.getText(resId);
    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        // Stored in P as well as passed on to the Dialog.
        P.mOnKeyListener = onKeyListener;
        super.setOnKeyListener(onKeyListener);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        P.mOnDismissListener = listener;
        super.setOnDismissListener(listener);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        P.mOnCancelListener = listener;
        super.setOnCancelListener(listener);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // Text is resolved now; the listener runs after the dialog is dismissed.
        P.mPositiveButtonText = P.mContext.getText(textId);
        P.mPositiveButtonListener = listener;
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        P.mPositiveButtonText = text;
        P.mPositiveButtonListener = listener;
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        P.mNegativeButtonText = P.mContext.getText(textId);
        P.mNegativeButtonListener = listener;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        P.mNegativeButtonText = text;
        P.mNegativeButtonListener = listener;
    }

    /**
     * A null text keeps the checkbox hidden; defaultIsChecked is what isChecked returns until the
     * user toggles it.
     */
    public void setCheckBox(CharSequence text, boolean defaultIsChecked) {
        P.mCheckText = text;
        P.mCheckboxChecked = defaultIsChecked;
    }

    public void setCheckBox(int textId, boolean defaultIsChecked) {
        P.mCheckText = P.mContext.getText(textId);
        P.mCheckboxChecked = defaultIsChecked;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public void setIvClose(ImageView ivClose) {
        // Only replaces the field; the view shown in the layout is unchanged.
        this.ivClose = ivClose;
    }

    public boolean isChecked() {
        return P.mCheckboxChecked;
    }

    public void addView(View view) {
        // Extra views go into the content_layout container.
        contextLayout.addView(view);
    }
}
