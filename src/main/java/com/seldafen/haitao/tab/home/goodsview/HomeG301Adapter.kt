/*
 * Binds home-feed entities into rows of the g301 layout. convert passes each row to bindG301Item,
 * which loads the product image with Glide, sets the title and a price built from the subtitle,
 * then shows or hides the discount badge based on the promotion title. The constructor flag picks
 * how the badge is hidden: when it is set, the badge is made invisible and keeps its space;
 * otherwise it is removed from layout.
 */
package com.seldafen.haitao.tab.home.goodsview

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

class HomeG301Adapter(private val has: Boolean) : BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.g301_layout) {
    public override fun convert(holder: BaseViewHolder?, t: MHomeItemEntity?) {
        // The holder is force-unwrapped, so a null holder throws here, while every read of the
        // entity below is null-safe.
        bindG301Item(holder!!, t)
    }

    protected fun bindG301Item(helper: BaseViewHolder, entity: MHomeItemEntity?) {
        Glide.with(helper.itemView.context)
                .load(entity?.imageUrl)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper.getView<ImageView>(R.id.iv_product_image))
        helper.setText(R.id.tv_title, entity?.title)
        // The price text comes from the subtitle, with no promotion title passed.
        helper.setText(R.id.tv_price, PriceHelper.setG301Price(entity?.subtitle, null))
        val promotion = entity?.promotion
        if (promotion != null) {
            // TextUtils.isEmpty treats null and "" alike, so the badge shows only when a promotion
            // exists and has a title.
            if (!TextUtils.isEmpty(promotion.title)) {
                helper.setText(R.id.tv_discount, promotion.title)
                if (has) {
                    helper.setVisible(R.id.tv_discount, true)
                } else {
                    helper.setGone(R.id.tv_discount, true)
                }
                // The gradient background is reapplied on every bind, after the visibility is set.
                val view = helper.getView<View>(R.id.tv_discount)
                (view as TextView).background = AppConfig.getGradientDrawable(9f, intArrayOf(-45734, -710087))
            } else {
                if (has) {
                    helper.setVisible(R.id.tv_discount, false)
                } else {
                    helper.setGone(R.id.tv_discount, false)
                }
            }
        } else {
            if (has) {
                helper.setVisible(R.id.tv_discount, false)
            } else {
                helper.setGone(R.id.tv_discount, false)
            }
        }
    }
}
