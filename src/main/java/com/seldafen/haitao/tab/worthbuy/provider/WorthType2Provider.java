/*
 * Binds the view-type-2 card: a two-colour title built from the item's title and subtitle, an
 * introduction line, and up to three child products placed into fixed slots whose view ids sit in
 * five parallel arrays. A tap on the card forwards with the parent item's forward data, not a
 * child's.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class WorthType2Provider extends BaseWorthProvider {
    /**
     * Parallel arrays: index i in each holds the views of slot i, so all five must keep the same
     * length and order; titles.length caps the loop.
     */
    private int[] titles = {R.id.tv_product_title1, R.id.tv_product_title2, R.id.tv_product_title3};
    private int[] names = {R.id.tv_shipper1, R.id.tv_shipper2, R.id.tv_shipper3};
    private int[] marks = {R.id.tv_discount1, R.id.tv_discount2, R.id.tv_discount3};
    private int[] subTitles = {R.id.tv_product_price1, R.id.tv_product_price2, R.id.tv_product_price3};
    private int[] imgs = {R.id.img_1, R.id.img_2, R.id.img_3};

    @Override
    public void convert(BaseViewHolder help, MHomeItemEntity data, int position) {
        // The introduction is trimmed only for the check, so text made only of spaces removes the
        // view, while other text is shown untrimmed.
        help.setText(R.id.tv_title, getTitleSpan(data))
                .setText(R.id.tv_introduce, data.getIntroduction())
                .setGone(R.id.tv_introduce, !TextUtils.isEmpty(data.getIntroduction().trim()));

        List<MHomeItemEntity> entityList = data.getChildList();
        // Children beyond the three slots are not shown, and fewer leaves stale slots.
        if (entityList == null) {
            return;
        }
        // The loop runs up to the smaller of the child count and the slot count. A blank subtitle
        // leaves the price empty; otherwise "¥ " is put before it, so "59" shows as "¥ 59".
        for (int i = 0; i < entityList.size() && i < titles.length; i++) {
            help.setText(titles[i], entityList.get(i).getTitle())
                    .setText(names[i], entityList.get(i).getPlatformName())
                    .setText(marks[i], entityList.get(i).getCornerMark())
                    .setVisible(marks[i], !TextUtils.isEmpty(entityList.get(i).getCornerMark()))
                    .setText(subTitles[i], TextUtils.isEmpty(entityList.get(i).getSubtitle()) ? "" : "¥ " + entityList.get(i).getSubtitle());


            // The product image goes into the slot's image view, while the platform logo is loaded
            // onto the slot's name TextView through the TextView overload of getImage.
            HttpUtil.getImage(entityList.get(i).getImageUrl(), help.getView(imgs[i]), 0);
            HttpUtil.getImage(entityList.get(i).getPlatformLogo(),
                    (TextView) help.getView(names[i]), 0, true, false, false, false);
        }

    }

    @Override
    public int layout() {
        return R.layout.home_explosive_three_product;
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        // Always forwards with the parent item's data, wherever on the card the tap lands.
        SecondForwardHelper.forward(mContext, data.getForwardWeb(), data.getForwardUrl(), data.getShare());
    }

    /**
     * Builds "title subtitle" with the title in black and everything after it in red_71. Example:
     * title "Foo" and subtitle "Bar" give "Foo Bar"; black covers 0 to 3 and red covers 3 to 7, so
     * the joining space is red. With no title the whole subtitle is red from 0, and with neither
     * the result is empty.
     */
    private SpannableStringBuilder getTitleSpan(MHomeItemEntity item) {
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        String mainTitle = null;
        if (!TextUtils.isEmpty(item.getTitle())) {
            mainTitle = item.getTitle();
            spannableStr.append(mainTitle);
            spannableStr.append(" ");
            spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), 0, mainTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //副标题
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            spannableStr.append(item.getSubtitle());
            if (!TextUtils.isEmpty(mainTitle)) {
                spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_71)), mainTitle.length(), spannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_71)), 0, spannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStr;
    }
}
