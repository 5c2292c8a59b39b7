/*
 * DividerItemDecoration whose divider can be a solid filled rectangle of a chosen size and color
 * in place of the inherited default. Each setter returns this, so calls can be chained.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import androidx.recyclerview.widget.DividerItemDecoration;

public class ItemDecoration extends DividerItemDecoration {

    private int size = 1;
    /**
     * The defaults, 1px and opaque 0xFFEEEEEE, take effect only when a setter or setDrawables()
     * runs; the constructor keeps the superclass divider.
     */
    private int color = 0xFFEEEEEE;

    public ItemDecoration(Context mContext, int orientation) {
        super(mContext, orientation);
    }

    /**
     * Stores the new size or color in its field and passes both to setDrawables, so a later
     * call keeps the value set here.
     */
    public ItemDecoration setSize(int size) {
        this.size = size;
        return setDrawables(size,color);
    }

    public ItemDecoration setColor(int color) {
        this.color = color;
        return setDrawables(size,color);
    }

    public ItemDecoration setDrawables() {
        return setDrawables(size,color);
    }

    public ItemDecoration setDrawables(Drawable mDrawable) {
        setDrawable(mDrawable);
        return this;
    }

    /**
     * The size sets both intrinsic height and width, so the divider has the same thickness for
     * vertical and horizontal lists.
     */
    public ItemDecoration setDrawables(int size, int color) {
        RectShape shape = new RectShape();
        ShapeDrawable mDrawable = new ShapeDrawable(shape);

        mDrawable.setIntrinsicHeight(size);
        mDrawable.setIntrinsicWidth(size);

        Paint paint = mDrawable.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        super.setDrawable(mDrawable);
        return this;
    }
}
