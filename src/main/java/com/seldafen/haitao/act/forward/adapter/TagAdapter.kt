/*
 * Renders a list of MCategoryEntity tags, styling each tag as selected or unselected. convert
 * casts each item and passes it to applyTagStyle, which sets the title and picks colours and
 * background from isSelected.
 */
package com.seldafen.haitao.act.forward.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.tab.home.model.MCategoryEntity

class TagAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_tag_layout) {

    override fun convert(holder: BaseViewHolder, o: Any?) {
        // A null item passes the cast, but a non-null item that is not an MCategoryEntity throws
        // ClassCastException.
        applyTagStyle(holder, o as MCategoryEntity?)
    }

    protected fun applyTagStyle(helper: BaseViewHolder, entity: MCategoryEntity?) {
        // A null entity counts as unselected.
        val isSelect = entity?.isSelected ?: false
        helper.setText(R.id.tv_item, entity?.title)
        if (isSelect) {
            // Selected tags use the red colour for both the text and the getRoundRimShape
            // background; unselected tags get grey text on a light getRoundShape fill.
            helper.setTextColor(R.id.tv_item, Color.parseColor("#e7333e"))
            helper.getView<TextView>(R.id.tv_item).background = AppConfig.getRoundRimShape(14f, Color.parseColor("#e7333e"))
        } else {
            helper.setTextColor(R.id.tv_item, Color.parseColor("#646464"))
            helper.getView<TextView>(R.id.tv_item).background = AppConfig.getRoundShape(14f, Color.parseColor("#f5f5f5"))
        }
    }
}
