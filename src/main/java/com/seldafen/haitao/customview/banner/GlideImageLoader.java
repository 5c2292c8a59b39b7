/*
 * Supplies Banner with plain ImageViews and loads each image into them with Glide, using the
 * application context and the string form of the path.
 */
package com.seldafen.haitao.customview.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Banner 用 Glide 加载图片; path 为图片地址
 */
public class GlideImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf turns a null path into the text "null". The application context ties the
        // request to the app rather than to an activity.
        Glide.with(context.getApplicationContext()).load(String.valueOf(path)).into(imageView);
    }
}
