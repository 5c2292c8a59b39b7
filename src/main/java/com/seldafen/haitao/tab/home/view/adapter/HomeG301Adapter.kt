/*
 * Binds entities into the shared g301_layout from different fields than G301Adapter: imageUrl for
 * the picture, subtitle as the price input and the nested promotion object for the label. Glide
 * starts from the row's own context rather than mContext. The label tv_discount appears only when
 * promotion exists and its title is non-empty. In every other case the has flag chooses INVISIBLE
 * or GONE.
 */
package com.seldafen.haitao.tab.home.view.adapter

import android.text.TextUtils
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
    override fun convert(helper: BaseViewHolder, item: MHomeItemEntity?) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MHomeItemEntity?) {
        Glide.with(helper.itemView.context)
                .load(item?.imageUrl)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper.getView<ImageView>(R.id.iv_product_image))
        helper.setText(com.seldafen.haitao.R.id.tv_title, item?.title)
        // subtitle goes in as the price value and no coupon is passed, so PriceHelper always gets
        // null as its second argument here.
        helper.setText(R.id.tv_price, PriceHelper.setG301Price(item?.subtitle, null))
        val promotionInfo = item?.promotion
        // A null promotion and an empty title both end in the same hidden state.
        if (promotionInfo != null) {
            if (!TextUtils.isEmpty(promotionInfo.title)) {
                helper.setText(R.id.tv_discount, promotionInfo.title)
                if (has) {
                    helper.setVisible(R.id.tv_discount, true)
                } else {
                    helper.setGone(R.id.tv_discount, true)
                }

                val textView = helper.getView<TextView>(R.id.tv_discount)
                // Same gradient values and radius as G301Adapter's label, rebuilt on each bind.
                val drawable = AppConfig.getGradientDrawable(9f, intArrayOf(-0xb2a6, -0xad5c7))
                textView.background = drawable
            } else {
                if (has) {
                    helper.setVisible(R.id.tv_discount, false)
                } else {
                    // The earlier row's title stays in tv_discount while it is hidden; the next
                    // row with a title overwrites it.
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
