/*
 * Binds a card with a two-colored title, an HTML introduction and up to three child images. The
 * title span puts the title in black and the subtitle in red. The introduction is parsed as HTML
 * and hidden when it is only whitespace. A click logs an event and then forwards to the parent
 * item's target.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class WorthType4Provider extends BaseWorthProvider {


    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.home_explosive_three_article;
    }

    @Override
    public void convert(BaseViewHolder helper, final MHomeItemEntity data, int position) {
        // The introduction is hidden when it is blank after trimming, so an introduction of "   "
        // leaves the view gone.
        helper.setText(R.id.tv_title, getTitleSpan(data))
                .setText(R.id.tv_introduce, Html.fromHtml(data.getIntroduction()))
                .setGone(R.id.tv_introduce, !TextUtils.isEmpty(data.getIntroduction().trim()));
        List<MHomeItemEntity> childList = data.getChildList();
        // The loop stops at whichever is smaller, the child count or the three image ids. Children
        // beyond the third are ignored, and with fewer children the later image views are not
        // loaded in this call.
        for (int i = 0; i < childList.size() && i < imgs.length; i++) {
            MHomeItemEntity child = childList.get(i);
            HttpUtil.getImage(child.getImageUrl(), helper.getView(imgs[i]), 0);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, final MHomeItemEntity data, int position) {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P003_03);
        SecondForwardHelper.forward(mContext, data.getForwardWeb(), data.getForwardUrl(), data.getShare());

    }

    /**
     * Image view ids in slot order. Child i is drawn into imgs[i].
     */
    private int[] imgs = {R.id.img_1, R.id.img_2, R.id.img_3};

    /**
     * The title and a trailing space are appended and colored black, and the subtitle is appended
     * in red_71. With title "Sale" and subtitle "50%" the text is "Sale 50%": black covers 0..4
     * and red covers 4..8, the separating space included.
     */
    private SpannableStringBuilder getTitleSpan(MHomeItemEntity data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String title = null;
        if (!TextUtils.isEmpty(data.getTitle())) {
            title = data.getTitle();
            builder.append(title).append(" ");
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(data.getSubtitle())) {
            builder.append(data.getSubtitle());
            if (!TextUtils.isEmpty(title)) {
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_71)), title.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                // With no title the red span starts at 0 and covers the whole text, which is only
                // the subtitle.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_71)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
