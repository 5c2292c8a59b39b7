/*
 * Binds each image URL string into the R.id.image ImageView through Glide, with ic_default as
 * placeholder and error image.
 */
package com.seldafen.haitao.act.forward.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;

/**
 * 99958 图文条目里的图片格子，点击由调用方打开大图预览
 */
public class Second99958ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Second99958ImageAdapter() {
        super(R.layout.item_99958_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Placeholder and error share one drawable, so a failed load looks the same as one still
        // loading.
        Glide.with(mContext)
                .load(item)
                .placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default)
                .into((ImageView) helper.getView(R.id.image));
    }
}
