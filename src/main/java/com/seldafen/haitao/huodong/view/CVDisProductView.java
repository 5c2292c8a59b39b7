/*
 * Binds one product card from the newdiscovery_product layout, from either a home or discovery
 * item (setData) or a collection entry (setCollectionData). Both binders follow the same steps.
 * They load the product image and show or hide the name, the current price, the struck-through
 * original price and the promotion text depending on whether each is empty. They then fill the
 * platform logo and name and install a click listener that logs an analytics event by host
 * activity and forwards through SecondForwardHelper. Only the collection binder drives the expired
 * label.
 */
package com.seldafen.haitao.huodong.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.collection.CollectionListEntity;
import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.forward.Second99977Activity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;
import com.seldafen.haitao.util.STEventIDs;

public class CVDisProductView extends LinearLayout {
    private ImageView mImgView;
    private TextView mTvName;
    private TextView mTvNowPrice;
    private TextView mTvOriginal;
    private CustomTextView mTvDiscount;
    private ImageView mIvLogo;
    private CustomTextView mTvPlatformName;
    private LinearLayout mLayout;

    /**
     * Shown only by setCollectionData when the entry's status is "0"; setData never changes it, so
     * it keeps the layout's initial visibility.
     */
    private TextView tvLose;//过期

    public CVDisProductView(Context context) {
        super(context);
        initViews(context);
    }

    public CVDisProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.newdiscovery_product, this, true);
        mLayout = findViewById(R.id.layout);
        mImgView = findViewById(R.id.img_product);
        mTvName = findViewById(R.id.tv_product_name);

        tvLose = findViewById(R.id.tv_lose);
        mTvNowPrice = findViewById(R.id.tv_product_now_price);
        mTvOriginal = findViewById(R.id.tv_product_original_price);
        mTvDiscount = findViewById(R.id.tv_discount);
        mIvLogo = findViewById(R.id.iv_platform_logo);
        mTvPlatformName = findViewById(R.id.tv_platform_name);

        // The label gets its circle-shaped background from AppConfig once here, not on every bind.
        tvLose.setBackground(AppConfig.getCircleShape(0x50000000));
    }

    public void setData(final MHomeItemEntity item) {
        // The image is requested on every bind, even when the URL is empty.
        HttpUtil.getImage(item.getImageUrl(), mImgView, 0);
        // An empty title uses GONE, not INVISIBLE, so the name takes no space and the rows below
        // move up.
        if (!TextUtils.isEmpty(item.getTitle())) {
            mTvName.setText(item.getTitle());
            mTvName.setVisibility(VISIBLE);
        } else {
            mTvName.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(item.getRmbPrice())) {
            // The price string is shown as-is after a yen sign, for example "99" becomes "¥99".
            mTvNowPrice.setText(TextUtils.concat("¥", item.getRmbPrice()));
            mTvNowPrice.setVisibility(VISIBLE);
        } else {
            mTvNowPrice.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(item.getReservedTitle())) {
            // The original price is hidden when it equals the current price. With rmbPrice "99"
            // and reservedTitle "129", the card shows "¥99" and a struck "¥129". With both "99",
            // only "¥99" shows.
            if (TextUtils.equals(item.getRmbPrice(), item.getReservedTitle())) {
                mTvOriginal.setVisibility(GONE);
            } else {
                mTvOriginal.setText(TextUtils.concat("¥", item.getReservedTitle()));
                // setFlags replaces the paint's whole flag set with the strike-through flag.
                mTvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mTvOriginal.setVisibility(VISIBLE);
            }
        } else {
            mTvOriginal.setVisibility(GONE);
        }
        MPromotionEntity promotion = item.getPromotion();
        // getPromotion() must return an entity, since its fields are read without a null check. A
        // default-initialised promotion is hidden even if it has a title.
        if (promotion.defaultInit || TextUtils.isEmpty(promotion.getTitle())) {
            mTvDiscount.setVisibility(GONE);
        } else {
            mTvDiscount.setText(promotion.getTitle());
            mTvDiscount.setVisibility(VISIBLE);
        }
        // When the logo URL or the platform name is empty, the view is left as it is and keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(item.getPlatformLogo())) {
            HttpUtil.getImage(item.getPlatformLogo(), mIvLogo, 0);
        }
        if (!TextUtils.isEmpty(item.getPlatformName())) {
            mTvPlatformName.setText(item.getPlatformName());
        }
        // Each bind installs a new listener that captures this item, so a click always uses the
        // data bound last.
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an exact class comparison: a subclass of these activities or a wrapped
                // context logs no event, but the click still forwards below.
                if(v.getContext().getClass() == MainActivity.class){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_02);
                }else if (v.getContext().getClass() == Second99977Activity.class){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_03);
                }
                // Forwarding happens whatever the host activity, using the item's web flag, URL
                // and share data.
                SecondForwardHelper.forward(v.getContext(),item.getForwardWeb(),
                        item.getForwardUrl(),item.getShare());
            }
        });
    }

    /**
     * 设置我的-我的收藏
     */
    public void setCollectionData(final CollectionListEntity.DataBean bean){
        // Same steps as setData, except that the promotion is a plain string and an expired label
        // is driven by the entry's status.
        HttpUtil.getImage(bean.getImageUrl(), mImgView, 0);
        if (!TextUtils.isEmpty(bean.getTitle())) {
            mTvName.setText(bean.getTitle());
            mTvName.setVisibility(VISIBLE);
        } else {
            mTvName.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(bean.getRmbPrice())) {
            mTvNowPrice.setText(TextUtils.concat("¥", bean.getRmbPrice()));
            mTvNowPrice.setVisibility(VISIBLE);
        } else {
            mTvNowPrice.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(bean.getReservedTitle())) {
            if (TextUtils.equals(bean.getRmbPrice(), bean.getReservedTitle())) {
                mTvOriginal.setVisibility(GONE);
            } else {
                mTvOriginal.setText(TextUtils.concat("¥", bean.getReservedTitle()));
                mTvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mTvOriginal.setVisibility(VISIBLE);
            }
        } else {
            mTvOriginal.setVisibility(GONE);
        }
        //促销
        if (TextUtils.isEmpty(bean.getPromotion())){
            mTvDiscount.setVisibility(GONE);
        }else {
            mTvDiscount.setText(bean.getPromotion());
            mTvDiscount.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.getPlatformLogo())) {
            HttpUtil.getImage(bean.getPlatformLogo(), mIvLogo, 0);
        }
        if (!TextUtils.isEmpty(bean.getPlatformName())) {
            mTvPlatformName.setText(bean.getPlatformName());
        }

        //过期标签
        if (!TextUtils.isEmpty(bean.getStatus())){
            if (TextUtils.equals(bean.getStatus(),"0")){//0:过期
                tvLose.setVisibility(VISIBLE);
            }else {
                tvLose.setVisibility(GONE);
            }
        }
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same event choice as in setData: MainActivity logs P031_02, Second99977Activity
                // logs P034_03, and any other host logs nothing.
                if(v.getContext().getClass() == MainActivity.class){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_02);
                }else if (v.getContext().getClass() == Second99977Activity.class){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_03);
                }

                SecondForwardHelper.forward(v.getContext(),bean.getForwardWeb(),
                        bean.getForwardUrl(),bean.getShare());
            }
        });
    }
}
