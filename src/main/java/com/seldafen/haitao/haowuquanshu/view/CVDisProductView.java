/*
 * Product card that inflates its layout, fills it from either a home feed item (setData) or a
 * collection entry (setCollectionData), and forwards taps through SecondForwardHelper. Both
 * setters run the same steps: load the product image, then show or hide the title, current price,
 * struck-through original price, promotion label, and platform logo and name, then replace the
 * click listener. The listener logs an analytics event chosen by the exact class of the hosting
 * context before forwarding. initViews runs in each constructor, so the child view fields are set
 * before either setter can be called.
 */
package com.seldafen.haitao.haowuquanshu.view;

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
import com.seldafen.haitao.act.MainActivity;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.haowuquanshu.search.HaiTaoSearchActivity;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;
import com.seldafen.haitao.util.statics.STEventIDs;

/**
 * 产品的详情
 */

public class CVDisProductView extends LinearLayout {
    /**
     * Clickable root of the inflated layout; each setData or setCollectionData call replaces its
     * click listener, so only the latest bound item is forwarded.
     */
    private LinearLayout     mLayout;
    private ImageView        mImgView;
    private TextView         mTvName;
    /**
     * Overlay toggled only by setCollectionData from the entry's status; setData never touches its
     * visibility.
     */
    private TextView tvLose;
    private TextView         mTvNowPrice;
    private TextView         mTvOriginal;
    private CustomTextView   mTvDiscount;
    private ImageView        mIvLogo;
    private CustomTextView   mTvPlatformName;

    public CVDisProductView(Context context) {
        super(context);
        initViews(context);
    }

    public CVDisProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated children are added under this LinearLayout, which
        // is what lets the findViewById calls below resolve them.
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
        // The circle background uses ARGB 0x50000000: black with alpha 0x50 out of 0xFF, so it is
        // translucent.
        tvLose.setBackground(AppConfig.getCircleShape(0x50000000));
    }

    public void setData(final MHomeItemEntity data) {
        HttpUtil.getImage(data.getImageUrl(), mImgView, 0);// 加载图片
        //标题
        if (!TextUtils.isEmpty(data.getTitle())) {
            mTvName.setText(data.getTitle());
            mTvName.setVisibility(VISIBLE);
        } else {
            mTvName.setVisibility(GONE);
        }
        //现在的价格
        if (!TextUtils.isEmpty(data.getRmbPrice())) {
            // The yuan sign is prefixed to the raw string, so a price of "99" displays as "¥99";
            // no number formatting is applied.
            mTvNowPrice.setText(TextUtils.concat("¥",
                    data.getRmbPrice()));
            mTvNowPrice.setVisibility(VISIBLE);
        } else {
            mTvNowPrice.setVisibility(GONE);
        }
        //陪衬的价格
        if(!TextUtils.isEmpty(data.getReservedTitle())){
            // The struck-through price is hidden when it equals the current price (both "99", for
            // example), so a crossed-out price appears only when the two differ; TextUtils.equals
            // also accepts null.
            if(TextUtils.equals(data.getRmbPrice(),data.getReservedTitle())){
                mTvOriginal.setVisibility(GONE);
            }else{
                mTvOriginal.setText(TextUtils.concat("¥",
                        data.getReservedTitle()));
                mTvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   // 中横线
                mTvOriginal.setVisibility(VISIBLE);
            }
        }else{
            mTvOriginal.setVisibility(GONE);
        }
        //促销的标题
        final MPromotionEntity promotion = data.getPromotion();
        // The promotion's defaultInit flag is treated the same as a missing title. getPromotion()
        // must not return null, because its field is read directly here.
        if (promotion.defaultInit || TextUtils.isEmpty(promotion.getTitle())) {
            mTvDiscount.setVisibility(GONE);
        } else {
            mTvDiscount.setText(promotion.getTitle());
            mTvDiscount.setVisibility(VISIBLE);
        }
        //平台的logo 和名字
        if (!TextUtils.isEmpty(data.getPlatformLogo())) {
            HttpUtil.getImage(data.getPlatformLogo(), mIvLogo, 0);// 加载图片
        }
        if (!TextUtils.isEmpty(data.getPlatformName())) {
            mTvPlatformName.setText(data.getPlatformName());
        }
        //点击
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context's class is compared exactly, so a subclass or a wrapping context
                // matches no branch and logs no event. The forward call below still runs in every
                // case.
                if(v.getContext().getClass() == MainActivity.class){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_02);//好物发现查看商品详情
                }else if(v.getContext().getClass() == ActAllSearch.class){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_03);//灵境查看商品详情
                }else if(v.getContext().getClass() == HaiTaoSearchActivity.class){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P036_01);//海淘搜索查看商品详情
                }
                SecondForwardHelper.forward(v.getContext(), data.getForwardWeb(), data.getForwardUrl(), data.getShare());
            }
        });
    }

    /**
     * Mirrors setData, except that the promotion is a plain string here and the entry's status
     * also drives the tvLose overlay.
     */
    public void setCollectionData(final CollectionListEntity.DataBean data) {
        HttpUtil.getImage(data.getImageUrl(), mImgView, 0);// 加载图片
        //标题
        if (!TextUtils.isEmpty(data.getTitle())) {
            mTvName.setText(data.getTitle());
            mTvName.setVisibility(VISIBLE);
        } else {
            mTvName.setVisibility(GONE);
        }
        //现在的价格
        if (!TextUtils.isEmpty(data.getRmbPrice())) {
            mTvNowPrice.setText(TextUtils.concat("¥",
                    data.getRmbPrice()));
            mTvNowPrice.setVisibility(VISIBLE);
        } else {
            mTvNowPrice.setVisibility(GONE);
        }
        //陪衬的价格
        if(!TextUtils.isEmpty(data.getReservedTitle())){
            if(TextUtils.equals(data.getRmbPrice(),data.getReservedTitle())){
                mTvOriginal.setVisibility(GONE);
            }else{
                mTvOriginal.setText(TextUtils.concat("¥",
                        data.getReservedTitle()));
                mTvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   // 中横线
                mTvOriginal.setVisibility(VISIBLE);
            }
        }else{
            mTvOriginal.setVisibility(GONE);
        }
        //促销的标题
        if (!TextUtils.isEmpty(data.getPromotion())) {
            mTvDiscount.setText(data.getPromotion());
            mTvDiscount.setVisibility(VISIBLE);
        } else {
            mTvDiscount.setVisibility(GONE);
        }
        //平台的logo 和名字
        if (!TextUtils.isEmpty(data.getPlatformLogo())) {
            HttpUtil.getImage(data.getPlatformLogo(), mIvLogo, 0);// 加载图片
        }
        if (!TextUtils.isEmpty(data.getPlatformName())) {
            mTvPlatformName.setText(data.getPlatformName());
        }

        // Status "0" shows the overlay and any other non-empty status hides it; an empty or null
        // status leaves its visibility unchanged.
        if(!TextUtils.isEmpty(data.getStatus())){
            if(TextUtils.equals(data.getStatus(),"0")){
                tvLose.setVisibility(VISIBLE);
            }else{
                tvLose.setVisibility(GONE);
            }
        }
        //点击
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getContext().getClass() == MainActivity.class){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_02);//好物发现查看商品详情
                }else if(v.getContext().getClass() == ActAllSearch.class){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_03);//灵境查看商品详情
                }else if(v.getContext().getClass() == HaiTaoSearchActivity.class){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P036_01);//海淘搜索查看商品详情
                }
                SecondForwardHelper.forward(v.getContext(), data.getForwardWeb(), data.getForwardUrl(), data.getShare());
            }
        });
    }
}
