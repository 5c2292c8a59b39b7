/*
 * Binds a home-feed product card with the same structure and layout resource as the S201 type,
 * differing only in subtitle colour, card background, tag gradient colours and view type. convert
 * reports the view statistic on every bind, loads the product image with a default for failures,
 * fills title and subtitle, and shows the label tag only when present. onClick reports the click
 * statistic and forwards to the item's target.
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
import com.seldafen.haitao.util.Utils

class TypeS202Provider : BaseWorthProvider() {
    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        Glide.with(mContext)
                .load(data?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView<ImageView>(R.id.iv_product_image))
        helper?.setText(R.id.tv_title, data?.title)
                ?.setText(R.id.tv_sub_title, data?.subtitle)
                ?.setTextColor(R.id.tv_sub_title, Color.parseColor("#fff1d7"))
                ?.setBackgroundRes(R.id.ctl, R.mipmap.type_s202_bg)
        // The tag is shown or hidden on every bind, so a recycled card that earlier showed a tag
        // does not keep it for an item without a label.
        if (!Utils.isNull(data?.label)) {
            helper?.setText(R.id.tv_tag, data?.label)
                    ?.setTextColor(R.id.tv_tag, Color.parseColor("#943949"))
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.background =
                    AppConfig.getGradientDrawable(
                            9f,
                            intArrayOf(
                                    Color.parseColor("#fce7cb"),
                                    Color.parseColor("#fff6d5")
                            )
                    )
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }

    override fun layout(): Int {
        return R.layout.s201_layout
    }

    /**
     * The adapter uses this value to route items to this provider, so it has to stay distinct from
     * the other registered providers' values, such as 83201.
     */
    override fun viewType(): Int {
        return 83202
    }
}
