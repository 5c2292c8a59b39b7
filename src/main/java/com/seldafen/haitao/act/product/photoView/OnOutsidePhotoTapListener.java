package com.seldafen.haitao.act.product.photoView;

import android.widget.ImageView;

/**
 * Listener for taps that land in the view but outside the displayed photo's bounds.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive where the user taps on a {@link  PhotoView}. Callback is only triggered
     * when the tap occurred outside the photo displayed within the {@link  PhotoView}
     */
    void onOutsidePhotoTap(ImageView imageView);
}
