/*
 * Draws and handles the A201 card in the worth-buy list, to which BaseWorthProvider routes rows of
 * this view type. convert binds the image, title, styled subtitle and an optional mark tag, and
 * onClick navigates. Both methods run the base implementation first. They then log a statistics
 * event through AppGlobal, the view event on bind and the click event on tap.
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

class TypeA201Provider : BaseWorthProvider() {
    override fun viewType() = AppStyleType.A201.type()

    override fun layout() = R.layout.a201_layout

    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        // Runs on every bind, so a row rebound after scrolling logs its view event again.
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)
        Glide.with(mContext).load(item?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView<ImageView>(R.id.iv_product_image))
        // The title color is left to the layout here, while A202, which inflates the same layout,
        // overrides it.
        helper?.setText(com.seldafen.haitao.R.id.tv_title, item?.title)?.setText(com.seldafen.haitao.R.id.tv_sub_title, item?.subtitle)?.setTextColor(com.seldafen.haitao.R.id.tv_sub_title, Color.parseColor("#ab4c5d"))?.setBackgroundRes(R.id.ctl_bottom, R.mipmap.type_a201_bg)
        //设置底部折扣背景
        helper?.getView<TextView>(com.seldafen.haitao.R.id.tv_sub_title)?.background = AppConfig.getGradientDrawable(10f, intArrayOf(Color.parseColor("#feeddb"), Color.parseColor("#ede2d9")))
        //设置 tag
        if (!Utils.isNull(item?.mark)) {
            helper?.setText(R.id.tv_tag, item?.mark)
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#fe4f5b"), Color.parseColor("#ff8c64")), 7, 0, 0, 7)
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.onClick(helper, item, position)
        val forward = item?.forward
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.click)
        // The target, web flag and share data all come from the item's forward block; a null item
        // passes nulls through.
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }
}
