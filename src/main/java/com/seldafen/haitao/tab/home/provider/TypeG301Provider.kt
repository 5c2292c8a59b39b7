/*
 * Binds a product row that shows an RMB price and an optional promotion label. `convert` logs the
 * view statistic, loads the image and sets the title. It builds the price from `rmbPrice` with no
 * coupon, then styles the promotion and tag views. `onClick` logs the click statistic and forwards
 * with the item's forward data.
 */
package com.seldafen.haitao.tab.home.provider

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppConfig.getGradientDrawable
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider
import com.seldafen.haitao.util.PriceHelper
import com.seldafen.haitao.util.Utils.isNull

class TypeG301Provider : BaseWorthProvider() {
    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)

        Glide.with(helper?.itemView?.context)
            .load(item?.image)
            .error(R.mipmap.ic_default)
            .crossFade()
            .into(helper?.getView(R.id.iv_product_image))

        // Unlike the coupon-based rows, the price comes from `rmbPrice` alone, with null passed in
        // the coupon slot of `PriceHelper.setG301Price`.
        helper?.setText(R.id.tv_title, item?.title)?.setText(R.id.tv_price, PriceHelper.setG301Price(item?.rmbPrice, null))
        // `TextUtils.isEmpty` treats both null and "" as no promotion. The hidden case uses
        // `setVisible(false)`, which makes the label INVISIBLE so it still takes its space, unlike
        // `setGone`.
        if (!TextUtils.isEmpty(item?.promotionName)) {
            helper?.setText(R.id.tv_discount, item?.promotionName)
            helper?.setVisible(R.id.tv_discount, true)
            val background = intArrayOf(Color.parseColor("#ff4d5a"), Color.parseColor("#f52a39"))
            helper?.getView<TextView>(R.id.tv_discount)?.background = getGradientDrawable(9F, background)
        } else {
            helper?.setVisible(R.id.tv_discount, false)
        }

        if (!isNull(item?.mark)) {
            helper?.setText(R.id.tv_tag, item?.mark)
            // The tag is made visible only when a mark exists, and hidden otherwise so a
            // recycled holder does not keep its old text.
            helper?.setGone(R.id.tv_tag, true)
            // A purple gradient with radii 7, 0, 0, 7 sets this row's tag apart from the red tags
            // of the domestic-price row.
            helper?.getView<TextView>(R.id.tv_tag)?.background = getGradientDrawable(intArrayOf(Color.parseColor("#b95ffe"), Color.parseColor("#ab67ff")), 7, 0, 0, 7)
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)

        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        // Starts forwarding from the row view's context rather than `mContext`.
        SecondForwardHelper.forward(helper?.itemView?.context, data?.forward?.forwardWeb, data?.forward?.forwardUrl, data?.forward?.share)
    }

    override fun layout() = R.layout.g301_layout

    /**
     * View type for this layout, distinct from the other providers shown here.
     */
    override fun viewType() = 71301

}
