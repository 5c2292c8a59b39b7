/*
 * Renders a home-feed item of style S201 as a card and handles taps on it. The adapter finds this
 * provider through viewType and inflates the view from layout. On each bind, convert reports the
 * item's view statistic and fills the image, title, subtitle and an optional tag. A tap on the
 * card reports the click statistic and then opens the item's forward target.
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

class TypeS201Provider : BaseWorthProvider(){
    /**
     * The style code from AppStyleType.S201 that ties items of this style to this provider.
     */
    override fun viewType(): Int {
        return AppStyleType.S201.type()
    }


    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        // Runs on every bind, so a row that scrolls away and back is reported again.
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)

        // If the image fails to load, the default mipmap is shown in its place.
        Glide.with(mContext).load(data?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView<ImageView>(R.id.iv_product_image))

        helper?.setText(com.seldafen.haitao.R.id.tv_title, data?.title)?.setText(com.seldafen.haitao.R.id.tv_sub_title, data?.subtitle)
               ?.setTextColor(com.seldafen.haitao.R.id.tv_sub_title, Color.parseColor("#ffeae7"))?.setBackgroundRes(com.seldafen.haitao.R.id.ctl, R.mipmap.type_s201_bg)

        //显示标签
        if (!Utils.isNull(data?.label)){
            // The tag's text colour is fixed here rather than taken from the item.
            helper?.setText(R.id.tv_tag, data?.label)?.setTextColor(R.id.tv_tag,Color.parseColor("#943949"))
            // With true, setGone makes the tag visible. The else branch must hide it again,
            // because a recycled row may still show the previous item's tag.
            helper?.setGone(R.id.tv_tag, true)
            // Gives the tag a two-colour gradient background with radius 9f, built by AppConfig.
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ffe3cc"), Color.parseColor("#fcdec6")))
        }else{
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        // Uses the row's own context. If data or forward is null, every argument passed here is
        // null.
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }


    override fun layout(): Int {
        return R.layout.s201_layout
    }

}
