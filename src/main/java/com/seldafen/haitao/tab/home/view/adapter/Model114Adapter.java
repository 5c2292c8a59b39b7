/*
 * Binds brand-sale items into a fixed layout that shows a title, a sale line and an image. Each
 * item is sized to a third of the configured width, and its image is loaded with Glide.
 */
package com.seldafen.haitao.tab.home.view.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

public class Model114Adapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {

    public Model114Adapter() {
        super(R.layout.home_brand_sale_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        renderBrandSaleItem(helper, item);
    }

    protected void renderBrandSaleItem(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        // Each item is a third of AppConfig.getWidth(). For example, 1080 gives 360, so three
        // items fill that width. Integer division drops any remainder.
        helper.itemView.getLayoutParams().width = AppConfig.getWidth() / 3;
        helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
        helper.setText(R.id.tv_sale, Utils.getString(item.getSubtitle()));
        // If the load fails, the default icon is shown. The original source data is kept in
        // Glide's disk cache.
        Glide.with(mContext).load(item.getImageUrl())
                .error(R.mipmap.ic_default).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.iv_img));
    }

}
