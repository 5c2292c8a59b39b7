/*
 * Renders one grass card from either a home feed item or a saved collection item. The card shows a
 * square image, a title with a fixed prefix, a corner mark, a platform logo and name, and a like
 * count. Both setters fill the same views and attach a click handler. The handler logs an
 * analytics event chosen by the hosting screen's class, then opens the item's target through
 * SecondForwardHelper. The two setters differ only in source type, and the feed version prefixes
 * the like count with a space. Both constructors run initViews before any setter can be called.
 */
package com.seldafen.haitao.haowuquanshu.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.MainActivity;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.haowuquanshu.act.ActGrassList;
import com.seldafen.haitao.haowuquanshu.search.HaiTaoSearchActivity;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.statics.STEventIDs;

public class CVDisGrassView extends LinearLayout {
    private ImageView imgView, ivLogo;
    private CustomTextView tvMark, tvLike, tvPlatformName;
    private TextView tvName;
    private LinearLayout layout;

    public CVDisGrassView(Context context) {
        super(context);
        initViews(context);
    }


    public CVDisGrassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context mContext) {
        LayoutInflater.from(mContext).inflate(
                R.layout.newdiscovery_grass, this, true);
        imgView = (ImageView) findViewById(R.id.img_grass);
        ivLogo = (ImageView) findViewById(R.id.iv_platform_logo);
        tvMark = (CustomTextView) findViewById(R.id.tv_mark);
        tvLike = (CustomTextView) findViewById(R.id.tv_like_num);
        tvPlatformName = (CustomTextView) findViewById(R.id.tv_platform_name);
        tvName = (TextView) findViewById(R.id.tv_grass_name);
        layout = (LinearLayout) findViewById(R.id.layout);


        // The corner mark gets a white rounded background drawn in code rather than taken from the
        // layout.
        tvMark.setBackground(AppConfig.getRoundShape(4, Color.WHITE));

        // The image box is square, with each side (screen width − 8dp) / 2. Example: at 1080px
        // width, with 8dp = 24px, each side is (1080 − 24) / 2 = 528px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((AppConfig.getWidth() - AppConfig.dp2px(8)) / 2, (AppConfig.getWidth() - AppConfig.dp2px(8)) / 2);
        RelativeLayout layoutImg = (RelativeLayout) findViewById(R.id.layout_img);
        layoutImg.setLayoutParams(layoutParams);
    }

    /**
     * Views are not cleared for empty values. On a reused card, a missing logo, platform name or
     * like count leaves the previous item's value showing, while an empty title or corner mark
     * hides that view.
     */
    public void setData(final MHomeItemEntity item) {
        HttpUtil.getImage(item.getImageUrl(), imgView, 0);
        if (!TextUtils.isEmpty(item.getTitle())) {
            // A non-empty title is shown after a fixed label prefix; an empty one hides the whole
            // title line.
            tvName.setText(TextUtils.concat("爱种草 | ", item.getTitle()));
            tvName.setVisibility(VISIBLE);
        } else {
            tvName.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(item.getCornerMark())) {
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText(item.getCornerMark());
        } else {
            tvMark.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getPlatformLogo())) {
            HttpUtil.getImage(item.getPlatformLogo(), ivLogo, 0);
        }

        if (!TextUtils.isEmpty(item.getPlatformName())) {
            tvPlatformName.setText(item.getPlatformName());
        }

        // The like count is set only when both the user-behaviour object and its collect value are
        // present.
        if (item.getUserBehavior() != null && !TextUtils.isEmpty(item.getUserBehavior().getCollect())) {
            tvLike.setText(TextUtils.concat(" ", item.getUserBehavior().getCollect()));
        }

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // This is an exact class match on the view's context. A subclass or wrapped
                // context matches no branch and logs no event, but the forward below still runs.
                if (context.getClass() == MainActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_04);
                } else if (context.getClass() == ActGrassList.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P032_04);
                } else if (context.getClass() == ActAllSearch.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_05);
                } else if (context.getClass() == HaiTaoSearchActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P036_03);
                }

                // Forwarding runs on every click, whichever screen hosts the card.
                SecondForwardHelper.forward(context, item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
    }

    /**
     * Same binding as setData but for collection entries, except the like count is shown without
     * the leading space.
     */
    public void setCollectionData(final CollectionListEntity.DataBean item) {
        HttpUtil.getImage(item.getImageUrl(), imgView, 0);
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvName.setText(TextUtils.concat("爱种草 | ", item.getTitle()));
            tvName.setVisibility(VISIBLE);
        } else {
            tvName.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(item.getCornerMark())) {
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText(item.getCornerMark());
        } else {
            tvMark.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getPlatformLogo())) {
            HttpUtil.getImage(item.getPlatformLogo(), ivLogo, 0);
        }

        if (!TextUtils.isEmpty(item.getPlatformName())) {
            tvPlatformName.setText(item.getPlatformName());
        }

        if (item.getUserBehavior() != null && !TextUtils.isEmpty(item.getUserBehavior().getCollect())) {
            tvLike.setText(item.getUserBehavior().getCollect());
        }

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Same screen-to-event mapping as in setData; both click handlers must be kept in
                // step when a screen is added.
                if (context.getClass() == MainActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P031_04);
                } else if (context.getClass() == ActGrassList.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P032_04);
                } else if (context.getClass() == ActAllSearch.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_05);
                } else if (context.getClass() == HaiTaoSearchActivity.class) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P036_03);
                }

                SecondForwardHelper.forward(context, item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
    }
}
