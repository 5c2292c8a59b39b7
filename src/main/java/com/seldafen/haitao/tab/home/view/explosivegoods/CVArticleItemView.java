/*
 * Shows one article card with an image, title, introduction, collect and like counts and an
 * optional corner mark, and opens the article's forward target when tapped. init finds the views
 * once. setData fills them and keeps the entity that the click listener reads later. setType
 * chooses which analytics event the click logs. Until setData has run, a tap only logs the event
 * and does not navigate.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

//普通布局
public class CVArticleItemView extends FrameLayout {
    private ImageView mHotGoodImage;
    private CustomTextView mHotGoodTitle,
            mTvLike,
            mTvPraise,
            mTvMark, tvIntroduce;
    /**
     * Set by setData and read by the click listener; it stays null until setData runs.
     */
    private MHomeItemEntity homeItemEntity;

    public CVArticleItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CVArticleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CVArticleItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_article_item_view, this, true);
        // The card fills the parent's width and wraps its content height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHotGoodImage = findViewById(R.id.hot_goods_image);
        mHotGoodTitle = findViewById(R.id.hot_goods_title);
        mTvLike = findViewById(R.id.tv_heart_num);
        mTvPraise = findViewById(R.id.tv_praise_num);
        mTvMark = findViewById(R.id.tv_mark);
        tvIntroduce = findViewById(R.id.tv_introduce);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 1 logs P001_73, and every other value, including the default 0, logs
                // P041_04. The event is logged even when no entity has been set.
                if (type == 1) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_73);
                } else {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_04);
                }

                if (CVArticleItemView.this.homeItemEntity != null) {
                    // The item's share data is passed along with the forward target.
                    SecondForwardHelper.forward(context, CVArticleItemView.this.homeItemEntity.getForwardWeb(), CVArticleItemView.this.homeItemEntity.getForwardUrl(), CVArticleItemView.this.homeItemEntity.getShare());
                }
            }
        });
    }

    /**
     * homeItemEntity must not be null, because its getters are called without a check.
     */
    public void setData(MHomeItemEntity homeItemEntity) {
        this.homeItemEntity = homeItemEntity;
        mHotGoodTitle.setCustomText(TextUtils.isEmpty(homeItemEntity.getTitle()) ? "" : homeItemEntity.getTitle());
        HttpUtil.getImage(homeItemEntity.getImageUrl(), mHotGoodImage, 0);
        tvIntroduce.setCustomText(homeItemEntity.getIntroduction());
        // Each count is shown only when non-empty, prefixed with a space by TextUtils.concat, so
        // "12" becomes " 12". With no user behavior both counts are hidden.
        if (homeItemEntity.getUserBehavior() != null) {
            if (!TextUtils.isEmpty(homeItemEntity.getUserBehavior().getCollect())) {
                mTvLike.setVisibility(VISIBLE);
                mTvLike.setText(TextUtils.concat(" ", homeItemEntity.getUserBehavior().getCollect()));
            } else {
                mTvLike.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(homeItemEntity.getUserBehavior().getLike())) {
                mTvPraise.setVisibility(VISIBLE);
                mTvPraise.setText(TextUtils.concat(" ", homeItemEntity.getUserBehavior().getLike()));
            } else {
                mTvPraise.setVisibility(GONE);
            }
        } else {
            mTvPraise.setVisibility(GONE);
            mTvLike.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(homeItemEntity.getCornerMark())) {
            // Each time a mark is shown, its background is built from 16dp converted to pixels and
            // the green_mark color.
            mTvMark.setBackground(Utils.getShapeDrawable(AppConfig.dp2px((float) 16), ContextCompat.getColor(getContext(), R.color.green_mark)));
            mTvMark.setText(homeItemEntity.getCornerMark());
            mTvMark.setVisibility(VISIBLE);
        } else {
            mTvMark.setVisibility(GONE);
        }
    }

    private int type;

    /**
     * Returns this so the call can be chained after construction. The value only affects which
     * event a tap logs.
     */
    public CVArticleItemView setType(int type) {
        this.type = type;
        return this;
    }
}
