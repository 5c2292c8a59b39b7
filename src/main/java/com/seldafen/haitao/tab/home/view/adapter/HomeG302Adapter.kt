/*
 * Binds entities into g302_layout, taking the image from imageUrl and the badge from the nested
 * promotion object. The badge text is the promotion title as it is, with no currency suffix, and
 * ll_discount shows only when that title is non-empty. The price is set last, after the badge,
 * from rmbPrice and the promotion title instead of a coupon value. The has flag selects INVISIBLE
 * or GONE when the badge is hidden.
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

class HomeG302Adapter(private val has: Boolean) : BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.g302_layout) {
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


        // promotionInfo is kept for the price call at the end, which reads its title again.
        val promotionInfo = item?.promotion
        if (promotionInfo != null) {
            if (!TextUtils.isEmpty(promotionInfo.title)) {
                helper.setText(R.id.tv_discount, promotionInfo.title)
                if (has) {
                    helper.setVisible(R.id.ll_discount, true)
                } else {
                    helper.setGone(R.id.ll_discount, true)
                }
                // The gradient goes on the container, so the whole badge is filled and not only
                // the text.
                val linearLayout = helper.getView<LinearLayout>(R.id.ll_discount)

                val drawable = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
                linearLayout.background = drawable
            } else {
                if (has) {
                    helper.setVisible(R.id.ll_discount, false)
                } else {
                    helper.setGone(R.id.ll_discount, false)
                }
            }
        } else {
            // Runs when the entity or its promotion is null; reused rows need this to drop a badge
            // shown for an earlier item.
            if (has) {
                helper.setVisible(R.id.ll_discount, false)
            } else {
                helper.setGone(R.id.ll_discount, false)
            }
        }

        // When promotion is null, the second argument is null; otherwise the badge's title text is
        // passed through unchanged.
        helper.setText(R.id.tv_price, PriceHelper.setG301Price(item?.rmbPrice, promotionInfo?.title))

    }
}
