/*
 * An AlertDialog with a transparent window background that shows a GIF loading image. It uses
 * R.style.DialogStyle unless another theme is given, and cannot be closed by an outside tap.
 */
package com.seldafen.haitao.frame.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;

/**
 * 功能描述：三色点
 *
 */
public class ThreePointDialog extends AlertDialog{

    public ThreePointDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    public ThreePointDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        super.show();
        // The content is set after super.show(), once the AlertDialog has built its own layout, so
        // this layout replaces it; this repeats on every show.
        setContentView(R.layout.dialog_layout);
        ImageView imageView = (ImageView) findViewById(R.id.iv);
        if (imageView != null) {
            Glide.with(imageView.getContext()).load("file:///android_asset/donxiao.gif").into(imageView);
        }
    }
}
