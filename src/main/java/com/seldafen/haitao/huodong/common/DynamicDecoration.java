/*
 * getItemOffsets reserves room for each line, and onDraw paints the line into that room. Both ask
 * hasLine with the same position, so the reserved space and the drawing agree.
 */
package com.seldafen.haitao.huodong.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 1dp divider lines of a two-column grid: HORIZONTAL draws the line right of each cell but the
 * last column, VERTICAL the line under each row but the last.
 */
public class DynamicDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public DynamicDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // One dp rounded to whole pixels, with a minimum of 1, e.g. density 2.75 gives 3 px.
        this.size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFEEEEEE);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager is treated as a single column.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean hasLine(RecyclerView parent, int pos) {
        int span = spanCount(parent);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (orientation == OrientationHelper.HORIZONTAL) {
            // True for every cell outside the last column. With span 2, position 0 has a line and
            // position 1 does not; with span 1, no cell has one.
            return (pos + 1) % span != 0;
        }
        // Compares the item's row with the last row. With span 2 and 5 items, the last row is 4 /
        // 2 = 2, so positions 0 to 3 get lines and position 4 does not.
        return pos / span < (count - 1) / span;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Views not bound to an adapter position reserve nothing.
        if (pos == RecyclerView.NO_POSITION || !hasLine(parent, pos)) {
            return;
        }
        if (orientation == OrientationHelper.HORIZONTAL) {
            outRect.right = size;
        } else {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION || !hasLine(parent, pos)) {
                continue;
            }
            if (orientation == OrientationHelper.HORIZONTAL) {
                // The line fills the gap to the right of the cell, as reserved by getItemOffsets,
                // at full cell height.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                // The line fills the gap below the cell at full cell width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
