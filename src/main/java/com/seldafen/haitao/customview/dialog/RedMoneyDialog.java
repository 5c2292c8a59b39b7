/*
 * Shows an order red-envelope popup whose image comes from the ShareModel. The window is sized to
 * the image's aspect ratio once Glide delivers the bitmap. When an order id is given, it also asks
 * MOrders for share-card goods and keeps the result through the IOrdersListener callback. Tapping
 * the image dismisses the dialog and, 500 ms later, shares a card built from the ShareModel
 * together with whatever goods data has arrived by then.
 */
package com.seldafen.haitao.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.ThirdShareHelper;

/**
 * 下单红包提示框
 */
public class RedMoneyDialog extends Dialog implements MOrders.IOrdersListener {

    /**
     * This is set only by onSuccess for ShareGoods results. It stays null with no order id, after
     * a failure, or if the response comes after the delayed share runs.
     */
    private ShareCardGoods shareCardGoods;

    public RedMoneyDialog(final Activity activity, String orderId, int orderStatus, ShareModel shareModel) {
        super(activity);
        // The content is set in the constructor so that findViewById in setData finds the image
        // view before the dialog is shown.
        setContentView(R.layout.dialog_redevenlop);
        setCanceledOnTouchOutside(false);
        if (orderId != null) {
            MOrders mOrders = new MOrders(this);
            mOrders.requestShareGoodsCard(orderStatus, orderId);
        }
        setData(activity, shareModel);
    }

    private void setData(final Activity activity, final ShareModel shareModel) {
        // With no ShareModel the layout stays, but no image is loaded and no click handler is
        // attached.
        if (shareModel == null) {
            return;
        }
        final ImageView imageView = findViewById(R.id.dialog_iv);

        // Glide.with rejects a destroyed activity, so in that case both the image load and the
        // click handler are skipped.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(shareModel.getPopImage())
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();

                    // The width is 85% of AppConfig's width, and the height keeps the bitmap's
                    // ratio. For example, a width of 1080 gives 918, and a 600x800 bitmap then
                    // gives 918*800/600 = 1224. The 1d factor keeps the division in floating
                    // point.
                    lp.width = (int) (AppConfig.getWidth() * 0.85d);
                    //用图片的实际大小比例来赋值
                    lp.height = (int) (1d * lp.width * resource.getHeight() / resource.getWidth());
                    window.setAttributes(lp);
                    window.setWindowAnimations(R.style.dialog_anim);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    // Outside-tap cancel is turned on only after the image arrives, so the
                    // still-empty dialog cannot be closed by an outside tap while the image loads.
                    setCanceledOnTouchOutside(true);
                    imageView.setImageBitmap(resource);
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                final ShareModel cardModel = new ShareModel();
                cardModel.setTitle(shareModel.getTitle());
                cardModel.setSubtitle(shareModel.getSubTitle());
                // The mini image is used when it is non-empty, and the card otherwise falls back
                // to the regular image.
                if (TextUtils.isEmpty(shareModel.getMiniImage())) {
                    cardModel.setImage(shareModel.getImage());
                } else {
                    cardModel.setImage(shareModel.getMiniImage());
                }
                cardModel.setUrl(shareModel.getUrl());
                cardModel.setMiniPath(shareModel.getMiniPath());
                // The share starts 500 ms after the dismiss, on a Handler bound to the looper of
                // the thread running this click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThirdShareHelper.shareOrderCard(activity, cardModel, 1, shareCardGoods);
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType requestType, Object object) {
        // Only ShareGoods results whose payload is a ShareCardGoods are kept, and every other type
        // or payload is ignored.
        switch (requestType) {
            case ShareGoods:
                if (object instanceof ShareCardGoods) {
                    shareCardGoods = (ShareCardGoods) object;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A failure leaves shareCardGoods as it was, so a later share passes whatever value it held.
     */
    @Override
    public void onFailed(String errorInfo) {

    }
}
