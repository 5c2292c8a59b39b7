/*
 * Shows a dialog that holds only a progress spinner on a transparent window; touching outside does
 * not dismiss it.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/**
 * 加载中的转圈对话框
 */
public class DialogProgress extends AlertDialog {

    public DialogProgress(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        Window w = getWindow();
        if (w != null) {
            // The window background is made transparent, so the spinner shows without the dialog
            // frame.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        super.show();
        // The content is set after super.show, which runs the dialog's creation the first time, so
        // the spinner replaces the default content. Each show builds a new ProgressBar.
        setContentView(new ProgressBar(getContext()));
    }
}
