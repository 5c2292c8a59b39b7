/*
 * Binds a home-feed row with an icon image, a title, an optional pill subtitle and a three-column
 * grid of child items, and forwards taps to the parent item's target. On each bind, convert
 * reports the view statistic, loads the icon with a default drawable for failures, fills the
 * header, then rebuilds the child grid. onClick reports the click statistic before forwarding.
 * Grid cell taps reuse the parent's forward data, so each cell leads to the same destination as
 * the row.
 */
package com.seldafen.haitao.tab.home.provider

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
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

class TypeS103Provider : BaseWorthProvider() {
    override fun convert(helper: BaseViewHolder?, data: MHomeItemEntity?, position: Int) {
        super.convert(helper, data, position)
        AppGlobal.getInstance().mobOnEvent(data?.statistics?.view)
        // Glide loads into the icon view asynchronously; if the load fails, R.mipmap.ic_default is
        // shown instead.
        Glide.with(mContext)
                .load(data?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper?.getView<ImageView>(R.id.iv_icon))
        helper?.setText(R.id.tv_title, data?.title)
        if (data?.subtitle != null) {
            helper?.setGone(R.id.tv_sub_title, true)?.setText(R.id.tv_sub_title, data.subtitle)
            helper?.getView<View>(R.id.tv_sub_title)?.apply {
                background = AppConfig.getRoundShape(10f, Color.parseColor("#fff3f4"))
            }
        } else {
            helper?.setGone(R.id.tv_sub_title, false)
        }
        // Skipped when the child list is null. Otherwise the grid is rebuilt with a new adapter
        // whose flag comes from hasDiscount. For example, children whose coupons are null, set and
        // null give true.
        data?.data?.apply {
            val recycler = helper?.getView<RecyclerView>(R.id.recycler)
            val adapter = G302Adapter(hasDiscount(this))
            recycler?.layoutManager = RecyclerGridLayoutManager(mContext, 3)
            recycler?.adapter = adapter
            adapter.setNewData(data.data)
            adapter.onItemClickListener =
                    BaseQuickAdapter.OnItemClickListener { _, _, _ ->
                        val forward = data.forward
                        SecondForwardHelper.forward(
                                mContext,
                                forward?.forwardWeb,
                                forward?.forwardUrl,
                                forward?.share
                        )
                    }
        }
    }

    /**
     * Returns at the first non-null coupon, so it makes at most one pass; an empty list gives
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
        SecondForwardHelper.forward(
                helper?.itemView?.context, forward?.forwardWeb, forward?.forwardUrl, forward?.share
        )
    }

    override fun layout(): Int {
        return R.layout.s103_layout
    }

    override fun viewType(): Int {
        return 83103
    }
}
