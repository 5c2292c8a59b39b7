/*
 * Shows and handles clicks for view type 5 items in a worth list. convert loads the entity's
 * subImageUrl into the item image. onClick runs the base click handling, logs the event id given
 * at construction, and then forwards using the entity's forwardWeb, forwardUrl and share.
 */
package com.seldafen.haitao.tab.worthbuy.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.util.STEventIDs

/**
 * 文件名：WorthType5Provider
 */
class WorthType5Provider(private val clickEventId: STEventIDs) : BaseWorthProvider() {

    override fun viewType() = 5

    override fun layout() = R.layout.item_worth_choice1

    override fun onClick(helper: BaseViewHolder, data: MHomeItemEntity, position: Int) {
        super.onClick(helper, data, position)
        // The id comes from the constructor, so each instance logs under its own id.
        AppGlobal.getInstance().mobOnEvent(clickEventId)
        SecondForwardHelper.forward(mContext, data.forwardWeb, data.forwardUrl, data.share)
    }

    override fun convert(helper: BaseViewHolder, data: MHomeItemEntity, position: Int) {
        HttpUtil.getImage(data.subImageUrl, helper.getView(R.id.hot_goods_image), 0)
    }

}
