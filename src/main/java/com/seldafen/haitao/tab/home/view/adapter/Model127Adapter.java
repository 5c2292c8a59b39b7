/*
 * Binds coupon items into a layout with a title, a coloured subtitle, a divider and an image.
 */
package com.seldafen.haitao.tab.home.view.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

public class Model127Adapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {

    public Model127Adapter() {
        super(R.layout.model_127_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        renderCouponItem(helper, item);
    }

    protected void renderCouponItem(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
        helper.setText(R.id.tv_subtitle, Utils.getString(item.getSubtitle()));
        // The background value colours the subtitle text. A value without "#" gets one prepended,
        // for example "00aa00" becomes "#00aa00".
        String subColor = item.getBackground();
        if (!Utils.isNull(subColor)) {
            helper.setTextColor(R.id.tv_subtitle,
                    Color.parseColor(subColor.contains("#") ? subColor : "#" + item.getBackground()));
        }

        // setGone(id, true) hides the divider only for the holder at adapter position 1, and every
        // other position shows it. That position counts any header views the adapter has.
        if (helper.getAdapterPosition() == 1) {
            helper.setGone(R.id.view_line, true);
        } else {
            helper.setGone(R.id.view_line, false);
        }

        // This load sets no error placeholder, unlike the other item adapters.
        Glide.with(mContext).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.img));
    }

}
