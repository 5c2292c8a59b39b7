/*
 * Binds one home-feed row with a title, an optional pill-shaped subtitle, an optional gradient tag
 * and a three-column grid of child items, and sends taps to a forward target. The adapter calls
 * convert on each bind. It reports the view statistic, fills the header views, then builds a child
 * grid whose adapter is told whether any child carries a coupon. A tap on the row (onClick) and a
 * tap on any grid cell both forward using the parent item's forward data, so every cell leads to
 * the same destination as the row.
 */
package com.seldafen.haitao.tab.home.provider

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.base.AppGlobal
import com.seldafen.haitao.customview.RecyclerGridLayoutManager
import com.seldafen.haitao.tab.home.adapter.G302Adapter
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider

class TypeS102Provider : BaseWorthProvider() {
    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        helper?.setText(R.id.tv_title, data?.title)
        // setGone with true shows the view and with false hides it as GONE, so a null subtitle
        // removes the pill and the layout closes the gap. An empty but non-null subtitle still
        // shows an empty pill.
        if (data?.subtitle != null) {
            helper?.setGone(R.id.tv_sub_title, true)?.setText(R.id.tv_sub_title, data.subtitle)
            helper?.getView<View>(R.id.tv_sub_title)?.background =
                    AppConfig.getRoundShape(10f, Color.parseColor("#fff3f4"))
        } else {
            helper?.setGone(R.id.tv_sub_title, false)
        }
        if (data?.mark != null) {
            helper?.setGone(R.id.tv_tag, true)?.setText(R.id.tv_tag, data.mark)
            helper?.getView<TextView>(R.id.tv_tag)?.background =
                    AppConfig.getGradientDrawable(
                            intArrayOf(
                                    Color.parseColor("#fe4f5b"),
                                    Color.parseColor("#ff8c64")
                            ),
                            7,
                            0,
                            0,
                            7)
        } else {
            helper?.setGone(R.id.tv_tag, false)
        }
        // Runs only when the child list is non-null. Inside apply, this is the child list while
        // data still names the parent item, so data.data and this are the same list. A fresh
        // adapter and grid manager are built on every bind, so cells from the item this row showed
        // before are replaced.
        data?.data?.apply {
            val recycler = helper?.getView<RecyclerView>(R.id.recycler)
            val adapter = G302Adapter(hasDiscount(this))
            recycler?.layoutManager = RecyclerGridLayoutManager(mContext, 3)
            recycler?.adapter = adapter
            adapter.setNewData(data.data)
            adapter.onItemClickListener =
                    BaseQuickAdapter.OnItemClickListener { _, _, _ ->
                        val module = data.forward
                        SecondForwardHelper.forward(
                                mContext,
                                module?.forwardWeb,
                                module?.forwardUrl,
                                module?.share
                        )
                    }
        }
    }

    /**
     * Scans in order and stops at the first child whose coupon is non-null; an empty list gives
     * false.
     */
    private fun hasDiscount(dataList: List<MHomeItemEntity>): Boolean {
        for (i in dataList.indices)
            if (dataList[i].coupon != null) {
                return true
            }
        return false
    }

    override fun onClick(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.onClick(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.click)
        val forward = data?.forward
        SecondForwardHelper.forward(helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share)
    }

    override fun layout(): Int = R.layout.s101_layout

    override fun viewType(): Int = 83102
}
