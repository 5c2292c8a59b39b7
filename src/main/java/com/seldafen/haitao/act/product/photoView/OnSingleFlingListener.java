package com.seldafen.haitao.act.product.photoView;

import android.view.MotionEvent;

/**
 * Listener for a single fling gesture; the return value decides whether the fling is consumed, so
 * returning true stops further fling handling.
 */
public interface OnSingleFlingListener {

    /**
     * A callback to receive a notification of a single-fling event from PhotoView
     * @param e1 - First down motion event that started the fling.
     * @param e2 - The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling measured in pixels per second
     *                  along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per second
     *                  along the y axis.
     * return true if onFling should be consumed.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                       float velocityY);
}
