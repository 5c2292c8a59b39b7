/*
 * A ViewFlipper that cycles through the views it is given, with marquee in and out animations
 * every five seconds. Other code can pause or resume the cycling by posting the strings
 * "Start_Roll" or "Stop_Roll" on the default EventBus. onEvent receives these on the main thread
 * and turns them into messages for flipHandler, which starts or stops flipping. setViews replaces
 * all children and starts flipping only when there are at least two views.
 */
package com.seldafen.haitao.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.seldafen.haitao.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:轮播控件
 */
public class CVUPMarqueeView extends ViewFlipper {
    public static final int MSG_START_ROLL = 0;
    public static final int MSG_STOP_ROLL = 1;

    public CVUPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Registers on the default EventBus for every instance; it is unregistered when the view
        // is detached from its window and registered again when it is attached.
        EventBus.getDefault().register(this);

        // Value is in milliseconds, so each child stays visible for 5 seconds before the next one
        // animates in.
        setFlipInterval(5000);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already registered the view, and EventBus rejects a second registration of the
        // same subscriber, so registration happens here only after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 设置一组view，多于一个时开始循环
     *
     * @param views 要轮播的view
     */
    public void setViews(List<View> views) {
        // A null or empty list leaves the current children and flipping state as they are.
        if (views == null || views.size() == 0) {
            return;
        }

        this.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }

        // A single view is shown without flipping.
        if (views.size() < 2) {
            return;
        }

        startFlipping();
    }

    @SuppressLint("HandlerLeak")
    Handler flipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message being handled has already left the queue, so this drops any other
            // pending start or stop and only the latest command takes effect. Example:
            // "Start_Roll" then "Stop_Roll" within one second means the stop runs first, removes
            // the delayed start, and flipping stays stopped.
            if (flipHandler.hasMessages(MSG_STOP_ROLL) || flipHandler.hasMessages(MSG_START_ROLL)) {
                flipHandler.removeMessages(MSG_START_ROLL);
                flipHandler.removeMessages(MSG_STOP_ROLL);
            }

            switch (msg.what) {
                case MSG_STOP_ROLL:
                    stopFlipping();
                    break;
                case MSG_START_ROLL:
                    startFlipping();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (TextUtils.equals(event, "Start_Roll")) {
            // Resuming waits 1000 ms, which leaves time for a following "Stop_Roll" to cancel it.
            flipHandler.sendEmptyMessageDelayed(MSG_START_ROLL, 1000);
        } else if (TextUtils.equals(event, "Stop_Roll")) {
            flipHandler.sendEmptyMessage(MSG_STOP_ROLL);
        }
    }
}
