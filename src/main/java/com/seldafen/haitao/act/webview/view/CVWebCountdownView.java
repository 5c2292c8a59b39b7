/*
 * Displays a day, hour, minute and second countdown in four text views and ticks it down once a
 * second on a Handler. updateTime splits a millisecond string into the four fields and starts a
 * self-reposting Runnable. computeTime decrements the fields with borrowing, updateUi renders them
 * zero-padded, and resetTime zeroes both the fields and the display. The fields and the runnable
 * are shared by all these methods, and attaching or detaching the view pauses and resumes the
 * ticking.
 */
package com.seldafen.haitao.act.webview.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;

public class CVWebCountdownView extends LinearLayout{

    private CustomTextView tvDay;
    private CustomTextView tvHour;
    private CustomTextView tvMinute;
    private CustomTextView tvSecond;

    /**========== 以下是计时相关的变量 ========== */
    private long mday = 0;
    private long mhour = 0;
    private long mmin = 0;
    private long msecond = 0;

    /**
     * The handler is created on the thread that constructs the view, so ticks run on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * It is non-null only while a countdown is active. It sets itself back to null once every
     * field reaches zero, which lets a later updateTime start a new countdown.
     */
    private Runnable runnable = null;

    public CVWebCountdownView(Context context) {
        super(context);
        initViews(context);
    }

    public CVWebCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.product_web_countdown_layout, this, true);
        tvDay = findViewById(R.id.tv_day);
        tvHour = findViewById(R.id.tv_hour);
        tvMinute = findViewById(R.id.tv_minute);
        tvSecond = findViewById(R.id.tv_second);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This resumes ticking after a re-attach. Removing the runnable first keeps two copies of
        // it from being queued at once.
        if (null != runnable) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != runnable) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * The input is a millisecond count as text. Unparsable input logs the error and returns
     * without touching the display, and zero or a negative value resets everything to 00.
     */
    public void updateTime(String updateTime) {
        long time = 0;
        try {
            time = Long.parseLong(updateTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        /**
         * 更新剩余时间
         */
        if (time > 0) {
            // Fields are recomputed only when all are zero, so calling again during a countdown
            // keeps the current values. For example, 90061000 ms gives allSecond 90061 and allHour
            // 25, which is 1 day and 1 hour. The remainder within the hour is 61000 ms, or 61 s,
            // which gives 1 min and 1 s.
            if (0 == mday && 0 == mhour && 0 == mmin && 0 == msecond) {
                long allSecond = time / 1000;
                long allHour = allSecond / 3600;
                mday = allHour / 24;
                mhour = allHour % 24;
                long allMinute = (time % (60 * 60 * 1000)) / 1000;
                mmin = allMinute / 60;
                msecond = allMinute % 60;
            }
            updateUi();

            if((mday > 0) || (mhour > 0) || (mmin > 0) || (msecond > 0)){
                if (null == runnable) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            computeTime();
                            updateUi();
                            if ((mday > 0) || (mhour > 0) || (mmin > 0) || (msecond > 0)) {
                                handler.postDelayed(this, 1000);
                            } else {
                                runnable = null;
                            }
                        }
                    };
                    // Running the runnable once immediately makes computeTime take off one second
                    // before the first delayed tick.
                    runnable.run();
                }
            }
        } else {
            resetTime();
        }
    }

    public void resetTime(){
        mday = 0;
        mhour = 0;
        mmin = 0;
        msecond = 0;
        tvDay.setCustomText("00");
        tvHour.setCustomText("00");
        tvMinute.setCustomText("00");
        tvSecond.setCustomText("00");
    }

    public void updateUi() {
        // Single digits get a leading zero, so 7 becomes 07, while a three-digit day count such as
        // 123 stays as it is.
        final String day = Long.toString(mday).length() >= 2 ? Long.toString(mday) : "0" + Long.toString(mday);
        final String hour = Long.toString(mhour).length() >= 2 ? Long.toString(mhour) : "0" + Long.toString(mhour);
        final String min = Long.toString(mmin).length() >= 2 ? Long.toString(mmin) : "0" + Long.toString(mmin);
        final String second = Long.toString(msecond).length() >= 2 ? Long.toString(msecond) : "0" + Long.toString(msecond);
        tvDay.setCustomText(day);
        tvHour.setCustomText(hour);
        tvMinute.setCustomText(min);
        tvSecond.setCustomText(second);
    }

    private void computeTime() {
        // Borrowing works like a clock. Seconds below zero become 59 and take a minute, minutes
        // below zero become 59 and take an hour, and hours below zero become 23 and take a day.
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                // 处理时间全部变为0情况
                if(mhour < 0 && 0 == mday){
                    resetTime();
                }else if (mhour < 0) {
                    mhour = 23;
                    mday--;
                }
            }
        }
    }
}
