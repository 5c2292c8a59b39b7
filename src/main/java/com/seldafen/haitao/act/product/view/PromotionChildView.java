/*
 * Builds one row of a product's promotion list from a PromotionEntity: it inflates
 * promotion_item_view once, caches the child views, and fills them on each setData call. The plain
 * setData shows the type as text, makes the whole row open the promotion's forward target, and
 * logs an event on tap. The three-argument setData draws the type and the VIP mark as bitmap
 * badges inside the title, and treats VIP and non-VIP rows differently. getTypeView and getVipView
 * lay out throwaway text views and render them into those badge bitmaps.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CenteredImageSpan;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

/**
 * 营销活动View（item）
 */

public class PromotionChildView extends LinearLayout {
    //去掉padding
    private boolean noPadding = false;

    private CustomTextView tvActName;
    private ConstraintLayout cl_layout;
    private CustomTextView tvPriceProgress;
    private TextView tvType;
    private ImageView mImgMore;
    private CountdownView cvCountdown;
    private View viewLine;

    public PromotionChildView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Any padding value other than 0 keeps the default padding. A value of 0 sets noPadding before
     * initViews runs, and initViews reads that flag, so these two steps must stay in this order.
     */
    public PromotionChildView(Context context, int padding) {
        super(context);
        if(padding == 0){
            noPadding = true;
        }
        initViews(context);
    }

    public PromotionChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public View getViewLine() {
        return viewLine;
    }

    /**
     * Replaces only the cached reference; the line view that was inflated stays in the layout and
     * is not touched.
     */
    public void setViewLine(View viewLine) {
        this.viewLine = viewLine;
    }

