/*
 * Callback contract for drag, fling and scale gestures: x and y deltas, start point with
 * velocities, and a scale factor with its focus point.
 */
package com.seldafen.haitao.act.product.photoView;

interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
