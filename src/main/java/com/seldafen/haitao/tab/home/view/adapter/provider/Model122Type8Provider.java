/*
 * Fills a product grid cell (view type 8) from a home item and sends taps to the item's forward
 * target. The main image loads through HttpUtil and the sub image through Glide, and the tag label
 * gets a rounded background built in code on every bind.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider;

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
import com.seldafen.haitao.util.STEventIDs;

public class Model122Type8Provider extends BaseWorthProvider {

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        HttpUtil.getImage(data.getImageUrl(), helper.getView(R.id.iv_img), 0);
        Glide.with(helper.itemView.getContext()).load(data.getSubImageUrl()).into((ImageView) helper.getView(R.id.sub_img));
        helper.setText(com.seldafen.haitao.R.id.tv_title, data.getTitle()).setText(R.id.tv_tag,data.getSubtitle());
        // Builds a fresh rounded shape with radius 14 and a fixed colour on each bind.
        helper.getView(R.id.tv_tag).setBackground(AppConfig.getRoundShape(14f, 0xFFFF7171));
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_109);
        // Logs P001_109 before forwarding; the item's share data is passed along, while the coupon
        // providers pass null.
        SecondForwardHelper.forward(helper.itemView.getContext(), data.getForwardWeb(),data.getForwardUrl(),data.getShare());
    }

    @Override
    public int viewType() {
        return 8;
    }

    @Override
    public int layout() {
        return R.layout.grid_product_view2;
    }

}
