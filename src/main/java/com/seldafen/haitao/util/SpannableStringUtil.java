/*
 * Builds CharSequences that show images inline with text through CenteredImageSpan. create appends
 * two spaces to a string and places a drawable's bitmap over the last one.
 * createTariffSubsidyText1 draws a CustomTextView, whose text comes from create, into a bitmap and
 * places that bitmap after a fixed label.
 */
package com.seldafen.haitao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CenteredImageSpan;
import com.seldafen.haitao.customview.CustomTextView;

/**
 * 字符串SPANNABLE格式化工具类
 */
public class SpannableStringUtil {
    public static CharSequence create(Context context,@NonNull String raw, @DrawableRes int imageRes){
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append(raw);
        // The span covers only the second space, which leaves a gap before the image; for raw
        // "abc" the length is 5 and the span runs from 4 to 5.
        s.append("  ");
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), imageRes);
        s.setSpan(new CenteredImageSpan(context, bm), s.length() - 1, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return  s;
    }

    public static CharSequence createTariffSubsidyText1(Context context) {
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append("关税  ");
        CustomTextView ctv = new CustomTextView(context);
        ctv.setCustomText(create(context, context.getString(R.string.VIP_CENTER_20), R.mipmap.icon_question_mark));
        ctv.setBackgroundResource(R.mipmap.vip_return_integral);
        ctv.setTextColor(ContextCompat.getColor(context,R.color.white));
        ctv.setGravity(Gravity.CENTER);
        ctv.setTextSize(11);
        Bitmap b  = ctv.formatBitmap();
        // In "关税  " the label takes indices 0 and 1 and the spaces take 2 and 3, so span 3..4
        // replaces the second space and keeps one space before the image.
        s.setSpan(new CenteredImageSpan(context, b), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }
}
