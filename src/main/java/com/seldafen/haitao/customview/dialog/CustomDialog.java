/*
 * Shows a modal alert whose title, message, up to two buttons and an optional checkbox are first
 * stored in an AlertParams object by the setters and only drawn onto the inflated layout when the
 * dialog starts. The constructor inflates the layout and looks up every view, onStart passes the
 * stored params to apply, and apply hides each part whose text is empty and wires the buttons to
 * dismiss and then call their listener. show and dismiss keep a static reference to the last shown
 * instance, which hasDialog returns. An Escape key press is handed on as Back.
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

public class CustomDialog extends Dialog {

    /**
     * Compared against each key code in dispatchKeyEvent; a match is rebuilt as a Back event.
     */
    private final static int KEYCODE_ESCAPE = 111;
    /**
     * Field initializers run after the Dialog constructor, so getContext is already valid here;
     * this object holds all configured content until apply reads it in onStart.
     */
    private AlertParams params = new AlertParams(getContext());

    /**
     * UI
     */
    private CustomTextView title;
    private RelativeLayout contextLayout;
    private CustomTextView message;
    private LinearLayout buttonLayout;
    private CustomButton button1;
    private CustomButton button2;
    private CheckBox checkbox;
    private ImageView ivClose;//添加关闭
    private View lineDivider;
    private LinearLayout checkboxLayout;
    private CustomTextView checkTextView;
    /**
     * Only one reference is kept: the instance that called show last, set to null by any
     * instance's dismiss.
     */
    private static CustomDialog dialog = null;

    public CustomDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    /**
     * Views are found right after inflation, so addView and getIvClose work before the dialog is
     * shown.
     */
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.app_dialog_view);
        setCanceledOnTouchOutside(false);
        findViews();
    }

    @Override
    public void show() {
        // Set before super.show, so hasDialog already returns this instance while onStart and
        // apply run.
        dialog = this;
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
    }


    /**
     * Returns the last shown instance that has not been dismissed since, or null.
     */
    public static CustomDialog hasDialog() {
        return dialog;
    }

    private void findViews() {
        title = (CustomTextView) findViewById(R.id.title_view);
        contextLayout = findViewById(R.id.content_layout);
        message = (CustomTextView) findViewById(R.id.message_view);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        button1 = (CustomButton) findViewById(R.id.button1);
        button2 = (CustomButton) findViewById(R.id.button2);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        lineDivider = findViewById(R.id.line_divider);

        checkboxLayout = findViewById(R.id.checkboxLayout);
        checkTextView = findViewById(R.id.checkbox_textview);
        checkbox = findViewById(R.id.checkbox_imageview);
    }

    /**
     * For example, a null title hides the title view; a null message hides both the message and
     * the divider; with only positive text set, button1 is hidden and button2 shows that text;
     * with neither text, the whole button row is hidden.
     */
    private void apply(final AlertParams params) {
        if (TextUtils.isEmpty(params.mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setCustomText(params.mTitle);
        }

        if (TextUtils.isEmpty(params.mMessage)) {
            message.setVisibility(View.GONE);
            lineDivider.setVisibility(View.GONE);
        } else {
            message.setCustomText(params.mMessage);
        }

        if (TextUtils.isEmpty(params.mPositiveButtonText)
                && TextUtils.isEmpty(params.mNegativeButtonText)) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(params.mPositiveButtonText)) {
                button2.setVisibility(View.GONE);
            } else {
                button2.setText(params.mPositiveButtonText);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, and both buttons pass
                        // 0 as the which argument, so a shared listener cannot tell them apart by
                        // it.
                        dismiss();
                        if (params.mPositiveButtonListener != null) {
                            params.mPositiveButtonListener.onClick(CustomDialog.this, 0);
                        }
                    }
                });
            }
            if (TextUtils.isEmpty(params.mNegativeButtonText)) {
                button1.setVisibility(View.GONE);
            } else {
                button1.setText(params.mNegativeButtonText);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (params.mNegativeButtonListener != null) {
                            params.mNegativeButtonListener.onClick(CustomDialog.this, 0);
                        }
                    }
                });
            }
        }

        // Tested for null rather than empty, so an empty label still shows the checkbox row.
        if (params.mCheckText == null) {
            checkboxLayout.setVisibility(View.GONE);
        } else {
            checkTextView.setCustomText(params.mCheckText);
            checkbox.setChecked(params.mCheckboxChecked);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Writes the user's choice back into params, so isChecked reports it after the
                    // dialog closes.
                    params.mCheckboxChecked = checked;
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

        // Because content is applied on each start, setters called after show take effect only the
        // next time the dialog starts.
        apply(this.params);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Down time, event time, action and repeat count are kept, so Back handling and any key
        // listener see a normal Back press.
        if (event.getKeyCode() == KEYCODE_ESCAPE) {
            event = new KeyEvent(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    KeyEvent.KEYCODE_BACK,
                    event.getRepeatCount());
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onSearchRequested() {
        // Reports the search request as handled without starting a search.
        return true;
    }

    public CharSequence getTitle() {
        return this.params.mTitle;
    }

    /**
     * Only the custom title view is filled, in apply; the window title is not set.
     */
    public void setTitle(String title) {
        this.params.mTitle = title;
    }

    @Override
    public void setTitle(int titleId) {
        this.params.mTitle = this.params.mContext.getText(titleId);
    }

    public CharSequence getMessage() {
        return this.params.mMessage;
    }

    public void setMessage(String message) {
        this.params.mMessage = message;
    }

    public void setMessage(CharSequence message) {
        this.params.mMessage = message;
    }

    public void setMessage(int messageId) {
        this.params.mMessage = this.params.mContext.getText(messageId);
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        // Passed on to Dialog so the framework calls it; params keeps its own copy.
        this.params.mOnKeyListener = onKeyListener;
        super.setOnKeyListener(onKeyListener);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.params.mOnDismissListener = onDismissListener;
        super.setOnDismissListener(onDismissListener);
    }

    @Override
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.params.mOnCancelListener = onCancelListener;
        super.setOnCancelListener(onCancelListener);
    }

    /**
     * Package-private, so button setup is done only from classes in this package, such as
     * DialogTools.
     */
    void setPositiveButton(int textId, final OnClickListener listener) {
        this.params.mPositiveButtonText = this.params.mContext.getText(textId);
        this.params.mPositiveButtonListener = listener;
    }

    void setPositiveButton(CharSequence text, final OnClickListener listener) {
        this.params.mPositiveButtonText = text;
        this.params.mPositiveButtonListener = listener;
    }

    void setNegativeButton(int textId, final OnClickListener listener) {
        this.params.mNegativeButtonText = this.params.mContext.getText(textId);
        this.params.mNegativeButtonListener = listener;
    }

    void setNegativeButton(CharSequence text, final OnClickListener listener) {
        this.params.mNegativeButtonText = text;
        this.params.mNegativeButtonListener = listener;
    }

    /**
     * Any non-null text makes the checkbox row appear on the next start.
     */
    public void setCheckBox(CharSequence text, boolean checked) {
        this.params.mCheckText = text;
        this.params.mCheckboxChecked = checked;
    }

    public void setCheckBox(int textId, boolean checked) {
        this.params.mCheckText = this.params.mContext.getText(textId);
        this.params.mCheckboxChecked = checked;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    /**
     * Only changes which view getIvClose returns; the view in the layout is not replaced.
     */
    public void setIvClose(ImageView ivClose) {
        this.ivClose = ivClose;
    }

    public boolean isChecked() {
        return this.params.mCheckboxChecked;
    }

    /**
     * Appends to the content area below the message, usable right after construction.
     */
    public void addView(View view) {
        contextLayout.addView(view);
    }
}
