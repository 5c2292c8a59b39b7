/*
 * Binds liked-goods entries into a grid cell: title, platform name, a styled price line, an
 * optional promotion label, a country logo and the product image. getPrice builds the price line
 * as a spannable. The current price comes first, in red at 15dp. Only when the original price is
 * higher does it append that original price, struck through in grey at 13dp.
 */
package com.seldafen.haitao.tab.mine;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.model.UserGoodsLike;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.util.Utils;

public class MineGoodsListAdapter extends BaseQuickAdapter {
    public MineGoodsListAdapter() {
        super(R.layout.grid_product_view1);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are stored untyped, so every entry must be a UserGoodsLike or this cast throws.
        bindGoods(helper, (UserGoodsLike) item);
    }

    protected void bindGoods(BaseViewHolder helper, UserGoodsLike item) {
        helper.setText(R.id.tv_product_name, Utils.getString(item.getTitle()))
                .setText(R.id.tv_product_price, getPrice(helper.itemView.getContext(),item.getRmbPrice(), item.getRmbOriginPrice()))
                .setText(R.id.tv_shipper, Utils.getString(item.getPlatformName()));
        // The discount label is shown only when a promotion exists and its title passes
        // Utils.isNull. Otherwise it is set to GONE, which also resets recycled cells.
        if (null != item.getPromotion()) {
            if (Utils.isNull(item.getPromotion().getTitle())) {
                helper.getView(R.id.tv_discount).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_discount, Utils.getString(item.getPromotion().getTitle()));
            }
        } else {
            helper.getView(R.id.tv_discount).setVisibility(View.GONE);
        }
        HttpUtil.getImage(item.getCountryLogo(), helper.getView(R.id.iv_platform_logo), 0);
        // Loads the product image and falls back to the default image on error.
        Glide.with(helper.itemView.getContext()).load(item.getImage()).error(R.mipmap.ic_default)
                .crossFade().into((ImageView) helper.getView(R.id.iv_product_image));
    }

    /**
     * 获取价格和原价样式
     */
    private CharSequence getPrice(Context context,String priceString, String originPriceString) {

        StringBuilder builder = new StringBuilder();
        // With no current price the builder stays empty. The original price also needs a current
        // price, so the method then returns empty text.
        if (!TextUtils.isEmpty(priceString)) {
            builder.append(context.getResources().getString(R.string.STR_PRODUCT_01_01, priceString));
            builder.append("  ");
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(builder);

        int fontLength = builder.length();
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, fontLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is in dp because the second argument is true.
        sb.setSpan(new AbsoluteSizeSpan(15, true), 0, fontLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Captured before appending, so the strike, color and size spans below cover only the
        // original price.
        int length = sb.length();
        if (!TextUtils.isEmpty(originPriceString) && !TextUtils.isEmpty(priceString)) {
            Float price = Float.parseFloat(priceString.trim());
            Float originPrice = Float.parseFloat(originPriceString.trim());
            // The strings are compared as numbers. Prices "99" and "129" append "¥129" struck
            // through, while equal prices append nothing.
            if (originPrice > price) {
                sb.append("¥").append(originPriceString);
                sb.setSpan(new StrikethroughSpan(), length, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置中间线
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_999)), length,
                        sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
                sb.setSpan(new AbsoluteSizeSpan(13, true), length, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
