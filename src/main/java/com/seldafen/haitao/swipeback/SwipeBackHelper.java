/*
 * Drives an edge swipe-back by moving the window's content view sideways. Touch events are fed to
 * processTouchEvent, which uses the flags tracking and sliding to carry one gesture across calls:
 * a press counts only if it starts in the edge strip, the activity allows it and the callback
 * reports a page below. Past the touch slop the content follows the finger; on release it either
 * animates off-screen and then calls OnSlideFinishListener, or springs back to 0.
 * finishSwipeImmediately resets the state and stops a running animation.
 */
package com.seldafen.haitao.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑返回: 从屏幕左边缘向右拖动, 当前页面随手指右移; 松手时拖过三分之一屏宽或向右快速滑动
 * 即关闭页面 (OnSlideFinishListener), 否则弹回. 没有下层页面时不处理.
 */
public class SwipeBackHelper {

    /**
     * Optional for the activity: canSlide checks these only when the activity implements this
     * interface.
     */
    public interface SlideBackManager {
        /**
         * 当前页面能否被滑走
         */
        boolean canBeSlideBack();

        /**
         * 当前页面是否启用侧滑返回
         */
        boolean supportSlideBack();
    }

    public interface OnSlideFinishListener {
        void onFinish();
    }

    /**
     * Width of the start strip in dp; the constructor turns it into pixels, e.g. 20 dp at density
     * 3 gives 60 px.
     */
    private static final int EDGE_DP = 20;
    /**
     * Release speed in dp per second that counts as a fling; at density 2 this becomes 2000 px/s,
     * compared with the tracker's x velocity.
     */
    private static final int FLING_DP_PER_SECOND = 1000;

    private final Activity activity;
    private final SlideActivityCallback callback;
    /**
     * May stay null; a finishing slide then only animates the page away.
     */
    private OnSlideFinishListener onSlideFinishListener;
    private final int edgeSize;
    private final float flingVelocity;
    /**
     * Obtained on a tracked down event and recycled on up, cancel or finishSwipeImmediately; null
     * at all other times.
     */
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    /**
     * tracking: the press began at the edge; sliding: the page follows the finger.
     */
    private boolean tracking;
    private boolean sliding;
    /**
     * Raw screen coordinates of the down event, so dx is measured in the same space as getRawX on
     * later events.
     */
    private float downX, downY;

    public SwipeBackHelper(Activity activity, SlideActivityCallback callback) {
        this.activity = activity;
        this.callback = callback;
        float density = activity.getResources().getDisplayMetrics().density;
        // The cast truncates: 20 dp at density 2.625 gives 52.5, stored as 52 px.
        edgeSize = (int) (EDGE_DP * density);
        flingVelocity = FLING_DP_PER_SECOND * density;
        // Distance in pixels below which movement still counts as a tap; compared directly with
        // dx.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setOnSlideFinishListener(OnSlideFinishListener listener) {
        this.onSlideFinishListener = listener;
    }

    private View getContentView() {
        // The decor view's first child is what gets moved; when the decor has no children,
        // processTouchEvent ignores every event.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildCount() > 0 ? decor.getChildAt(0) : null;
    }

    private boolean canSlide() {
        // An activity implementing SlideBackManager can veto the slide; any other activity only
        // needs a page beneath, and a null callback always blocks it.
        if (activity instanceof SlideBackManager) {
            SlideBackManager manager = (SlideBackManager) activity;
            if (!manager.supportSlideBack() || !manager.canBeSlideBack()) {
                return false;
            }
        }
        return callback != null && callback.getPreviousActivity() != null;
    }

    /**
     * @return true 时事件已用于侧滑, 不再分发给页面
     */
    public boolean processTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every down clears both flags, so a gesture left half done cannot carry into the
                // next one.
                sliding = false;
                tracking = false;
                downX = ev.getRawX();
                downY = ev.getRawY();
                // E.g. with a 60 px strip a press at x 45 may start tracking, while one at x 80
                // never does.
                if (downX <= edgeSize && canSlide()) {
                    // A press at the edge may still be a tap: the slide starts only once the
                    // finger has moved right by more than the touch slop.
                    tracking = true;
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
                // Down is never consumed, so the page still receives it and a tap can complete
                // normally.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                velocityTracker.addMovement(ev);
                // Measured from the down point, so moving left of it gives a negative dx.
                float dx = ev.getRawX() - downX;
                if (!sliding) {
                    // Needs both more than the slop and more horizontal than vertical travel: with
                    // slop 24, dx 30 and dy 10 starts sliding, while dx 30 and dy 40 does not and
                    // the page keeps the event.
                    if (dx > touchSlop && dx > Math.abs(ev.getRawY() - downY)) {
                        sliding = true;
                        // The page's views stop handling this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        content.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        // Not sliding yet, so the move still goes to the page.
                        return false;
                    }
                }
                // Clamped at 0 so dragging back past the start point never shifts the page left of
                // its place.
                content.setTranslationX(Math.max(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                // The release point is added before computing, so the last stretch of movement
                // counts; units of 1000 give pixels per second.
                velocityTracker.addMovement(ev);
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Freed here for both endings, so a tracked press that turned out to be a tap
                // releases its tracker too.
                velocityTracker.recycle();
                velocityTracker = null;
                if (!sliding) {
                    // A tracked press that never passed the slop is a tap, and nothing is
                    // consumed.
                    return false;
                }
                sliding = false;
                float offset = content.getTranslationX();
                // Finishing needs an up, never a cancel. With width 1080 an offset above 360
                // finishes; at offset 200 it finishes only if the x velocity exceeds
                // flingVelocity, e.g. 3000 px/s at density 3.
                boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && (offset > content.getWidth() / 3f || (velocity > flingVelocity && offset > 0));
                if (finish) {
                    // Moves the page one full width to the right in 200 ms and calls the listener
                    // once the animation ends.
                    content.animate().translationX(content.getWidth()).setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (onSlideFinishListener != null) {
                                        onSlideFinishListener.onFinish();
                                    }
                                }
                            }).start();
                } else {
                    // Clearing the listener drops one left from an earlier finishing animation, so
                    // springing back never closes the page.
                    content.animate().translationX(0).setDuration(200).setListener(null).start();
                }
                return true;
            default:
                // Other actions, such as an extra pointer, are consumed only while a slide is in
                // progress.
                return sliding;
        }
    }

    /**
     * 页面关闭时停止侧滑动画
     */
    public void finishSwipeImmediately() {
        // After this, moves and ups are ignored until a new edge press starts tracking.
        tracking = false;
        sliding = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        View content = getContentView();
        if (content != null) {
            // The listener is cleared before cancel because a cancelled animation still reports
            // its end, which would otherwise call onFinish.
            content.animate().setListener(null).cancel();
        }
    }
}
