/*
 * Gives every item in a RecyclerView a left gap of space pixels and no gap on the other sides, so
 * the last item ends flush.
 */
package com.seldafen.haitao.haowuquanshu.common;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class BrandSaleDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public BrandSaleDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
    }
}
