/*
 * Image view that sizes its height to match the drawable's aspect ratio at the available width,
 * capped at a maximum. An image that would come out shorter than the minimum, or no drawable at
 * all, falls back to default measuring.
 */
package com.seldafen.haitao.tab.sort.list.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class ResizableImageView extends AppCompatImageView {

    /**
     * These defaults are always replaced in the constructor by 200dp and 180dp converted to
     * pixels; the minimum is also applied as the view's minimum height.
     */
    private float maxHeight = 400.f;
    private float minHeight = 360.f;

    public ResizableImageView(Context context) {
        // Delegates so that both construction paths set the density-scaled bounds.
        this(context, null);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxHeight =  200.f * context.getResources().getDisplayMetrics().density;
        this.minHeight =  180.f * context.getResources().getDisplayMetrics().density;
        this.setMinimumHeight((int) minHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable drawable = getDrawable();
        int width;
        int height;

        if (drawable != null) {
            // Get image dimensions
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            double ratio = drawable.getIntrinsicHeight() * 1.0 / drawable.getIntrinsicWidth();
            // Set height that correspond height/width ratio  of source image
            height = (int) Math.ceil((double) (drawable.getIntrinsicHeight() * width) * 1.0 / drawable.getIntrinsicWidth());
            if (height < minHeight) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            } else if (height > maxHeight) {
                // Width is shrunk by the same ratio so the capped image keeps its proportions.
                width = (int) (maxHeight / ratio);
                height = (int) maxHeight;
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
