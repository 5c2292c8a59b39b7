/*
 * Renders ranked product rows for view type 71101 from g101_layout. convert logs the view
 * statistic and picks a rank badge from the holder's layout position. It then binds image, title,
 * platform, price, an optional promotion, tag and subtitle, setting each optional view in both
 * branches so recycled holders keep no stale state. onClick logs the click statistic and opens the
 * item's forward target via SecondForwardHelper.
 */
package com.seldafen.haitao.tab.home.provider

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
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider
import com.seldafen.haitao.util.PriceHelper

class TypeG101Provider : BaseWorthProvider() {
    override fun layout(): Int {
        return R.layout.g101_layout
    }

    override fun viewType(): Int {
        return 71101
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)

        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        // The rank badge comes from layoutPosition, not the position argument. Positions 0 to 4
        // get top1 to top5; for example, position 2 shows top3. Any other position falls to else,
        // where resource 0 clears the badge background.
        when (helper?.layoutPosition) {
            0 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top1)
            1 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top2)
            2 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top3)
            3 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top4)
            4 -> helper?.setBackgroundRes(R.id.iv_tag, R.mipmap.top5)
            else -> helper?.setBackgroundRes(R.id.iv_tag, 0)
        }
        Glide.with(mContext)
                .load(data?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView<ImageView>(R.id.iv_product_image))
        helper?.setText(R.id.tv_title, data?.title)
                ?.setText(R.id.tv_platform, data?.platformName)
        // With a promotion, the price is formatted with null as the second argument; without one,
        // rmbOriginPrice is passed instead. The discount view is hidden with setVisible(false), so
        // it keeps its space.
        if (data?.promotionName != null) {
            helper?.setVisible(R.id.tv_discount, true)
            helper?.setText(R.id.tv_discount, data?.promotionName)
                    ?.setText(R.id.tv_price, PriceHelper.setG101Price(data?.rmbPrice, null))
            helper?.getView<TextView>(R.id.tv_discount)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(-45734, -710087))
        } else {
            helper?.setVisible(R.id.tv_discount, false)
                    ?.setText(R.id.tv_price, PriceHelper.setG101Price(data?.rmbPrice, data?.rmbOriginPrice))
        }
        // This checks mark only against null, so any non-null mark shows the tag. The else branch
        // hides it for recycled holders.
        if (data?.mark != null) {
            helper?.setText(R.id.tv_tag, data?.mark)
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.
                    getGradientDrawable(intArrayOf(Color.parseColor("#b95ffe"), Color.parseColor("#ab67ff")), 0, 4, 4, 0)
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
        // A missing subtitle is hidden with setVisible(false), keeping its space in the row,
        // whereas the tag above is removed with setGone.
        if (data?.subtitle != null) {
            helper?.setText(R.id.tv_sub_title, data?.subtitle)
            helper?.setVisible(R.id.tv_sub_title, true)
            helper?.getView<TextView>(R.id.tv_sub_title)?.background = AppConfig.getRoundShape(9f, Color.parseColor("#fff3f4"))
        } else {
            helper?.setVisible(R.id.tv_sub_title, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        // If forward is null, null values reach SecondForwardHelper.
        var forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb,
                forward?.forwardUrl, forward?.share)
    }
}
