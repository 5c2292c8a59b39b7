/*
 * Binds one home-feed item to the g301 row layout under the G301 view type, and forwards taps on
 * it. Each bind records the view statistic, loads the image, and sets the title and a price built
 * from the current RMB price only. The promotion badge is shown when a promotion name is
 * non-empty. When it is absent, the badge is either made invisible or removed from the layout,
 * depending on a flag set through a chained setter. A mark tag is shown or hidden the same way as
 * in the other rows.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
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
import com.seldafen.haitao.util.Utils

class TypeG301Provider : BaseWorthProvider() {

    /**
     * When true, an absent promotion hides tv_discount but keeps its space (INVISIBLE). When
     * false, the view is removed from the layout (GONE).
     */
    private var has: Boolean = false

    /**
     * Returns this so it can be chained onto construction, for example
     * TypeG301Provider().hasDiscount(true).
     */
    fun hasDiscount(has: Boolean): TypeG301Provider {
        this.has = has
        return this
    }

    override fun layout(): Int = R.layout.g301_layout

    override fun viewType(): Int = AppStyleType.G301.type()

    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)
        // Glide uses the item view's context here, not mContext.
        Glide.with(helper?.itemView?.context).load(item?.image)
                .error(R.mipmap.ic_default).crossFade()
                .into(helper?.getView<ImageView>(R.id.iv_product_image))
        // No original price is passed, so the price never shows one.
        helper?.setText(com.seldafen.haitao.R.id.tv_title, item?.title)
                ?.setText(R.id.tv_price, PriceHelper.setG301Price(item?.rmbPrice, null))
        // TextUtils.isEmpty treats both null and "" as no promotion, so both hide the badge.
        if (!TextUtils.isEmpty(item?.promotionName)) {
            helper?.setText(R.id.tv_discount, item?.promotionName)
            if (has) {
                helper?.setVisible(R.id.tv_discount, true)
            } else {
                helper?.setGone(R.id.tv_discount, true)
            }
            helper?.getView<TextView>(R.id.tv_discount)?.apply {
                // The gradient colors are given as packed color ints.
                background = AppConfig.getGradientDrawable(9F, intArrayOf(-0xb2a6, -0xad5c7))
            }
        }else {
            if (has) {
                helper?.setVisible(R.id.tv_discount, false)
            } else {
                helper?.setGone(R.id.tv_discount, false)
            }
        }
        // A present mark becomes the visible tag's text on a gradient. Otherwise the tag is
        // hidden, so a recycled holder keeps no earlier mark.
        if (!Utils.isNull(item?.mark)) {
            helper?.setText(R.id.tv_tag, item?.mark)
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.apply {
                background = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#b95ffe"), Color.parseColor("#ab67ff")), 7, 0, 0, 7)
            }
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        // The click statistic is sent before the forward fields are handed to SecondForwardHelper.
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb,
                forward?.forwardUrl, forward?.share)
    }
}
