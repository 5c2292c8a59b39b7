/*
 * Shows a remaining time as days, hours and minutes, with every digit drawn as an image span, and
 * counts it down once a minute. setTvTime stores the value and redraws it. start then makes the
 * view post itself as a Runnable every minute. Each run subtracts one minute before redrawing, and
 * the ticking ends once the value reaches zero or the view detaches.
 */
package com.seldafen.haitao.act.vipCenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CenteredImageSpan;
import com.seldafen.haitao.customview.CustomTextView;

import java.util.Locale;

public class CVTimerCountView extends FrameLayout implements Runnable {

    private CustomTextView tvTime;
    private long milliSecond;
    /**
     * Read by run. When it is false, the next run removes any pending callback instead of posting
     * another.
     */
    boolean running;
    /**
     * 60,000 ms, used both as the delay between ticks and as the amount subtracted on each tick.
     */
    private final static int MINITUE = 60 * 1000;

    public CVTimerCountView(Context context) {
        this(context, null);
    }

    public CVTimerCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CVTimerCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_vip_timer_count, this);
        tvTime = (CustomTextView) findViewById(R.id.tv_time);
    }

    /**
     * The text is built as number, "天 ", number, "时 ", number, "分", and each number character gets
     * an image span. The offsets follow from the two-character separators. For 90,061,000 ms the
     * text is "1天 1时 1分", so the hour digit starts at 1 + 2 = 3 and the minute digit at 1 + 2 + 1
     * + 2 = 6.
     */
    public void setTvTime(long milliSecond) {
        this.milliSecond = milliSecond;
        String[] times = formatTime(milliSecond);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(times[0]).append("天 ").append(times[1]).append
                ("时 ").append(times[2]).append("分");
        Context context = getContext();
        for (int i = 0; i < times[0].toCharArray().length; i++) {
            char c = times[0].toCharArray()[i];
            if (c != ' ') {
                Bitmap bitmap = getBitmap(context, c);
                CenteredImageSpan span = new CenteredImageSpan(context, bitmap);
                builder.setSpan(span, i, i + 1, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        for (int i = 0; i < times[1].toCharArray().length; i++) {
            char c = times[1].toCharArray()[i];
            if (c != ' ') {
                Bitmap bitmap = getBitmap(context, c);
                CenteredImageSpan span = new CenteredImageSpan(context, bitmap);
                int start = times[0].length() + 2 + i;
                builder.setSpan(span, start, start + 1, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        for (int i = 0; i < times[2].toCharArray().length; i++) {
            char c = times[2].toCharArray()[i];
            if (c != ' ') {
                Bitmap bitmap = getBitmap(context, c);
                CenteredImageSpan span = new CenteredImageSpan(context, bitmap);
                int start = times[0].length() + 2 + times[1].length() + 2 + i;
                builder.setSpan(span, start, start + 1, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvTime.setCustomText(builder);

    }

    /**
     * run executes at once, so the first redraw already shows one minute less than the value given
     * to setTvTime.
     */
    public void start() {
        running = true;
        run();
    }

    /**
     * Creates a new styled text view for every character, 15 by 20 dp with text size 12 on a
     * rounded background, and formatBitmap turns it into the span's bitmap.
     */
    private Bitmap getBitmap(Context context, char c) {
        CustomTextView textView = new CustomTextView(context);
        textView.setCustomText(c + "");
        textView.setBackground(AppConfig.getRoundShape(3, 0xff250c0b));
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        textView.setWidth(AppConfig.dp2px(15));
        textView.setHeight(AppConfig.dp2px(20));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        return textView.formatBitmap();
    }

    //天时分
    private String[] formatTime(long ms) {
        // Integer division takes whole days, then whole hours of the rest, then whole minutes, and
        // drops the leftover seconds. For example, 90,061,000 ms gives 1, 1 and 1.
        long day = ms / (1000 * 60 * 60 * 24);
        long hour = (ms - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (ms - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 *
                60)) / (1000 * 60);

        String[] strings = new String[3];
        strings[0] = String.format(Locale.getDefault(), "%d", day);
        strings[1] = String.format(Locale.getDefault(), "%d", hour);
        strings[2] = String.format(Locale.getDefault(), "%d", minute);

        return strings;

    }

    @Override
    public void run() {
        if (running) {
            milliSecond = milliSecond - MINITUE;
            // The tick that reaches zero still redraws and posts once more. The next run sees
            // running as false and only removes callbacks.
            if (milliSecond <= 0) {
                running = false;
            }
            setTvTime(milliSecond);
            postDelayed(CVTimerCountView.this, MINITUE);
        } else {
            removeCallbacks(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks after detachment. running stays true, so no tick is posted again until start
        // is called.
        removeCallbacks(this);
    }
}
