/*
 * Binds the B201 card, then forwards on tap. The card shows a product image, a logo icon, a title,
 * a grey-styled subtitle and an optional label. BaseWorthProvider dispatches rows of this view
 * type here. Each bind logs the view statistic, and each tap logs the click statistic before
 * navigating through SecondForwardHelper.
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

class TypeB201Provider : BaseWorthProvider() {
    override fun viewType() = AppStyleType.B201.type()

    override fun layout() = R.layout.b201_layout

    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        // Further down, the subtitle gets a bar prefix: "Sale" becomes "| Sale", and a null
        // subtitle renders as "| null" through the string template.
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)
        //设置产品图片
        Glide.with(mContext).load(item?.image).error(R.mipmap.ic_default).crossFade().into(helper?.getView<ImageView>(R.id.iv_product_image))

        //设置logo图片
        Glide.with(mContext).load(item?.icon).error(R.mipmap.ic_default).crossFade().into(helper?.getView<ImageView>(R.id.iv_logo))

        //设置标题
        helper?.setText(com.seldafen.haitao.R.id.tv_title, item?.title)?.setText(com.seldafen.haitao.R.id.tv_sub_title, "| ${item?.subtitle}")?.setTextColor(com.seldafen.haitao.R.id.tv_sub_title, Color.parseColor("#656565"))

        //设置label标签
        if (!Utils.isNull(item?.label)) {
            // The label shows on a rounded background only when Utils.isNull rejects it; otherwise
            // it is gone and takes no space.
            helper?.setText(R.id.tv_label, item?.label)
            helper?.setGone(R.id.tv_label, true)
            helper?.getView<TextView>(R.id.tv_label)?.background = AppConfig.getRoundShape(9f, Color.parseColor("#fff3f4"))
        } else {
            helper?.setGone(R.id.tv_label, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.onClick(helper, item, position)
        // Logged before forward is read; navigation uses only the item's forward block.
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.click)
        val forward = item?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }
}
