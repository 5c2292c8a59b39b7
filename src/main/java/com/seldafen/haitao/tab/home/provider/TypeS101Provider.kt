/*
 * Binds a section row holding a title, an optional subtitle and tag, and a nested three-column
 * grid of child items. `convert` logs the view statistic and styles the header views. When the
 * item has a child list, it then builds a fresh `G301Adapter` for the inner `RecyclerView`, with
 * `hasDiscount` deciding the flag that adapter is built with. Taps on the row and on any grid cell
 * both forward with the parent item's forward data.
 */
package com.seldafen.haitao.tab.home.provider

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
import com.seldafen.haitao.tab.home.adapter.G301Adapter
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider

class TypeS101Provider : BaseWorthProvider() {
    override fun convert(helper: BaseViewHolder?, item: MHomeItemEntity?, position: Int) {
        super.convert(helper, item, position)
        AppGlobal.getInstance().mobOnEvent(item?.statistics?.view)

        helper?.setText(R.id.tv_title, item?.title)

        // Only null is checked, so an empty subtitle still shows an empty pill; the same holds for
        // `mark` below.
        if (item?.subtitle != null) {
            helper?.setGone(R.id.tv_sub_title, true)
                ?.setText(R.id.tv_sub_title, item.subtitle)
            helper?.getView<View>(R.id.tv_sub_title)?.background = AppConfig.getRoundShape(10F, Color.parseColor("#fff3f4"))
        } else {
            helper?.setGone(R.id.tv_sub_title, false)
        }
        if (item?.mark != null) {
            helper?.setGone(R.id.tv_tag, true)
                ?.setText(R.id.tv_tag, item.mark)
            helper?.getView<TextView>(R.id.tv_tag)?.background = AppConfig.getGradientDrawable(intArrayOf(Color.parseColor("#a342ff"), Color.parseColor("#aa64ff")), 7, 0, 0, 7)
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }

        item?.data?.let {
            val recyclerView = helper?.getView<RecyclerView>(R.id.recycler)
            // A new adapter and layout manager are created on every bind, so rows never share grid
            // state.
            val adapter = G301Adapter(hasDiscount(it))

            recyclerView?.layoutManager = RecyclerGridLayoutManager(mContext, 3)
            recyclerView?.adapter = adapter
            adapter.setNewData(item.data)
            // Every cell forwards with the parent item's forward fields, whichever child was
            // tapped.
            adapter.setOnItemClickListener { _, _, _ ->
                SecondForwardHelper.forward(mContext, item.forward?.forwardWeb, item.forward?.forwardUrl, item.forward?.share)
            }
        }
    }

    /**
     * Returns true at the first child with a non-null `promotionName`, even an empty one. An empty
     * list gives false; for example, [null, "sale"] returns true at index 1.
     */
    private fun hasDiscount(dataList: List<MHomeItemEntity>): Boolean {
        for (i in 0 until dataList.size) {
            if (dataList[i].promotionName != null) {
                return true
            }
        }
        return false
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        // The whole-row tap uses the row view's context, while grid-cell taps above use
        // `mContext`.
        SecondForwardHelper.forward(helper?.itemView?.context, data?.forward?.forwardWeb, data?.forward?.forwardUrl, data?.forward?.share)
    }

    override fun layout() = R.layout.s101_layout

    /**
     * View type for this section layout.
     */
    override fun viewType() = 83101

}
