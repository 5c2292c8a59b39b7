/*
 * Renders view type 66201 from b201_layout. convert logs the view statistic, loads a product image
 * and a logo with the same ic_default fallback, writes the title and a prefixed subtitle, and
 * shows an optional label. onClick logs the click statistic and forwards to the item's target
 * through SecondForwardHelper.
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

class TypeB201Provider : BaseWorthProvider() {

    override fun layout(): Int {
        return R.layout.b201_layout
    }

    override fun viewType(): Int {
        return 66201
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        Glide.with(mContext)
                .load(data?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView<ImageView>(R.id.iv_product_image))
        // The logo is loaded from the icon field, separately from the main image.
        Glide.with(mContext)
                .load(data?.icon)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView<ImageView>(R.id.iv_logo))
        // The subtitle is shown after a fixed "| " prefix; for example, subtitle "Sale" appears as
        // "| Sale".
        helper?.setText(R.id.tv_title, data?.title)
                ?.setText(R.id.tv_sub_title, "| ${data?.subtitle}")
                ?.setTextColor(R.id.tv_sub_title, Color.parseColor("#656565"))
        // The label is visible only when it passes Utils.isNull. Otherwise setGone(false) removes
        // it, so a recycled holder drops any earlier label.
        if (!Utils.isNull(data?.label)) {
            helper?.setText(R.id.tv_label, data?.label)
            helper?.setGone(R.id.tv_label, true)
            helper?.getView<TextView>(R.id.tv_label)?.background =  AppConfig.getRoundShape(9f, Color.parseColor("#fff3f4"))
        }else{
            helper?.setGone(R.id.tv_label, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        var forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb,
                forward?.forwardUrl, forward?.share)
    }


}
