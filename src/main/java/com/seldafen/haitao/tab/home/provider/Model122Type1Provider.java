/*
 * Binds one home-feed product card into the grid_product_view3 layout and handles taps on it.
 * convert sets equal margins on the item, fills the title, price and shipper text through
 * PriceUtil helpers, and shows the discount line only when a subtitle exists. It then loads the
 * platform logo and the product image. onClick records an analytics event and hands the entity's
 * forward fields to SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.provider;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider;
import com.seldafen.haitao.util.PriceUtil;
import com.seldafen.haitao.util.STEventIDs;

public class Model122Type1Provider extends BaseWorthProvider {

    @Override
    public int layout() {
        return R.layout.grid_product_view3;
    }

    @Override
    public int viewType() {
        // Returns 1 as this card's view type; the grid card provider beside it returns 8, so the
        // two keys stay distinct.
        return 1;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        // The cast assumes the parent gives the item layout params that support margins; 5dp on
        // every side leaves 10dp between two neighbouring cards of this type.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        int spec = AppConfig.dp2px(5);
        params.setMargins(spec, spec, spec, spec);
        final View itemView = helper.itemView;
        helper.setText(R.id.tv_product_name, PriceUtil.getTitle(itemView.getContext(),
                data.getTitle(), data.getCornerMark()))
                .setText(R.id.tv_product_price, PriceUtil.getPrice(itemView.getContext(), data.getRmbPrice(),
                        data.getReservedTitle()))
                .setText(R.id.tv_shipper, data.getPlatformName());
        // setGone(id, true) makes the view visible, so the discount line appears only for a
        // non-empty subtitle; otherwise it is collapsed, which also clears a recycled row's old
        // discount.
        if (!TextUtils.isEmpty(data.getSubtitle())) {
            helper.setGone(R.id.tv_discount, true).setText(R.id.tv_discount, data.getSubtitle());
        } else {
            helper.setGone(R.id.tv_discount, false);
        }
        HttpUtil.getImage(data.getPlatformLogo(), helper.getView(R.id.iv_platform_logo), 0);
        // Falls back to ic_default when the product image fails to load.
        Glide.with(itemView.getContext()).load(data.getImageUrl()).error(R.mipmap.ic_default).crossFade().
                into((ImageView) helper.getView(R.id.iv_product_image));
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_109);
        SecondForwardHelper.forward(helper.itemView.getContext(), data.getForwardWeb(),
                data.getForwardUrl(), data.getShare());
    }


}
