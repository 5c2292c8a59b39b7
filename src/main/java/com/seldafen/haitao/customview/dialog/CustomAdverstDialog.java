/*
 * Dialog that shows one advertisement image over a dimmed background, with a close button and a
 * caller-supplied click handler on the image. The constructor inflates the layout and wires the
 * close button to dismiss; setData then loads the picture with Glide and reveals the close button
 * once it is ready.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.tab.home.model.AdsEntity;

public class CustomAdverstDialog extends Dialog {

    private ImageView ivBg, btnCancel;

    /**
     * Package-private; uses the CustomUpdateDialog theme.
     */
    CustomAdverstDialog(Context context) {
        this(context, R.style.CustomUpdateDialog);
    }

    private CustomAdverstDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.app_adverst_dialog_view);
        findViews();
    }

    private void findViews() {
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        // Without a window the dim and animation settings are skipped.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // 0.7 sets how dark the content behind the dialog becomes; FLAG_DIM_BEHIND turns the
            // dimming on.
            lp.dimAmount = 0.7f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setWindowAnimations(R.style.popumAnimation);
        }
        btnCancel = (ImageView) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomAdverstDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置广告图片
     *
     * @param data 广告数据
     */
    public void setData(AdsEntity data) {
        // The image field is preferred; imageUrl is used only when image is null or empty. data
        // itself must not be null.
        if (!TextUtils.isEmpty(data.getImage())) {
            // Loads through the application context, so the request is not tied to the dialog's
            // Activity.
            Glide.with(AppGlobal.getInstance().getApplicationContext())
                    .load(data.getImage())
                    .into(new ViewTarget<ImageView, GlideDrawable>(ivBg) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The close button is made visible only after the image is ready, so a
                            // failed load leaves it as the layout set it.
                            btnCancel.setVisibility(View.VISIBLE);
                            // Shows the drawable's current frame in the view.
                            ivBg.setImageDrawable(resource.getCurrent());
                        }
                    });
        } else {
            Glide.with(AppGlobal.getInstance().getApplicationContext())
                    .load(data.getImageUrl())
                    .into(new ViewTarget<ImageView, GlideDrawable>(ivBg) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            btnCancel.setVisibility(View.VISIBLE);
                            ivBg.setImageDrawable(resource.getCurrent());
                        }
                    });
        }
    }

    /**
     * 图片点击回调
     *
     * @param listener 回调
     */
    void setImageClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener on the image.
        ivBg.setOnClickListener(listener);
    }
}
