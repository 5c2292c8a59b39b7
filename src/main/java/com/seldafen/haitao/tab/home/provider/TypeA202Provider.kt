/*
 * Same item rendering and click handling as TypeA201Provider, but registered as view type 65202
 * with its own subtitle colours, tag gradient and type_a202_bg bottom background. convert logs the
 * view statistic and binds image, texts and tag; onClick logs the click statistic, then opens the
 * forward target.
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

class TypeA202Provider : BaseWorthProvider() {

    /**
     * Shares a201_layout with TypeA201Provider, so a change to that layout or its view ids affects
     * both item types.
     */
    override fun layout(): Int {
        return R.layout.a201_layout
    }

    override fun viewType(): Int {
        return 65202
    }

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
                ?.setTextColor(R.id.tv_sub_title, Color.parseColor("#943949"))
                ?.setBackgroundRes(R.id.ctl_bottom, R.mipmap.type_a202_bg)
        helper?.getView<TextView>(R.id.tv_sub_title)?.background = AppConfig.getGradientDrawable(10f,
                intArrayOf(Color.parseColor("#ffe1c9"), Color.parseColor("#ffe3cc")))
        // The tag is shown only when mark passes Utils.isNull. The else branch is needed so a
        // recycled holder does not keep the previous item's tag.
        if (!Utils.isNull(data?.mark)) {
            helper?.setText(R.id.tv_tag, data?.mark)
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.background =  AppConfig.
                    getGradientDrawable(intArrayOf(Color.parseColor("#ab67ff"), Color.parseColor("#b95ffe")), 7, 0, 0, 7)
        }else{
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        // The click statistic is logged before navigation starts.
        var forward = data?.forward
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb,
                forward?.forwardUrl, forward?.share)
    }


}
