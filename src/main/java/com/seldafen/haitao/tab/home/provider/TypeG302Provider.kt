/*
 * Binds a product row whose price is built from `price` and `coupon`, with an optional coupon
 * pill. It follows the same order as its sibling providers: log the view statistic, load the
 * image, set the title and price, then show or hide the discount. `onClick` logs the click and
 * forwards with the item's forward data.
 */
package com.seldafen.haitao.tab.home.provider

import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider
import com.seldafen.haitao.util.PriceHelper

class TypeG302Provider : BaseWorthProvider() {
    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)

        Glide.with(helper?.itemView?.context)
            .load(item?.image)
            .error(R.mipmap.ic_default)
            .crossFade()
            .into(helper?.getView(R.id.iv_product_image))

        // Shares `PriceHelper.setG301Price` with the RMB row, but here it passes the item's real
        // coupon.
        helper?.setText(R.id.tv_title, item?.title)?.setText(R.id.tv_price, PriceHelper.setG301Price(item?.price, item?.coupon))

        if (!TextUtils.isEmpty(item?.coupon)) {
            // A coupon of "5" becomes " 5元", with a leading space. When the coupon is empty or
            // null, the pill is made INVISIBLE and keeps its place in the layout.
            helper?.setText(R.id.tv_discount, " ".plus(item?.coupon).plus("元"))
            helper?.setVisible(R.id.ll_discount, true)
            val background = AppConfig.getGradientDrawable(9F, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
            helper?.getView<LinearLayout>(R.id.ll_discount)?.background = background
        } else {
            helper?.setVisible(R.id.ll_discount, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)

        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        SecondForwardHelper.forward(helper?.itemView?.context, data?.forward?.forwardWeb, data?.forward?.forwardUrl, data?.forward?.share)
    }

    override fun layout() = R.layout.g302_layout

    /**
     * View type for this layout, distinct from the other providers shown here.
     */
    override fun viewType() = 71302

}
