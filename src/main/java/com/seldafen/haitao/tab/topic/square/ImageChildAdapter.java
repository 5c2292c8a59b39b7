/*
 * Binds an image cell whose size and loading depend on the item's type. Type 1 wraps its content
 * and loads the bitmap at its original size, type 2 is a square half the screen wide, and any
 * other type is a square a third of it. Items not marked to show stay invisible but keep their
 * space.
 */
package com.seldafen.haitao.tab.topic.square;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;

public class ImageChildAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        bindImage(helper, item);
    }


    public ImageChildAdapter(int layoutResId) {
        super(layoutResId);

    }

    protected void bindImage(BaseViewHolder helper, ImageBean item) {
        final ImageView ivImage = helper.getView(R.id.image);

        // Clears the previous image of a recycled cell before the new request.
        ivImage.setImageResource(0);
        // INVISIBLE rather than GONE keeps the cell's layout space, so a hidden item still holds
        // its place.
        helper.itemView.setVisibility(
                item.isShow() ? View.VISIBLE : View.INVISIBLE
        );
        // These are the row's own layout params rather than the image's, so the sizes below apply
        // to the whole cell.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();

        if (item.getType() == 1) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Loads as an RGB_565 bitmap at its original size into a target bound to the view, so
            // there is no placeholder or error image, and a recycled row's old request is cancelled.
            Glide.with(ivImage.getContext())
                    .load(item.getImage())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(new BitmapImageViewTarget(ivImage) {
                        @Override
                        public void getSize(SizeReadyCallback cb) {
                            cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
                        }
                    });
        } else if (item.getType() == 2) {
            // Two per row after 31 dp of margins. For example, 1080 px minus a dp2px(31) of 93 px
            // gives 987 / 2 = 493 px with integer division, and the height copies it to make a
            // square.
            layoutParams.width = (AppConfig.getWidth() - AppConfig.dp2px(31)) / 2;
            layoutParams.height = layoutParams.width;
            Glide.with(helper.itemView.getContext())
                    .load(item.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.ic_default)
                    .error(R.mipmap.ic_default)
                    .into(ivImage);
        } else {
            // Three per row and square; unlike type 2, there is no placeholder or error image.
            layoutParams.width = (AppConfig.getWidth() - AppConfig.dp2px(12 * 3)) / 3;
            layoutParams.height = layoutParams.width;
            Glide.with(helper.itemView.getContext())
                    .load(item.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivImage);
        }
    }
}
