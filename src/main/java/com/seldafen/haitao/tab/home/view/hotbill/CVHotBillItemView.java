/*
 * Shows one hot-buy product row: an image, a title, a subtitle, an optional corner mark, a
 * platform logo and name, and a progress bar. All constructors run init, which inflates the
 * layout, looks up the child views and sets a click listener. setData fills the views and keeps
 * the entity for that listener, so a tap only forwards after setData has run. CVHotBill creates
 * one row per item in code and adds it to its container.
 */
package com.seldafen.haitao.tab.home.view.hotbill;

import android.content.Context;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.view.CVProductDetailProcessBar;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.statics.STEventIDs;

/**
 * 类的功能说明： 首页热购item
 */
public class CVHotBillItemView extends FrameLayout{
    private ImageView mHotGoodImage;
    private CustomTextView mHotGoodTitle;
    private CustomTextView mHotGoodSubTitle;
    private CVProductDetailProcessBar productDetailProcessBar;
    private CustomTextView platformName;
    private CustomTextView tvTop;

    /**
     * Null until setData; the click listener checks it, so taps before binding do nothing.
     */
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

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.home_hot_bill_item_view,this,true);
        // Full width and wrapping height, set here because rows are created in code and not
        // inflated into a parent.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        mHotGoodImage = (ImageView) findViewById(R.id.hot_goods_image);
        mHotGoodTitle = (CustomTextView)findViewById(R.id.hot_goods_title);
        mHotGoodSubTitle = (CustomTextView) findViewById(R.id.hot_goods_sub_title);
        productDetailProcessBar =  (CVProductDetailProcessBar) findViewById(R.id.cv_processBar);
        // The progress bar gets its horizontal drawable once at creation, before any value is set.
        productDetailProcessBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.product_detail_progressbar_horizontal));
        platformName = (CustomTextView) findViewById(R.id.tv_shipper);
        tvTop = (CustomTextView) findViewById(R.id.tv_top);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs P001_74 and forwards using the target of the last bound entity.
                if(homeItemEntity!=null){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_74);
                    SecondForwardHelper.forward(v.getContext(), homeItemEntity.getForwardWeb(), homeItemEntity.getForwardUrl(), homeItemEntity.getShare());
                }

            }
        });

    }

    public void setData(MHomeItemEntity item){
        homeItemEntity = item;
        // An empty or null title or subtitle is shown as "", so no null reaches setCustomText.
        mHotGoodTitle.setCustomText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        mHotGoodSubTitle.setCustomText(TextUtils.isEmpty(item.getSubtitle()) ? "" : item.getSubtitle());
        // The corner label appears only for a non-empty mark and is hidden otherwise.
        if (!TextUtils.isEmpty(item.getCornerMark())) {
            tvTop.setVisibility(VISIBLE);
            tvTop.setCustomText(item.getCornerMark());
        } else {
            tvTop.setVisibility(GONE);
        }
        HttpUtil.getImage(item.getImageUrl(), mHotGoodImage, 0);
        // The platform logo is loaded into the platform name text view with extra flags, and the
        // name text is set right after.
        HttpUtil.getImage(item.getPlatformLogo(), platformName,0, true, false, false, false);
        platformName.setCustomText(item.getPlatformName());
        // The bar is set only for a non-empty reserved title; otherwise it keeps its current
        // state, which for a row CVHotBill has just built is the layout's initial one.
        if (!TextUtils.isEmpty(item.getReservedTitle())) {
            productDetailProcessBar.setProgressBar(item.getReservedTitle());
        }
    }
}
