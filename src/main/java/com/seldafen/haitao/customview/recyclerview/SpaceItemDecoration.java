/*
 * Computes per-item insets for an evenly spaced grid by splitting each gap between the two
 * neighbouring cells.
 */
package com.seldafen.haitao.customview.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格的等间距: 列与列、行与行之间留 spacing, includeEdge 时四周也留
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean includeEdge;
    private final int spanCount;
    private final int spacing;

    public SpaceItemDecoration(boolean includeEdge, int spanCount, int spacing) {
        this.includeEdge = includeEdge;
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION, e.g. while an item is being removed, gets no insets.
        if (position < 0) {
            return;
        }
        // Assumes every item occupies one span. spanCount must be at least 1, since it is a
        // divisor.
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left/right insets of 30/10, 20/20
            // and 10/30. Every gap then sums to 30 and all cells stay the same width.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0: 30 between columns and
            // nothing at the sides.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
