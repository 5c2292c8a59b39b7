/*
 * Draws a span's characters in a given colour and text size inside a rounded, outlined rectangle
 * that is as wide as the text. getSize measures the text and stores the width in size, and draw
 * then uses that width for both the outline and the horizontal centre of the text, so draw depends
 * on getSize having run first for the same text.
 */
package com.seldafen.haitao.tab.sort;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * Description: 绘制tag
 */
public class TagSpan extends ReplacementSpan {

    private int color;
    private int textSize;
    private int radius;

    private int size;

    public TagSpan(int color, int textSize, int radius) {
        this.color = color;
        this.textSize = textSize;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is measured with the paint as passed in, before drawTagText changes its text
        // size; fm is left untouched, so the line height stays as it was.
        size = (int) paint.measureText(text, start, end);
        return size;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        drawTagRect(canvas, x, y, paint);
        drawTagText(canvas, text, start, end, y, paint);
    }

    private void drawTagRect(Canvas canvas, float x, int y, Paint paint) {
        paint.setColor(color);
        paint.setAntiAlias(true);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        float strokeWidth = paint.getStrokeWidth();
        // The box runs from ascent to descent around the baseline y and is shifted right by the
        // stroke width plus half a pixel.
        RectF rect = new RectF(x + strokeWidth + 0.5f, y + fontMetricsInt.ascent,
                x + size + strokeWidth + 0.5f, y + fontMetricsInt.descent);
        // The shared paint is left in STROKE style, which drawTagText then uses for the text as
        // well.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    private void drawTagText(Canvas canvas, CharSequence text, int start, int end, int y, Paint paint) {
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // With CENTER alignment the text is centred at size / 2, e.g. x 30 for a 60-px span.
        int xPos = size / 2;
        // Example: y 40, ascent -30, descent 8 gives (40 - 8 + 30) / 2 + 8 = 39.
        int baseline = (y - fontMetricsInt.descent - fontMetricsInt.ascent) / 2
                + fontMetricsInt.descent;
        canvas.drawText(text.subSequence(start, end).toString(), xPos, baseline, paint);
    }
}
