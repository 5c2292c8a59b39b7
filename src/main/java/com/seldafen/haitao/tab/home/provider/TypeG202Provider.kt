/*
 * Binds a product card much like the G201 card, but the price line depends on the promotion. When
 * a promotion name exists, only the RMB price goes to PriceHelper.setG201Price. Otherwise the
 * original price is passed as well. Each bind reports a view event, loads the image and shows or
 * collapses the promotion pill and mark tag. A click reports a click event and forwards through
 * SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.provider

import android.graphics.Color
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider
import com.seldafen.haitao.util.PriceHelper
import com.seldafen.haitao.util.Utils

class TypeG202Provider : BaseWorthProvider() {

    override fun viewType(): Int {
        return 71202
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        Glide.with(mContext)
                .load(data?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView(R.id.iv_product_image))
        helper?.setText(R.id.tv_title, data?.title)
                ?.setText(R.id.tv_platform, data?.platformName)
        //优惠提示
        if (!Utils.isNull(data?.promotionName)) {
            // The price is set in both branches, so a recycled row always gets a price matching
            // the current item.
            helper?.setGone(R.id.tv_discount, true)
                    ?.setText(R.id.tv_price, PriceHelper.setG201Price(data?.rmbPrice, null))
            helper?.getView<TextView>(R.id.tv_discount)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff515d"), Color.parseColor("#f5303f")))
            helper?.setText(R.id.tv_discount, data?.promotionName)
        } else {
            helper?.setGone(R.id.tv_discount, false)
                    ?.setText(R.id.tv_price, PriceHelper.setG201Price(data?.rmbPrice, data?.rmbOriginPrice))
        }

        //标签
        if (!Utils.isNull(data?.mark)) {
            helper?.setText(R.id.tv_tag, data?.mark)
            helper?.setGone(R.id.tv_tag, true)
            // The same purple tag with separate corner radii as the G201 card.
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#b95ffe"), Color.parseColor("#ab67ff")), 7, 0, 0, 7)
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun layout(): Int {
        return R.layout.g202_layout
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        // The forward fields are null when the item has no forward object.
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share
                ?: null)
    }
}
