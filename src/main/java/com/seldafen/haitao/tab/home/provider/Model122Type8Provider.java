/*
 * Binds a second home-feed card into grid_product_view2. It loads the main image through HttpUtil
 * and a secondary image through Glide, and sets the title and a tag label on a rounded background.
 * Taps are forwarded the same way as in the sibling card provider.
 */
package com.seldafen.haitao.tab.home.provider;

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
    public int layout() {
        return R.layout.grid_product_view2;
    }

    @Override
    public int viewType() {
        return 8;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        HttpUtil.getImage(data.getImageUrl(), helper.getView(R.id.iv_img), 0);
        Glide.with(helper.itemView.getContext()).load(data.getSubImageUrl())
                .into((ImageView) helper.getView(R.id.sub_img));
        helper.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_tag, data.getSubtitle());
        // A new rounded shape is built from fixed arguments on every bind and set as the tag's
        // background.
        helper.getView(R.id.tv_tag).setBackground(
                AppConfig.getRoundShape(14, 0xffff7171));
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        // Logs the same event id as Model122Type1Provider, so taps on either card type count under
        // one event.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_109);
        SecondForwardHelper.forward(helper.itemView.getContext(), data.getForwardWeb(),
                data.getForwardUrl(), data.getShare());
    }


}
