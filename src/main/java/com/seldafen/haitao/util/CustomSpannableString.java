/*
 * A SpannableString whose helpers set a resource colour, an absolute size in dip, or both on a
 * character range. The combined helpers call the single helpers in turn, so every span covers the
 * same start and end. The text itself can't change, so callers must give offsets within the source
 * they passed in.
 */
package com.seldafen.haitao.util;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class CustomSpannableString extends SpannableString {
    public CustomSpannableString(CharSequence source) {
        super(source);
    }

    /**
     * Applies colour first and then size; both spans cover the same range, end exclusive.
     */
    public void setColorAndSizeSpan(Context context, int start, int end, @ColorRes int resColor, int dipSize){
        setColorSpan(context, start, end, resColor);
        setSizeSpan(start, end ,dipSize);
    }

    /**
     * Same as setColorAndSizeSpan, and the range is drawn in the normal (not bold) style.
     */
    public void setColorAndNormalSizeSpan(Context context, int start, int end, @ColorRes int resColor, int dipSize) {
        setColorAndSizeSpan(context, start, end, resColor, dipSize);
        // Added after the colour and size spans, so the range also gets an explicit normal style.
        setSpan(new StyleSpan(Typeface.NORMAL), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setColorSpan(Context context, int start, int end , @ColorRes int resColor) {
        // Resolves the colour resource to an ARGB int through the context, so the theme and
        // configuration of that context decide the colour.
        int color = ContextCompat.getColor(context, resColor);
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(color);
        setSpan(textColorSpan, start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setSizeSpan(int start, int end, int dipSize) {
        // The true flag makes the size dip, so 14 becomes 14 times the screen density in pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(dipSize, true);
        setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
