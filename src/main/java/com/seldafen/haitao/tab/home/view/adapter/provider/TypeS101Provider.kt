/*
 * Binds a section card: a title, an optional subtitle pill, an optional tag, and a three-column
 * grid of the item's child entries shown by a nested G301Adapter. hasDiscount scans the children
 * once per bind, and its result is passed into that adapter's constructor. A tap on the card or on
 * any child opens the card's own forward target, not the child's, after the view and click events
 * are logged.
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
import com.seldafen.haitao.tab.home.view.adapter.G301Adapter
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider

class TypeS101Provider : BaseWorthProvider() {
    override fun viewType(): Int = AppStyleType.S101.type()

    override fun layout(): Int = com.seldafen.haitao.R.layout.s101_layout

    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)
        helper?.setText(R.id.tv_title, item?.title)

        // Only null hides the subtitle. setGone with true makes the view VISIBLE and with false
        // makes it GONE, so a recycled row never keeps an old subtitle showing.
        if (item?.subtitle != null) {
            helper?.setGone(R.id.tv_sub_title, true)
                    ?.setText(R.id.tv_sub_title, item.subtitle)

            helper?.getView<View>(R.id.tv_sub_title)?.background =
                    AppConfig.getRoundShape(10f, Color.parseColor("#fff3f4"))
        } else {
            helper?.setGone(R.id.tv_sub_title, false)
        }

        if (item?.mark != null) {
            helper?.setGone(com.seldafen.haitao.R.id.tv_tag, true)
                    ?.setText(com.seldafen.haitao.R.id.tv_tag, item.mark)
            val drawable = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#a342ff"),
                    Color.parseColor("#aa64ff")), 7, 0, 0, 7)
            helper?.getView<TextView>(com.seldafen.haitao.R.id.tv_tag)?.background = drawable
        } else {
            helper?.setGone(com.seldafen.haitao.R.id.tv_tag, false)
        }

        // Nothing here runs when data is null. Otherwise a fresh adapter and grid layout manager
        // replace the ones on the recycled view at each bind. Nested scrolling is off, so the
        // inner grid does not run its own nested scrolling inside the outer list.
        item?.data?.let { target ->
            val recyclerAdapter = G301Adapter(hasDiscount(target))
            helper?.getView<RecyclerView>(R.id.recycler)?.apply {
                layoutManager = RecyclerGridLayoutManager(this@TypeS101Provider.mContext, 3)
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
     * Returns true on the first child whose promotionName is non-null, and false for an empty list
     * or all nulls. Example: promotionName values [null, "x", null] return true at index 1 without
     * reading index 2.
     */
    private fun hasDiscount(dataList: List<MHomeItemEntity>): Boolean {
        for (index in 0 until dataList.size) {
            if (dataList[index].promotionName != null) {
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
