/*
 * Renders the A202 card by reusing a201_layout with its own colors and bottom background, so a
 * change to that layout affects both card types. convert calls the base first, logs the view
 * statistic and loads the product image. It then sets the title and subtitle with their styles and
 * shows the mark tag only when one is present. onClick logs the click statistic and forwards to
 * the target held in item.forward.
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

class TypeA202Provider : BaseWorthProvider() {
    /**
     * Its own view type keeps A202 holders apart from A201 holders, even though both inflate the
     * same layout.
     */
    override fun viewType() = AppStyleType.A202.type()

    override fun layout() = R.layout.a201_layout

    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)
        Glide.with(mContext).load(item?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView<ImageView>(R.id.iv_product_image))
        // A201 leaves tv_title's color to the layout; this card sets it explicitly along with its
        // own bottom background.
        helper?.setText(com.seldafen.haitao.R.id.tv_title, item?.title)?.setText(com.seldafen.haitao.R.id.tv_sub_title, item?.subtitle)?.setTextColor(com.seldafen.haitao.R.id.tv_title, Color.parseColor("#f7fbff"))?.setTextColor(com.seldafen.haitao.R.id.tv_sub_title, Color.parseColor("#ab4c5d"))?.setBackgroundRes(R.id.ctl_bottom, R.mipmap.type_a202_bg)
        //设置底部折扣背景
        helper?.getView<TextView>(com.seldafen.haitao.R.id.tv_sub_title)?.background = AppConfig.getGradientDrawable(10f, intArrayOf(Color.parseColor("#fce8cc"), Color.parseColor("#fef6d5")))
        //设置 tag
        if (!Utils.isNull(item?.mark)) {
            helper?.setText(R.id.tv_tag, item?.mark)
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#ab67ff"), Color.parseColor("#b95ffe")), 7, 0, 0, 7)
        } else {
            // setGone(false) hides the tag completely, so a recycled holder does not keep the
            // previous row's mark.
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.onClick(helper, item, position)
        val forward = item?.forward
        // The click statistic is sent before navigation starts; with a null item both calls
        // receive nulls.
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.click)
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }
}
