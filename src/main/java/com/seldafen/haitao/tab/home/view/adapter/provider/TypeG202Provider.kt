/*
 * Binds one home-feed item to the g202 row layout under the G202 view type, and forwards taps on
 * it. Each bind records the view statistic, loads the image and sets the title and platform. It
 * then picks one of two price styles, depending on whether a promotion name is present, and shows
 * or hides a mark tag. A tap records the click statistic and passes the forward fields to
 * SecondForwardHelper.forward.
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
import com.seldafen.haitao.util.Utils

class TypeG202Provider : BaseWorthProvider() {

    override fun layout(): Int = R.layout.g202_layout

    override fun viewType(): Int = AppStyleType.G202.type()

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        // The image falls back to ic_default when loading fails.
        Glide.with(mContext).load(data?.image)
                .error(R.mipmap.ic_default).crossFade()
                .into(helper?.getView<ImageView>(R.id.iv_product_image))
        // The platform text is set, but its visibility is not changed here.
        helper?.setText(com.seldafen.haitao.R.id.tv_title, data?.title)
                ?.setText(R.id.tv_platform, data?.platformName)
        // With a promotion name, the price is built from the current RMB price alone, and the
        // discount badge is shown with its gradient and text. Without one, the badge is hidden and
        // the price uses both current and original RMB prices. A row therefore shows either a
        // promotion or an original price, never both.
        if (!Utils.isNull(data?.promotionName)) {
            helper?.setGone(R.id.tv_discount, true)
                    ?.setText(R.id.tv_price, PriceHelper.setG201Price(data?.rmbPrice, null))
            ?.getView<TextView>(R.id.tv_discount)?.apply {
                background = AppConfig.getGradientDrawable(9F, intArrayOf(Color.parseColor("#ff515d"), Color.parseColor("#f5303f")))
            }
            helper?.setText(R.id.tv_discount, data?.promotionName)
        } else {
            helper?.setGone(R.id.tv_discount, false)?.setText(R.id.tv_price,
                    PriceHelper.setG201Price(data?.rmbPrice, data?.rmbOriginPrice))
        }
        // A present mark becomes the visible tag's text on a gradient background. Otherwise the
        // tag is hidden, so a recycled holder does not keep an earlier mark.
        if (!Utils.isNull(data?.mark)) {
            helper?.setText(R.id.tv_tag, data?.mark)
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.apply {
                background = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#b95ffe"), Color.parseColor("#ab67ff")), 7, 0, 0, 7)
            }
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        // The click statistic is sent only after the base class has handled the tap.
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb,
                forward?.forwardUrl, forward?.share)
    }
}
