/*
 * Binds one home-feed item to the g201 row layout and handles taps on it, under the G201 view
 * type. Each bind records the item's view statistic and puts a rank badge on the first three rows.
 * It also loads the product image and fills the title, platform, price and promotion fields. A tap
 * records the click statistic and passes the item's forward fields to SecondForwardHelper.forward.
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
import com.seldafen.haitao.util.PriceUtil

class TypeG201Provider : BaseWorthProvider() {

    override fun layout(): Int = R.layout.g201_layout

    override fun viewType(): Int = AppStyleType.G201.type()

    override fun convert(helper: BaseViewHolder, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        // The badge follows the holder's layout position, not the position argument. Rows 0, 1 and
        // 2 get top1, top2 and top3, and any later row gets resource 0, which clears a badge left
        // on a recycled holder.
        when (helper.layoutPosition) {
            0 -> helper.setBackgroundRes(R.id.tv_tag, R.mipmap.top1)
            1 -> helper.setBackgroundRes(R.id.tv_tag, R.mipmap.top2)
            2 -> helper.setBackgroundRes(R.id.tv_tag, R.mipmap.top3)
            else -> helper.setBackgroundRes(R.id.tv_tag, 0)
        }
        // ic_default is shown if the image fails to load.
        Glide.with(mContext).load(data?.image)
                .error(R.mipmap.ic_default).crossFade()
                .into(helper.getView<ImageView>(R.id.iv_product_image))
        // setGone shows a view when its flag is true and hides it otherwise. Platform and discount
        // are hidden only when their values are null, so an empty string leaves them visible.
        helper.setText(com.seldafen.haitao.R.id.tv_title, data?.title)
                .setText(R.id.tv_platform, data?.platformName)
                .setGone(R.id.tv_platform, data?.platformName != null)
                .setText(R.id.tv_price, PriceUtil.getPrice(helper.itemView.context, data?.rmbPrice, data?.rmbOriginPrice))
                .setText(R.id.tv_discount, data?.promotionName)
                .setGone(R.id.tv_discount, data?.promotionName != null)
        (helper.getView(R.id.tv_discount) as TextView)
                .background = AppConfig.getGradientDrawable(9F, intArrayOf(Color.parseColor("#ff515d"), Color.parseColor("#f5303f")))
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        // The base class handles the tap first, then the click statistic is sent, then the item is
        // forwarded.
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb,
                forward?.forwardUrl, forward?.share)
    }
}
