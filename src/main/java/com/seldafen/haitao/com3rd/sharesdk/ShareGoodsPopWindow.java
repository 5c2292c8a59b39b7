/*
 * Builds a full-screen popup showing a goods poster card filled from a ShareCardGoods. The card
 * holds text fields, a product picture and a code image loaded through Glide, and hides the brand
 * and promotion lines when they are absent. Taps on the download and four share buttons go to the
 * listener passed in, while a tap on the root layout only dismisses. show dims the activity window
 * and the dismiss listener restores it, so the two must stay paired; getLinearLayout exposes the
 * card view that callers render to an image.
 */
package com.seldafen.haitao.com3rd.sharesdk;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;
import com.seldafen.haitao.util.Utils;

/**
 * usage : 创建商品分享卡牌弹框
 */
public class ShareGoodsPopWindow extends PopupWindow {
    /**
     * Root of the inflated layout, kept so getLinearLayout can find the card after construction.
     */
    private View view;
    private Activity activity;

    public ShareGoodsPopWindow(Activity activity, ShareCardGoods goods, View.OnClickListener morelistener) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.share_goods_card_layout, null);

        ((TextView) view.findViewById(R.id.tv_content)).setText(Utils.getString(goods.getPosterText()));
        ((TextView) view.findViewById(R.id.tv_title)).setText(Utils.getString(goods.getTitle()));
        if (goods.getBrand() != null) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(Utils.getString(goods.getBrand().getTitle()));
        } else {
            ((TextView) view.findViewById(R.id.tv_name)).setVisibility(View.GONE);
        }
        // Both image loads are asynchronous, so a card rendered right after show may still display
        // the ic_default placeholder or no code image yet.
        Glide.with(activity).load(Utils.getString(goods.getImage())).error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default).into((ImageView) view.findViewById(R.id.iv_pic));
        if (goods.getPromotion() != null) {
            ((TextView) view.findViewById(R.id.tv_discount)).setText(Utils.getString(goods.getPromotion().getTitle()));
        } else {
            ((TextView) view.findViewById(R.id.tv_discount)).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_code)).setText("长按识别二维码\n查看商品详情");
        ((TextView) view.findViewById(R.id.tv_price)).setText(activity.getResources().getString(R.string.price_sign) + Utils.getString(goods.getRmbPrice()));
        Glide.with(activity).load(Utils.getString(goods.getAppletCode())).error(R.mipmap.ic_default).crossFade().into((ImageView) view.findViewById(R.id.iv_code));
        // The root fills the window, so a tap anywhere but the buttons dismisses the popup; the
        // buttons registered below take their own taps.
        view.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.ll_download).setOnClickListener(morelistener);
        view.findViewById(R.id.ll_weixin).setOnClickListener(morelistener);
        view.findViewById(R.id.ll_pengyouquan).setOnClickListener(morelistener);
        view.findViewById(R.id.ll_qq).setOnClickListener(morelistener);
        view.findViewById(R.id.ll_qqkongjian).setOnClickListener(morelistener);
        /* 设置弹出窗口特征 */
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // backgroundAlpha adds FLAG_DIM_BEHIND, so the flag is cleared afterwards to
                // remove the dim once alpha is back to 1.
                backgroundAlpha(1f);
                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popumAnimation);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // An empty ColorDrawable keeps the popup background transparent, so the card layout alone
        // defines what is visible.
        this.setBackgroundDrawable(dw);
    }

    public CardView getLinearLayout() {
        return (CardView) view.findViewById(R.id.cv_card);
    }

    public void show(View root) {
        // With no anchor view nothing is shown and the dim is not applied either, which keeps show
        // and the dismiss restore in step.
        if (root == null) {
            return;
        }
        this.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }

    /**
     * Changes the activity window's own alpha; 0.6 from show leaves the screen behind at 60%
     * opacity until dismiss resets it to 1.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; //0.0 - 1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
