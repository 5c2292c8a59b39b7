/*
 * Item decoration that gives each child a right and bottom gap of space pixels, and a left gap as
 * well in one branch.
 */
package com.seldafen.haitao.huodong.common;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class StaggerDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public StaggerDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first two positions and every later one get right and bottom gaps.
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.right = outRect.bottom = space;
        } else if (pos == 1) {
            outRect.right = outRect.bottom = space;
        } else if (pos / 2 == 0) {
            // Reached only when pos is -1, the NO_POSITION value, because 0 and 1 are caught above
            // and Java division rounds toward zero (-1 / 2 == 0).
            outRect.left = outRect.bottom = outRect.right = space;
        } else {
            outRect.right = outRect.bottom = space;
        }
    }
}
