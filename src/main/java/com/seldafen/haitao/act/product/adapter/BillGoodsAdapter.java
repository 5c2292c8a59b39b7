/*
 * Binds home-item entities into grid cells, three across the screen. The library calls convert for
 * each row, and convert hands off to bindGoodsItem, which sizes the cell and then fills in the
 * title, a price line, the image and an optional discount tag.
 */
package com.seldafen.haitao.act.product.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.DisplayUtils;
import com.seldafen.haitao.util.Utils;

public class BillGoodsAdapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>
{
    public BillGoodsAdapter() {
        super(R.layout.item_brand_info_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        bindGoodsItem(helper, item);
    }

    protected void bindGoodsItem(@NonNull BaseViewHolder helper, MHomeItemEntity item) {
        // Cell width is (screen width − 30 dp in pixels) / 3. For example, a 1080 px screen where
        // 30 dp is 90 px gives (1080 − 90) / 3 = 330 px. Height wraps the content.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(helper.itemView.getContext(), 30)) / 3,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        helper.itemView.setLayoutParams(params);

        helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
        // The price line is the STR_PRODUCT_01_01 format filled with the item's subtitle.
        helper.setText(R.id.tv_price, helper.itemView.getResources().getString(R.string.STR_PRODUCT_01_01, Utils.getString(item.getSubtitle())));
        ImageView view = helper.getView(R.id.image);
        HttpUtil.getImage(item.getImageUrl(), view, 0);

        // In this library, setGone(id, true) shows a view and false hides it. The discount tag is
        // therefore visible only when a promotion exists and its title passes the Utils.isNull
        // check.
        if (item.getPromotion() != null) {
            if (Utils.isNull(item.getPromotion().getTitle())) {
                helper.setGone(R.id.tv_discount, false);
            } else {
                helper.setText(R.id.tv_discount, item.getPromotion().getTitle());
                helper.setGone(R.id.tv_discount, true);
            }
        } else {
            helper.setGone(R.id.tv_discount, false);
        }
    }
}
