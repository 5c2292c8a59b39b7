/*
 * Binds one home-feed entity to the g301 card. Glide loads the image with the default mipmap as
 * placeholder and error image plus a cross-fade. The price comes from PriceHelper.setG301Price
 * using rmbPrice and coupon. A red gradient promotion badge appears only when promotionName is
 * non-empty.
 */
package com.seldafen.haitao.tab.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.util.PriceHelper

/**
 * The has flag picks how the badge hides: true toggles VISIBLE and INVISIBLE, so its space stays
 * reserved, while false toggles VISIBLE and GONE, so the space collapses.
 */
class G301Adapter(private val has: Boolean) : BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.g301_layout) {
    override fun convert(holder: BaseViewHolder, o: MHomeItemEntity?) = bindEntity(holder, o)

    protected open fun bindEntity(helper: BaseViewHolder, entity: MHomeItemEntity?) {
        Glide.with(mContext).load(entity?.image).error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)
            .crossFade().into(helper.getView<View>(R.id.iv_product_image) as ImageView)
        helper.setText(R.id.tv_title, entity?.title)
            .setText(R.id.tv_price, PriceHelper.setG301Price(entity?.rmbPrice, entity?.coupon))
        // TextUtils.isEmpty treats a null entity or a null promotionName as empty, so both cases
        // land in the hiding branch.
        if (!TextUtils.isEmpty(entity?.promotionName)) {
            if (has) {
                helper.setVisible(R.id.tv_discount, true)
            } else {
                helper.setGone(R.id.tv_discount, true)
            }
            helper.setText(R.id.tv_discount, entity?.promotionName)
            (helper.getView<View>(R.id.tv_discount) as TextView).background = AppConfig.getGradientDrawable(9f, intArrayOf(0xffff4d5a.toInt(), 0xfff52a39.toInt()))
        } else {
            if (has) {
                helper.setVisible(R.id.tv_discount, false)
            } else {
                helper.setGone(R.id.tv_discount, false)
            }
        }
    }
}
