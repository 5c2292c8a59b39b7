/*
 * Binds one ranked product card in the home list. Each bind reports a view event, sets a rank
 * badge from the row's layout position, loads the product image and fills the title, price and
 * platform text. The coupon pill and subtitle tag are set in both branches, so a recycled row
 * never keeps the last item's state. A click reports a click event and passes the item's forward
 * target to SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.provider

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
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider
import com.seldafen.haitao.util.PriceHelper
import com.seldafen.haitao.util.Utils

class TypeG103Provider : BaseWorthProvider() {

    /**
     * The four providers here each return a different constant.
     */
    override fun viewType(): Int {
        return 71103
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        // The rank comes from layoutPosition, not from the item: position 2 gets top3 and position
        // 7 goes to else.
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
            3 -> {
                helper.setBackgroundRes(R.id.iv_tag, R.mipmap.top4)
            }
            4 -> {
                helper.setBackgroundRes(R.id.iv_tag, R.mipmap.top5)
            }
            else -> {
                // Resource 0 clears the badge, so a recycled holder that showed a rank does not
                // carry it to a lower row.
                helper?.setBackgroundRes(R.id.iv_tag, 0)
            }
        }
        // If the image fails to load, ic_default is shown instead.
        Glide.with(mContext)
                .load(data?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView(R.id.iv_product_image))
        // PriceHelper builds the price text from both the price and the coupon.
        helper?.setText(R.id.tv_title, data?.title)
                ?.setText(R.id.tv_price, PriceHelper.setG103Price(data?.price, data?.coupon))
                ?.setText(R.id.tv_platform, data?.platformName)

        //优惠提示
        if (!Utils.isNull(data?.coupon)) {
            // setVisible hides with INVISIBLE, so the pill keeps its space when there is no
            // coupon. The other providers use setGone.
            helper?.setVisible(R.id.ll_discount, true)
            helper?.getView<LinearLayout>(R.id.ll_discount)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
            // A coupon of 10 shows as "10元".
            helper?.setText(R.id.tv_discount, "${data?.coupon}元")
        } else {
            helper?.setVisible(R.id.ll_discount, false)
        }

        //标签
        if (!Utils.isNull(data?.subtitle)) {
            helper?.setVisible(R.id.tv_sub_title, true)?.setText(R.id.tv_sub_title, data?.subtitle)
            // The subtitle gets a pale rounded background.
            helper?.getView<TextView>(R.id.tv_sub_title)?.background = AppConfig.getRoundShape(9f, Color.parseColor("#fff3f4"))
        } else {
            helper?.setVisible(R.id.tv_sub_title, false)
        }
    }

    override fun layout(): Int {
        return R.layout.g103_layout
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        // Every forward field becomes null when the item has no forward object.
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share
                ?: null)
    }
}
