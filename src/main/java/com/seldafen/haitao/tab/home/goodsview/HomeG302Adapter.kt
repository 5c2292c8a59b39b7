/*
 * Binds home-feed entities into g302 rows: Glide image, title, a discount container shown only for
 * a non-empty promotion title, and then the price. Unlike the g301 rows, the price is built from
 * rmbPrice together with the promotion title. The has flag picks invisible or gone when the
 * container is hidden.
 */
package com.seldafen.haitao.tab.home.goodsview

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
import com.seldafen.haitao.tab.home.model.MPromotionEntity
import com.seldafen.haitao.util.PriceHelper

class HomeG302Adapter(private val has: Boolean) : BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.g302_layout) {
    public override fun convert(helper: BaseViewHolder?, entity: MHomeItemEntity?) {
        bindG302Item(helper!!, entity)
    }

    protected fun bindG302Item(helper: BaseViewHolder, entity: MHomeItemEntity?) {
        Glide.with(helper.itemView.context)
                .load(entity?.imageUrl)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper.getView<ImageView>(R.id.iv_product_image))
        helper.setText(R.id.tv_title, entity?.title)
        // Kept in a local so the price step at the end can reuse the same promotion.
        var promotionEntity: MPromotionEntity? = null
        if (entity != null) {
            promotionEntity = entity.promotion
        }
        if (promotionEntity != null) {
            if (!TextUtils.isEmpty(promotionEntity.title)) {
                // The text goes into tv_discount, while visibility and background act on its
                // ll_discount container.
                helper.setText(R.id.tv_discount, promotionEntity.title)
                if (has) {
                    helper.setVisible(R.id.ll_discount, true)
                } else {
                    helper.setGone(R.id.ll_discount, true)
                }
                val view = helper.getView<View>(R.id.ll_discount)
                (view as LinearLayout).background = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff4d59"), Color.parseColor("#f5303f")))
            } else {
                if (has) {
                    helper.setVisible(R.id.ll_discount, false)
                } else {
                    helper.setGone(R.id.ll_discount, false)
                }
            }
        } else {
            if (has) {
                helper.setVisible(R.id.ll_discount, false)
            } else {
                helper.setGone(R.id.ll_discount, false)
            }
        }

        // Runs after the badge logic. The promotion title is passed whenever a promotion exists,
        // even if the title is empty, and null is passed only when there is no promotion.
        helper.setText(R.id.tv_price, PriceHelper.setG301Price(entity?.rmbPrice, if (promotionEntity != null) promotionEntity.title else null))
    }
}
