/*
 * Card view for one hot-bill product, showing an image, title, subtitle, corner-mark tag, platform
 * name with logo, and a progress bar. setData stores the entity and fills each child. The click
 * listener set in init later reads that stored entity to log an event and forward to its target.
 * Clicks before the first setData do nothing because the entity is still null.
 */
package com.seldafen.haitao.tab.home.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.view.ProductDetailProcessBar;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

public class CVHotBillItemView extends FrameLayout {

    private ImageView mHotGoodImage;

    private CustomTextView mHotGoodTitle,mHotGoodSubTitle;

    private ProductDetailProcessBar productDetailProcessBar;

    private CustomTextView platformName,tvTop;
    private MHomeItemEntity homeItemEntity;

    public CVHotBillItemView(@NonNull Context context) {
        super(context);

        init(context);
    }

    public CVHotBillItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CVHotBillItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        // The layout is inflated into this view, so the children can be looked up right after.
        LayoutInflater.from(context).inflate(R.layout.home_hot_bill_item_view, CVHotBillItemView.this, true);

        // Fills the parent's width and wraps its height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        mHotGoodImage = findViewById(R.id.hot_goods_image);
        mHotGoodTitle = findViewById(R.id.hot_goods_title);
        mHotGoodSubTitle=findViewById(R.id.hot_goods_sub_title);
        productDetailProcessBar=findViewById(R.id.cv_processBar);

        // Replaces the bar's drawable with the horizontal product-detail style.
        productDetailProcessBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.product_detail_progressbar_horizontal));

        platformName=findViewById(R.id.tv_shipper);
        tvTop=findViewById(R.id.tv_top);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeItemEntity!=null) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_74);

                    SecondForwardHelper.forward(v.getContext(),
                            homeItemEntity.getForwardWeb(),
                            homeItemEntity.getForwardUrl(),
                            homeItemEntity.getShare());
                }
            }
        });
    }

    public void setData(MHomeItemEntity mHotGoodItemEntity){
        this.homeItemEntity=mHotGoodItemEntity;
        // A null or empty title or subtitle becomes "", so the text views never receive null.
        mHotGoodTitle.setCustomText(TextUtils.isEmpty(mHotGoodItemEntity.getTitle())?"":mHotGoodItemEntity.getTitle());
        mHotGoodSubTitle.setCustomText(TextUtils.isEmpty(mHotGoodItemEntity.getSubtitle())?"":mHotGoodItemEntity.getSubtitle());

        // The tag shows only when a corner mark exists. Otherwise it is GONE and takes no space,
        // which also clears it on a view reused after a marked item.
        if (!TextUtils.isEmpty(mHotGoodItemEntity.getCornerMark())) {
            tvTop.setVisibility(VISIBLE);
            tvTop.setCustomText(mHotGoodItemEntity.getCornerMark());
        }
        else tvTop.setVisibility(GONE);

        HttpUtil.getImage(mHotGoodItemEntity.getImageUrl(), mHotGoodImage, 0);
        // The logo goes to the same text view that then receives the platform name.
        HttpUtil.getImage(mHotGoodItemEntity.getPlatformLogo(), platformName, 0,true,false,false,false);
        platformName.setCustomText(mHotGoodItemEntity.getPlatformName());

        // The bar is updated only when the reserved title is non-empty, so otherwise it keeps what
        // it showed for the previous item.
        if (!TextUtils.isEmpty(mHotGoodItemEntity.getReservedTitle())) {
            productDetailProcessBar.setProgressBar(mHotGoodItemEntity.getReservedTitle());

        }
    }
}
