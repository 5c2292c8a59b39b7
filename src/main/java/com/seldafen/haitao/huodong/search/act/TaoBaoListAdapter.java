/*
 * Binds each search result to one grid cell. It sets title, monthly sales, seller name, platform
 * logo, coupon amount, price and product image. Each optional field is hidden when empty. The
 * coupon badge is made invisible and keeps its space, while the other fields are made gone. The
 * price is styled only in its number part.
 */
package com.seldafen.haitao.huodong.search.act;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

public class TaoBaoListAdapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {

    public TaoBaoListAdapter() {
        super(R.layout.item_taobao_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
        fillItemView(helper, item);
    }

    protected void fillItemView(BaseViewHolder helper, MHomeItemEntity item) {
        helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
        if (Utils.isNull(item.getMonthSales())) {
            helper.setGone(R.id.tv_sell_num, false);
        } else {
            helper.setGone(R.id.tv_sell_num, true);
            // Example: monthSales 120 shows "月销120件".
            helper.setText(R.id.tv_sell_num, "月销" + Utils.getString(item.getMonthSales()) + "件");
        }
        if (Utils.isNull(item.getSellerNickName())) {
            helper.setGone(R.id.tv_platform, false);
        } else {
            helper.setText(R.id.tv_platform, item.getSellerNickName());
            helper.setGone(R.id.tv_platform, true);
        }
        if (Utils.isNull(item.getPlatformLogo())) {
            helper.setGone(R.id.iv_logo, false);
        } else {
            helper.setGone(R.id.iv_logo, true);
            Glide.with(mContext).load(item.getPlatformLogo())
                    .into((ImageView) helper.getView(R.id.iv_logo));
        }
        if (Utils.isNull(item.getCoupon())) {
            // The background is cleared too, so a recycled cell that showed a coupon does not keep
            // its badge image.
            helper.setVisible(R.id.tv_coupon, false);
            helper.setBackgroundRes(R.id.tv_coupon, 0);
        } else {
            helper.setText(R.id.tv_coupon, item.getCoupon() + "元券");
            helper.setBackgroundRes(R.id.tv_coupon, R.mipmap.coupon_bg);
            helper.setVisible(R.id.tv_coupon, true);
        }
        if (Utils.isNull(item.getPrice())) {
            helper.setGone(R.id.tv_price, false);
        } else {
            // The "券后 " prefix is added only when there is a coupon, so start is 3 with a coupon
            // and 0 without.
            StringBuilder beginStr = new StringBuilder();
            if (!Utils.isNull(item.getCoupon())) {
                beginStr.append("券后 ");
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(beginStr);
            int start = beginStr.length();
            spannableString.append(helper.itemView.getContext().getResources().getString(R.string.STR_PRODUCT_01_01,
                    item.getPrice()));
            // Red, 15dp and bold cover only start to end, so the prefix keeps the view's default
            // style.
            int end = spannableString.length();
            //添加前景色(即字体颜色)
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(), R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //添加文本字号
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //添加文本样式
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_price, spannableString);
            helper.setGone(R.id.tv_price, true);
        }
        // The product image falls back to ic_default when loading fails.
        Glide.with(helper.itemView.getContext()).load(item.getImage()).error(R.mipmap.ic_default).crossFade().into((ImageView) helper.getView(R.id.iv_product_image));
    }
}
