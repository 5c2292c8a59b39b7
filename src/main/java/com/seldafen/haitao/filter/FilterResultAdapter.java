/*
 * Binds search result items to a grid layout: product name, price, shipping platform, promotion
 * label, platform logo and product image. The title and price are built as styled text. An
 * optional corner mark becomes a red tag in front of the title. The original price is shown struck
 * through only when it is higher than the current price.
 */
package com.seldafen.haitao.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;
import com.seldafen.haitao.tab.sort.TagSpan;

public class FilterResultAdapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
        // All binding is delegated to bindEntity.
        bindEntity(helper, item);
    }

    public FilterResultAdapter() {
        super(R.layout.grid_product_view1);
    }

    protected void bindEntity(BaseViewHolder holder, MHomeItemEntity homeItemEntity) {
        holder.setText(R.id.tv_product_name,
                getTitle(holder.itemView.getContext(), homeItemEntity.getTitle(), homeItemEntity.getCornerMark()))
                .setText(R.id.tv_product_price,
                        getPrice(holder.itemView.getContext(), homeItemEntity.getSubtitle(), homeItemEntity.getReservedTitle()))
                .setText(R.id.tv_shipper, homeItemEntity.getPlatformName());

        MPromotionEntity promotion = homeItemEntity.getPromotion();
        // In BaseQuickAdapter setGone(id, false) hides the view. The discount label is hidden when
        // the promotion is a default instance or has no title.
        if (promotion.defaultInit || TextUtils.isEmpty(promotion.getTitle())) {
            holder.setGone(R.id.tv_discount, false);
        } else {
            holder.setGone(R.id.tv_discount, true)
                    .setText(R.id.tv_discount, promotion.getTitle());
        }

        HttpUtil.getImage(homeItemEntity.getPlatformLogo(),holder.getView(R.id.iv_platform_logo), 0);
        // Falls back to ic_default when the image fails to load.
        Glide.with(holder.itemView.getContext()).load(homeItemEntity.getImageUrl())
                .error(R.mipmap.ic_default)
                .crossFade()
                .into((ImageView) holder.getView(R.id.iv_product_image));
    }

    private CharSequence getTitle(Context context, String title, String cornerMark) {
        int markLength = 0;
        StringBuilder builder = new StringBuilder();
        // Builds "<mark>  <title>". For example, mark "NEW" and title "Shoes" give "NEW  Shoes",
        // with the tag span on characters 0 to 3 only.
        if (!TextUtils.isEmpty(cornerMark)) {
            markLength = cornerMark.length();
            builder.append(cornerMark).append("  ");
        }
        builder.append(title);

        SpannableStringBuilder sb = new SpannableStringBuilder(builder);
        if (markLength > 0) {
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            // scaledDensity is cast to int before multiplying, so 3.0 gives 33 and 2.75 gives 22.
            int fontSize = (int) scaledDensity * 11;
            sb.setSpan(new TagSpan(Color.RED,
                    fontSize, 8), 0, markLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * @param price        现价
     * @param reservedTitle 原价
     * @return 格式化后的文字
     */
    private CharSequence getPrice(Context context, String price, String reservedTitle) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(price)) {
            // The current price is formatted through a string resource and followed by two spaces.
            // An empty price leaves the builder empty.
            builder.append(context.getResources().getString(R.string.STR_PRODUCT_01_01, price)).append("  ");
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(builder);
        int length = builder.length();
        // Red colour and 15dp size cover the whole current-price part, spaces included. With an
        // empty price, length is 0 and the spans cover nothing.
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(15, true), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int length1 = sb.length();
        //如果價格有折扣，就显示
        if (!TextUtils.isEmpty(reservedTitle) && !TextUtils.isEmpty(price)) {
            Float currentPrice = Float.parseFloat(price.trim());
            Float oldPrice = Float.valueOf(Float.parseFloat(reservedTitle.trim()));
            if (oldPrice > currentPrice) {
                sb.append("\u00A5").append(reservedTitle);
                // These spans start at length1, so they touch only the appended old price and
                // leave the current-price styling unchanged.
                sb.setSpan(new StrikethroughSpan(), length1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_999)),
                        length1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(13, true), length1,
                        sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
