/*
 * Opens a screen-sized dialog that loads a help URL into a web view with a progress bar and closes
 * through a confirm button. The web view is set up in onCreate, and dismiss detaches and destroys
 * it before closing the window. The context must be an Activity, because it is cast to one when
 * the web view client is set.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.webview.view.CVWebProgress;
import com.seldafen.haitao.act.webview.x5.CVWebView;
import com.seldafen.haitao.base.AppConfig;

public class LineIntroduceDialog extends Dialog {
    private Context context;
    private TextView tvSure;
    private CVWebView webView;
    private CVWebProgress cvWebProgress;
    /**
     * Set from the constructor and both handed to the web view client and loaded in initView.
     */
    private String helpUrl = "";

    public LineIntroduceDialog(Context context, String url) {
        super(context, R.style.Dialog);
        this.context = context;
        this.helpUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_introduce_dialog);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.popumAnimation);
        // Width and height come from AppConfig, so the dialog covers the size it reports.
        lp.height = AppConfig.getHeight();
        lp.width = AppConfig.getWidth();
        window.setAttributes(lp);
        // Only the confirm button, Back or Escape closes it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Escape is rebuilt as Back, so it closes the dialog through the usual Back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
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
    public void show() {
        super.show();
    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        cvWebProgress = findViewById(R.id.web_progress);
        // The cast throws ClassCastException if the dialog was built with a context that is not an
        // Activity.
        webView.setViewClient((Activity) context, cvWebProgress, helpUrl);
        webView.loadUrl(helpUrl);
        tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // With no web view, either because onCreate never ran or because dismiss already ran,
        // nothing happens and super.dismiss is not called.
        if (webView == null) return;
        ViewGroup viewGroup = (ViewGroup) webView.getParent();
        if (null != viewGroup) {
            // The web view is removed from its parent before webDestroy, so the destroyed view is
            // no longer in the layout.
            viewGroup.removeView(webView);
        }
        webView.webDestroy();
        // Cleared so a second dismiss returns at the null check instead of destroying it again.
        webView = null;
        super.dismiss();
    }
}
