/*
 * Draws a span's characters as a label inside a rounded-rectangle outline. getSize measures the
 * covered text with the line's paint and stores the width in size; draw then reads that width for
 * the outline and for the label position, so draw depends on getSize having been called first.
 * Both drawing steps reconfigure the Paint they are given: color, stroke style, text size and
 * alignment.
 */
package com.seldafen.haitao.tab.category.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 圆角矩形（Tag）的span，用于在文本前加入tag
 */

public class TagSpan extends ReplacementSpan {
    /**
     * Color of both the outline and the label.
     */
    private int color;
    /**
     * Width of the covered text, set by getSize and read by draw.
     */
    private int size;
    /**
     * Text size applied only when drawing the label, after the outline width has been measured.
     */
    private int textSize;
    private int radius;

    public TagSpan(int color, int textSize, int radius) {
        this.color = color;
        this.textSize = textSize;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width comes from the paint before drawTagText sets textSize, so the outline follows
        // the surrounding text size rather than the label size.
        size = (int) paint.measureText(text, start, end);
        return size;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        drawTagRect(canvas, x, y, paint);
        drawTagText(canvas, text, start, end, y, paint);
    }

    private void drawTagRect(Canvas canvas, float x, int y, Paint paint) {
        paint.setColor(color);
        paint.setAntiAlias(true);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        float strokeWidth = paint.getStrokeWidth();
        // The rectangle spans from the ascent to the descent around the baseline y. Horizontally
        // it runs from x + strokeWidth + 0.5 across size pixels: with x 0, stroke 0 and size 60 it
        // covers 0.5 to 60.5.
        RectF tagRectF = new RectF(x + strokeWidth + 0.5f,
                y + fontMetricsInt.ascent,
                x + size + strokeWidth + 0.5f,
                y + fontMetricsInt.descent);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(tagRectF, radius, radius, paint);
    }

    private void drawTagText(Canvas canvas, CharSequence text, int start, int end, int y, Paint paint) {
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt f = paint.getFontMetricsInt();
        // The label's horizontal centre is half the measured width and is not offset by x.
        int midX = size / 2;
        // With y 40, ascent -30 and descent 8, the baseline is (40 - 8 + 30) / 2 + 8 = 39.
        int baseline =  (y - f.descent - f.ascent) / 2 + f.descent;
        canvas.drawText(text.subSequence(start, end).toString(), midX, baseline, paint);
    }
}
