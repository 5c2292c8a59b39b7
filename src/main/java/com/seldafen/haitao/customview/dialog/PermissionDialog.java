/*
 * Shows a full-screen dialog telling the user that phone or storage permission was set to never
 * ask again, and asking them to turn it on in system settings. The caller supplies one click
 * listener, which is attached to both the exit button and the go-to-settings button, so the caller
 * must tell them apart by view id. The layout, window size and text are all set up in onCreate,
 * which runs the first time the dialog is shown.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;

public class PermissionDialog extends Dialog {

    private Context context;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvExit;
    private TextView tvGoSet;
    private View.OnClickListener onClickListener;

    /**
     * The listener is only stored here and is attached to the buttons once initView runs from
     * onCreate.
     */
    public PermissionDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.popumAnimation);
        // The window is sized to AppConfig's reported width and height instead of wrapping its
        // content.
        params.height = AppConfig.getHeight();
        params.width = AppConfig.getWidth();
        window.setAttributes(params);
        // Taps outside do not close the dialog, but Back still goes through the normal Dialog
        // handling.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // An Escape press is rebuilt as a Back event with the same times, action and repeat count,
        // so Escape closes the dialog just as Back does.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            event = new KeyEvent(event.getDownTime(), event.getEventTime(), event.getAction(), KeyEvent.KEYCODE_BACK, event.getRepeatCount());
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvExit = (TextView) findViewById(R.id.tv_exit);
        tvGoSet = (TextView) findViewById(R.id.tv_go_set);
        tvExit.setOnClickListener(onClickListener);
        tvGoSet.setOnClickListener(onClickListener);

        // The title and body are plain builders made by appending pieces, and no spans are set on
        // either one.
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        titleBuilder.append("亲爱的");
        titleBuilder.append("一海淘");
        titleBuilder.append("用户");
        tvTitle.setText(titleBuilder);

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.append("感谢您使用");
        contentBuilder.append("一海淘");
        contentBuilder.append(", " + "您已勾选不再询问电话权限或存储权限，为了更好的服务于您, 请前往设置---> 应用---> 当前应用权限中开启电话和存储权限，以便您正常使用!");
        tvContent.setText(contentBuilder);
    }
}
