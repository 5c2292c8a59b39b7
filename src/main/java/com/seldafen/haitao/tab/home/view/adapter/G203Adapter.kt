/*
 * Binds home-feed product entities into g203_layout rows: product image, platform logo, tagged
 * title, price, platform name, monthly sales and a coupon badge. convert hands every row to
 * bindItem, which loads the images through Glide and sets texts and visibility in one chained call
 * on the holder. Each visibility depends only on whether its field is null, so an empty string
 * still shows its view.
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
import com.seldafen.haitao.util.AddTagUtil
import com.seldafen.haitao.util.PriceHelper

class G203Adapter : BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.g203_layout) {
    override fun convert(helper: BaseViewHolder, item: MHomeItemEntity?) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MHomeItemEntity?) {
        // Both images fall back to ic_default when a load fails.
        Glide.with(mContext)
                .load(item?.image)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(helper.getView<ImageView>(R.id.iv_product_image))
        Glide.with(mContext).load(item?.platformLogo).error(R.mipmap.ic_default).crossFade().into(helper.getView<ImageView>(R.id.iv_logo))
        helper
                .setText(com.seldafen.haitao.R.id.tv_title, AddTagUtil.getInlandTitle(mContext, item?.title, item?.label, Color.parseColor("#f5303f"), AppConfig.getRoundRimShape(3.0f, Color.parseColor("#f5303f"))))
                .setText(R.id.tv_price, PriceHelper.setG203Price(item?.price, item?.coupon))
                .setText(R.id.tv_platform, item?.platformName)
                .setGone(R.id.tv_platform, item?.platformName != null)
                .setGone(R.id.iv_logo, item?.platformLogo != null)
                .setText(R.id.tv_sell, "月售" + item?.monthSales)
                .setGone(R.id.tv_sell, item?.monthSales != null)
                .setText(R.id.tv_discount, item?.coupon.toString() + "元")
                .setGone(R.id.ll_discount, item?.coupon != null)

        val linearLayout = helper.getView<LinearLayout>(R.id.ll_discount)
        // A new gradient with corner radius 9 is built and assigned on every bind, even when the
        // badge is hidden.
        val drawable = AppConfig.getGradientDrawable(9f, intArrayOf(Color.parseColor("#ff515d"), Color.parseColor("#f5303f")))
        linearLayout.background = drawable
    }
}
