/*
 * Shows a ranked product row: a top-five badge chosen by list position, the product image, title
 * and platform, a price that depends on whether a promotion exists, an optional mark tag and an
 * optional marketing subtitle. convert runs after the base bind and logs the view statistic.
 * onClick logs the click statistic and forwards through SecondForwardHelper using item.forward.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider

import android.graphics.Color
import android.widget.ImageView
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

class TypeG101Provider : BaseWorthProvider() {

    override fun viewType(): Int {
        return AppStyleType.G101.type()
    }

    override fun layout(): Int {
        return R.layout.g101_layout
    }

    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        val statistics = item?.statistics
        AppGlobal.getInstance().mobOnEvent(statistics?.view)
        //设置排名
        when (helper?.layoutPosition) {
            0 -> helper.setBackgroundRes(R.id.iv_tag, R.mipmap.top1)
            1 -> helper.setBackgroundRes(R.id.iv_tag, R.mipmap.top2)
            2 -> helper.setBackgroundRes(R.id.iv_tag, R.mipmap.top3)
            3 -> helper.setBackgroundRes(R.id.iv_tag, R.mipmap.top4)
            4 -> helper.setBackgroundRes(R.id.iv_tag, R.mipmap.top5)
            else -> helper?.setBackgroundRes(R.id.iv_tag, 0)
        }
        Glide.with(mContext).load(item?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView<ImageView>(R.id.iv_product_image))
        //设置标题
        helper?.setText(com.seldafen.haitao.R.id.tv_title, item?.title)?.setText(R.id.tv_platform, item?.platformName)

        //判断显示折扣或者原价
        if (item?.promotionName != null) {
            helper?.setVisible(R.id.tv_discount, true)
            helper?.setText(R.id.tv_discount, item.promotionName)?.setText(R.id.tv_price, PriceHelper.setG101Price(item.rmbPrice, null))
            helper?.getView<TextView>(R.id.tv_discount)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(-45734, -710087))
        } else {
            helper?.setVisible(R.id.tv_discount, false)?.setText(R.id.tv_price, PriceHelper.setG101Price(item?.rmbPrice, item?.rmbOriginPrice))
        }
        //设置 tag
        if (item?.mark != null) {
            helper?.setText(R.id.tv_tag, item.mark)
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#b95ffe"), Color.parseColor("#ab67ff")), 0, 4, 4, 0)
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
        //设置平台营销
        if (item?.subtitle != null) {
            helper?.setText(com.seldafen.haitao.R.id.tv_sub_title, item.subtitle)
            helper?.setVisible(com.seldafen.haitao.R.id.tv_sub_title, true)
            helper?.getView<TextView>(com.seldafen.haitao.R.id.tv_sub_title)?.background = AppConfig.getRoundShape(9f, Color.parseColor("#fff3f4"))
        } else {
            helper?.setVisible(com.seldafen.haitao.R.id.tv_sub_title, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {

        super.onClick(helper, item, position)
        val statistics = item?.statistics
        // The click statistic is logged before forwarding; with a null item every forward argument
        // is null.
        AppGlobal.getInstance().mobOnEvent(statistics?.click)
        val forward = item?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }
}
