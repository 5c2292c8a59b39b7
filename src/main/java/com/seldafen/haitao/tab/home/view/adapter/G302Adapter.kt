/*
 * Binds product entities into g302_layout rows: an image, a title, a price from
 * PriceHelper.setG301Price using price and coupon, and a coupon badge. The badge container
 * ll_discount shows only for a non-empty coupon. The has flag decides whether hiding uses
 * INVISIBLE, which keeps the space, or GONE, which collapses it.
 */
package com.seldafen.haitao.tab.home.view.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.util.PriceHelper

class G302Adapter(private val has: Boolean) : BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.g302_layout) {
    override fun convert(helper: BaseViewHolder, item: MHomeItemEntity?) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MHomeItemEntity?) {
        val imageView = helper.getView<ImageView>(R.id.iv_product_image)
        // Unlike G301Adapter, this load has no crossFade; ic_default shows while the image loads
        // and when the load fails.
        Glide.with(mContext).load(item?.image).placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default).into(imageView)
        helper
                .setText(com.seldafen.haitao.R.id.tv_title, item?.title)
                .setText(R.id.tv_price, PriceHelper.setG301Price(item?.price, item?.coupon))
        // Both branches set visibility because holders are reused across items.
        if (!TextUtils.isEmpty(item?.coupon)) {
            if (has) {
                helper.setVisible(R.id.ll_discount, true)
            } else {
                helper.setGone(R.id.ll_discount, true)
            }
            // A coupon of "10" yields " 10元", with a leading space.
            helper.setText(R.id.tv_discount, " " + item?.coupon + "元")
            val drawable = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
            val linearLayout = helper.getView<LinearLayout>(R.id.ll_discount)
            // The gradient goes on the container rather than on tv_discount, so the whole badge
            // gets the background.
            linearLayout.background = drawable
        } else {
            if (has) {
                helper.setVisible(R.id.ll_discount, false)
            } else {
                helper.setGone(R.id.ll_discount, false)
            }
        }
    }
}
