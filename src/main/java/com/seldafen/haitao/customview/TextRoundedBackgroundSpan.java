/*
 * Draws a run of text in a fixed text color over a rounded rectangle in a fixed background color,
 * in place of the normal text. getSize reserves the text width plus padding on both sides, and
 * draw paints inside that same width, so both must use the same padding rule.
 */
package com.seldafen.haitao.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 文字加圆角背景 (深色底白字)
 */
public class TextRoundedBackgroundSpan extends ReplacementSpan {

    private static final int BACKGROUND_COLOR = Color.parseColor("#333333");
    private static final int TEXT_COLOR = Color.WHITE;

    private final RectF rect = new RectF();

    /**
     * Padding scales with the font size: at 40 px text each side gets 10 px.
     */
    private float padding(Paint paint) {
        return paint.getTextSize() / 4;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + padding(paint) * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text, start, end) + padding(paint) * 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The rectangle spans only ascent to descent around the baseline y, not the full line from
        // top to bottom, so extra line spacing is left unfilled.
        rect.set(x, y + fm.ascent, x + width, y + fm.descent);
        // The paint is shared with the rest of the line, so its color is saved here and restored
        // at the end.
        int color = paint.getColor();
        paint.setColor(BACKGROUND_COLOR);
        float radius = rect.height() / 4;
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(TEXT_COLOR);
        canvas.drawText(text, start, end, x + padding(paint), y, paint);
        paint.setColor(color);
    }
}
