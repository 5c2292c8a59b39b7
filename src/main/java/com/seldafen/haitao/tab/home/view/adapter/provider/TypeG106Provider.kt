/*
 * Binds G106-style items into g106_layout rows: the image, title, coupon-adjusted price, platform
 * name and coupon pill, without the rank badge or subtitle that the G103 provider adds. convert
 * reports the view statistic whenever a row is bound; onClick reports the click statistic and
 * forwards with the item's forward fields through SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider

import android.graphics.Color
import android.widget.LinearLayout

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

class TypeG106Provider : BaseWorthProvider() {
    override fun viewType(): Int {
        return AppStyleType.G106.type()
    }

    override fun layout(): Int {
        return R.layout.g106_layout
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        val statistics = data?.statistics
        AppGlobal.getInstance().mobOnEvent(statistics?.view)

        Glide.with(mContext).load(data?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView(R.id.iv_product_image))
        // Setters chain because each returns the holder; setG103Price receives both price and
        // coupon.
        helper?.setText(com.seldafen.haitao.R.id.tv_title, data?.title)
                ?.setText(R.id.tv_price, PriceHelper.setG103Price(data?.price, data?.coupon))
                ?.setText(R.id.tv_platform, data?.platformName)

        // With a coupon of 8 the pill reads "8元" on a red gradient; without one it becomes
        // invisible but keeps its space.
        if (!Utils.isNull(data?.coupon)) {
            helper?.setVisible(R.id.ll_discount, true)
            helper?.getView<LinearLayout>(R.id.ll_discount)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
            helper?.setText(R.id.tv_discount, "${data?.coupon}元")
        } else {
            helper?.setVisible(R.id.ll_discount, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)

        val statistics = data?.statistics
        AppGlobal.getInstance().mobOnEvent(statistics?.click)

        val forward = data?.forward
        // Uses the row's view context rather than mContext to start the forward.
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }
}
