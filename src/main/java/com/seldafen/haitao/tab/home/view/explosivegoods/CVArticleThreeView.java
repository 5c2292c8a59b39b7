/*
 * Shows an article card with a two-colour title, an optional HTML introduction and up to three
 * images taken from the item's child entries. Tapping the card's layout view opens the item's
 * forward target. setData fills the views and stores the entity the click listener reads. setType
 * picks the analytics event logged for the tap.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

//三张图的布局
public class CVArticleThreeView extends LinearLayout {
    private CustomTextView mTvTitle;
    private CustomTextView mTvIntroduce;
    private ImageView mImg1, mImg2, mImg3;
    /**
     * Set by setData only for non-null items; the click listener does nothing while it is null.
     */
    private MHomeItemEntity homeItemEntity;

    public CVArticleThreeView(Context context) {
        super(context);
        initViews(context);
    }

    public CVArticleThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_explosive_three_article, this, true);
        // Uses FrameLayout params with matching width and wrapping height.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mTvTitle = findViewById(R.id.tv_title);
        mTvIntroduce = findViewById(R.id.tv_introduce);
        mImg1 = findViewById(R.id.img_1);
        mImg2 = findViewById(R.id.img_2);
        mImg3 = findViewById(R.id.img_3);
        findViewById(R.id.layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CVArticleThreeView.this.homeItemEntity != null) {
                    // Type 1 logs P001_73 and type 2 logs P041_04. Any other type logs nothing
                    // before forwarding.
                    if (type == 1)
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_73);
                    else if (type == 2)
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_04);

                    SecondForwardHelper.forward(v.getContext(), CVArticleThreeView.this.homeItemEntity.getForwardWeb(), CVArticleThreeView.this.homeItemEntity.getForwardUrl(), CVArticleThreeView.this.homeItemEntity.getShare());
                }
            }
        });
    }

    public void setData(MHomeItemEntity homeItemEntity) {
        if (homeItemEntity == null)
            return;
        this.homeItemEntity = homeItemEntity;
        // Without child entries nothing is updated, so the views keep what they showed before.
        if (homeItemEntity.getChildList() != null && !homeItemEntity.getChildList().isEmpty()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String startText = null;
            // Example: title "Deals" and subtitle "New" give "Deals New", with black over indices
            // 0 to 5 and red_71 from 5 to 9. The separating space therefore falls in the red span.
            if (!TextUtils.isEmpty(homeItemEntity.getTitle())) {
                startText = homeItemEntity.getTitle();
                spannableStringBuilder.append(startText).append(" ");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)), 0, startText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTitle.setCustomText(spannableStringBuilder);
            }
            if (!TextUtils.isEmpty(homeItemEntity.getSubtitle())) {
                spannableStringBuilder.append(homeItemEntity.getSubtitle());
                // With no title, the whole text, which is only the subtitle, is red_71. With
                // neither title nor subtitle the title view is left unchanged.
                if (!TextUtils.isEmpty(startText))
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_71)), startText.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                else
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_71)), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTitle.setCustomText(spannableStringBuilder);
            }
            // A whitespace-only introduction counts as empty and hides the view.
            if (homeItemEntity.getIntroduction() != null && !TextUtils.isEmpty(homeItemEntity.getIntroduction().trim())) {
                mTvIntroduce.setVisibility(VISIBLE);
                mTvIntroduce.setHtml(homeItemEntity.getIntroduction());
            } else
                mTvIntroduce.setVisibility(GONE);

            List<MHomeItemEntity> entities = homeItemEntity.getChildList();
            // Images fill in order, one per child. Entries with an empty URL leave their view
            // unchanged, and children past the third are ignored.
            if (!TextUtils.isEmpty(entities.get(0).getImageUrl()))
                HttpUtil.getImage(entities.get(0).getImageUrl(), mImg1, 0);
            // Returning early keeps the lookups within the list's size. Unused image views keep
            // their earlier contents.
            if (1 == entities.size())
                return;
            if (!TextUtils.isEmpty(entities.get(1).getImageUrl()))
                HttpUtil.getImage(entities.get(1).getImageUrl(), mImg2, 0);
            if (2 == entities.size())
                return;
            if (!TextUtils.isEmpty(entities.get(2).getImageUrl()))
                HttpUtil.getImage(entities.get(2).getImageUrl(), mImg3, 0);
        }
    }

    private int type;

    /**
     * Returns this for chaining. The value only chooses the tap's analytics event.
     */
    public CVArticleThreeView setType(int type) {
        this.type = type;
        return this;
    }
}
