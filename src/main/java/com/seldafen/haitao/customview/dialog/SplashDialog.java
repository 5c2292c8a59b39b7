/*
 * Shows a full-screen privacy consent dialog with a cancel button and an agree button. Both
 * buttons report to one caller-supplied listener, so the caller tells them apart by view id. The
 * body text contains a blue privacy-policy link that opens the URL from IDs in the app's web
 * activity. Setup runs in onCreate on first show, Escape is treated as Back, and outside taps do
 * not close the dialog.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.network.IDs;

/**
 * description: app启动，隐私授权框
 */

public class SplashDialog extends Dialog {

    private Context context;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;
    private View.OnClickListener onClickListener;

    public SplashDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.popumAnimation);
        // The window takes AppConfig's full width and height, the same setup as PermissionDialog.
        params.height = AppConfig.getHeight();
        params.width = AppConfig.getWidth();
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Escape is rebuilt as a Back event so that both keys close the dialog the same way.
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
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        // One listener serves both buttons, so it must check the view id to decide between cancel
        // and agree.
        tvCancel.setOnClickListener(onClickListener);
        tvSure.setOnClickListener(onClickListener);

        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        titleBuilder.append("亲爱的");
        titleBuilder.append("一海淘");
        titleBuilder.append("用户");
        tvTitle.setText(titleBuilder);

        // When drawn, the span sets the link color and removes the default underline. A click only
        // opens the policy page and does not touch the dialog or the button listener.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActManager.instance().forwardHaitaoWebActivity(context, IDs.getAppUrl(), "隐私政策", null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.dark_blue2));
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.append("感谢您使用");
        contentBuilder.append("一海淘");
        contentBuilder.append("！我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在使用我们的产品前，请您认真阅读");
        // The start and end indexes are taken from the builder's length before and after the
        // append. The spans therefore cover exactly the policy title, brackets included, whatever
        // text comes before it.
        int startIndex = contentBuilder.length();
        String privacy = "《隐私政策》";
        contentBuilder.append(privacy);
        int endIndex = contentBuilder.length();
        contentBuilder.append("的全部内容。同意并接受全部条款后开始使用我们的产品和服务。");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from spreading onto text inserted later at
        // either edge.
        contentBuilder.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same color resource is also applied through a plain ForegroundColorSpan on the same
        // range.
        contentBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_blue2)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(contentBuilder);
        // A transparent highlight stops LinkMovementMethod from painting a colored box over the
        // pressed link.
        tvContent.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        // Without a LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
