/*
 * Renders one promotion row on the product detail page as a vertical layout inflated from a layout
 * resource that holds the activity title, a price-progress line, a progress bar and a countdown.
 * The constructor used fixes two flags, the grey background and the no-padding mode, and initViews
 * reads them once, so they must be set before it runs. Callers then pass a PromotionEntity to a
 * setData overload. It builds the title as a spannable with the promotion type drawn as a bitmap
 * label, sets a click that forwards to the promotion's target, and shows or hides the price and
 * countdown parts from the entity's fields.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.span.imagespan.CenteredImageSpan;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * 促销信息
 */

public class CVPromotionView extends LinearLayout {
    private CustomTextView tvActName;
    private CustomTextView tvPriceProgress;
    private CVCountdownView cvCountdown;
    private LinearLayout layoutPromotionContent;
    private ImageView mImgMore;
    private View mLineView;
    /**
     * Read only by initViews to choose grey_f8 over white for this view and its child views; set
     * by the attribute constructor or the boolean constructor.
     */
    private boolean isBackground = false;
    /**
     * True only when the int constructor receives index 0; it removes both the 10dp top padding of
     * this view and the 10dp bottom padding of the title.
     */
    private boolean noPadding = false;

    public CVPromotionView(Context context) {
        super(context);
        initViews(context);
    }

