/*
 * Binds product entities into g301_layout rows with an image, a title, a price built by
 * PriceHelper from rmbPrice and coupon, and an optional promotion label. The constructor flag has
 * picks how a missing label is hidden: INVISIBLE keeps its space and GONE collapses it. convert
 * simply forwards each row to bindItem.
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

class G301Adapter(private val has: Boolean) : BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.g301_layout) {
    override fun convert(helper: BaseViewHolder, item: MHomeItemEntity?) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MHomeItemEntity?) {
        Glide.with(mContext)
                .load(item?.image)
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)
                .crossFade()
                .into(helper.getView<ImageView>(R.id.iv_product_image))
        helper
                .setText(com.seldafen.haitao.R.id.tv_title, item?.title)
                .setText(R.id.tv_price, PriceHelper.setG301Price(item?.rmbPrice, item?.coupon))
        // Rows are recycled, so both branches must set the label's visibility; otherwise a label
        // from an earlier item would stay shown.
        if (!TextUtils.isEmpty(item?.promotionName)) {
            if (has) {
                helper.setVisible(R.id.tv_discount, true)
            } else {
                // setGone with true means VISIBLE here, the same outcome as the setVisible branch.
                helper.setGone(R.id.tv_discount, true)
            }
            helper.setText(R.id.tv_discount, item?.promotionName)
            val textView = helper.getView<TextView>(R.id.tv_discount)
            // A fresh two-color gradient with radius 9 is built on each bind and replaces any
            // earlier background.
            val drawable = AppConfig.getGradientDrawable(9f, intArrayOf(-0xb2a6, -0xad5c7))
            textView.background = drawable
        } else {
            if (has) {
                helper.setVisible(R.id.tv_discount, false)
            } else {
                // A null or empty promotionName lands here; the old text stays in the view, only
                // hidden.
                helper.setGone(R.id.tv_discount, false)
            }
        }

    }
}
