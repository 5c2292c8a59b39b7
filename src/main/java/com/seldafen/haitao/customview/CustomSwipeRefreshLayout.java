/*
 * Frame layout that wraps one content view and turns a vertical drag past the content's scroll
 * limits into a refresh or load-more callback. onInterceptTouchEvent records the down point and
 * takes over the gesture once the finger passes touch slop toward an edge the content can no
 * longer scroll to. onTouchEvent then shifts the content with the finger and, on release, springs
 * it back and fires the listener if the pull was long enough. setRefreshing shows a small progress
 * bar added at construction, and loadingMore blocks further pushes until setLoadMore(false) is
 * called.
 */
package com.seldafen.haitao.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新 / 上拉加载更多的容器: 内容到顶后下拉、到底后上推, 松手时回调监听.
 */
public class CustomSwipeRefreshLayout extends FrameLayout {

    public interface OnPullRefreshListener {
        void onRefresh();
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();
    }

    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;
    private final ProgressBar progressBar;
    private final int touchSlop;
    /**
     * Pull distance in px that sets both the translation cap and the trigger points: 64 dp, which
     * is 128 px at density 2.
     */
    private final int triggerDistance;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; every drag distance is measured
     * from it.
     */
    private float downY;
    /**
     * 1 下拉中, -1 上推中, 0 未拖动
     */
    private int dragging;
    private boolean loadingMore;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        // The progress bar is the first child, and getTarget skips it to find the content.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushLoadMoreListener = listener;
    }

    /**
     * 加载更多的状态; 传 false 表示本次加载结束, 可以再次上推加载
     */
    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
    }

    public void setRefreshing(boolean refreshing) {
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        // bringToFront keeps the bar above content views added after it.
        progressBar.bringToFront();
    }

    /**
     * Returns the first child that is not the progress bar, or null when no content has been
     * added.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progressBar) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A pull needs a listener and content already at its top. A push also needs no
                // load in progress and content already at its bottom.
                if (dy > touchSlop && pullRefreshListener != null && !target.canScrollVertically(-1)) {
                    dragging = 1;
                } else if (dy < -touchSlop && pushLoadMoreListener != null && !loadingMore && !target.canScrollVertically(1)) {
                    dragging = -1;
                }
                break;
            default:
                break;
        }
        // Once dragging is set the gesture is intercepted, and later events go to onTouchEvent.
        return dragging != 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        // Without a recognised drag the event is handled as a plain frame layout would handle it.
        if (target == null || dragging == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows half the finger's distance, in the drag's direction only.
                float offset = dragging > 0 ? Math.max(0, dy) : Math.min(0, dy);
                // Translation is capped at two trigger distances in either direction.
                target.setTranslationY(Math.max(-triggerDistance * 2, Math.min(triggerDistance * 2, offset / 2)));
                return true;
            case MotionEvent.ACTION_UP:
                target.animate().translationY(0).setDuration(200).start();
                // A pull fires when the shown offset dy/2 reaches half the trigger distance,
                // meaning finger travel of one trigger distance (128 px when the trigger is 128
                // px). A push needs only half that travel, 64 px.
                if (dragging > 0 && dy / 2 >= triggerDistance / 2f) {
                    pullRefreshListener.onRefresh();
                } else if (dragging < 0 && -dy / 2 >= triggerDistance / 4f) {
                    // Set before the callback so no second push can start until
                    // setLoadMore(false).
                    loadingMore = true;
                    pushLoadMoreListener.onLoadMore();
                }
                dragging = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                target.animate().translationY(0).setDuration(200).start();
                dragging = 0;
                return true;
            default:
                return true;
        }
    }
}
