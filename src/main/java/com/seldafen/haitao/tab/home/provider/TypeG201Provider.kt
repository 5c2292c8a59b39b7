/*
 * Binds a product card without rank badges. Each bind reports a view event and loads the image. It
 * then fills the title, platform and a price that PriceUtil builds from the RMB price and the RMB
 * original price. A promotion pill and a purple mark tag are each shown or collapsed with setGone,
 * depending on whether their text is present. A click reports a click event and forwards through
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
import com.seldafen.haitao.util.PriceUtil
import com.seldafen.haitao.util.Utils

class TypeG201Provider : BaseWorthProvider() {

    override fun viewType(): Int {
        return 71201
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        Glide.with(mContext)
                .load(data?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView(R.id.iv_product_image))
        // Unlike the G20x variant below, the original price is always passed, whether or not there
        // is a promotion.
        helper?.setText(R.id.tv_title, data?.title)
                ?.setText(R.id.tv_platform, data?.platformName)
                ?.setText(R.id.tv_price, PriceUtil.getPrice(helper.itemView.context, data?.rmbPrice, data?.rmbOriginPrice))
        //优惠提示
        if (!Utils.isNull(data?.promotionName)) {
            // The promotion text goes into tv_discount as is, with no unit added.
            helper?.setGone(R.id.tv_discount, true)
            helper?.getView<TextView>(R.id.tv_discount)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff515d"), Color.parseColor("#f5303f")))
            helper?.setText(R.id.tv_discount, data?.promotionName)
        } else {
            helper?.setGone(R.id.tv_discount, false)
        }

        //标签
        if (!Utils.isNull(data?.mark)) {
            // The text is set before the view is shown. Both calls run only when a mark exists.
            helper?.setText(R.id.tv_tag, data?.mark)
            helper?.setGone(R.id.tv_tag, true)
            // The four integers give each corner its own radius, so only two corners are rounded.
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#b95ffe"), Color.parseColor("#ab67ff")), 7, 0, 0, 7)
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun layout(): Int {
        return R.layout.g201_layout
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share
                ?: null)
    }
}
