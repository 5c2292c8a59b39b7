/*
 * A CountDownTimer that forwards its onTick and onFinish callbacks to a listener set from outside.
 * Callbacks are dropped silently when no listener is set. The listener is read on each callback,
 * so it can be set or replaced after start.
 */
package com.seldafen.haitao.util;

import android.os.CountDownTimer;

public class CustomCountDownTimer extends CountDownTimer {
    private CountDownTimeListener countDownTimeListener = null;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (countDownTimeListener != null) {
            countDownTimeListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (countDownTimeListener != null) {
            countDownTimeListener.onFinish();
        }
    }

    public void setCountDownTimeListener(CountDownTimeListener countDownTimeListener) {
        this.countDownTimeListener = countDownTimeListener;
    }

    public interface CountDownTimeListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
