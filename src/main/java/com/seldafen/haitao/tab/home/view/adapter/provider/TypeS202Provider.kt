/*
 * Renders a home-feed item of style S202 the same way as S201, but with its own subtitle colour,
 * background image and tag gradient. The adapter selects this provider through viewType. On each
 * bind, convert reports the view statistic and fills the image and text. onClick reports the click
 * statistic before forwarding with the item's forward data.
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
import com.seldafen.haitao.util.Utils

class TypeS202Provider : BaseWorthProvider(){

    override fun viewType(): Int {
        return AppStyleType.S202.type()
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        // Reported on every bind, not only the first time the item appears.
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)

        Glide.with(mContext).load(data?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView<ImageView>(R.id.iv_product_image))

        // The card background comes from the type_s202_bg mipmap, which is what visually separates
        // this style from S201.
        helper?.setText(com.seldafen.haitao.R.id.tv_title, data?.title)?.setText(com.seldafen.haitao.R.id.tv_sub_title, data?.subtitle)
               ?.setTextColor(com.seldafen.haitao.R.id.tv_sub_title, Color.parseColor("#eaf2ff"))?.setBackgroundRes(com.seldafen.haitao.R.id.ctl, R.mipmap.type_s202_bg)

        //显示标签
        if (!Utils.isNull(data?.label)){
            helper?.setText(R.id.tv_tag, data?.label)?.setTextColor(R.id.tv_tag, Color.parseColor("#943949"))
            // Shows the tag only for a non-empty label. The else branch hides it again, so a
            // recycled row does not keep an old tag.
            helper?.setGone(R.id.tv_tag, true)
            // Gives the tag a gradient background with radius 9f from two warm colours.
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#fce7cb"), Color.parseColor("#fff6d5")))
        }else{
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        // Opens the item's forward target using the tapped row's context.
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }

    override fun layout(): Int {
        // Uses the same layout as TypeS201Provider, so every view id touched in convert has to
        // exist in s201_layout.
        return R.layout.s201_layout
    }

}
