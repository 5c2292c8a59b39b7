/*
 * Builds styled CharSequences for product views: a title with a tag drawn as an inline image, and
 * a price line with an optional struck-out original price. getTitle renders the tag through
 * getTypeView into a bitmap and places it over the tag's own characters. getPrice stacks color and
 * size spans on ranges of one SpannableStringBuilder.
 */
package com.seldafen.haitao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CenteredImageSpan;
import com.seldafen.haitao.customview.CustomTextView;

public class PriceUtil {

    public static CharSequence getTitle(Context context, String title, String tag) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            builder.append(tag);
            Bitmap bitmap = PriceUtil.getTypeView(context, tag);
            // The image span covers the tag text, so the tag's characters show as the bitmap; the
            // two spaces appended after it stay plain text.
            builder.setSpan(new CenteredImageSpan(context, bitmap), 0, tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("  ");
        }
        builder.append(title);
        return builder;
    }

    private static Bitmap getTypeView(Context context, String type) {
        // Set up only to be drawn by formatBitmap: 11sp red text, 2dp side and 1dp vertical
        // padding, and a red border background.
        CustomTextView typeView = new CustomTextView(context);
        typeView.setTextSize(11);
        typeView.setCustomText(type);
        typeView.setPadding(AppConfig.dp2px(2), AppConfig.dp2px(1), AppConfig.dp2px(2), AppConfig.dp2px(1));
        typeView.setGravity(Gravity.CENTER);
        typeView.setTextSize(11);
        typeView.setTextColor(ContextCompat.getColor(context, R.color.red_41));
        typeView.setBackgroundResource(R.drawable.shape_text_border_red);
        Bitmap bitmap = typeView.formatBitmap();
        return bitmap;
    }

    public static CharSequence getPrice(Context context, String price, String originalPrice) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(price)) {
            // The sale price goes through a format string resource with the price as its argument;
            // the two spaces that follow separate it from the original price.
            builder.append(context.getResources().getString(R.string.STR_PRODUCT_01_01, price));
            builder.append("  ");
        }
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(builder);
        int endIndex = builder.length();
        spannableBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//前景色
        // The true flag makes 15 a dip size rather than pixels.
        spannableBuilder.setSpan(new AbsoluteSizeSpan(15, true), 0, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 字体大小

        endIndex = spannableBuilder.length();
        // The original price appears only when both prices are given and it is numerically higher.
        // Example: "99" and "129" add a grey, struck, 13dp "¥129"; "99" and "99" add nothing. Text
        // that is not a number makes parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(originalPrice) && !TextUtils.isEmpty(price)) {
            float salePrice = Float.parseFloat(price.trim());
            float mPrice = Float.parseFloat(originalPrice.trim());
            if (mPrice > salePrice) {
                spannableBuilder.append("¥").append(originalPrice);
                spannableBuilder.setSpan(new StrikethroughSpan(), endIndex, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置删除线
                spannableBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_999)), endIndex, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//前景色
                spannableBuilder.setSpan(new AbsoluteSizeSpan(13, true), endIndex, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体大小
            }
        }
        return spannableBuilder;
    }
}
