/*
 * ImageView that sizes itself from its drawable's aspect ratio while capping its height. Both
 * height bounds are scaled by half the screen density in the constructor. onMeasure derives the
 * height from the available width, falls back to the default measurement below the minimum, and
 * shrinks the width proportionally above the maximum.
 */
package com.seldafen.haitao.tab.category.list.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

    private float maxHeight = 400;
    private float minHeight = 360;

    public ResizableImageView(Context context) {
        this(context, null);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Both limits become pixels at half the density: with density 2.0, maxHeight becomes 400
        // px and minHeight becomes 360 px.
        maxHeight *= 0.5f * metrics.density;
        minHeight *= 0.5f * metrics.density;
        setMinimumHeight((int) minHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        Drawable d = getDrawable();

        if (d != null) {
            //Ratio between height and width
            width = MeasureSpec.getSize(widthMeasureSpec);
            double dHeight = d.getIntrinsicHeight();
            double dWidth = d.getIntrinsicWidth();
            double ratio = dHeight * 1.0 / dWidth;

            // The height keeps the drawable's ratio at the given width: a 100x200 drawable at
            // width 300 gives ceil(200*300/100) = 600.
            height = (int) Math.ceil(d.getIntrinsicHeight() * width * 1.0 / d.getIntrinsicWidth());
            // A height under the minimum, such as 300 against 360, falls back to the default
            // ImageView measurement.
            if (height < minHeight) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            if (height > maxHeight) {
                // Above the cap the height is clamped and the width is scaled by the same ratio:
                // 600 against a 400 cap with ratio 2.0 gives 200x400.
                width = (int) (maxHeight / ratio);
                height = (int) maxHeight;
            }

            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
