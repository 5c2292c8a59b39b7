/*
 * Binds one home-feed item to the g203 row layout under the G203 view type, and forwards taps on
 * it. A flag fixed at construction decides whether the tag slot shows rank badges or the item's
 * own mark. The rest of the bind fills a labelled title, a price derived from price and coupon,
 * monthly sales and a coupon badge, and hides the sales and coupon parts when their values are
 * null. A tap records the click statistic and passes the forward fields to
 * SecondForwardHelper.forward.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.seldafen.haitao.util.AddTagUtil
import com.seldafen.haitao.util.PriceHelper

class TypeG203Provider : BaseWorthProvider {

    /**
     * False unless the one-argument constructor is used, and it is never changed afterwards.
     */
    private var showTop: Boolean = false

    constructor()

    constructor(showTop: Boolean) : this() {
        this.showTop = showTop
    }

    override fun layout(): Int = R.layout.g203_layout

    override fun viewType(): Int = AppStyleType.G203.type()

    override fun convert(helper: BaseViewHolder, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        // In ranking mode the tag is always visible. Rows 0 to 2 by layout position get top1 to
        // top3, and later rows get no background. No text is set in this branch.
        if (showTop) {
            when (helper.layoutPosition) {
                0 -> helper.setBackgroundRes(R.id.tv_tag, R.mipmap.top1)
                1 -> helper.setBackgroundRes(R.id.tv_tag, R.mipmap.top2)
                2 -> helper.setBackgroundRes(R.id.tv_tag, R.mipmap.top3)
                else -> helper.setBackgroundRes(R.id.tv_tag, 0)
            }
            helper.setGone(R.id.tv_tag, true)
        } else {
            // The mark becomes the tag text, and the tag is hidden only when the mark is null.
            helper.setText(R.id.tv_tag, data?.mark)
                    .setGone(R.id.tv_tag, data?.mark != null)
                    .getView<TextView>(R.id.tv_tag)?.apply {
                        background = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#fe4f5b"), Color.parseColor("#ff8c64")), 7, 0, 0, 7)
                    }
        }
        Glide.with(mContext).load(data?.image)
                .error(R.mipmap.ic_default).crossFade()
                .into(helper.getView<ImageView>(R.id.iv_product_image))
        // The title is decorated by AddTagUtil.getInlandTitle, using the item label, a fixed color
        // and a rounded-rim shape. The sales and coupon strings are concatenated before the null
        // checks. A null coupon therefore sets the text "null元", which stays unseen because the
        // whole ll_discount container is hidden.
        helper.setText(com.seldafen.haitao.R.id.tv_title, AddTagUtil.getInlandTitle(mContext, data?.title, data?.label,
                Color.parseColor("#f5303f"), AppConfig.getRoundRimShape(3F, Color.parseColor("#f5303f"))))
                .setText(R.id.tv_price, PriceHelper.setG203Price(data?.price, data?.coupon))
                .setText(R.id.tv_sell, "月售" + data?.monthSales).setGone(R.id.tv_sell, data?.monthSales != null)
                .setText(R.id.tv_discount, data?.coupon.toString() + "元").setGone(R.id.ll_discount, data?.coupon != null)
                .getView<LinearLayout>(R.id.ll_discount).apply {
                    // This gradient is reapplied to ll_discount on every bind, whether the
                    // container is shown or not.
                    background = AppConfig.getGradientDrawable(9F, intArrayOf(Color.parseColor("#ff515d"), Color.parseColor("#f5303f")))
                }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        // The click statistic is sent after the base class handles the tap, then the item is
        // forwarded.
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb,
                forward?.forwardUrl, forward?.share)
    }
}
