/*
 * Binds one goods entry per row: a discount label that gets a background shape only when a mark
 * exists, a price line taken from the subtitle, and an image sized for three across and loaded
 * with Glide.
 */
package com.seldafen.haitao.tab.topic.square;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.tab.topic.bean.PostGoodsModule;
import com.seldafen.haitao.util.DisplayUtils;
import com.seldafen.haitao.util.Utils;

public class GoodsChildAdapter extends BaseQuickAdapter<PostGoodsModule, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, PostGoodsModule item) {
        bindGoods(helper, item);
    }

    public GoodsChildAdapter(int layoutResId) {
        super(R.layout.item_square_goods);
    }

    protected void bindGoods(BaseViewHolder helper, PostGoodsModule item) {
        final ImageView ivImage = helper.getView(R.id.image);
        // Clears whatever image a recycled row still shows before the new load starts.
        ivImage.setImageResource(0);
        helper.setText(R.id.tv_discount, Utils.getString(item.getMark()));
        helper.setText(R.id.tv_price, Utils.getString(item.getSubTitle()));
        // With no mark, the background is removed, so the empty label leaves no visible shape.
        if (Utils.isNull(item.getMark())) {
            helper.getView(R.id.tv_discount).setBackgroundResource(0);
        } else {
            helper.getView(R.id.tv_discount).setBackgroundResource(R.drawable.shape_white_alpha_bg);
        }
        // three images per row, fixed height
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.image).getLayoutParams();
        // This is the screen width minus 36 dp, split three ways with integer division. For
        // example, on a 1080-pixel screen where AppConfig.dp2px(36) returns 108, the width is
        // (1080 - 108) / 3 = 324 px.
        layoutParams.width = (AppConfig.getWidth() - AppConfig.dp2px(12 * 3)) / 3;
        layoutParams.height = DisplayUtils.dp2px(helper.itemView.getContext(), 95);
        // Caches the source data on disk and shows the default mipmap both while loading and when
        // the load fails.
        Glide.with(helper.itemView.getContext())
                .load(item.getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default)
                .into(ivImage);
    }
}
