/*
 * Shows a day/hour/minute/second countdown in one text view. updateTime parses a remaining time in
 * milliseconds and splits it into the four counter fields, but only while those fields are all
 * zero. It then redraws and starts, at most once per view, a runnable that ticks every second.
 * Each tick decrements the fields through computeTime and redraws through updateUI, and it stops
 * rescheduling only once the host activity is finishing. resetTime zeroes the fields, which
 * updateUI shows as the ended text.
 */
package com.seldafen.haitao.act.product.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;

public class CountdownView extends LinearLayout {
    private CustomTextView tvTime;//时间

    /**
     * Remaining time split into units; all four being zero means either no countdown has been
     * loaded yet or it has run out.
     */
    private int mday = 0, mhour = 0, mmin = 0, msecond = 0;
    private boolean isCounting = false;//是否已在计时

    public CountdownView(Context context) {
        super(context);
        initViews(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_detail_countdown_layout, this, true);
        tvTime = findViewById(R.id.tv_time);
    }

    /**
     * A string that is not a number is logged and ignored, keeping the current state; a value of
     * zero or less resets the countdown to its ended state.
     */
    public void updateTime(String timeString) {
        long time = 0;
        try {
            time = Long.parseLong(timeString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        if (time > 0) {
            // The split happens only when no time is held, so later calls with fresh values do not
            // override a countdown that is already running.
            if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
                // Example: 90061000 ms becomes 90061 s, giving second 1, minute (90061 % 3600) /
                // 60 = 1, hour (90061 % 86400) / 3600 = 1, and day 90061 / 86400 = 1.
                time = time / 1000;
                //秒
                long second = time % 60;
                //分钟
                long minute = (time % 3600) / 60;
                //小时
                long hour = (time % (3600 * 24)) / 3600;
                //天
                long day = time / (3600 * 24);
                mhour = (int) hour;
                msecond = (int) second;
                mmin = (int) minute;
                mday = (int) day;
            }
            updateUI();

            // Only the first call that reaches this point with time left posts the ticking
            // runnable, so later calls keep the countdown at one tick per second.
            if (!isCounting && (mday > 0 || mhour > 0 || mmin > 0 || msecond > 0)) {
                isCounting = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The cast requires the view's context to be an AppCompatActivity; once it
                        // is finishing the runnable returns without reposting, which ends the
                        // loop.
                        AppCompatActivity activity = (AppCompatActivity) getContext();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        computeTime();
                        updateUI();
                        // Reposts itself every second with no end at zero; at zero each tick wraps
                        // into negative units and computeTime resets them back to zero, so the
                        // ended text stays.
                        postDelayed(this, 1000);
                    }
                });
            }
        } else {
            resetTime();
        }
    }

    /**
     * Builds the prefix string, then either the ended text or the unit segments, each padded to
     * two digits. Leading zero units are dropped, but any unit below a non-zero one is kept: 0d 0h
     * 5m 3s shows only minutes "05" and seconds "03", while 1d 0h 0m 0s shows all four.
     */
    @SuppressLint("DefaultLocale")
    public void updateUI() {
        Context context = getContext();
        StringBuilder stringBuilder = new StringBuilder(context.getString(R.string.STR_PRODUCT_69_01));
        if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
            stringBuilder.append(context.getString(R.string.STR_PRODUCT_69_06));
        } else {
            //天
            if (mday != 0) {
                stringBuilder.append(context.getString(R.string.STR_PRODUCT_69_02, String.format("%02d", mday)));
            }
            //时
            if (mhour != 0 || mday != 0) {
                stringBuilder.append(context.getString(R.string.STR_PRODUCT_69_03, String.format("%02d", mhour)));
            }
            //分
            if (mmin != 0 || mhour != 0 || mday != 0) {
                stringBuilder.append(context.getString(R.string.STR_PRODUCT_69_04, String.format("%02d", mmin)));
            }
            //秒
            stringBuilder.append(context.getString(R.string.STR_PRODUCT_69_05, String.format("%02d", msecond)));
        }

        tvTime.setCustomText(stringBuilder);
    }

    /**
     * Zeroes every unit and redraws at once; it does not stop a running tick loop, which then
     * stays at zero.
     */
    public void resetTime() {
        mday = 0;
        mhour = 0;
        mmin = 0;
        msecond = 0;
        updateUI();
    }

    /**
     * Decrements one second, borrowing from larger units. For example, 1d 0h 0m 0s becomes 0d 23h
     * 59m 59s: seconds wrap to 59, minutes wrap to 59, hours go negative and borrow a day.
     */
    private void computeTime() {
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                // Hours underflowing with no days left means the time has run out, so every unit
                // is cleared.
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
