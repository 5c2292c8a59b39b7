/*
 * Binds G103-style home-feed items into g103_layout rows. convert fills the rank badge, product
 * image, title, coupon-adjusted price, platform name, coupon pill and subtitle, and reports the
 * item's view statistic on every bind. onClick reports the click statistic and hands the item's
 * forward fields to SecondForwardHelper. Both overrides run the BaseWorthProvider version first,
 * and the mContext used for image loading comes from that base.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider

import android.graphics.Color
import android.widget.LinearLayout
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

class TypeG103Provider : BaseWorthProvider() {
    override fun viewType(): Int {
        return AppStyleType.G103.type()
    }

    override fun layout(): Int {
        return R.layout.g103_layout
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)

        val statistics = data?.statistics
        AppGlobal.getInstance().mobOnEvent(statistics?.view)

        // Rank badge for the first five items
        when (helper?.layoutPosition) {
            // Keys on layoutPosition, not the position argument: 0 gets top1, 4 gets top5, and 5
            // or more falls to else, where resource 0 removes the background so a recycled holder
            // does not keep an old badge.
            0 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top1)
            1 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top2)
            2 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top3)
            3 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top4)
            4 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top5)
            else -> helper?.setBackgroundRes(R.id.iv_tag, 0)
        }
        // Glide shows ic_default in the image view when the item's image fails to load.
        Glide.with(mContext).load(data?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView(R.id.iv_product_image))
        // Each setter returns the holder, so the chain continues; the price text comes from
        // PriceHelper.setG103Price given both price and coupon.
        helper?.setText(com.seldafen.haitao.R.id.tv_title, data?.title)
                ?.setText(R.id.tv_price, PriceHelper.setG103Price(data?.price, data?.coupon))
                ?.setText(R.id.tv_platform, data?.platformName)

        // A coupon of 10 shows the pill as "10元" on a red gradient; with no coupon
        // setVisible(false) makes it invisible, so it still takes its space in the row.
        if (!Utils.isNull(data?.coupon)) {
            helper?.setVisible(R.id.ll_discount, true)
            helper?.getView<LinearLayout>(R.id.ll_discount)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
            helper?.setText(R.id.tv_discount, "${data?.coupon}元")
        } else {
            helper?.setVisible(R.id.ll_discount, false)
        }
        // The subtitle follows the same rule and is drawn on a rounded light background when
        // present.
        if (!Utils.isNull(data?.subtitle)) {
            helper?.setVisible(com.seldafen.haitao.R.id.tv_sub_title, true)
                    ?.setText(com.seldafen.haitao.R.id.tv_sub_title, data?.subtitle)
            helper?.getView<TextView>(com.seldafen.haitao.R.id.tv_sub_title)?.background = AppConfig.getRoundShape(9f, Color.parseColor("#fff3f4"))
        } else {
            helper?.setVisible(com.seldafen.haitao.R.id.tv_sub_title, false)
        }
    }

    /**
     * Reports the click statistic, then opens the destination using the row's own view context and
     * the item's forwardWeb, forwardUrl and share values.
     */
    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)

        val statistics = data?.statistics
        AppGlobal.getInstance().mobOnEvent(statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }
}
