/*
 * Binds one home-section card with a coloured background, a title, an optional "more" footer that
 * opens the section's forward target, and a nested list of the section's entries shown through
 * Model1181Adapter.
 */
package com.seldafen.haitao.act.forward.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.adapter.Model1181Adapter

class Second99957Adapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.second_99957_item_layout){
    override fun convert(helper: BaseViewHolder, item: Any?) {
        // Each item must be an MHomeItemEntity or null; any other type throws ClassCastException
        // here.
        convertItem(helper, item as MHomeItemEntity?)
    }

    protected fun convertItem(helper: BaseViewHolder, entity: MHomeItemEntity?) {

        // A missing background falls back to "#a23eff", and the same colour tints the footer text
        // and arrow circle; a string Color.parseColor cannot read makes it throw.
        helper.itemView.setBackgroundColor(Color.parseColor(entity?.background?:"#a23eff"))
        val list = entity?.data
        val forward = entity?.forward

        // The footer is shown only when forward is set; its click passes forwardWeb and forwardUrl
        // with no share data.
        if (entity != null && entity.forward != null) {
            helper.setGone(R.id.ll_more, true)
            helper.setText(R.id.tv_footer_more, forward?.title)
            helper.setTextColor(R.id.tv_footer_more, Color.parseColor(entity.background ?: "#a23eff"))
            helper.getView<LinearLayout>(R.id.ll_more).background = AppConfig.getRoundShape(12f, Color.parseColor("#FFFFFF"))
            helper.getView<ImageView>(R.id.iv_right).background = AppConfig.getCircleShape(Color.parseColor(entity.background?:"#a23eff"))
            helper.getView<LinearLayout>(R.id.ll_more).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    SecondForwardHelper.forward(mContext, entity.forward.forwardWeb, entity.forward.forwardUrl, null)
                }
            })
        } else {
            helper.setGone(R.id.ll_more, false)
        }

        helper.setText(R.id.tv_title, entity?.title)
        if (list != null) {
            val view = helper.getView<RecyclerView>(R.id.recycler)
            // Disabled so the nested list does not take part in nested scrolling with the
            // enclosing list.
            view.isNestedScrollingEnabled = false
            view.adapter = Model1181Adapter(list)
        }
    }

    /**
     * True when at least one entry has a promotionName or a coupon; false for an empty list.
     */
    private fun hasDiscount(dataList: List<MHomeItemEntity>): Boolean {
        return dataList.any { it.promotionName != null || it.coupon != null }
    }
}
