/*
 * Binds a coupon product row (view type 0): the title, monthly sales, platform, coupon and price
 * each come from the home item. Each optional field's view is hidden when Utils.isNull reports it
 * missing. The price is styled with spans and gets a prefix when a coupon exists. Taps log one of
 * two events, chosen by the mobType given to the constructor, and open the item's forward target.
 */
package com.seldafen.haitao.tab.home.view.adapter.provider;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class Model126Type0Provider extends BaseWorthProvider {
    /**
     * 0 selects the P039_02 click event; any other value selects P039_06.
     */
    private int mobType;
    public Model126Type0Provider(int mobType){
        this.mobType = mobType;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        helper.setText(R.id.tv_title, Utils.getString(data.getTitle()));

        if(Utils.isNull(data.getMonthSales())){
            // setGone with false hides the view and true shows it, so each branch sets visibility
            // explicitly; a recycled row would otherwise keep the previous item's state.
            helper.setGone(com.seldafen.haitao.R.id.tv_sell_num,false);
        }else {
            helper.setGone(com.seldafen.haitao.R.id.tv_sell_num, true);
            helper.setText(com.seldafen.haitao.R.id.tv_sell_num, "月销" + Utils.getString(data.getMonthSales()) + "件");
        }

        if(Utils.isNull(data.getPlatformName())){
            helper.setGone(com.seldafen.haitao.R.id.tv_platform,false);
        }else {
            helper.setText(com.seldafen.haitao.R.id.tv_platform, data.getPlatformName());
            helper.setGone(com.seldafen.haitao.R.id.tv_platform, true);
        }

        if (Utils.isNull(data.getCoupon())) {
            helper.setGone(com.seldafen.haitao.R.id.tv_coupon, false);
        } else {
            helper.setText(com.seldafen.haitao.R.id.tv_coupon, data.getCoupon() + "元券");
            helper.setGone(com.seldafen.haitao.R.id.tv_coupon, true);
        }
        if (Utils.isNull(data.getPrice())) {
            helper.setGone(com.seldafen.haitao.R.id.tv_price, false);
        } else {
            StringBuilder msg = new StringBuilder();
            // With a coupon the text starts with the three-character prefix "券后 ", so start is 3
            // and the spans cover only the formatted price; without a coupon start is 0 and the
            // whole text is styled.
            if (Utils.isNull(data.getCoupon())) {
                msg.append("");
            } else {
                msg.append("券后 ");
            }
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);
            int start = msg.length();
            stringBuilder.append(helper.itemView.getContext().getResources().getString(com.seldafen.haitao.R.string.STR_PRODUCT_01_01, data.getPrice()));
            int end = stringBuilder.length();
            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(), com.seldafen.haitao.R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true argument makes the size 15 dp; the inclusive start flag means text inserted
            // at start also takes that size.
            stringBuilder.setSpan(new AbsoluteSizeSpan(15, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(com.seldafen.haitao.R.id.tv_price, stringBuilder);
            helper.setGone(com.seldafen.haitao.R.id.tv_price, true);
        }


        // ic_default is shown while loading and again when the load fails.
        Glide.with(helper.itemView.getContext()).load(data.getImage())
                .error(com.seldafen.haitao.R.mipmap.ic_default)
                .placeholder(com.seldafen.haitao.R.mipmap.ic_default)
                .crossFade()
                .into((ImageView) helper.getView(com.seldafen.haitao.R.id.iv_product_image));
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        ForwardModule forward = data.getForward();
        // With no forward module the tap does nothing and no event is logged.
        if(forward !=null){
            if(mobType==0) {
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_02);
            }else{
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_06);
            }
            // Share data is passed as null here.
            SecondForwardHelper.forward(helper.itemView.getContext(),forward.getForwardWeb(),forward.getForwardUrl(),null);
        }
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return com.seldafen.haitao.R.layout.home_coupon_item_layout;
    }

}
