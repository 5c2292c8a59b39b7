/*
 * AppBarLayout behavior that halts a running app bar fling when a new touch goes down or a nested
 * scroll starts. It also withholds nested scrolling from the app bar while a nested fling is under
 * way. onNestedPreScroll sets isFlinging when it sees type 1. Each intercepted touch copies
 * isFlinging into shouldBlockNestedScroll, and while that is set the nested pre-scroll and scroll
 * callbacks skip super. onStopNestedScroll clears both flags. Halting the fling reads the base
 * behavior's private fling runnable and scroller fields by reflection, two classes above this one.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FlingBehavior extends AppBarLayout.Behavior {

    private static final String TAG = "FixBehavior";
    /**
     * Same value as the non-touch nested scroll type (TYPE_NON_TOUCH is 1, TYPE_TOUCH is 0).
     */
    private static final int TYPE_FLING = 1;
    private boolean shouldBlockNestedScroll;
    private boolean isFlinging;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        LogUtil.log(TAG, "onInterceptTouchEvent:" + child.getTotalScrollRange());
        // Snapshot taken on every intercepted touch event, so a touch that lands during a nested
        // fling blocks the app bar's nested scrolling until the next stop.
        shouldBlockNestedScroll = isFlinging;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAppbarLayoutFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    private Field getFlingRunnableField() throws NoSuchFieldException {
        // For this class, getSuperclass gives AppBarLayout.Behavior, and one more step reaches the
        // class searched for "mFlingRunnable"; on a miss, the class above that is searched for
        // "flingRunnable", and null comes back when the chain ends.
        Class<?> clz = getClass().getSuperclass();
        try {
            if (clz != null) {
                clz = clz.getSuperclass();
            }

            if (clz != null) {
                return clz.getDeclaredField("mFlingRunnable");
            }
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // 回退到上一层父类中的另一个字段名
            clz = clz.getSuperclass();
            if (clz != null) {
                return clz.getDeclaredField("flingRunnable");
            }
        }
        return null;
    }

    private Field getScrollerField() throws NoSuchFieldException {
        // Same lookup as getFlingRunnableField, for "mScroller" and then "scroller".
        Class<?> clz = getClass().getSuperclass();
        try {
            if (clz != null) {
                clz = clz.getSuperclass();
            }
            if (clz != null) {
                return clz.getDeclaredField("mScroller");
            }
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // 回退到上一层父类中的另一个字段名
            clz = clz.getSuperclass();
            if (clz != null) {
                return clz.getDeclaredField("scroller");
            }
        }
        return null;
    }

    private void stopAppbarLayoutFling(AppBarLayout appbarLayout) {
        try {
            // 同时移除 flingRunnable 并中止 scroller，以停止 AppBarLayout 的 fling
            Field fieldFlingRunnable = getFlingRunnableField();
            if (fieldFlingRunnable != null) {
                fieldFlingRunnable.setAccessible(true);
                // Read from this instance, because the field belongs to one of this behavior's
                // ancestors.
                Runnable flingRunnable = (Runnable) fieldFlingRunnable.get(this);
                if (flingRunnable != null) {
                    LogUtil.log(TAG, "存在flingRunnable");
                    // Removing the runnable from the app bar's queue stops further fling steps,
                    // and nulling the field leaves the base class with no pending fling.
                    appbarLayout.removeCallbacks(flingRunnable);
                    fieldFlingRunnable.set(this, null);
                }
            }

            Field fieldOverScroller = getScrollerField();
            if (fieldOverScroller != null) {
                fieldOverScroller.setAccessible(true);
                OverScroller overScroller = (OverScroller) fieldOverScroller.get(this);
                // Aborting only an unfinished scroller leaves an idle one untouched.
                if (overScroller != null && !overScroller.isFinished()) {
                    overScroller.abortAnimation();
                }
            }

        } catch (NoSuchFieldException e) {
            // If a field cannot be found, the error is printed and any running fling is left to
            // continue.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        LogUtil.log(TAG, "onStartNestedScroll");
        // Runs before super so the new nested scroll starts from the app bar's current offset
        // without the old fling still moving it.
        stopAppbarLayoutFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        LogUtil.log(TAG, "onNestedPreScroll:" + child.getTotalScrollRange() + " ,dx:" + dx + " ,dy:" + dy + " ,type:" + type);
        // Only non-touch (fling) pre-scrolls set the flag; touch-driven ones leave it as it is.
        if (type == TYPE_FLING) {//手动触摸不会执行到这里
            this.isFlinging = true;
        }
        if (!shouldBlockNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        LogUtil.log(TAG, "onNestedScroll: target:" + target.getClass() + " ," + child.getTotalScrollRange() + " ,dxConsumed:" + dxConsumed + " ,dyConsumed:" + dyConsumed + " ,type:" + type);
        if (!shouldBlockNestedScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        LogUtil.log(TAG, "onStopNestedScroll");
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        // Both flags are reset after super, so the next gesture starts unblocked.
        this.isFlinging = false;
        shouldBlockNestedScroll = false;
    }

    /**
     * Routes this class's debug output to Log.i.
     */
    private static class LogUtil {
        /**
         * 打印日志
         *
         * @param tag
         * @param msg
         */
        static void log(String tag, String msg) {
            Log.i(tag, msg);
        }
    }
}
