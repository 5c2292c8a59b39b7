/*
 * Binds a single home-feed product card: an image, a title, a subtitle over a fixed background,
 * and an optional gradient tag built from the item's label. convert runs on every bind and reports
 * the view statistic each time, so a row scrolled back into view is counted again. onClick reports
 * the click statistic and then forwards using the item's forward data.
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

class TypeS201Provider : BaseWorthProvider() {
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
                ?.setTextColor(R.id.tv_sub_title, Color.parseColor("#ffe3e3"))
                ?.setBackgroundRes(R.id.ctl, R.mipmap.type_s201_bg)
        // Utils.isNull decides whether the tag appears. When it reports the label missing, the tag
        // is hidden with GONE. Otherwise it is shown with its text and a gradient between two warm
        // colours.
        if (!Utils.isNull(data?.label)) {
            helper?.setText(R.id.tv_tag, data?.label)
                    ?.setTextColor(R.id.tv_tag, Color.parseColor("#943949"))
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.background =
                    AppConfig.getGradientDrawable(
                            9f,
                            intArrayOf(
                                    Color.parseColor("#ffe3cc"),
                                    Color.parseColor("#fcdec6")
                            )
                    )
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    /**
     * The context comes from the clicked row's itemView, so a null helper passes a null context on
     * to the forward helper.
     */
    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }

    override fun layout(): Int {
        return R.layout.s201_layout
    }

    override fun viewType(): Int {
        return 83201
    }
}
