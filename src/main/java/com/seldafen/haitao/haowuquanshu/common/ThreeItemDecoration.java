package com.seldafen.haitao.haowuquanshu.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap for a horizontal row of items: space pixels left of every item, twice that before the first
 * one, so the row starts as far in from the left edge as its host's right padding (2 x space).
 */
public class ThreeItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public ThreeItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // space 10 gives 20 px before the first item and 10 px before each later one. Only the
        // left side is set, so the right end depends on the host's padding.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? space * 2 : space;
    }
}
