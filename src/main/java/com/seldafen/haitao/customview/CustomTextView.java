/*
 * Text view that adds null-safe text and HTML setters, and can render itself to a bitmap sized to
 * its content.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 项目通用的文本控件
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置文本, null 显示为空
     */
    public void setCustomText(CharSequence text) {
        setText(text == null ? "" : text);
    }

    /**
     * 以 html 设置文本
     */
    public void setHtml(String html) {
        setText(html == null ? "" : Html.fromHtml(html));
    }

    /**
     * 把控件按内容大小绘制成图片 (控件不必在界面上)
     */
    public Bitmap formatBitmap() {
        // An unspecified spec in both directions lets the view measure at its own natural size.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        // At least 1 px each way, since Bitmap.createBitmap rejects a zero width or height.
        int width = Math.max(1, getMeasuredWidth());
        int height = Math.max(1, getMeasuredHeight());
        // layout must come before draw so the view has bounds, which lets it draw even when not
        // attached to a window.
        layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
