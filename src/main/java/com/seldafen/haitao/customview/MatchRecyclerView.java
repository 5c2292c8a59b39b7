/*
 * RecyclerView whose height is measured AT_MOST a very large size, so it grows tall enough to lay
 * out all of its items.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MatchRecyclerView extends RecyclerView {

    public MatchRecyclerView(Context context) {
        super(context);
    }

    public MatchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits,
        // so the size must fit in 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
