/*
 * Binds brand goods into grid cells, three across the screen. convert hands off to bindBrandItem,
 * which sizes the cell and then fills in the image, the title, a price line from the RMB price and
 * an optional discount tag.
 */
package com.seldafen.haitao.act.product.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.BrandGoodsEntity;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.util.DisplayUtils;
import com.seldafen.haitao.util.Utils;

public class BrandInfoAdapter extends BaseQuickAdapter<BrandGoodsEntity, BaseViewHolder> {
    public BrandInfoAdapter() {
        super(R.layout.item_brand_info_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandGoodsEntity item) {
        bindBrandItem(helper, item);
    }

    protected void bindBrandItem(BaseViewHolder helper, BrandGoodsEntity item) {
        // Cell width is (screen width − 30 dp in pixels) / 3. For example, a 720 px screen where
        // 30 dp is 60 px gives 220 px. Height wraps the content.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(helper.itemView.getContext(), 30)) / 3,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        helper.itemView.setLayoutParams(params);

        ImageView view = helper.getView(R.id.image);
        HttpUtil.getImage(item.getImage(), view, 0);
        helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
        // The RMB price fills the STR_PRODUCT_01_01 format string.
        helper.setText(R.id.tv_price, helper.itemView.getResources().getString(R.string.STR_PRODUCT_01_01, Utils.getString(item.getRmbPrice())));

        // setGone(id, true) shows the tag and false hides it. The tag appears only with a
        // promotion whose title passes the Utils.isNull check.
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
