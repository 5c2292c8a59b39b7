package com.seldafen.haitao.huodong.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.huodong.search.model.HotSearchData;

/**
 * Hot searches: each row shows its 1-based rank and the keyword; popular entries get the hot icon
 * and a red rank, the others a grey one.
 */
public class HotSearchAdapter extends BaseQuickAdapter<HotSearchData, BaseViewHolder> {
    private final Drawable iconHot;
    private final int iconPadding;

    public HotSearchAdapter(Context context) {
        super(R.layout.item_act_search);
        float density = context.getResources().getDisplayMetrics().density;
        iconHot = ContextCompat.getDrawable(context, R.mipmap.icon_hot_search);
        // getDrawable may return null; popular rows then show no icon.
        if (iconHot != null) {
            // Without bounds setCompoundDrawables draws nothing: 14 by 15 dp.
            iconHot.setBounds(0, 0, Math.round(14 * density), Math.round(15 * density));
        }
        iconPadding = Math.round(10 * density);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchData item) {
        TextView tv = helper.getView(R.id.tv);
        // Rank is 1-based from the adapter position: the first row reads "1. ".
        String rank = (helper.getAdapterPosition() + 1) + ". ";
        if (item.isPopular()) {
            tv.setCompoundDrawables(null, null, iconHot, null);
            tv.setCompoundDrawablePadding(iconPadding);
            // Only the rank prefix gets the colour; the keyword keeps the TextView's own colour.
            tv.setText(color(rank + item.getName(), rank, 0xFFF43530));
        } else {
            // Recycled rows may still carry the icon of a popular entry.
            tv.setCompoundDrawables(null, null, null, null);
            tv.setText(color(rank + item.getName(), rank, 0xFF666666));
        }
    }

    private static CharSequence color(String content, String prefix, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the prefix uncoloured.
        builder.setSpan(new ForegroundColorSpan(color), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