    public CVPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the first attribute declared in the CVPromotionView styleable; it defaults to
        // false when the XML omits it.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CVPromotionView);
        isBackground = attr.getBoolean(0, false);
        attr.recycle();
        initViews(context);
    }

    public CVPromotionView(Context context, int index) {
        super(context);
        // Only 0 turns on noPadding; any other value keeps the default spacing.
        if (index == 0) {
            noPadding = true;
        }
        initViews(context);
    }

    public CVPromotionView(Context context, boolean isNeedBackground) {
        super(context);
        isBackground = isNeedBackground;
        initViews(context);
    }

    /**
     * Relies on the flags already holding their final values, which is why every constructor
     * assigns them before calling this.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        if (noPadding) {
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(0, AppConfig.dp2px(10), 0, 0);
        }
        if(isBackground) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.grey_f8));
        }else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.product_detail_promotion_item, this, true);
        tvActName = (CustomTextView) findViewById(R.id.tv_act_name);
        // The progress bar is only styled here and not kept in a field; no later method changes
        // it.
        CVProductDetailProcessBar cvProcessBar = (CVProductDetailProcessBar) findViewById(R.id.cv_processBar);
        cvProcessBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.product_detail_progressbar_horizontal));
        cvCountdown = (CVCountdownView) findViewById(R.id.cv_countdown);
        tvPriceProgress = (CustomTextView) findViewById(R.id.tv_price_progress);
        layoutPromotionContent = (LinearLayout) findViewById(R.id.layout_promotion_content);
        mLineView = findViewById(R.id.layout_line);
        mImgMore=  (ImageView) findViewById(R.id.img_more);

        if (noPadding) {
            tvActName.setPadding(0, 0, 0, 0);
        } else {
            tvActName.setPadding(0, 0, 0, AppConfig.dp2px(10));
        }
        
        // The grey is repeated on each child, because the inflated children would otherwise paint
        // their own backgrounds over this view's grey.
        if(isBackground)
        {
            tvActName.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_f8));
            cvProcessBar.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_f8));
            cvCountdown.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_f8));
            tvPriceProgress.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_f8));
            layoutPromotionContent.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_f8));
        }
    }

    /**
     * 设置活动信息
     */
    public void setData(PromotionEntity promotion) {
        // Uses isShowMore true, so the row gets the red-bordered label, click forwarding, price
        // line and countdown.
        setData(promotion,true);
    }

    /**
     * When isShowMore is false, only the title is set, price progress and countdown are hidden
     * and the method returns; click handling keeps whatever state it had before.
     */
    public void setData(final PromotionEntity promotion, boolean isShowMore) {
        // Set on every call, including the early-return path below.
        mImgMore.setVisibility(View.VISIBLE);
        mLineView.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The type text is appended and then covered by an image span of the label bitmap, so the
        // bitmap is shown in place of those characters; for a 4-character type the span covers
        // indices 0 to 4, and two spaces follow before the title.
        if (!TextUtils.isEmpty(promotion.getType())) {
            builder.append(promotion.getType());
            // isShowMore doubles as the label style: full rows get red text with a red border,
            // compact rows get white text on red.
            final Bitmap bitmap = getTypeView(promotion.getType(), isShowMore);
            // Indents the content block by the label width plus 2dp, so it starts just to the
            // right of the label.
            layoutPromotionContent.setPadding(bitmap.getWidth() + AppConfig.dp2px(2), 0, 0, 0);
            CenteredImageSpan imgSpan = new CenteredImageSpan(getContext(), bitmap);
            builder.setSpan(imgSpan, 0, promotion.getType().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("  ");
        }
        builder.append(promotion.getTitle());
        if (!isShowMore) {
            tvActName.setCustomText(builder);
            tvPriceProgress.setVisibility(View.GONE);
            cvCountdown.setVisibility(View.GONE);
            return;
        }
        tvActName.setCustomText(builder);
        // With no else branch, a non-highlighted promotion leaves the text colour as it was.
        if (promotion.isHightlight()) {
            tvActName.setTextColor(Color.parseColor("#ff7171"));
        }
        // The listener captures the promotion passed to this call; the next setData replaces the
        // listener.
        tvActName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondForwardHelper.forward(v.getContext(), promotion.getForwardWeb(), promotion.getForwardUrl(), null);
            }
        });
        // A null or empty amount hides the line entirely.
        if (TextUtils.isEmpty(promotion.getLackMoney())) {
            tvPriceProgress.setVisibility(View.GONE);
        } else {
            tvPriceProgress.setVisibility(View.VISIBLE);
            String preStr = getContext().getString(R.string.STR_PRODUCT_70_01);
            String nextStr = getContext().getString(R.string.STR_PRODUCT_70_02, promotion.getLackMoney());
            // The coloured range starts after preStr and spans the amount's length, so it marks
            // the amount only if STR_PRODUCT_70_02 puts the amount first; with a 3-character
            // preStr and amount "50", indices 3 to 5 turn red_71 at 14dp.
            int start = preStr.length();
            int end = preStr.length() + promotion.getLackMoney().length();

            String content = preStr + nextStr;
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_71)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes 14 a dp value rather than pixels.
            ss.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPriceProgress.setCustomText(ss);
        }
        if (TextUtils.isEmpty(promotion.getLeftTime())) {
            cvCountdown.setVisibility(View.GONE);
        } else {
            cvCountdown.setVisibility(View.VISIBLE);
            // The raw leftTime string is handed to the countdown unparsed.
            cvCountdown.updateTime(promotion.getLeftTime());
        }
    }

    /**
     * Works like the two-argument overload but appends the member mark as an image label after the
     * title, and here padding only picks the highlight colour: black when true, #ff7171 when
     * false. Unlike that overload, it leaves the more arrow and divider visibility unchanged.
     */
    public void setData(final PromotionEntity promotion, boolean isShowMore, boolean padding) {

        int paddingSize=AppConfig.dp2px(2);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(promotion.getType())) {
            builder.append(promotion.getType());
            final Bitmap bitmap = getTypeView(promotion.getType(), isShowMore);
            layoutPromotionContent.setPadding(bitmap.getWidth() + paddingSize, 0, 0, 0);
            CenteredImageSpan imgSpan = new CenteredImageSpan(getContext(), bitmap);
            builder.setSpan(imgSpan, 0, promotion.getType().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("  ");
        }
        builder.append(promotion.getTitle());
        if (!isShowMore) {
            tvActName.setCustomText(builder);
            tvPriceProgress.setVisibility(View.GONE);
            cvCountdown.setVisibility(View.GONE);
            return;
        }

        // start is taken before the two spaces, so the VIP bitmap replaces both the spaces and the
        // mark; with a builder of length 10 and mark "VIP", the span runs from 10 to 15.
        if (!TextUtils.isEmpty(promotion.getMark())) {
            int start = builder.length();
            builder.append("  ");
            builder.append(promotion.getMark());

            int end = builder.length();
            Bitmap bitmapVip = getVipView(promotion.getMark());
            CenteredImageSpan vipSpan = new CenteredImageSpan(getContext(), bitmapVip);
            builder.setSpan(vipSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvActName.setCustomText(builder);

        if (padding) {
            if (promotion.isHightlight()) {
                tvActName.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            if (promotion.isHightlight()) {
                tvActName.setTextColor(Color.parseColor("#ff7171"));
            }
        }
        tvActName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondForwardHelper.forward(v.getContext(), promotion.getForwardWeb(), promotion.getForwardUrl(), null);
            }
        });
        if (TextUtils.isEmpty(promotion.getLackMoney())) {
            tvPriceProgress.setVisibility(View.GONE);
        } else {
            tvPriceProgress.setVisibility(View.VISIBLE);
            String preStr = getContext().getString(R.string.STR_PRODUCT_70_01);
            String nextStr = getContext().getString(R.string.STR_PRODUCT_70_02, promotion.getLackMoney());
            int start = preStr.length();
            int end = preStr.length() + promotion.getLackMoney().length();

            String content = preStr + nextStr;
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_71)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPriceProgress.setCustomText(ss);
        }
        if (TextUtils.isEmpty(promotion.getLeftTime())) {
            cvCountdown.setVisibility(View.GONE);
        } else {
            cvCountdown.setVisibility(View.VISIBLE);
            cvCountdown.updateTime(promotion.getLeftTime());
        }
    }

    /**
     * 生成类型标签图片
     *
     * @return Bitmap
     */
    private Bitmap getTypeView(String type, boolean isRedLabelStyle) {
        // Builds a detached text view used only as a drawing source and returns formatBitmap's
        // rendering of it; the view itself is never added to the layout.
        CustomTextView mTvTypeLable = new CustomTextView(getContext());
        mTvTypeLable.setCustomText(type);
        mTvTypeLable.setPadding(AppConfig.dp2px(2), AppConfig.dp2px(1), AppConfig.dp2px(2), AppConfig.dp2px(1));
        mTvTypeLable.setGravity(Gravity.CENTER);
        // Without a unit argument, 11 is taken as sp.
        mTvTypeLable.setTextSize(11);
        if (isRedLabelStyle) {
            mTvTypeLable.setTextColor(ContextCompat.getColor(getContext(), R.color.red_41));
            mTvTypeLable.setBackgroundResource(R.drawable.shape_text_border_red);
        } else {
            mTvTypeLable.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvTypeLable.setBackgroundResource(R.color.red_71);
        }
        return mTvTypeLable.formatBitmap();
    }

    /**
     * 生成会员标签图片
     */
    private Bitmap getVipView(String text) {
        // Uses the same detached-view approach as getTypeView, with the mipmap image as
        // background, 4dp left padding only and 12sp white text.
        CustomTextView mTvTypeLable = new CustomTextView(getContext());
        mTvTypeLable.setCustomText(text);
        mTvTypeLable.setBackgroundResource(R.mipmap.vip_return_integral);
        mTvTypeLable.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mTvTypeLable.setPadding(AppConfig.dp2px(4), 0, 0, 0);
        mTvTypeLable.setGravity(Gravity.CENTER);
        mTvTypeLable.setTextSize(12);
        return mTvTypeLable.formatBitmap();
    }
}
