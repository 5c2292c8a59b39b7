/*
 * Draws group headers for a RecyclerView whose items carry tags in list order. getItemOffsets
 * leaves headerHeight of space above each item that starts a group, onDraw paints the header into
 * that space, and onDrawOver paints the current group's header pinned to the top. As the last item
 * of a group moves up past the pinned area, the pinned header moves up with it. The data list must
 * match adapter positions; setData swaps it but does not trigger a redraw.
 */
package com.seldafen.haitao.customview.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 按索引字母分组的列表头: 每组第一项上方画出字母, 当前组的字母悬停在列表顶部
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Indexed directly by adapter position, so it must be in the same order as the adapter.
     */
    private List<? extends SuspensionHelper> data;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int textPadding;

    public SuspensionDecoration(Context context, List<? extends SuspensionHelper> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp header and 15 dp text inset, which is 90 px and 45 px at density 3.
        headerHeight = (int) (30 * density);
        textPadding = (int) (15 * density);
        backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(14 * density);
    }

    public SuspensionDecoration setData(List<? extends SuspensionHelper> data) {
        this.data = data;
        return this;
    }

    private String tagAt(int position) {
        // Returns null for missing data, an out-of-range position (including -1 for a view with no
        // adapter position) and a null item.
        if (data == null || position < 0 || position >= data.size() || data.get(position) == null) {
            return null;
        }
        return data.get(position).getTag();
    }

    private boolean isGroupStart(int position) {
        String tag = tagAt(position);
        // A group starts at a non-empty tag that differs from the previous item's tag: tags A, A,
        // B start groups at 0 and 2. Items with empty tags never get a header.
        return !TextUtils.isEmpty(tag) && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isGroupStart(position)) {
            outRect.set(0, headerHeight, 0, 0);
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int bottom, String tag) {
        // The background fills the width inside the horizontal padding, from bottom minus
        // headerHeight up to bottom.
        canvas.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline is the middle of the band minus half of ascent plus descent, which centers
        // the text vertically.
        float baseline = bottom - headerHeight / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(tag, parent.getPaddingLeft() + textPadding, baseline, textPaint);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(position)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header's bottom sits at the item's top minus its top margin, so it fills the
                // space reserved in getItemOffsets.
                drawHeader(canvas, parent, child.getTop() - lp.topMargin, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // Child 0 is the topmost attached view, and its tag chooses the pinned header.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The default position is just below the top padding.
        int bottom = parent.getPaddingTop() + headerHeight;
        // The next group's header pushes the hovering one up as it arrives.
        if (!tag.equals(tagAt(position + 1)) && first.getBottom() < bottom) {
            // For example, with headerHeight 90, no padding and the first item's bottom at 40, the
            // header is drawn ending at 40, so 50 px of it is above the top edge.
            bottom = first.getBottom();
        }
        // Drawn in onDrawOver, so it covers the items beneath it.
        drawHeader(canvas, parent, bottom, tag);
    }
}
