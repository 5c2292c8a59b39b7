/*
 * Full-screen popup that fetches a product's share card by id. It fills a card view with the
 * title, poster text, brand, discount, price, picture and mini-program code. The constructor shows
 * a progress dialog and starts the request, and onSuccess or onFailed hides the dialog. The
 * download and share buttons are wired to the caller's listener only after the data arrives; that
 * listener reads the card through getLinearLayout to capture it. Showing the popup dims the
 * activity window to 0.6 alpha, and dismissing it restores full alpha.
 */
package com.seldafen.haitao.thirdhelper.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.util.Utils;

public class ShareGoodsPopWindow extends PopupWindow implements MOrders.IOrdersListener {
    private Activity activity;
    private LinearLayout llRoot;
    /**
     * Package-visible card view returned by getLinearLayout; it is the region captured when the
     * card is saved or shared.
     */
    CardView cardView;
    private TextView tvTitle, tvContent, tvName, tvCode, tvPrice, tvDiscount;
    private ImageView imageView, ivCode;
    private LinearLayout llDownLoad, llWeiXin, llPengyouquan, llQQ, llQQizon;
    private View.OnClickListener onClickListener;

    public ShareGoodsPopWindow(Activity activity, String id, View.OnClickListener onClickListener) {
        this.activity = activity;
        this.onClickListener = onClickListener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.share_goods_card_layout, null);
        llRoot = contentView.findViewById(R.id.ll_root);
        cardView = contentView.findViewById(R.id.cv_card);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvContent = contentView.findViewById(R.id.tv_content);
        tvName = contentView.findViewById(R.id.tv_name);
        tvCode = contentView.findViewById(R.id.tv_code);
        tvPrice = contentView.findViewById(R.id.tv_price);
        tvDiscount = contentView.findViewById(R.id.tv_discount);
        imageView = contentView.findViewById(R.id.iv_pic);
        ivCode = contentView.findViewById(R.id.iv_code);
        llDownLoad = contentView.findViewById(R.id.ll_download);
        llWeiXin = contentView.findViewById(R.id.ll_weixin);
        llPengyouquan = contentView.findViewById(R.id.ll_pengyouquan);
        llQQ = contentView.findViewById(R.id.ll_qq);
        llQQizon = contentView.findViewById(R.id.ll_qqkongjian);

        setContentView(contentView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popumAnimation);
        setFocusable(true);
        // A non-null background lets this focusable PopupWindow close on outside touches and back
        // presses.
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // backgroundAlpha adds the dim flag, so the clearFlags call after it removes that
                // flag again, leaving the window at full alpha and undimmed.
                backgroundAlpha(1f);
                Window window = ShareGoodsPopWindow.this.activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        // The request starts in the constructor with this popup as the listener; the progress
        // dialog stays up until onSuccess or onFailed.
        MOrders mOrders = new MOrders(this);
        DialogTools.instance().showProgressDialog();
        mOrders.requestShareGoodsCard(0, id);
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType ordersRequestType, Object object) {
        DialogTools.instance().hideProgressDialog();
        // Any other result type leaves the card blank and the buttons unwired, though the progress
        // dialog is still hidden.
        if (object instanceof ShareCardGoods) {
            ShareCardGoods goods = (ShareCardGoods) object;
            tvContent.setText(Utils.getString(goods.getPosterText()));

            tvTitle.setText(Utils.getString(goods.getTitle()));
            // A missing brand or promotion hides that label instead of showing it empty.
            if (goods.getBrand() != null) {
                tvName.setText(Utils.getString(goods.getBrand().getTitle()));
                tvName.setBackgroundResource(R.drawable.shape_share_card_corner);
            } else
                tvName.setVisibility(View.GONE);

            Glide.with(activity).load(Utils.getString(goods.getImage())).error(R.mipmap.ic_default).into(imageView);

            if (null != goods.getPromotion()) {
                tvDiscount.setText(Utils.getString(goods.getPromotion().getTitle()));
                tvDiscount.setBackgroundColor(Color.parseColor("#ff6d6d"));
            } else
                tvDiscount.setVisibility(View.GONE);
            tvCode.setText("长按识别二维码\n查看商品详情");
            tvPrice.setText(activity.getString(R.string.STR_SHOPING_CART_23, Utils.getString(goods.getRmbPrice())));

            Glide.with(activity)
                    .load(Utils.getString(goods.getAppletCode()))
                    .error(R.mipmap.ic_default)
                    .crossFade()
                    .into(ivCode);

            //----------------绑定事件-----------------------
            llRoot.setOnClickListener(new View.OnClickListener() {
                // Taps on the root layout that no child consumes close the popup.
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // All five buttons share the caller's listener, which tells them apart by view id.
            llDownLoad.setOnClickListener(onClickListener);
            llWeiXin.setOnClickListener(onClickListener);
            llPengyouquan.setOnClickListener(onClickListener);
            llQQ.setOnClickListener(onClickListener);
            llQQizon.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onFailed(String s) {
        // On failure only the dialog is hidden; the popup keeps empty views and unwired buttons.
        DialogTools.instance().hideProgressDialog();
    }

    public CardView getLinearLayout() {
        return cardView;
    }

    public void show(View parent) {
        // A null anchor is ignored, which leaves the popup unshown and the window undimmed.
        if (parent == null) {
            return;
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims the activity to 60% alpha; onDismiss restores full alpha.
        backgroundAlpha(0.6f);
    }

    private void backgroundAlpha(float bgAlpha) {
        // Sets the alpha on the activity window's own attributes and adds the dim flag every time,
        // including when called with 1f.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
