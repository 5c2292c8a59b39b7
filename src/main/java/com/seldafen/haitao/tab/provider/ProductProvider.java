/*
 * Binds a row with a two-colour title, a plain-text introduction and up to three child products.
 * Each product gets a title, a platform name and logo, a discount mark, a price and an image.
 * Children are matched to slots by index through five parallel id arrays. The whole row is one
 * click target that logs P003_01 and forwards with the parent's forward data.
 */
package com.seldafen.haitao.tab.provider;

import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class ProductProvider extends BaseWorthProvider {
    /**
     * Index i of titles, names, marks, subTitles and imgs is product slot i. The loop is bounded
     * by titles.length, so the other arrays must be at least as long.
     */
    private int[] titles;
    private int[] names;
    private int[] marks;
    private int[] subTitles;
    private int[] imgs;

    public ProductProvider() {
        titles = new int[]{R.id.tv_product_title1, R.id.tv_product_title2, R.id.tv_product_title3};
        names = new int[]{R.id.tv_shipper1, R.id.tv_shipper2, R.id.tv_shipper3};
        marks = new int[]{R.id.tv_discount1, R.id.tv_discount2, R.id.tv_discount3};
        subTitles = new int[]{R.id.tv_product_price1, R.id.tv_product_price2, R.id.tv_product_price3};
        imgs = new int[]{R.id.img_1, R.id.img_2, R.id.img_3};
    }

    /**
     * Puts the title in black, then a space, then the subtitle in red_71. Example: title "Bag" and
     * subtitle "99" give "Bag 99", black over 0 to 3 and red over 3 to 6. Without a title the red
     * starts at 0; without a subtitle only the title and its trailing space remain.
     */
    private SpannableStringBuilder getTitleSpan(MHomeItemEntity homeEntity) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String title = null;
        if (!TextUtils.isEmpty(homeEntity.getTitle())) {
            title = homeEntity.getTitle();
            spannableStringBuilder
                    .append(title).append(" ");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)),
                    0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(homeEntity.getSubtitle())) {
            spannableStringBuilder.append(homeEntity.getSubtitle());
            if (!TextUtils.isEmpty(title)) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_71)), title.length(),
                        spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_71)), 0,
                        spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableStringBuilder;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        // The introduction is set as plain text here, not parsed as HTML, and is shown only when
        // its trimmed text is non-empty.
        helper
                .setText(R.id.tv_title, getTitleSpan(data))
                .setText(R.id.tv_introduce, data.getIntroduction())
                .setGone(R.id.tv_introduce, !TextUtils.isEmpty(data.getIntroduction().trim()));

        List<MHomeItemEntity> list = data.getChildList();
        // Only as many children as the three-entry id arrays can hold are shown.
        if (list == null) {
            return;
        }
        for (int i = 0; i < Math.min(list.size(), titles.length); ++i) {
            helper.setText(titles[i], list.get(i).getTitle())
                    .setText(names[i], list.get(i).getPlatformName())
                    .setText(marks[i], list.get(i).getCornerMark())
                    .setVisible(marks[i], !TextUtils.isEmpty(list.get(i).getCornerMark()))
                    .setText(subTitles[i], TextUtils.isEmpty(list.get(i).getSubtitle()) ? "" : "\u00a5 " + list.get(i)
                            .getSubtitle());

            HttpUtil.getImage(list.get(i).getImageUrl(), helper.getView(imgs[i]), 0);
            // The platform logo is loaded into the name TextView through the TextView overload of
            // HttpUtil.getImage, not into a separate image view.
            HttpUtil.getImage(list.get(i).getPlatformLogo(), (TextView) helper.getView(names[i]), 0, true, false,
                    false, false);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        // The row click logs P003_01, an event id no other provider here uses.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P003_01);
        SecondForwardHelper.forward(mContext, data.getForwardWeb(), data.getForwardUrl(), data.getShare());
    }

    @Override
    public int viewType() {
        // View type 2 maps rows to the three-product layout and differs from the type of every
        // other provider here.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.home_explosive_three_product;
    }
}
