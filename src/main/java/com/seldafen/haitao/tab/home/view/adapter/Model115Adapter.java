/*
 * Binds dynamic-module items that show two images, a title and a subtitle, plus an optional
 * corner-mark badge. The item's background string is used as the subtitle text colour, and the
 * corner-mark colour is used as the badge's rounded background. Both colour strings get a leading
 * "#" when they lack one.
 */
package com.seldafen.haitao.tab.home.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

public class Model115Adapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {

    public Model115Adapter() {
        super(R.layout.home_dynamic_moudle_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        renderDynamicItem(helper, item);
    }

    protected void renderDynamicItem(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        // Both images load through the application context, so the requests are tied to the app's
        // lifecycle rather than to a screen. The default icon covers a failed load.
        Glide.with(AppGlobal.getAppContext()).load(item.getImageUrl())
                .error(R.mipmap.ic_default).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.img_1));
        Glide.with(AppGlobal.getAppContext()).load(item.getSubImageUrl())
                .error(R.mipmap.ic_default).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.img_2));
        helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
        helper.setText(R.id.tv_subtitle, Utils.getString(item.getSubtitle()));
        final TextView discountText = helper.getView(R.id.tv_discount);
        String subColor = item.getBackground();
        // The background value colours the subtitle text, not the item. A value without "#" is
        // prefixed, so "ff3300" becomes "#ff3300". With no value, the text keeps its current
        // colour.
        if (!Utils.isNull(subColor)) {
            helper.setTextColor(R.id.tv_subtitle,
                    Color.parseColor(subColor.contains("#") ? subColor : "#" + item.getBackground()));
        }
        // The badge is set to VISIBLE or GONE on every bind, so a recycled view never keeps a
        // stale badge. A badge with no colour keeps whatever background its view already has.
        if (!Utils.isNull(item.getCornerMark())) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(item.getCornerMark());
            String disColor = item.getCornerMarkColor();
            if (!Utils.isNull(disColor)) {
                discountText.setBackground(AppConfig.getRoundShape(2,
                        Color.parseColor(disColor.contains("#") ? disColor : "#" + item.getCornerMarkColor())));
            }
        } else {
            discountText.setVisibility(View.GONE);
        }
    }

}
