/*
 * Shows a remaining-time countdown in days, hours, minutes and seconds, ticking once a second on
 * the view's message queue. updateTime parses a millisecond string, splits it into the four
 * fields, draws them and starts the tick. Each tick then runs computeTime followed by updateUI.
 * The four fields are the only shared state, read and written by all of these methods.
 */
package com.seldafen.haitao.act.product.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * 倒计时
 */
public class CVCountdownView extends LinearLayout {
    private int mday = 0;
    private int mhour = 0;
    private int mmin = 0;
    private int msecond = 0;
    /**
     * Set once the tick is posted and never cleared, so each view runs at most one tick chain.
     */
    private boolean isCounting = false;
    private CustomTextView tvTime;

    public CVCountdownView(Context context) {
        super(context);
        initViews(context);
    }

    public CVCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_detail_countdown_layout, this, true);
        tvTime = (CustomTextView) findViewById(R.id.tv_time);
    }

    public void updateTime(String time) {
        long millSecond = 0;
        try {
            millSecond = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        if (millSecond > 0) {
            // The fields are split only while all four are zero, so a new time passed during a
            // countdown is ignored and only redrawn. Example: 90061000 ms is 25 hours, giving 1
            // day and 1 hour; the 61000 ms left within the hour give 1 minute and 1 second.
            if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
                long hours = millSecond / 1000 / 3600;
                mday = (int) (hours / 24);
                mhour = (int) (hours % 24);
                mmin = (int) (millSecond % (1000 * 3600) / 1000 / 60);
                msecond = (int) (millSecond % (1000 * 3600) / 1000 % 60);
            }
            updateUI();
            // Only the first call with a positive time posts the self-rescheduling tick, so
            // repeated calls keep one tick a second. Ticks continue after reaching zero until the
            // activity finishes.
            if (!isCounting && (mday > 0 || mhour > 0 || mmin > 0 || msecond > 0)) {
                isCounting = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // This cast needs the view's context to be an AppCompatActivity; the chain
                        // stops once that activity is finishing.
                        AppCompatActivity activity = (AppCompatActivity) getContext();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        computeTime();
                        updateUI();
                        postDelayed(this, 1000);
                    }
                });
            }
        } else {
            // A zero or negative time clears the fields and shows the ended text, while an
            // unparsable string has already returned above with nothing changed.
            resetTime();
        }
    }

    /**
     * 设置时间
     */
    @SuppressLint("DefaultLocale")
    public void updateUI() {

        Context context = getContext();
        StringBuilder str = new StringBuilder(context.getString(R.string.STR_PRODUCT_69_01));

        // When all fields are zero, the ended text replaces every unit.
        if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
            str.append(context.getString(R.string.STR_PRODUCT_69_06));
            tvTime.setCustomText(str);
            return;
        }

        // Leading zero units are left out, but once a larger unit is shown every smaller one
        // follows, each padded to two digits. For example, 0 days, 0 hours, 5 minutes and 3
        // seconds gives the prefix, then minutes with 05 and seconds with 03.
        if (mday != 0) {
            str.append(context.getString(R.string.STR_PRODUCT_69_02, String.format("%02d", mday)));
        }

        if (mhour != 0 || mday != 0) {
            str.append(context.getString(R.string.STR_PRODUCT_69_03, String.format("%02d", mhour)));
        }

        if (mmin != 0 || mhour != 0 || mday != 0) {
            str.append(context.getString(R.string.STR_PRODUCT_69_04, String.format("%02d", mmin)));
        }
        str.append(context.getString(R.string.STR_PRODUCT_69_05, String.format("%02d", msecond)));
        tvTime.setCustomText(str);
    }

    /**
     * 重置时间
     */
    public void resetTime() {
        mday = 0;
        mhour = 0;
        mmin = 0;
        msecond = 0;
        updateUI();
    }

    /**
     * Borrows down the units like a clock: seconds wrap to 59 by taking a minute, minutes wrap to
     * 59 by taking an hour, and hours wrap to 23 by taking a day. When the hours run out with no
     * days left, everything resets to zero. From zero, each further tick resets again, so the
     * display stays on the ended text.
     */
    private void computeTime() {
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                if (mhour < 0 && mday == 0) {
                    resetTime();
                } else if (mhour < 0) {
                    mhour = 23;
                    mday--;
                }
            }
        }
    }
}
