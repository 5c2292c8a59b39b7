/*
 * Binds one home-feed card of view type 84201 and handles its taps, after BaseWorthProvider's own
 * convert and onClick run. convert fills the images, like count, subtitle, optional title and '#'
 * tag, and picks the like icon from isDone. A like tap goes through collectOrLike, which either
 * asks for login or posts the change; on success it updates the same entity and TextView in place.
 * A tap on the card logs the click statistic and follows the item's forward target.
 */
package com.seldafen.haitao.tab.home.provider

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.network.BaseResponse
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider

/**
 *  t201 值得买
 */
class TypeT201Provider: BaseWorthProvider() {

    /**
     * Items whose resolved view type equals this number are bound by this provider.
     */
    override fun viewType(): Int {
        return 84201
    }

    override fun layout(): Int {
        return R.layout.t201_layout
    }

    override fun convert(helper: BaseViewHolder, data: MHomeItemEntity, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data.statistics?.view)
        Glide.with(mContext).load(data.image).error(R.mipmap.ic_default).crossFade().into(helper.getView<ImageView>(R.id.iv_product_image))
        Glide.with(mContext).load(data.icon).error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default).crossFade().into(helper.getView<ImageView>(R.id.iv_logo))
        helper.setText(R.id.tv_praise, data.mark).setText(R.id.tv_name, data.subtitle)
        val tvPrize = helper.getView<TextView>(R.id.tv_praise)
        if (data.isDone) {
            tvPrize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_press, 0, 0, 0)
        } else {
            tvPrize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan, 0, 0, 0)
        }
        if (data.title != null) {
            helper.setText(R.id.tv_title, data.title)
            // With this view holder, setGone(id, true) makes the view visible and false sets it to
            // GONE, so a null title collapses the row.
            helper.setGone(R.id.tv_title, true)
        } else {
            helper.setGone(R.id.tv_title, false)
        }
        if (data.label != null) {
            helper.setText(R.id.tv_tag, "# ${data.label}")
            helper.setGone(R.id.tv_tag, true)
            // The tag gets a rounded two-color gradient background each time it is shown.
            helper.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#a687fe"), Color.parseColor("#d1a4ff")))
        } else {
            helper.setGone(R.id.tv_tag, false)
        }
        tvPrize?.setOnClickListener {
            // The requested state is the opposite of isDone at tap time. The bound entity and view
            // are passed so the success callback can update them directly.
            collectOrLike(data.id, !data.isDone, data, tvPrize)
        }
        helper.getView<TextView>(R.id.tv_tag).setOnClickListener {
            val subForward = data.subForward
            SecondForwardHelper.forward(mContext, subForward.forwardWeb, subForward.forwardUrl, subForward.share)
        }
    }

    /**
     * Without login it only opens the login check on the current activity and sends nothing.
     * Otherwise it posts itemId (an empty string when null), a fixed item type 70, and optType 1
     * to like or -1 to unlike. Only the success callback changes local state.
     */
    private fun collectOrLike(itemId: String?, like: Boolean?, entity: MHomeItemEntity, tvPrize: TextView) {
        val globalApplication = AppGlobal.getInstance()
        if (!globalApplication.isLogin) {
            OneLoginUtils.getInstance().checkJiYanLogin(ActManager.instance().currentActivity() as Context?)
        } else {
            val map = ArrayMap<String, Any>()
            map["itemId"] = itemId ?: ""
            map["itemTypeId"] = 70
            map["optType"] = if (like == true) 1 else -1
            HttpUtil.postJson(IDs.U_LIKE, map, object : BaseResponse<Int>() {
                public override fun success(data: Int?) {
                    // mark must parse as an integer. Example: with mark "12" and isDone false, the
                    // count becomes 13, isDone becomes true and the pressed icon shows; a second
                    // tap sends -1 and restores 12.
                    val numbers = if (entity.isDone) entity.mark.toInt() - 1 else entity.mark.toInt() + 1
                    entity.mark = "$numbers"
                    entity.isDone = !entity.isDone
                    tvPrize.text = entity.mark
                    if (entity.isDone)
                        tvPrize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_press, 0, 0, 0)
                    else
                        tvPrize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan, 0, 0, 0)
                }
            })
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }
}
