/*
 * Binds a product card with a top-three rank badge. The platform name is drawn inside the title as
 * an inline red tag instead of in its own view. As in the G103 card, each bind reports a view
 * event, loads the image and sets the price from the price and the coupon. The coupon pill and
 * monthly-sales line collapse with setGone when empty. A click reports a click event and forwards
 * through SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.provider

import android.graphics.Color
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider
import com.seldafen.haitao.util.AddTagUtil
import com.seldafen.haitao.util.PriceHelper
import com.seldafen.haitao.util.Utils

class TypeG104Provider : BaseWorthProvider() {

    override fun viewType(): Int {
        return 71104
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        // Only positions 0 to 2 get badges, so position 3 falls to else and its badge is cleared.
        when (helper?.layoutPosition) {
            0 -> {
                helper.setBackgroundRes(R.id.iv_tag, R.mipmap.top1)
            }
            1 -> {
                helper.setBackgroundRes(R.id.iv_tag, R.mipmap.top2)
            }
            2 -> {
                helper.setBackgroundRes(R.id.iv_tag, R.mipmap.top3)
            }
            else -> {
                // Clearing with resource 0 stops recycled holders from keeping an old rank badge.
                helper?.setBackgroundRes(R.id.iv_tag, 0)
            }
        }
        Glide.with(mContext)
                .load(data?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView(R.id.iv_product_image))

        // AddTagUtil merges the title with the platform name, using white text on a red rounded
        // shape.
        helper?.setText(R.id.tv_title, AddTagUtil.getInlandTitle(mContext, data?.title, data?.platformName, Color.parseColor("#ffffff"), AppConfig.getRoundShape(2f, Color.parseColor("#f5303e"))))
                ?.setText(R.id.tv_price, PriceHelper.setG103Price(data?.price, data?.coupon))
        //优惠提示
        if (!Utils.isNull(data?.coupon)) {
            // setGone removes the pill from layout when it is hidden, unlike the INVISIBLE used in
            // the G103 card.
            helper?.setGone(R.id.ll_discount, true)
            helper?.getView<LinearLayout>(R.id.ll_discount)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
            // A coupon of 5 reads "5元".
            helper?.setText(R.id.tv_discount, "${data?.coupon}元")
        } else {
            helper?.setGone(R.id.ll_discount, false)
        }

        //已售
        if (!Utils.isNull(data?.monthSales)) {
            // A monthSales of 120 reads "月售120". The view is collapsed when Utils.isNull reports
            // no value.
            helper?.setGone(R.id.tv_sell, true)?.setText(R.id.tv_sell, "月售${data?.monthSales}")
        } else {
            helper?.setGone(R.id.tv_sell, false)
        }

    }

    override fun layout(): Int {
        return R.layout.g104_layout
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        // The forward fields are null if the item has no forward object.
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share
                ?: null)
    }

}
