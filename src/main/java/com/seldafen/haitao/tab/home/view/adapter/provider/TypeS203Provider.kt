/*
 * Renders a home-feed item of style S203: a product image with a title and a pill-shaped subtitle
 * over a bottom background image. It has no tag handling. The adapter selects this provider
 * through viewType. convert reports the view statistic and fills the views, and onClick reports
 * the click statistic and forwards using the item's forward data.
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

class TypeS203Provider : BaseWorthProvider(){
    override fun viewType(): Int {
        return AppStyleType.S203.type()
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        // Runs on every bind, so the view event is counted each time the row is bound.
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)

        Glide.with(mContext).load(data?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView<ImageView>(R.id.iv_product_image))

        // Both text colours are fixed for this style. The background goes on ctl_bottom rather
        // than on the whole card.
        helper?.setText(com.seldafen.haitao.R.id.tv_title, data?.title)?.setText(com.seldafen.haitao.R.id.tv_sub_title, data?.subtitle)?.setTextColor(com.seldafen.haitao.R.id.tv_title, Color.parseColor("#f7fbff"))
               ?.setTextColor(com.seldafen.haitao.R.id.tv_sub_title, Color.parseColor("#ab4c5d"))?.setBackgroundRes(R.id.ctl_bottom, R.mipmap.type_s203_bg)

        // Turns the subtitle into a badge with a gradient background of radius 10f.
        helper?.getView<TextView>(com.seldafen.haitao.R.id.tv_sub_title)?.background = AppConfig.getGradientDrawable(10f, intArrayOf(Color.parseColor("#feeddb"), Color.parseColor("#ede2d9")))
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }

    override fun layout(): Int {
        // Inflates a201_layout, so ctl_bottom and the other ids used above come from that layout.
        return R.layout.a201_layout
    }
}
