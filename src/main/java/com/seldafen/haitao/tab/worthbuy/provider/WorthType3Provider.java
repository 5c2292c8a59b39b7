/*
 * Binds a single article card: title, corner mark, image, introduction, and optional collect and
 * like counters taken from the item's user behaviour. Tapping the card logs a click event and then
 * opens the item's forward target through SecondForwardHelper.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

public class WorthType3Provider extends BaseWorthProvider {


    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.home_article_item_view;
    }

    @Override
    public void convert(BaseViewHolder helper, final MHomeItemEntity data, int position) {
        // The title and corner mark are set first. The visibility of the mark is decided further
        // down, once its text has been checked.
        helper.setText(R.id.hot_goods_title, data.getTitle()).setText(R.id.tv_mark, data.getCornerMark());
        HttpUtil.getImage(data.getImageUrl(), helper.getView(R.id.hot_goods_image), 0);
        // With no user behaviour, both counters are hidden and only the introduction text is bound.
        if (data.getUserBehavior() == null) {
            helper.setText(R.id.tv_introduce, data.getIntroduction())
                    .setGone(R.id.tv_heart_num, false).setGone(R.id.tv_praise_num, false);
        } else {
            // Each counter is shown only when its text is non-empty. A behaviour object whose
            // collect is empty but whose like is filled shows just the like count.
            helper.setText(R.id.tv_introduce, data.getIntroduction())
                    .setText(R.id.tv_heart_num, data.getUserBehavior().getCollect())
                    .setGone(R.id.tv_heart_num, !TextUtils.isEmpty(data.getUserBehavior().getCollect()))
                    .setText(R.id.tv_praise_num, data.getUserBehavior().getLike())
                    .setGone(R.id.tv_praise_num, !TextUtils.isEmpty(data.getUserBehavior().getLike()));
        }
        // An empty mark hides the badge. Otherwise the badge is shown and given a background
        // drawable built from 16dp converted to pixels and the green_mark color.
        if (TextUtils.isEmpty(data.getCornerMark())) {
            helper.setGone(R.id.tv_mark, false);
        } else {
            helper.setGone(R.id.tv_mark, true);
            helper.getView(R.id.tv_mark).setBackground(Utils.getShapeDrawable(AppConfig.dp2px(16), ContextCompat.getColor(mContext,R.color.green_mark)));
        }
    }
    @Override
    public void onClick(BaseViewHolder helper, final MHomeItemEntity data, int position) {
        // The event is logged before forwarding. The forward uses the item's web flag, forward URL
        // entity and share model as they are.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P003_03);
        SecondForwardHelper.forward(mContext, data.getForwardWeb(), data.getForwardUrl(), data.getShare());
    }
}
