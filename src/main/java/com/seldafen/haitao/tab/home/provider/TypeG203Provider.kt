/*
 * Binds one home-feed product row in a domestic-price style. `convert` fills the view holder from
 * an `MHomeItemEntity`, and `onClick` logs a click and forwards. Each bind first reports the
 * item's view statistic. It then loads the image, builds the title and price, and sets the coupon,
 * tag and monthly-sales views in that order. The `showTop` flag is fixed when the provider is
 * constructed and decides whether the first three rows get ranking badges.
 */
package com.seldafen.haitao.tab.home.provider

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppConfig.getGradientDrawable
import com.seldafen.haitao.base.AppConfig.getRoundRimShape
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider
import com.seldafen.haitao.util.AddTagUtil.getInlandTitle
import com.seldafen.haitao.util.PriceHelper
import com.seldafen.haitao.util.Utils.isNull

/**
 * 国内价样式
 */
class TypeG203Provider : BaseWorthProvider {

    /**
     * Stays false with the no-argument constructor, so ranking badges appear only when the Boolean
     * constructor is given true.
     */
    private var showTop = false
    constructor()
    constructor(showTop: Boolean) {
        this.showTop = showTop
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)

        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)

        if (showTop) {
            // Badges follow the holder's `layoutPosition`, not the `position` argument, so list
            // rows 0, 1 and 2 get `top1`, `top2` and `top3`. Any later row has its background
            // reset to 0, so a recycled holder drops an old badge.
            when (helper?.layoutPosition) {
                0 -> helper.setBackgroundRes(R.id.tv_tag, R.mipmap.top1)
                1 -> helper.setBackgroundRes(R.id.tv_tag, R.mipmap.top2)
                2 -> helper.setBackgroundRes(R.id.tv_tag, R.mipmap.top3)
                else -> helper?.setBackgroundRes(R.id.tv_tag, 0)
            }
        } else {
            helper?.setBackgroundRes(R.id.tv_tag, 0)
        }
        Glide.with(mContext)
                    .load(data?.image)
                    .error(R.mipmap.ic_default)
                    .crossFade()
                    .into(helper?.getView(R.id.iv_product_image))
            // The discount pill's gradient is applied on every bind, before the coupon check below
            // decides whether the pill is shown at all.
            helper?.getView<LinearLayout>(R.id.ll_discount)?.background = getGradientDrawable(9F, intArrayOf(Color.parseColor("#ff515d"), Color.parseColor("#f5303f")))

        helper
            ?.setText(R.id.tv_title,
                getInlandTitle(
                    mContext,
                    data?.title,
                    data?.platformName,
                    Color.parseColor("#f5303f"),
                    getRoundRimShape(3F, Color.parseColor("#f5303f"))
                )
            )
            ?.setText(R.id.tv_price,
                PriceHelper.setG203Price(data?.price, data?.coupon))

        // A coupon of "5" gives the text "5元" and shows the pill through `setGone(..., true)`.
        // With no coupon the pill is GONE and takes no space in the row.
        if (!isNull(data?.coupon)) {
            helper?.setGone(R.id.ll_discount, true)
            helper?.setText(R.id.tv_discount, data?.coupon.plus("元"))
        } else {
            helper?.setGone(R.id.ll_discount, false)
        }

        if (!isNull(data?.mark)) {
            helper?.setText(R.id.tv_tag, data?.mark)
            helper?.setGone(R.id.tv_tag, true)
            // This gradient replaces any ranking badge set above, so a badge only stays visible on
            // rows that have no mark.
            helper?.getView<TextView>(R.id.tv_tag)?.background = getGradientDrawable(intArrayOf(Color.parseColor("#fe4f5b"), Color.parseColor("#ff8c64")), 7, 0, 0, 7)
        } else {
            // Both branches make the tag visible; with no mark its text is cleared, so it shows
            // either the ranking badge or an empty background.
            helper?.setText(R.id.tv_tag, "")
            helper?.setGone(R.id.tv_tag, true)
        }
        // A `monthSales` of 120 shows "月售120". Otherwise the sales view is removed from the
        // layout.
        if (!isNull(data?.monthSales)) {
            helper?.setGone(R.id.tv_sell, true)
                ?.setText(R.id.tv_sell, "月售".plus(data?.monthSales))
        } else {
            helper?.setGone(R.id.tv_sell, false)
        }

    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)

        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        // Passes the item's forward fields to `SecondForwardHelper`, using the clicked row's own
        // context.
        SecondForwardHelper.forward(helper?.itemView?.context, data?.forward?.forwardWeb, data?.forward?.forwardUrl, data?.forward?.share)
    }

    override fun layout() = R.layout.g203_layout
    /**
     * View type for this layout; the providers shown here each return a different value.
     */
    override fun viewType() = 71203


}
