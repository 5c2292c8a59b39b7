/*
 * Draws a short text label as a filled, rounded badge inline in a text run, replacing the spanned
 * characters. The constructor fixes the colors and dp sizes and measures the badge width once.
 * getSize then reports that width plus a right margin so layout reserves room. draw paints the
 * rectangle centered on the surrounding line's font box, with the label centered inside it. An
 * empty text returns before any field is set.
 */
package com.seldafen.haitao.tab.mine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.seldafen.haitao.base.AppConfig;

public class IconTextSpan extends ReplacementSpan {

    private int mBgColor;

    private String mText;

    private float mBgHeight;//背景高度
    private float mBgWidth;//背景宽度，根据文字动态变化
    private float mRightMargin;//右边距
    private float mRadius;//圆角大小

    private float mTextSize;//文字大小
    private int mTextColor;//文字颜色

    private Paint mBgPaint;//背景画笔
    private Paint mTextPaint;//文字画笔


    public IconTextSpan(int bgColor, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        initDefaultValue(bgColor, text);

        // mTextSize must already be set by initDefaultValue, because the width measurement reads
        // it.
        mBgWidth = caculateBgWidth(text);//计算背景宽度

        initPaint();

    }

    private void initPaint() {
        //背景画笔
        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColor);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);

        //文字画笔
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initDefaultValue(int bgColor, String text) {
        mBgColor = bgColor;
        mText = text;

        mBgHeight = AppConfig.dp2px(17);
        mRightMargin = AppConfig.dp2px(2);
        mRadius = AppConfig.dp2px(3);
        mTextSize = AppConfig.dp2px(13);
        mTextColor = 0xFFFFFFFF;
    }

    private float caculateBgWidth(String text) {
        float bgWidth;

        // One character gives a square badge whose width equals mBgHeight. Longer text takes its
        // measured pixel bounds plus 4dp on each side, so a 30px-wide label with 4px padding gives
        // 38px.
        if (text.length() > 1) {//两个及以上

            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(mTextSize);

            paint.getTextBounds(text, 0, text.length(), bounds);

            float hPadding = AppConfig.dp2px(4);

            bgWidth = bounds.width() + hPadding * 2;
        } else {
            bgWidth = mBgHeight;
        }
        return bgWidth;
    }

    /**
     * The dp value is converted now. It only changes the reserved space the next time layout calls
     * getSize.
     */
    public void setRightMarginDpValue(int rightMarginDpValue) {
        mRightMargin = AppConfig.dp2px(rightMarginDpValue);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int i, int i1, Paint.FontMetricsInt fontMetricsInt) {
        // The font metrics are left untouched, so the badge never changes the line height. The
        // float sum is truncated to whole pixels.
        float rightMargin = mRightMargin;
        return (int) (mBgWidth + rightMargin);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int i, int i1, float x, int top, int y, int bottom, Paint paint) {

        //背景
        Paint paintBg = new Paint();
        paintBg.setColor(mBgColor);
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setAntiAlias(true);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float bgHeight = mBgHeight;
        // ascent is negative, so descent − ascent is the full font height. With ascent −30,
        // descent 8 and a 20px badge, the padding is 9 and bgTop is y − 21, so the badge spans y −
        // 21 to y − 1, centered on that font box.
        float topPadding = (fm.descent - fm.ascent - bgHeight) / 2;
        float bgTop = y + topPadding + fm.ascent;
        RectF oval = new RectF(x, bgTop, x + mBgWidth, bgTop + bgHeight);// 设置个新的长方形
        canvas.drawRoundRect(oval, mRadius, mRadius, paintBg);//第二个参数是x半径，第三个参数是y半径

        //文字
        TextPaint paintText = new TextPaint();
        paintText.setColor(mTextColor);
        paintText.setTextSize(mTextSize);
        paintText.setAntiAlias(true);
        paintText.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fmText = paintText.getFontMetrics();
        float textHeight = fmText.bottom - fmText.top;
        // Centers the label's top-to-bottom box inside the badge. Subtracting the negative top
        // then turns that box top into a baseline.
        float textTopPadding = (bgHeight - textHeight) / 2;
        float textPointy = bgTop + textTopPadding - fmText.top;
        // Align.CENTER on this paint makes the x coordinate the badge midpoint rather than the
        // text's left edge.
        float textPoitx = x + mBgWidth / 2;
        canvas.drawText(mText, textPoitx, textPointy, paintText);

    }
}
