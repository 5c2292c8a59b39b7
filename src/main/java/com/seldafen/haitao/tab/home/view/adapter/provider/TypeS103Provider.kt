/*
 * Binds a card with an icon, a title, an optional subtitle pill and a three-column nested grid of
 * child entries, without the tag that the S101 and S102 cards carry. The icon loads through Glide
 * into iv_icon. Child entries go to a G302Adapter built with the result of hasDiscount. A tap on
 * the card or on a child opens the card's forward target.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.customview.RecyclerGridLayoutManager
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.view.AppStyleType
import com.seldafen.haitao.tab.home.view.adapter.G302Adapter
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider

class TypeS103Provider : BaseWorthProvider() {
    override fun viewType(): Int = AppStyleType.S103.type()


    override fun layout(): Int = com.seldafen.haitao.R.layout.s103_layout

    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)
        // The image request is tied to mContext, and a failed load shows ic_default.
        Glide.with(mContext)
                .load(item?.image)
                .error(com.seldafen.haitao.R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView<ImageView>(R.id.iv_icon))
        helper?.setText(R.id.tv_title, item?.title)

        if (item?.subtitle != null) {
            helper?.setGone(R.id.tv_sub_title, true)
                    ?.setText(R.id.tv_sub_title, item.subtitle)

            helper?.getView<View>(R.id.tv_sub_title)?.background =
                    AppConfig.getRoundShape(10f, Color.parseColor("#fff3f4"))
        } else {
            helper?.setGone(R.id.tv_sub_title, false)
        }

        // Skipped when data is null. Otherwise the grid gets a new adapter and layout manager on
        // each bind, and nested scrolling is turned off for it.
        item?.data?.let { target ->
            val recyclerAdapter = G302Adapter(hasDiscount(target))
            helper?.getView<RecyclerView>(R.id.recycler)?.apply {
                layoutManager = RecyclerGridLayoutManager(this@TypeS103Provider.mContext, 3)
                adapter = recyclerAdapter
                isNestedScrollingEnabled = false
            }
            recyclerAdapter.setNewData(item?.data)
            recyclerAdapter.setOnItemClickListener { _, _, _ ->
                val forward = item?.forward
                SecondForwardHelper.forward(mContext, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
            }
        }
    }

    /**
     * Returns true at the first child with a non-null coupon, and an empty list gives false.
     * Example: three children whose coupons are null, "", null give true, because the empty string
     * is not null.
     */
    private fun hasDiscount(dataList: List<MHomeItemEntity>): Boolean {
        for (index in 0 until dataList.size) {
            if (dataList[index].coupon != null) {
                return true
            }
        }
        return false
    }

    /**
     * Logs the click statistic before forwarding. A missing forward object passes nulls to
     * SecondForwardHelper.
     */
    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share ?: null)
    }
}
