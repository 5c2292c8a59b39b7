/*
 * Shows a dimmed promotional popup whose background picture, and sometimes a separate
 * confirm-button picture, are fetched with Glide from the addresses an MPopEntity holds. The
 * constructor inflates the layout and wires the views, so setData and setClickListener can be
 * called any time after construction. One listener passed to setClickListener answers taps on both
 * the confirm button and the background, while the cancel view always dismisses the dialog.
 */
package com.seldafen.haitao.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.tab.home.model.MPopEntity;

/**
 * Views are looked up once in the constructor and kept for setData and setClickListener to reuse.
 */
public class CustomAdverstDialog extends Dialog {
    private ImageButton btnConfirm;
    private ImageView btnCancel;
    private ImageView ivBg;

    /**
     * Package-private, so only classes in this package can build the dialog; the theme is fixed to
     * R.style.CustomUpdateDialog.
     */
    CustomAdverstDialog(Context context) {
        this(context, R.style.CustomUpdateDialog);
    }

    private CustomAdverstDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.app_adverst_dialog_view);
        findViews();
    }

    private void findViews() {
        btnConfirm = findViewById(R.id.btn_confirm);
        ivBg = findViewById(R.id.iv_bg);
        // getWindow() is checked before its attributes are changed; dimAmount 0.8 darkens the
        // screen behind the popup, and it only has an effect together with FLAG_DIM_BEHIND.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.8f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setData(MPopEntity entity) {
        // The branch is chosen by getImage(): a non-empty value loads alone into the background
        // and touches nothing else, otherwise the background comes from getImageUrl() and the
        // confirm button's picture from getButtonImageUrl().
        if (!TextUtils.isEmpty(entity.getImage())) {
            // Glide.with on the application context ties the request to the application's
            // lifecycle rather than to this dialog's context.
            Glide.with(AppGlobal.getInstance().getApplicationContext())
                    .load(entity.getImage())
                    .into(new ViewTarget<ImageView, GlideDrawable>(ivBg) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // In this branch the cancel view is set visible only once the
                            // background picture has loaded.
                            btnCancel.setVisibility(View.VISIBLE);
                            this.view.setImageDrawable(resource.getCurrent());

                        }
                    });

        } else {
            Glide.with(AppGlobal.getInstance().getApplicationContext())
                    .load(entity.getImageUrl())
                    .into(new ViewTarget<ImageView, GlideDrawable>(ivBg) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            this.view.setImageDrawable(resource.getCurrent());

                        }
                    });

            // The button picture is a separate request, so the two pictures can arrive in either
            // order.
            Glide.with(AppGlobal.getInstance().getApplicationContext())
                    .load(entity.getButtonImageUrl())
                    .into(new ViewTarget<ImageButton, GlideDrawable>(btnConfirm) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            this.view.setImageDrawable(resource.getCurrent());

                        }
                    });
        }
    }

    /**
     * Both views get the same listener; the View passed to onClick tells them apart.
     */
    void setClickListener(View.OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
        ivBg.setOnClickListener(listener);
    }


}