    /**
     * Inflates the layout into this view with attachToRoot true, then caches the children that
     * setData fills. With noPadding set, the row loses its 7dp top padding and the title loses its
     * 10dp bottom padding.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.promotion_item_view, this, true);
        setOrientation(VERTICAL);
        if(noPadding){
            this.setPadding(0, 0, 0, 0);
        }else{
            this.setPadding(0, AppConfig.dp2px(7.0F), 0, 0);
        }

        this.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tvActName = findViewById(R.id.tv_act_name);
        cl_layout = findViewById(R.id.cl_layout);
        // The progress bar is styled here but not kept in a field, so no later setData call
        // changes it.
        ProductDetailProcessBar processBar = findViewById(R.id.cv_processBar);
        processBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.product_detail_progressbar_horizontal));

        cvCountdown = findViewById(R.id.cv_countdown);
        tvPriceProgress = findViewById(R.id.tv_price_progress);
        mImgMore = findViewById(R.id.img_more);
        tvType = findViewById(R.id.tv_type);
        viewLine = findViewById(R.id.layout_line);
        if(noPadding){
            tvActName.setPadding(0, 0, 0, 0);
        }else{
            tvActName.setPadding(0, 0, 0, AppConfig.dp2px(10.0F));
        }

    }

    /**
     * Fills the plain row. The title colour is set only for highlighted promotions; a title that
     * is not highlighted keeps the colour it already has.
     */
    public void setData(PromotionEntity promotionEntity) {
        mImgMore.setVisibility(VISIBLE);
        tvType.setText(Utils.getString(promotionEntity.getType()));
        tvActName.setCustomText(Utils.getString(promotionEntity.getTitle()));
        if(promotionEntity.isHightlight()){
            tvActName.setTextColor(Color.parseColor("#ff6d6d"));
        }

        // A tap anywhere on the row logs P007_09 first and then forwards, using the web, URL and
        // share values this listener captures from the entity.
        cl_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_09);
                SecondForwardHelper.forward(v.getContext(), promotionEntity.getForwardWeb(), promotionEntity.getForwardUrl(), promotionEntity.getShare());
            }
        });
        // The shortfall line is hidden when lackMoney is null or empty, and shown otherwise.
        if(TextUtils.isEmpty(promotionEntity.getLackMoney())){
            tvPriceProgress.setVisibility(GONE);
        } else {
            tvPriceProgress.setVisibility(VISIBLE);
            String priceTmp = getContext().getString(R.string.STR_PRODUCT_70_01);
            String priceStr = getContext().getString(R.string.STR_PRODUCT_70_02, promotionEntity.getLackMoney());
            // The span starts after the prefix and runs for lackMoney's length, so it colours the
            // amount only if the formatted string begins with it. For example, a 4-character
            // prefix and lackMoney "12.50" give a span from 4 to 9, drawn red_6d at 13dp.
            int StartIndex = priceTmp.length();
            int EndIndex = priceTmp.length() + promotionEntity.getLackMoney().length();
            SpannableString priceSpan = new SpannableString(priceTmp + priceStr);
            priceSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_6d)), StartIndex, EndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new AbsoluteSizeSpan(13, true), StartIndex, EndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPriceProgress.setCustomText(priceSpan);
        }
        // The countdown is hidden whenever Utils.isNull reports leftTime. Otherwise it is shown
        // and restarted with the new value.
        if (Utils.isNull(promotionEntity.getLeftTime())){
            cvCountdown.setVisibility(GONE);
        } else {
            cvCountdown.setVisibility(VISIBLE);
            cvCountdown.updateTime(promotionEntity.getLeftTime());
        }
    }

    /**
     * Renders type and mark as image spans inside the title. For non-VIP rows it hides the
     * shortfall and countdown and returns after setting the title.
     */
    public void setData(PromotionEntity promotionEntity, boolean isVip, boolean isBlack) {
        // The type text and the more icon are both hidden, because the type appears as a badge
        // inside the title instead.
        tvType.setVisibility(GONE);
        mImgMore.setVisibility(GONE);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if(!TextUtils.isEmpty(promotionEntity.getType())){
            spannableString.append(promotionEntity.getType());
            // The type characters are appended and then covered by an image span of the same
            // length, so the bitmap badge replaces the text; two plain spaces follow it. For type
            // "满减" and title "AB", the builder holds "满减  AB" with the span on 0 to 2.
            Bitmap typeView = getTypeView(promotionEntity.getType(), isVip);
            spannableString.setSpan(new CenteredImageSpan(getContext(), typeView), 0,
                promotionEntity.getType().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append("  ");
        }
        spannableString.append(promotionEntity.getTitle());
        if(!isVip) {
            tvActName.setCustomText(spannableString);
            tvPriceProgress.setVisibility(GONE);
            cvCountdown.setVisibility(GONE);
            return;
        }else {
            if(!TextUtils.isEmpty(promotionEntity.getMark())){
                // length is taken before the two spaces are added, so the mark's badge covers
                // those spaces as well as the mark. Continuing "满减  AB" (length 6) with mark "M"
                // gives "满减  AB  M" and a span from 6 to 9.
                int length = spannableString.length();
                spannableString.append("  ").append(promotionEntity.getMark());
                spannableString.setSpan(new CenteredImageSpan(getContext(), getVipView(promotionEntity.getMark())),
                        length, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvActName.setCustomText(spannableString);
            // isBlack chooses black instead of the red #ff6d6d for highlighted titles. Titles that
            // are not highlighted are left unchanged in both branches.
            if(isBlack) {
                if (promotionEntity.isHightlight()) {
                    tvActName.setTextColor(Color.parseColor("#000000"));
                }
            } else {
                if(promotionEntity.isHightlight()){
                    tvActName.setTextColor(Color.parseColor("#ff6d6d"));
                }
            }
            // Unlike the plain setData, only the title is clickable here, and no analytics event
            // is logged before forwarding.
            tvActName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SecondForwardHelper.forward(v.getContext(), promotionEntity.getForwardWeb(), promotionEntity.getForwardUrl(), promotionEntity.getShare());
                }
            });
        }
        // Reached only for VIP rows. The shortfall text matches the plain row but is coloured
        // red_71 at 14dp instead of red_6d at 13dp.
        if(TextUtils.isEmpty(promotionEntity.getLackMoney())){
            tvPriceProgress.setVisibility(GONE);
        } else {
            tvPriceProgress.setVisibility(VISIBLE);
            String priceTmp = getContext().getString(R.string.STR_PRODUCT_70_01);
            String priceStr = getContext().getString(R.string.STR_PRODUCT_70_02, promotionEntity.getLackMoney());
            int StartIndex = priceTmp.length();
            int EndIndex = priceTmp.length() + promotionEntity.getLackMoney().length();
            SpannableString priceSpan = new SpannableString(priceTmp + priceStr);
            priceSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_71)), StartIndex,
                    EndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new AbsoluteSizeSpan(14, true), StartIndex, EndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPriceProgress.setCustomText(priceSpan);
        }
        if (Utils.isNull(promotionEntity.getLeftTime())){
            cvCountdown.setVisibility(GONE);
        } else {
            cvCountdown.setVisibility(VISIBLE);
            cvCountdown.updateTime(promotionEntity.getLeftTime());
        }
    }

    /**
     * The text view is never attached to a window; it is configured off-screen and turned into a
     * bitmap by formatBitmap. VIP promotions get red_41 text on a red-bordered shape, others get
     * white text on solid red_71, both at 11sp with 2dp by 1dp padding.
     */
    private Bitmap getTypeView(String type, boolean isVipPromotion) {
        CustomTextView tvType = new CustomTextView(getContext());
        tvType.setCustomText(type);
        tvType.setPadding(AppConfig.dp2px(2.0F), AppConfig.dp2px(1.0F), AppConfig.dp2px(2.0F), AppConfig.dp2px(1.0F));
        tvType.setGravity(Gravity.CENTER);
        tvType.setTextSize(11);
        if(isVipPromotion){
            tvType.setTextColor(ContextCompat.getColor(getContext(), R.color.red_41));
            tvType.setBackgroundResource(R.drawable.shape_text_border_red);
        }else{
            tvType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvType.setBackgroundResource(R.color.red_71);
        }

        return tvType.formatBitmap();
    }

    /**
     * Renders the mark as white 12sp text over the vip_return_integral image, with 4dp of padding
     * on the left side only.
     */
    private Bitmap getVipView(String type) {
        CustomTextView mmTvType = new CustomTextView(getContext());
        mmTvType.setCustomText(type);
        mmTvType.setBackgroundResource(R.mipmap.vip_return_integral);
        mmTvType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mmTvType.setPadding(AppConfig.dp2px(4.0F),0,0,0);
        mmTvType.setGravity(Gravity.CENTER);
        mmTvType.setTextSize(12);

        return mmTvType.formatBitmap();
    }
}
