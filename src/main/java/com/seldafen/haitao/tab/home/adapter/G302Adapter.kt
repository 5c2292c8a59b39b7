/*
 * Binds one home-feed entity to the g302 card. Unlike the g301 card, it prices from price rather
 * than rmbPrice and fades nothing in. The coupon amount drives a badge container ll_discount
 * instead of the text view alone. The has flag chooses between INVISIBLE and GONE when the badge
 * is hidden.
 */
package com.seldafen.haitao.tab.home.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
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
    override fun convert(holder: BaseViewHolder, o: MHomeItemEntity?) = bindEntity(holder, o)

    protected open fun bindEntity(helper: BaseViewHolder, entity: MHomeItemEntity?) {
        Glide.with(mContext)
            .load(entity?.image)
            .placeholder(R.mipmap.ic_default)
            .error(R.mipmap.ic_default)
            .into(helper.getView<View>(R.id.iv_product_image) as ImageView)
        helper.setText(R.id.tv_title, entity?.title)
            .setText(R.id.tv_price, PriceHelper.setG301Price(entity?.price, entity?.coupon))
        // The coupon string controls both whether the badge shows and what it says, for example
        // coupon "10" yields the text " 10元". A null or empty coupon hides the whole ll_discount
        // container.
        if (!TextUtils.isEmpty(entity?.coupon)) {
            if (has) {
                helper.setVisible(R.id.ll_discount, true)
            } else {
                helper.setGone(R.id.ll_discount, true)
            }
            helper.setText(R.id.tv_discount, " ${entity?.coupon}元")
            (helper.getView<View>(R.id.ll_discount) as LinearLayout).background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
        } else {
            if (has) {
                helper.setVisible(R.id.ll_discount, false)
            } else {
                helper.setGone(R.id.ll_discount, false)
            }
        }
    }
}
