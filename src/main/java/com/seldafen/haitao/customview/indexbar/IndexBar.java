/*
 * Draws a vertical bar of letters beside a list and scrolls the list when one is touched.
 * setSourceData collects the distinct non-empty tags of the items, sorting them unless
 * setSourceDataAlreadySorted(true) was called first, and onDraw splits the inner height into equal
 * slots, one per tag. A press or drag picks the slot under the finger, highlights it, and scrolls
 * the LinearLayoutManager to the first item with that tag; lifting the finger clears the
 * highlight. The order flag has to be set before setSourceData, because the sorting happens there.
 */
package com.seldafen.haitao.customview.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 列表右侧的字母索引条: 字母取自列表数据的分组; 按下或滑到某个字母时, 列表滚到该组第一项
 */
public class IndexBar extends View {

    /**
     * Distinct tags in display order; a tag's index here is its slot number.
     */
    private final List<String> indexes = new ArrayList<>();
    /**
     * Kept so a tag can be looked up as an item position when scrolling.
     */
    private List<? extends SuspensionHelper> sourceData;
    private boolean sourceDataAlreadySorted;
    private LinearLayoutManager layoutManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no slot is pressed.
     */
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp, for example 36 px at density 3. Centered alignment makes the x passed to drawText
        // the middle of the column.
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * true 时按数据中的先后列出字母, 否则按字母排序
     */
    public IndexBar setSourceDataAlreadySorted(boolean sorted) {
        this.sourceDataAlreadySorted = sorted;
        return this;
    }

    public IndexBar setSourceData(List<? extends SuspensionHelper> data) {
        this.sourceData = data;
        indexes.clear();
        if (data != null) {
            for (SuspensionHelper item : data) {
                // Null items and null or empty tags are skipped. contains keeps only the first
                // occurrence, so tags A, B, A give [A, B].
                String tag = item == null ? null : item.getTag();
                if (!TextUtils.isEmpty(tag) && !indexes.contains(tag)) {
                    indexes.add(tag);
                }
            }
        }
        if (!sourceDataAlreadySorted) {
            // Natural String order puts uppercase before lowercase, and "#" before "A".
            Collections.sort(indexes);
        }
        requestLayout();
        invalidate();
        return this;
    }

    private float itemHeight() {
        // Inner height divided evenly: 26 tags in 520 px with 10 px top and bottom padding gives
        // 500 / 26, about 19.2 px each. With no tags the height is 0.
        return indexes.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexes.size(); i++) {
            paint.setColor(i == pressedIndex ? Color.parseColor("#E8383D") : Color.parseColor("#666666"));
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            // Moving the baseline down by half of ascent plus descent centers the glyphs on
            // centerY.
            canvas.drawText(indexes.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no tags, touches fall through to the default View handling.
        if (indexes.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, y 100, top padding 10 and slot height 20 give 90 / 20 = 4.5, which
                // truncates to slot 4. The clamp maps touches in the padding or past either end
                // onto the first or last slot.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                // The list scrolls only when the slot changes, so dragging within one letter does
                // not scroll it again.
                if (index != pressedIndex) {
                    pressedIndex = index;
                    scrollTo(indexes.get(index));
                    invalidate();
                }
                // Returning true on DOWN keeps the MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollTo(String tag) {
        // Without a layout manager or data, a press only highlights the letter.
        if (layoutManager == null || sourceData == null) {
            return;
        }
        for (int i = 0; i < sourceData.size(); i++) {
            SuspensionHelper item = sourceData.get(i);
            // A linear scan finds the first item with the tag; an offset of 0 puts that item at
            // the top of the list.
            if (item != null && tag.equals(item.getTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
