/*
 * Binds G104-style home items into g104_layout rows, much like the G103 provider but with three
 * rank badges, the platform name set inline with the title, and a monthly sales line. convert
 * reports the view statistic on each bind; onClick reports the click statistic and forwards
 * through SecondForwardHelper. setGone is used throughout, so hidden views collapse and take no
 * space.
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
import com.seldafen.haitao.util.AddTagUtil
import com.seldafen.haitao.util.PriceHelper
import com.seldafen.haitao.util.Utils

class TypeG104Provider : BaseWorthProvider() {
    override fun viewType(): Int {
        return AppStyleType.G104.type()
    }

    override fun layout(): Int {
        return R.layout.g104_layout
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)

        val statistics = data?.statistics
        AppGlobal.getInstance().mobOnEvent(statistics?.view)

        // Rank badge for the first three items
        when (helper?.layoutPosition) {
            // Positions 0 to 2 get top1 to top3; every other position clears the background with
            // 0, so recycled holders lose stale badges.
            0 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top1)
            1 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top2)
            2 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top3)
            else -> helper?.setBackgroundRes(R.id.iv_tag, 0)
        }

        Glide.with(mContext).load(data?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView(R.id.iv_product_image))
        // The platform name goes to AddTagUtil.getInlandTitle with a white text color and a red
        // rounded shape, and its result becomes the title text; there is no separate platform view
        // here.
        helper?.setText(com.seldafen.haitao.R.id.tv_title, AddTagUtil.getInlandTitle(mContext, data?.title, data?.platformName, Color.parseColor("#ffffff"), AppConfig.getRoundShape(2f, Color.parseColor("#f5303e"))))
                ?.setText(R.id.tv_price, PriceHelper.setG103Price(data?.price, data?.coupon))

        if (!Utils.isNull(data?.coupon)) {
            // setGone(id, true) shows the pill and false sets it GONE; a coupon of 5 displays
            // "5元".
            helper?.setGone(R.id.ll_discount, true)
            helper?.getView<LinearLayout>(R.id.ll_discount)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
            helper?.setText(R.id.tv_discount, "${data?.coupon}元")
        } else {
            helper?.setGone(R.id.ll_discount, false)
        }

        // Monthly sales of 120 show as "月售120"; otherwise the line is removed from the layout.
        if (!Utils.isNull(data?.monthSales)) {
            helper?.setGone(R.id.tv_sell, true)
                    ?.setText(R.id.tv_sell, "月售${data?.monthSales}")
        } else {
            helper?.setGone(R.id.tv_sell, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)

        val statistics = data?.statistics
        // Reports the click statistic before forwarding with the item's forward fields through the
        // row's view context.
        AppGlobal.getInstance().mobOnEvent(statistics?.click)

        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }
}
