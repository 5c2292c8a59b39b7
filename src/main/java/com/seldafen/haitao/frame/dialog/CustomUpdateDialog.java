/*
 * Shows an update prompt with a message and a download button. Text and listeners are stored in
 * the AlertParams holder P and applied to the views on every onStart, so setters called before
 * show take effect. A static field holds the most recently shown instance until it is dismissed,
 * and hasDialog returns it. Escape is remapped to Back, and search requests are swallowed.
 */
package com.seldafen.haitao.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.dialog.model.AlertParams;
import com.seldafen.haitao.frame.view.text.CustomTextView;

public class CustomUpdateDialog extends Dialog {
    private CustomTextView tvContent;
    private ImageButton ivDownload;
    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here.
     */
    private AlertParams P = new AlertParams(getContext());
    /**
     * Only one instance is tracked; each show replaces the previous reference.
     */
    private static CustomUpdateDialog dialog;

    public CustomUpdateDialog(@NonNull Context context) {
        this(context,R.style.CustomUpdateDialog);
    }

    public CustomUpdateDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.app_update_dialog_view);
        findViews();
    }
    @Override
    public void show() {
        dialog = this;
        super.show();
    }
    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
    }

    /**
     * Returns null once the tracked dialog has been dismissed or if none was shown.
     */
    public static CustomUpdateDialog hasDialog() {
        return dialog;
    }

    private void findViews() {
        tvContent = (CustomTextView) findViewById(R.id.tv_content);
        ivDownload = (ImageButton) findViewById(R.id.iv_download);
    }

    /**
     * An empty or null message hides the text view; otherwise the message is set as its text. The
     * click passes which = 0 to the positive listener.
     */
    private void apply(final AlertParams params) {
        if(TextUtils.isEmpty(params.mMessage)){
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setCustomText(params.mMessage);
        }
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (params.mPositiveButtonListener != null) {
                    params.mPositiveButtonListener.onClick(CustomUpdateDialog.this, 0);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onStart() {
        super.onStart();
        apply(P);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE){
            // Rebuilds the event as Back with the same times, action and repeat count, so Escape
            // dismisses the dialog the way Back does.
            KeyEvent e = new KeyEvent(event.getDownTime(), event.getEventTime(), event
                    .getAction(), KeyEvent.KEYCODE_BACK, event.getRepeatCount());
            return super.dispatchKeyEvent(e);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onSearchRequested() {
        // Returning true reports the search request as handled, so no search UI opens.
        return true;
    }

    public CharSequence getTitle() {
        return P.mTitle;
    }

    public void setTitle(String title) {
        P.mTitle = title;
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // Uses getText, so styling in the string resource is kept.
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
    public void setMessage(@StringRes int messageId) {
        P.mMessage = P.mContext.getText(messageId);
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        P.mOnKeyListener = onKeyListener;
        // Stored in P and also registered with the base Dialog, so the listener works through
        // both.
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

    /**
     * Package-private; runs when the download button is clicked.
     */
    void setPositiveButtonListener(OnClickListener listener) {
        P.mPositiveButtonListener = listener;
    }
}
