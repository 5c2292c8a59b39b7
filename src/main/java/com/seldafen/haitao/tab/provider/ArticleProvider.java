/*
 * Binds a single article row: title, corner mark, cover image, introduction and the optional
 * collect and like counts from the entity's user behaviour. The corner mark's visibility is
 * decided after the text is bound. When the mark is present, a new green_mark shape drawable is
 * built for its background on every bind. A click logs P003_03 and forwards with the row's own
 * forward data.
 */
package com.seldafen.haitao.tab.provider;

import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.STEventIDs;

public class ArticleProvider extends BaseWorthProvider {
    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        // The mark text is set even when empty; the check further down hides the view in that
        // case.
        helper.setText(R.id.hot_goods_title, data.getTitle())
                .setText(R.id.tv_mark, data.getCornerMark());
        HttpUtil.getImage(data.getImageUrl(), helper.getView(R.id.hot_goods_image), 0);
        // Without user behaviour both count views are hidden and only the introduction text is
        // bound.
        if (data.getUserBehavior() == null) {
            helper.setText(R.id.tv_introduce, data.getIntroduction())
                    .setGone(R.id.tv_heart_num, false).setGone(R.id.tv_praise_num, false);
        } else {
            // Each count view is shown only when its own string is non-empty, so a behaviour
            // object with an empty like count still hides the praise view.
            helper.setText(R.id.tv_introduce, data.getIntroduction())
                    .setText(R.id.tv_heart_num, data.getUserBehavior().getCollect())
                    .setGone(R.id.tv_heart_num, !TextUtils.isEmpty(data.getUserBehavior().getCollect()))
                    .setText(R.id.tv_praise_num, data.getUserBehavior().getLike())
                    .setGone(R.id.tv_praise_num, !TextUtils.isEmpty(data.getUserBehavior().getLike()));
        }

        // Empty mark text hides the view; otherwise the background is a shape drawable made from
        // AppConfig.dp2px(16.0f) and the green_mark colour.
        if (TextUtils.isEmpty(data.getCornerMark())) {
            helper.setGone(R.id.tv_mark, false);
        } else {
            helper.setGone(R.id.tv_mark, true);
            helper.getView(R.id.tv_mark).setBackground(Utils.getShapeDrawable(AppConfig.dp2px
                    (16.0f), ContextCompat.getColor(mContext, R.color.green_mark)));
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, MHomeItemEntity data, int position) {
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P003_03);
        SecondForwardHelper.forward(mContext, data.getForwardWeb(), data.getForwardUrl(), data.getShare());
    }

    @Override
    public int viewType() {
        // View type 3 maps rows to home_article_item_view and differs from the type of every other
        // provider here.
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.home_article_item_view;
    }
}
