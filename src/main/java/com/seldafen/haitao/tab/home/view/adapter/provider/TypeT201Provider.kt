/*
 * Renders a home-feed item of style T201: a product image, a logo, a praise counter with a like
 * toggle, an optional title and an optional tag. convert binds the views and attaches two
 * listeners that capture the current item. The praise text calls collectOrLike, which requires
 * login and posts the like change. The tag opens the item's subForward target, while a tap on the
 * whole row uses forward. A tap on the row also reports the click statistic.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.act.usercenter.login.LoginUtils
import com.seldafen.haitao.base.ActManager
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.module.ForwardModule
import com.seldafen.haitao.network.HttpUtil
import com.seldafen.haitao.network.IDs
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.view.AppStyleType
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider

class TypeT201Provider : BaseWorthProvider() {

    override fun viewType(): Int {
        return AppStyleType.T201.type()
    }

    /**
     * Unlike the S-style providers, the holder and item are non-null here, so most fields are read
     * without safe calls.
     */
    override fun convert(helper: BaseViewHolder, data: MHomeItemEntity, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)

        Glide.with(mContext).load(data?.image).error(R.mipmap.ic_default).crossFade().into(helper.getView<ImageView>(R.id.iv_product_image))

        // Unlike the product image, the logo also shows the default mipmap while it loads.
        Glide.with(mContext).load(data?.icon).error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default).crossFade().into(helper.getView<ImageView>(R.id.iv_logo))

        // The mark field is shown as the praise count next to the like icon.
        helper.setText(R.id.tv_praise, data.mark)
              .setText(R.id.tv_name, data.subtitle)

        val c = helper.getView<TextView>(R.id.tv_praise)
        // The icon reflects the current like state: zan_press when isDone is true, zan otherwise.
        if (data.isDone) {
            c.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_press, 0, 0, 0)
        } else {
            c.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan, 0, 0, 0)
        }

        // Only null hides the title; an empty string still shows an empty title view.
        if (data.title != null) {
            helper.setText(com.seldafen.haitao.R.id.tv_title, data.title)
            helper.setGone(com.seldafen.haitao.R.id.tv_title, true)
        } else {
            helper.setGone(com.seldafen.haitao.R.id.tv_title, false)
        }

        if (data.label != null) {
            // The label is prefixed with a hash, so "sale" is shown as "# sale".
            helper.setText(R.id.tv_tag, "# " + data.label)
            helper.setGone(R.id.tv_tag, true)

            helper.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#a687fe"), Color.parseColor("#d1a4ff")))

        } else {
            helper.setGone(R.id.tv_tag, false)
        }

        // Set on every bind, replacing the listener from the recycled row's previous item.
        c?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the inverse of isDone: an item already liked sends an unlike, and vice
                // versa.
                collectOrLike(data.id, !data.isDone, data, c)
            }

        })

        helper.getView<TextView>(R.id.tv_tag).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The tag forwards with subForward, not with forward, so a tap on the tag can lead
                // somewhere other than a tap on the row.
                val forward: ForwardModule = data.subForward
                SecondForwardHelper.forward(mContext, forward.forwardWeb, forward.forwardUrl, forward.share)
            }

        })
    }


    /**
     * 收藏
     */
    private fun collectOrLike(itemId: String?, like: Boolean?, entity: MHomeItemEntity, tvPrize: TextView) {

        // When the user is not logged in, the login flow starts and no request is sent, so the
        // like state stays unchanged.
        if (!AppGlobal.getInstance().isLogin) {//验证登录
            LoginUtils.getInstance().login(ActManager.instance().currentActivity())
            return
        }
        val paramsMap = ArrayMap<String, Any>()
        // A null id is sent as an empty string rather than being left out.
        paramsMap["itemId"] = itemId ?: ""
        paramsMap["itemTypeId"] = 70
        // optType is 1 only when like is true; both false and null send -1.
        paramsMap["optType"] = if (like == true) 1 else -1

        // The callback is given the item and the praise view, so any change after the response
        // happens there and not here.
        HttpUtil.postJson(
            IDs.U_LIKE, paramsMap,
            CollectOrLikeCallback(entity, tvPrize)
        )
    }




    /**
     * Row taps report the click statistic and then forward with the item's main forward data.
     */
    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }

    override fun layout(): Int {
        return R.layout.t201_layout
    }

}
