/*
 * Binds one coupon product row with its title, monthly sales, platform, coupon amount, a styled
 * price and a product image, and sends a tap to the item's forward target. convert fills the row
 * each time the adapter shows it. Each optional text view is shown or hidden depending on whether
 * Utils.isNull judges its value empty. onClick logs an analytics event chosen by mobType before it
 * forwards.
 */
package com.seldafen.haitao.tab.home.view.coupon.provider;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worthbuy.provider.BaseWorthProvider;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

/**
 * @Purpose 商品+购买
 */

public class Model126Type0Provider extends BaseWorthProvider {

    /**
     * Selects the analytics event id logged on a tap: 0 logs P039_02, and any other value logs
     * P039_06.
     */
    private int mobType = 0;

    public Model126Type0Provider(int mobType) {
        this.mobType = mobType;
    }

    @Override
    public int layout() {
        return R.layout.home_coupon_item_layout;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MHomeItemEntity bean, int position) {
        baseViewHolder.setText(R.id.tv_title, Utils.getString(bean.getTitle()));

        // In BaseViewHolder, setGone with false hides the view and true shows it, so an empty
        // sales value removes the text view from the row entirely.
        if (Utils.isNull(bean.getMonthSales()))
            baseViewHolder.setGone(R.id.tv_sell_num, false);
        else {
            baseViewHolder.setGone(R.id.tv_sell_num, true);
            baseViewHolder.setText(R.id.tv_sell_num, "月销" + Utils.getString(bean.getMonthSales()) + "件");
        }

        if (Utils.isNull(bean.getPlatformName()))
            baseViewHolder.setGone(R.id.tv_platform, false);
        else {
            baseViewHolder.setText(R.id.tv_platform, bean.getPlatformName());
            baseViewHolder.setGone(R.id.tv_platform, true);
        }

        if (Utils.isNull(bean.getCoupon()))
            baseViewHolder.setGone(R.id.tv_coupon, false);
        else {
            baseViewHolder.setText(R.id.tv_coupon, bean.getCoupon() + "元券");
            baseViewHolder.setGone(R.id.tv_coupon, true);
        }

        if (Utils.isNull(bean.getPrice()))
            baseViewHolder.setGone(R.id.tv_price, false);
        else {
            StringBuilder sb = new StringBuilder();
            // The "券后 " prefix is added only when a coupon exists, so the price reads as an
            // after-coupon price only in that case.
            if (Utils.isNull(bean.getCoupon()))
                sb.append("");
            else
                sb.append("券后 ");
            SpannableStringBuilder spannableString = new SpannableStringBuilder(sb);
            // The spans start after the prefix. With a coupon the prefix is 3 characters, so the
            // red, 15dp and bold styling covers index 3 to the end. Without a coupon start is 0
            // and the whole text is styled.
            int start = sb.length();
            spannableString.append(baseViewHolder.itemView.getContext().getResources().getString(R.string.STR_PRODUCT_01_01, bean.getPrice()));
            int length = spannableString.length();
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(baseViewHolder.itemView.getContext(), R.color.red)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            baseViewHolder.setText(R.id.tv_price, spannableString);
            baseViewHolder.setGone(R.id.tv_price, true);
        }

        // Glide shows ic_default while loading and when the load fails, and the cross-fade
        // animates the swap to the loaded image.
        Glide.with(baseViewHolder.itemView.getContext()).
                load(bean.getImage()).
                error(R.mipmap.ic_default).
                placeholder(R.mipmap.ic_default).
                crossFade().into((ImageView) (baseViewHolder.getView(R.id.iv_product_image)));
    }

    @Override
    public void onClick(BaseViewHolder holder, final MHomeItemEntity bean, int position) {
        ForwardModule forward = bean.getForward();
        // Without a forward target a tap does nothing, not even logging the event.
        if (forward != null) {
            if (mobType == 0)
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_02);
            else
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_06);

            // No share data is passed for this row.
            SecondForwardHelper.forward(holder.itemView.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
        }
    }

    @Override
    public int viewType() {
        // Returns 0, the view type that sets this provider apart from Model126Type1Provider, which
        // returns 1.
        return 0;
    }

}
