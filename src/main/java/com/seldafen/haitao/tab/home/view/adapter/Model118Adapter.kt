/*
 * Binds home-feed product cards for two item types into g301and302_layout. Each card shows an
 * image, a title, a price and an optional discount badge. convert casts the list item and passes
 * it to bindItem, which fills the shared views first and then branches on the item type. Type
 * 71301 takes its price from rmbPrice and its badge from promotionName; 71302 takes its price from
 * price plus coupon and its badge from the coupon amount. Any other type, or a null item, leaves
 * price and badge as the recycled holder last had them.
 */
package com.seldafen.haitao.tab.home.view.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldafen.haitao.R
import com.seldafen.haitao.base.AppConfig
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.util.PriceHelper

class Model118Adapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.g301and302_layout) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items must be MHomeItemEntity or null; any other element type makes this cast throw.
        bindItem(helper, item as MHomeItemEntity?)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MHomeItemEntity?) {
        Glide.with(mContext).load(item?.image).
                error(R.mipmap.ic_default).
                placeholder(R.mipmap.ic_default).crossFade().into(helper.getView<ImageView>(R.id.iv_product_image))
        helper.setText(com.seldafen.haitao.R.id.tv_title, item?.title)

        //设置折扣
        val rl = helper.getView<LinearLayout>(R.id.ll_discount)
        // getView yields null if the layout has no ll_discount, so the gradient is applied only
        // when the view exists.
        if (rl != null) {
            rl.background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
        }

        when (item?.type) {
            71301 -> {
                helper.setText(R.id.tv_price, PriceHelper.setG301Price(item.rmbPrice, null))
                if (item.promotionName != null) {
                    helper.setGone(R.id.ll_discount, true)
                    helper.setText(R.id.tv_discount, item.promotionName)
                    //分隔线强制隐藏掉
                    helper.setVisible(R.id.div, false).setGone(R.id.tv_coupon, false)
                } else {
                    helper.setGone(R.id.ll_discount, false)
                }
            }

            71302 -> {
                helper.setText(R.id.tv_price, PriceHelper.setG301Price(item.price, item.coupon))
                if (item.coupon != null) {
                    helper.setGone(R.id.ll_discount, true)
                    // A coupon of 10 shows as " 10元"; the badge is visible only while coupon is
                    // non-null.
                    helper.setText(R.id.tv_discount, " " + item.coupon + "元")
                } else {
                    helper.setGone(R.id.ll_discount, false)
                }
            }
        }
    }
}
