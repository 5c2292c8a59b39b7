/*
 * Binds the same card as TypeS101Provider and reuses s101_layout, but with a different tag
 * gradient and a nested three-column G302Adapter grid. hasDiscount here tests each child's coupon
 * rather than promotionName, and its result goes into the G302Adapter constructor. The view event
 * is logged on each bind and the click event on each tap. Both the card and its children forward
 * to the card's forward target.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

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

class TypeS102Provider : BaseWorthProvider() {
    override fun viewType(): Int = AppStyleType.S102.type()


    /**
     * Shares the layout with S101, so the ids tv_title, tv_sub_title, tv_tag and recycler used
     * below must exist in it.
     */
    override fun layout(): Int = com.seldafen.haitao.R.layout.s101_layout

    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)
        helper?.setText(R.id.tv_title, item?.title)

        if (item?.subtitle != null) {
            helper?.setGone(R.id.tv_sub_title, true)
                    ?.setText(R.id.tv_sub_title, item.subtitle)

            helper?.getView<View>(R.id.tv_sub_title)?.background =
                    AppConfig.getRoundShape(10f, Color.parseColor("#fff3f4"))
        } else {
            helper?.setGone(R.id.tv_sub_title, false)
        }

        // A null mark hides the tag entirely. Otherwise the text is set and a two-colour gradient
        // background is built for it.
        if (item?.mark != null) {
            helper?.setGone(com.seldafen.haitao.R.id.tv_tag, true)
                    ?.setText(com.seldafen.haitao.R.id.tv_tag, item.mark)
            val drawable = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#fe4f5b"),
                    Color.parseColor("#ff8c64")), 7, 0, 0, 7)
            helper?.getView<TextView>(com.seldafen.haitao.R.id.tv_tag)?.background = drawable
        } else {
            helper?.setGone(com.seldafen.haitao.R.id.tv_tag, false)
        }

        item?.data?.let { target ->
            val recyclerAdapter = G302Adapter(hasDiscount(target))
            helper?.getView<RecyclerView>(R.id.recycler)?.apply {
                layoutManager = RecyclerGridLayoutManager(this@TypeS102Provider.mContext, 3)
                adapter = recyclerAdapter
                isNestedScrollingEnabled = false
            }
            recyclerAdapter.setNewData(item?.data)
            // The listener ignores which child was tapped and always uses the card's forward data.
            recyclerAdapter.setOnItemClickListener { _, _, _ ->
                val forward = item?.forward
                SecondForwardHelper.forward(mContext, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
            }
        }
    }

    /**
     * Only null counts as no coupon, so a child with an empty coupon string still makes this true.
     * An empty list returns false. Example: coupons [null, null] give false, and [null, "3"] give
     * true.
     */
    private fun hasDiscount(dataList: List<MHomeItemEntity>): Boolean {
        for (index in 0 until dataList.size) {
            if (dataList[index].coupon != null) {
                return true
            }
        }
        return false
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share ?: null)
    }
}
