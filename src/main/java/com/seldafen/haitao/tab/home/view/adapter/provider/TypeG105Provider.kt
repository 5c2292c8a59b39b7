/*
 * Binds G105-style items into g105_layout rows with image, title, platform, a promotion label, an
 * RMB price and an optional mark tag; it has no rank badge and no coupon pill. convert reports the
 * view statistic on each bind, and onClick reports the click statistic and forwards via
 * SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider

import android.graphics.Color
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.view.AppStyleType
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider
import com.seldafen.haitao.util.PriceHelper

class TypeG105Provider : BaseWorthProvider() {
    override fun viewType(): Int {
        return AppStyleType.G105.type()
    }

    override fun layout(): Int {
        return R.layout.g105_layout
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)

        val statistics = data?.statistics
        AppGlobal.getInstance().mobOnEvent(statistics?.view)

        Glide.with(mContext).load(data?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView(R.id.iv_product_image))
        helper?.setText(com.seldafen.haitao.R.id.tv_title, data?.title)
                ?.setText(R.id.tv_platform, data?.platformName)

        // Only null counts as absent here, so any non-null promotionName shows the label. In that
        // case setG101Price gets null as the original price, while without a promotion it gets
        // rmbOriginPrice along with rmbPrice.
        if (data?.promotionName != null) {
            helper?.setVisible(R.id.tv_discount, true)
                    ?.setText(R.id.tv_discount, data?.promotionName)
                    ?.setText(R.id.tv_price, PriceHelper.setG101Price(data?.rmbPrice, null))
            helper?.getView<TextView>(R.id.tv_discount)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(-45734, -710087))
        } else {
            helper?.setVisible(R.id.tv_discount, false)
                    ?.setText(R.id.tv_price, PriceHelper.setG101Price(data?.rmbPrice, data?.rmbOriginPrice))
        }

        // The mark tag uses setGone, so without a mark it collapses instead of leaving a gap; its
        // gradient background is set again on every bind.
        if (data?.mark != null) {
            helper?.setText(R.id.tv_tag, data?.mark)
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#b95ffe"), Color.parseColor("#ab67ff")), 0, 4, 4, 0)
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        val statistics = data?.statistics
        AppGlobal.getInstance().mobOnEvent(statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }
}
