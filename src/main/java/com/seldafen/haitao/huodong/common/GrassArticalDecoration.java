/*
 * Gives every item a left gap of space and adds a right gap only at adapter positions 1, 2 and 3.
 */
package com.seldafen.haitao.huodong.common;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GrassArticalDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public GrassArticalDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        outRect.left = space;
        // Integer division makes pos / 2 equal 1 for positions 2 and 3, and pos == 1 adds position
        // 1. Position 0 and positions from 4 on get no right gap.
        if ((pos / 2 == 1 || pos == 1)) {
            outRect.right = space;
        }
    }
}
