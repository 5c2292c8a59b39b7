/*
 * Binds a row that shows only the entity's sub image. A click logs the event id given to the
 * constructor, then forwards with the row's forward data.
 */
package com.seldafen.haitao.tab.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

public class ChoiceProvider1 extends BaseWorthProvider {
    /**
     * Supplied per instance, so the same layout can report a different analytics event wherever it
     * is used.
     */
    private STEventIDs clickEventId;

    public ChoiceProvider1(STEventIDs eventIDs) {
        clickEventId = eventIDs;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        HttpUtil.getImage(data.getSubImageUrl(), helper.getView(R.id.hot_goods_image), 0);
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        // The inherited onClick is the empty default from BaseProvider.
        super.onClick(helper, data, position);
        AppGlobal.getInstance().mobOnEvent(clickEventId);
        SecondForwardHelper.forward(mContext, data.getForwardWeb(), data.getForwardUrl(), data.getShare());
    }

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_choice1;
    }
}
