/*
 * Draws a scrolling picker entirely on a Canvas. Row text comes from an ArrayWheelAdapter around
 * currentItem, and the drag distance lives in scrollOffset. Touch moves feed scrollBy, which calls
 * setCurrentItem each time the offset passes half a row and keeps the remainder in scrollOffset.
 * Lifting the finger runs settle, which animates that remainder back to 0. onDraw shifts every row
 * by scrollOffset, so the chosen item is decided before the snap animation starts, and the
 * animation only recentres it.
 */
package com.seldafen.haitao.frame.view.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.frame.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖直排列 visibleItems 行, 居中的一行为当前项; 上下拖动换行, 松手后停在最近的一行.
 * 当前项变化时通知 OnWheelChangedListener, 拖动开始与停稳时通知 OnWheelScrollListener.
 */
public class WheelView extends View {

    /**
     * Row height in dp. itemHeight holds it in pixels, e.g. 120 px at density 3.
     */
    private static final int ITEM_HEIGHT_DP = 40;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    /**
     * The number of rows the measured height is sized for. onDraw also paints one partly hidden
     * row past each end.
     */
    private int visibleItems = 5;
    /**
     * When true, indices wrap around both ends instead of stopping at the first and last item.
     */
    private boolean cyclic;
    private Interpolator interpolator;
    private Drawable wheelBackground;
    private Drawable wheelForeground;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    /**
     * How far the rows are dragged from their resting place, in pixels, down positive.
     */
    private float scrollOffset;
    /**
     * Y of the previous touch event, so each move scrolls only by the distance since the last one.
     */
    private float lastY;
    /**
     * Set on the first move of a drag and cleared when the snap animation ends. It pairs
     * onScrollingStarted with a single onScrollingFinished.
     */
    private boolean scrolling;
    /**
     * Kept so that a new touch can stop a snap that is still running.
     */
    private ValueAnimator settleAnimator;

    /**
     * Listeners are notified in the order they were added. Duplicates are not filtered and are
     * notified once per entry.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (ITEM_HEIGHT_DP * density);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Clamps the selection into the new range without notifying listeners. For example,
        // currentItem 7 with 5 items becomes 4, and it becomes 0 when the adapter is empty.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        // Drops any partial drag, because it was measured against the old rows.
        scrollOffset = 0;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items there is nothing to select, so the call is ignored.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps the index into range. For example, -1 with 5 items gives ((-1 % 5) + 5) % 5 =
            // 4, and 7 gives 2.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add listeners during the callback. Each
            // listener gets the previous and the new index.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        // The measured height depends on visibleItems, so layout must be redone.
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * 松手后回到行位时的动画插值
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 上下两端渐隐的颜色 (颜色资源), 依次为边缘、中间、内侧
     */
    public void setShadowColor(int start, int middle, int end) {
        // These alphas replace the resources' own alpha: 0xCC at the edge, 0x88 in the middle,
        // fully transparent on the inner side.
        int[] colors = {withAlpha(color(start), 0xCC), withAlpha(color(middle), 0x88), withAlpha(color(end), 0)};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // The same colours mirrored, so the bottom band also fades towards the centre.
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    private static int withAlpha(int color, int alpha) {
        // Keeps the RGB bits and sets the top byte, e.g. 0xFFFFFFFF with 0x88 becomes 0x88FFFFFF.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * 背景 (颜色或图片资源)
     */
    public void setWheelBackground(int resource) {
        wheelBackground = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    /**
     * 居中选中行上的前景 (颜色或图片资源)
     */
    public void setWheelForeground(int resource) {
        wheelForeground = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows plus padding, e.g. 5 × 120 = 600 px plus padding, then lets
        // the parent's spec cap or override that height.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // The width takes whatever the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        if (wheelBackground != null) {
            wheelBackground.setBounds(0, 0, width, height);
            wheelBackground.draw(canvas);
        }
        int count = getItemsCount();
        float centerY = height / 2f;
        if (wheelForeground != null) {
            // The foreground covers exactly the centre row.
            wheelForeground.setBounds(0, (int) (centerY - itemHeight / 2f), width, (int) (centerY + itemHeight / 2f));
            wheelForeground.draw(canvas);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Draws one row more than half the visible count on each side, e.g. 3 for 5 rows, so rows
        // sliding in during a drag are already drawn.
        int half = visibleItems / 2 + 1;
        // The count > 0 check also stops the loop before a null adapter is touched.
        for (int i = -half; i <= half && count > 0; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits i rows from the centre, moved by the current drag.
            float y = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Subtracting the mean of ascent and descent centres the text vertically on y instead
            // of placing its baseline there.
            canvas.drawText(adapter.getItemText(index).toString(), width / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        // The shadows cover everything above and below the centre row, e.g. 300 − 60 = 240 px each
        // in a 600 px view with 120 px rows.
        int shadowHeight = (int) (centerY - itemHeight / 2f);
        if (topShadow != null) {
            topShadow.setBounds(0, 0, width, shadowHeight);
            topShadow.draw(canvas);
            // setShadowColor always sets bottomShadow together with topShadow, so checking one of
            // them is enough.
            bottomShadow.setBounds(0, height - shadowHeight, width, height);
            bottomShadow.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or empty wheel pass touches on.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    // Cancelling also fires onAnimationEnd. That snaps scrollOffset to 0 and ends
                    // any pending scrolling state before the new drag begins.
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                // Stops scrolling parents from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                // A finger moving down gives a positive dy, which moves the rows down and selects
                // earlier items.
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap with no move still runs settle, but scrolling stays false, so no finished
                // callback fires.
                settle();
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the rows by dy; each time half a row passes the centre the next item becomes current.
     */
    private void scrollBy(float dy) {
        scrollOffset += dy;
        int count = getItemsCount();
        // Each time the drag passes half a row down, the previous item is selected and a whole row
        // is taken off the offset. For example, an offset of 70 with 120 px rows becomes −50. The
        // loop handles fast moves that span several rows.
        while (scrollOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
            scrollOffset -= itemHeight;
            // Wraps to the last item only in cyclic mode, because without cycling the loop already
            // stops at item 0.
            setCurrentItem(currentItem - 1 < 0 ? count - 1 : currentItem - 1);
        }
        // The mirror case: dragging up past half a row selects the next item.
        while (scrollOffset < -itemHeight / 2f && (cyclic || currentItem < count - 1)) {
            scrollOffset += itemHeight;
            setCurrentItem(currentItem + 1 >= count ? 0 : currentItem + 1);
        }
        if (!cyclic) {
            // At either end the rows stop half a row past the last item.
            scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
        }
        invalidate();
    }

    private void settle() {
        // Animates only the leftover offset back to 0 over 200 ms. The selected item is not
        // changed here.
        settleAnimator = ValueAnimator.ofFloat(scrollOffset, 0);
        settleAnimator.setDuration(200);
        // If no interpolator was set, ValueAnimator uses its default one.
        if (interpolator != null) {
            settleAnimator.setInterpolator(interpolator);
        }
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forces an exact 0 even when the animation was cancelled partway.
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            }
        });
        settleAnimator.start();
    }
}
