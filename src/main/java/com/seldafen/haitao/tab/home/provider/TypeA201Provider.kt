/*
 * Renders one home list item kind, bound to view type 65201 and a201_layout. convert fills the row
 * from an MHomeItemEntity and logs its view statistic; onClick logs the click statistic and hands
 * the item's forward fields to SecondForwardHelper to open the target. Both call the
 * BaseWorthProvider versions first, so base handling runs before this provider's own.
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

class TypeA201Provider : BaseWorthProvider() {

    override fun layout(): Int {
        return R.layout.a201_layout
    }

    override fun viewType(): Int {
        return 65201
    }

    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        // Shows ic_default in the product image when loading fails.
        Glide.with(mContext)
                .load(data?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView<ImageView>(R.id.iv_product_image))
        helper?.setText(R.id.tv_title, data?.title)
                ?.setText(R.id.tv_sub_title, data?.subtitle)
                ?.setTextColor(R.id.tv_sub_title, Color.parseColor("#ab4c5d"))
                ?.setBackgroundRes(R.id.ctl_bottom, R.mipmap.type_a201_bg)
        // The subtitle gets its own gradient background on top of the fixed text colour set above,
        // so both must change together to restyle it.
        helper?.getView<TextView>(R.id.tv_sub_title)?.background = AppConfig.getGradientDrawable(10f,
                intArrayOf(Color.parseColor("#feeddb"), Color.parseColor("#ede2d9")))
        // The tag is shown only when mark passes the Utils.isNull check. The else branch must hide
        // it, because a recycled holder may still show an earlier item's tag.
        if (!Utils.isNull(data?.mark)) {
            helper?.setText(R.id.tv_tag, data?.mark)
            helper?.setGone(R.id.tv_tag, true)
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.
                    getGradientDrawable(intArrayOf(Color.parseColor("#fe4f5b"), Color.parseColor("#ff8c64")),
                            7, 0, 0, 7)
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        // If forward is null, null values are passed on to SecondForwardHelper.
        var forward = data?.forward
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb,
                forward?.forwardUrl, forward?.share)
    }
}
