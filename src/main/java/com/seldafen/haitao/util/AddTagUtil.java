/*
 * Prefixes a title with a tag drawn as a small label: getInlandTitle builds the text and spans
 * only the tag, and BackgroundTagSpan measures and paints that range at a reduced size over the
 * background drawable, restoring the shared Paint afterwards.
 */
package com.seldafen.haitao.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 标题前加标签(如平台名): 标签文字画在给定背景上
 */
public class AddTagUtil {

    public static CharSequence getInlandTitle(Context context, String title, String tag, int tagColor, Drawable tagBackground) {
        // A null title becomes empty text.
        String text = title == null ? "" : title;
        // Without a tag the title comes back as is, with no span.
        if (TextUtils.isEmpty(tag)) {
            return text;
        }
        // For tag "AB" and title "Cup" the text is "AB Cup"; the span covers only the two tag
        // characters and the space stays plain.
        SpannableString span = new SpannableString(tag + " " + text);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is 4dp in pixels, e.g. 8px at density 2; the tag text is drawn at 0.8 of the
        // line size.
        span.setSpan(new BackgroundTagSpan(tagColor, tagBackground, (int) (4 * density), 0.8f),
                0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static class BackgroundTagSpan extends ReplacementSpan {
        private final int textColor;
        private final Drawable background;
        private final int padding;
        private final float textScale;

        BackgroundTagSpan(int textColor, Drawable background, int padding, float textScale) {
            this.textColor = textColor;
            this.background = background;
            this.padding = padding;
            this.textScale = textScale;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            float old = paint.getTextSize();
            paint.setTextSize(old * textScale);
            // Width is the tag measured at the reduced size plus padding on both sides, e.g. 40px
            // + 2 × 8 = 56px.
            int width = (int) paint.measureText(text, start, end) + padding * 2;
            // The Paint is shared with the rest of the line, so its size must be restored before
            // returning.
            paint.setTextSize(old);
            return width;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            float old = paint.getTextSize();
            int oldColor = paint.getColor();
            paint.setTextSize(old * textScale);
            // Same formula as getSize, so the background fills exactly the width reserved for the
            // span.
            int width = (int) paint.measureText(text, start, end) + padding * 2;
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            if (background != null) {
                // The background reaches 2px beyond the reduced font's ascent and descent around
                // the baseline y.
                background.setBounds((int) x, y + fm.ascent - 2, (int) x + width, y + fm.descent + 2);
                background.draw(canvas);
            }
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + padding, y, paint);
            paint.setTextSize(old);
            paint.setColor(oldColor);
        }
    }
}
