/*
 * Binds one coupon product cell: it records a view event, loads the product image, sets the title
 * and a price built from price and coupon, and styles a discount badge. The has flag, set
 * beforehand through hasDiscount, decides how the badge hides when there is no coupon. A tap
 * records a click event and hands the item's forward target to SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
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

/**
 * @function 优惠券
 */
class TypeG302Provider : BaseWorthProvider() {

    /**
     * When true, a hidden badge keeps its space (INVISIBLE) instead of collapsing (GONE). It stays
     * false unless hasDiscount is called.
     */
    private var has: Boolean = false

    /**
     * Returns this so the flag can be set in the same expression that creates the provider.
     */
    fun hasDiscount(has: Boolean): TypeG302Provider {
        this.has = has
        return this
    }
    /**
     * provider的样式类型
     */
    override fun viewType(): Int = AppStyleType.G302.type()

    /**
     * provider的item布局
     */
    override fun layout(): Int = R.layout.g302_layout

    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)
        Glide.with(helper?.itemView?.context)
                .load(item?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView<ImageView>(R.id.iv_product_image))

        helper?.setText(com.seldafen.haitao.R.id.tv_title, item?.title)
                ?.setText(R.id.tv_price, PriceHelper.setG301Price(item?.price, item?.coupon))

        // An empty coupon string counts as no coupon here. Example: coupon "5" shows " 5元" and a
        // visible badge, while coupon "" hides the badge and reserves its space only when has is
        // true.
        if (!TextUtils.isEmpty(item?.coupon)) {
            helper?.setText(R.id.tv_discount, " ${item?.coupon}元")
            if (has) {
                helper?.setVisible(R.id.ll_discount, true)
            } else {
                helper?.setGone(R.id.ll_discount, true)
            }
            // A new gradient background is built on every bind and replaces whatever the recycled
            // view held.
            val drawable = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
            helper?.getView<LinearLayout>(R.id.ll_discount)?.background = drawable
        } else {
            if (has) {
                helper?.setVisible(R.id.ll_discount, false)
            } else {
                helper?.setGone(R.id.ll_discount, false)
            }
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share ?: null)
    }
}
