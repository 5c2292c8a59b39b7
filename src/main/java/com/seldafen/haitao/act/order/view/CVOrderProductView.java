/*
 * Displays one goods line in an order list: image, name, status label, price and quantity.
 * setProductData does nothing when the item or its goods object is null. The status label comes
 * from OrderStatusHelper, falling back to the entity's status description. The price cell shows
 * either a "赠品" gift label or the price sign plus the goods price.
 */
package com.seldafen.haitao.act.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MGoodsEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.util.OrderStatusHelper;
import com.seldafen.haitao.util.Utils;

/**
 * 订单商品：商品图片、名称、状态、价格、数量（订单众多商品中的一个）
 */

public class CVOrderProductView extends LinearLayout {
    ImageView productImage;
    CustomTextView productName;
    CustomTextView productStatus;
    CustomTextView productPrice;
    CustomTextView productNum;

    public CVOrderProductView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The layout is inflated into this horizontal row, which gets 5 dp vertical padding and a
     * white background.
     */
    private void initViews() {
        setOrientation(HORIZONTAL);
        setPadding(0, AppConfig.dp2px(5), 0, AppConfig.dp2px(5));
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutInflater.from(getContext()).inflate(R.layout.order_product_child_item, this, true);
        productImage = (ImageView) findViewById(R.id.iv_product_image);
        productName = (CustomTextView) findViewById(R.id.tv_product_name);
        productStatus = (CustomTextView) findViewById(R.id.tv_product_statu);
        productPrice = (CustomTextView) findViewById(R.id.tv_product_price);
        productNum = (CustomTextView) findViewById(R.id.tv_product_num);
    }

    @SuppressLint("StringFormatMatches")
    public void setProductData(MOrderGoodsListEntity detailEntity) {
        if (detailEntity == null) {
            return;
        }
        MGoodsEntity goodsEntity = detailEntity.getGoods();
        if (goodsEntity == null) {
            return;
        }

        HttpUtil.getImage(goodsEntity.getImgUrl(), productImage, 0);
        // The name comes from the order item's own goods name, not from the nested goods object
        // that supplies the image and price.
        productName.setCustomText(detailEntity.getGoodsName());
        String[] status = OrderStatusHelper.getStatusInfo(detailEntity.getPreOptStatus(), detailEntity.getStatus());
        productStatus.setCustomText(status[0] == null ? detailEntity.getStatusDescr() : status[0]);

        // The gift label is used only when the goods has no foreign price unit. A gift item that
        // has a foreign unit still shows the normal price.
        if (TextUtils.isEmpty(goodsEntity.getForeignPriceUnit())) {
            if (detailEntity.isGiftGoods()) {
                productPrice.setCustomText("赠品");
                productPrice.setTextColor(0xffec6d6d);
                productPrice.setBackgroundDrawable(AppConfig.getRoundRimShape(3, 0xffec6d6d));
                int paddings = AppConfig.dp2px(4);
                productPrice.setPadding(paddings, 0, paddings, 0);
                productPrice.setTextSize(12);
            } else {
                // The price branches reset padding, color and background. A view that earlier
                // showed the gift label, with its rim and padding, therefore shows a plain price
                // when bound to a non-gift item.
                String priceStr = getContext().getResources().getString(R.string.price_sign)
                        + Utils.getString(goodsEntity.getPrice());
                productPrice.setCustomText(priceStr);
                productPrice.setPadding(0, 0, 0, 0);
                productPrice.setTextColor(0xff444444);
                productPrice.setBackground(null);
                productPrice.setTextSize(12);
            }
        } else {
            String priceStr = getContext().getResources().getString(R.string.price_sign)
                    + Utils.getString(goodsEntity.getPrice());
            productPrice.setCustomText(priceStr);
            productPrice.setPadding(0, 0, 0, 0);
            productPrice.setTextColor(0xff444444);
            productPrice.setBackground(null);
            productPrice.setTextSize(12);
        }

        // The quantity is inserted into the cart quantity string resource.
        productNum.setCustomText(getContext().getString(R.string.STR_SHOPING_CART_10,
                detailEntity.getGoodsNumber()));
    }
}
