/*
 * Shows a days/hours/minutes/seconds countdown in four text fields. updateTime splits a
 * millisecond figure into four counters. A single Runnable on a Handler, bound to the thread that
 * built the view, then ticks once a second: it decrements through computeTime and redraws through
 * updateUi. The attach and detach callbacks pause and resume that chain, and resetTime zeroes both
 * the counters and the display.
 */
package com.seldafen.haitao.act.web.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * 项目的倒计时
 */
public class CVWebCountdownView extends LinearLayout {
	private CustomTextView tvDay;
	private CustomTextView tvHour;
	private CustomTextView tvMinute;
	private CustomTextView tvSecond;
	/**
	 * When all four counters are zero, no count is loaded, and updateTime checks this before
	 * recomputing.
	 */
	private long mday = 0, mhour = 0, mmin = 0, msecond = 0;//天，小时，分钟，秒
	private Handler handler = new Handler();
	private Runnable runnable = null;

	public CVWebCountdownView(Context context) {
		super(context);
		initViews(context);
	}

	public CVWebCountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Removing before reposting leaves at most one pending tick, so reattaching never starts a
	 * second chain. The count resumes one second after attach.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (null != runnable) {
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
		}
	}

	/**
	 * With the chain stopped, time spent detached is not counted down, and the counters continue
	 * from where they stopped.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (null != runnable) {
			handler.removeCallbacks(runnable);
		}
		super.onDetachedFromWindow();
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.product_web_countdown_layout, this, true);
		tvDay = (CustomTextView) findViewById(R.id.tv_day);
		tvHour = (CustomTextView) findViewById(R.id.tv_hour);
		tvMinute = (CustomTextView) findViewById(R.id.tv_minute);
		tvSecond = (CustomTextView) findViewById(R.id.tv_second);
	}

	public void updateTime(String leftTime) {
		try {
			long time = Long.parseLong(leftTime);
			if (time > 0) {
				// 倒计时
				if (0 == mday && 0 == mhour && 0 == mmin && 0 == msecond) {
					// leftTime is in milliseconds. It is split only when no count is loaded, so
					// later calls with another value leave a running count as it is. Example:
					// 90061000 ms is 25 hours, giving 1 day and 1 hour. Then 90061000 % 3600000 =
					// 61000 ms, which is 61 s, giving 1 minute and 1 second.
					long hours = time / 1000 / 60 / 60;//所剩小时
					mday = hours / 24;//天
					mhour = hours % 24;
					long seconds = time % (1000 * 60 * 60) / 1000;//不足一小时的秒数
					mmin = seconds / 60;
					msecond = seconds % 60;
				}
				updateUi();
				if (mday > 0 || mhour > 0 || mmin > 0 || msecond > 0) {
					// Only one ticking runnable is ever created. It reposts itself every second
					// while the view is attached, so it keeps running even after the count reaches zero.
					if (null == runnable) {
						runnable = new Runnable() {
							@Override
							public void run() {
								computeTime();
								updateUi();
								handler.postDelayed(this, 1000);
							}
						};
						runnable.run();
					}
				}
			} else {
				// A zero or negative leftTime clears the count to 00 everywhere. A non-numeric one
				// is only logged and leaves the display unchanged.
				resetTime();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重置倒计时
	 */
	public void resetTime() {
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
		// Each unit is padded to at least two digits: 5 shows as 05, while 123 stays 123.
		tvDay.setCustomText(Long.toString(mday).length() >= 2 ? Long.toString(mday) : "0" + Long.toString(mday));
		tvHour.setCustomText(Long.toString(mhour).length() >= 2 ? Long.toString(mhour) : "0" + Long.toString(mhour));
		tvMinute.setCustomText(Long.toString(mmin).length() >= 2 ? Long.toString(mmin) : "0" + Long.toString(mmin));
		tvSecond.setCustomText(Long.toString(msecond).length() >= 2 ? Long.toString(msecond) : "0" + Long.toString(msecond));

	}

	/**
	 * Counts down one second with borrowing. From 1 day 00:00:00, seconds, minutes and hours all
	 * underflow, giving 0 days 23:59:59. When hours underflow with no days left, resetTime zeroes
	 * everything instead.
	 */
	private void computeTime() {
		msecond--;
		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mmin = 59;
				mhour--;
				if (mhour < 0 && 0 == mday) {
					resetTime();
				} else if (mhour < 0) {
					mhour = 23;
					mday--;
				}
			}
		}
	}
}
