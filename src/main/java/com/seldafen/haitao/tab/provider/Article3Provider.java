/*
 * Binds a home-feed row with a two-colour title, an introduction rendered from HTML and up to
 * three child images. The title span comes from getTitleSpan before the holder is filled. The
 * image slots are addressed in child order through the imgs id array. A row click logs P003_03 and
 * then forwards through SecondForwardHelper with the row's own forward web, url and share data.
 */
package com.seldafen.haitao.tab.provider;

import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class Article3Provider extends BaseWorthProvider {
    /**
     * View ids of the three image slots; slot i shows the image of child i in the row's child
     * list.
     */
    private int[] imgs;

    public Article3Provider() {
        imgs = new int[]{R.id.img_1, R.id.img_2, R.id.img_3};
    }

    /**
     * Builds one text with the title in black and the subtitle in red_71. Example: title "Abc" and
     * subtitle "xy" give "Abc xy", black over 0 to 3 and red over 3 to 6, so the separating space
     * takes the red. With no title the red starts at 0 and covers the whole subtitle; with no
     * subtitle the text ends in the trailing space.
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
        // The introduction is parsed as HTML for display and is shown only when its trimmed text
        // is non-empty.
        helper
                .setText(R.id.tv_title, getTitleSpan(data))
                .setText(R.id.tv_introduce, Html.fromHtml(data.getIntroduction()))
                .setGone(R.id.tv_introduce, !TextUtils.isEmpty(data.getIntroduction().trim()));

        List<MHomeItemEntity> list = data.getChildList();
        // Indexes imgs by child position; children beyond the three slots are not drawn.
        for (int i = 0; i < Math.min(list.size(), imgs.length); ++i) {
            HttpUtil.getImage(list.get(i).getImageUrl(), helper.getView(imgs[i]), 0);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P003_03);
        SecondForwardHelper.forward(mContext, data.getForwardWeb(), data.getForwardUrl(), data.getShare());
    }

    @Override
    public int viewType() {
        // View type 4 ties this provider to the three-article layout and differs from the type of
        // every other provider here.
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.home_explosive_three_article;
    }
}
