/*
 * Binds home-screen product rows of two layouts into a multi-type list, selecting the layout and
 * binder from each item's type. Type 1 is a product card with a tagged title, a two-part price,
 * platform info and images. Type 8 is a banner-style row with images, a title and a tag. Type 0
 * has a layout but no binder, so it is shown with no data set.
 */
package com.seldafen.haitao.tab.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.sort.TagSpan;

public class HomeSortAdapter extends BaseMultiItemQuickAdapter<MHomeItemEntity, BaseViewHolder> {

    /**
     * No initial data is given, and each type id is tied to its layout before any item is bound.
     */
    public HomeSortAdapter() {
        super(null);
        addItemType(1, R.layout.grid_product_view3);
        addItemType(8, R.layout.grid_product_view2);
        addItemType(0, R.layout.item_home_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
        convertByItemType(helper, item);
    }

    protected void convertByItemType(BaseViewHolder holder, MHomeItemEntity item) {
        // Type 0, and any type not listed, falls through with nothing bound.
        switch (item.getItemType()) {
            case 1: {
                convertFirst(holder, item);
                break;
            }
            case 8: {
                convertSecond(holder, item);
                break;
            }
        }
    }

    private void convertSecond(BaseViewHolder helper, MHomeItemEntity item) {
        HttpUtil.getImage(item.getImageUrl(), helper.getView(R.id.iv_img), 0);
        Glide.with(helper.itemView.getContext()).load(item.getSubImageUrl())
                .into((ImageView) helper.getView(R.id.sub_img));
        helper
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_tag, item.getSubtitle());
        // Each bind sets a new rounded background of radius 14 and fixed colour on the tag view.
        helper.getView(R.id.tv_tag).setBackground(AppConfig.getRoundShape(14, 0xFFFF7171));
    }

    private void convertFirst(BaseViewHolder helper, MHomeItemEntity item) {
        // The cast requires the parent list to give item views margin-capable layout params. Each
        // card gets 5dp of margin on all four sides.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        int margin = AppConfig.dp2px(5);
        lp.setMargins(margin, margin, margin, margin);
        helper.setText(R.id.tv_product_name, getTitle(item.getTitle(), item.getCornerMark()))
                .setText(R.id.tv_product_price, getPrice(helper.itemView.getContext(), item.getRmbPrice(), item.getReservedTitle()))
                .setText(R.id.tv_shipper, item.getPlatformName());
        // The discount line is shown with the subtitle when there is one and hidden otherwise;
        // both branches are needed because holders are reused.
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            helper.setGone(R.id.tv_discount, true)
                    .setText(R.id.tv_discount, item.getSubtitle());
        } else {
            helper.setGone(R.id.tv_discount, false);
        }
        HttpUtil.getImage(item.getPlatformLogo(), helper.getView(R.id.iv_platform_logo), 0);
        Glide.with(helper.itemView.getContext()).load(item.getImageUrl())
                .error(R.mipmap.ic_default)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_product_image));
    }

    /**
     * Prefixes the corner mark and two spaces to the title and spans only the mark's characters.
     * For example, mark "Hot" and title "Bag" give "Hot  Bag" with the TagSpan over 0 to 3.
     */
    private CharSequence getTitle(String text, String tag) {
        StringBuilder builder = new StringBuilder();
        int tagLen = 0;
        if (!TextUtils.isEmpty(tag)) {
            tagLen = tag.length();
            builder.append(tag).append("  ");
        }
        builder.append(text);
        SpannableStringBuilder span = new SpannableStringBuilder(builder);
        if (tagLen > 0) {
            int padding = 8;
            // 11sp is converted to pixels using the system display metrics, not the item's
            // context.
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, Resources.getSystem().getDisplayMetrics());
            span.setSpan(new TagSpan(0xFFFF0000, textSize, padding), 0, tagLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * The normal price is formatted through a string resource and followed by two spaces, then
     * coloured red at 15dp. With no normal price the text stays empty and nothing is appended.
     */
    private CharSequence getPrice(Context context, String normalPrice, String tempPrice) {
        StringBuilder price = new StringBuilder();
        if (!TextUtils.isEmpty(normalPrice)) {
            price.append(context.getResources().getString(R.string.STR_PRODUCT_01_01, normalPrice))
                    .append("  ");
        }
        SpannableStringBuilder span = new SpannableStringBuilder(price);
        int end = price.length();
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(15, true), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        end = span.length();
        // Both prices must parse as floats. The second price is appended only when it is
        // numerically higher, for example normal "99" and temp "129" add a grey, struck-through
        // "¥129" at 13dp after the red part.
        if (!TextUtils.isEmpty(tempPrice) && !TextUtils.isEmpty(normalPrice)) {
            Float normalF = Float.parseFloat(normalPrice.trim());
            Float tempF = Float.parseFloat(tempPrice.trim());
            if (tempF > normalF) {
                span.append("¥").append(tempPrice);
                span.setSpan(new StrikethroughSpan(), end, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_999)), end, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(13, true), end, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
