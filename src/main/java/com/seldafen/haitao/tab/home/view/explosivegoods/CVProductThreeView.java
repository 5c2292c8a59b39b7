/*
 * Shows one home-feed entry as a header (title and subtitle in two colours, plus an optional HTML
 * introduction) above three product cells. Each cell has an image, a name, a price, a platform
 * logo with its name, and a corner badge. The constructors inflate the layout once and cache every
 * child view. setData then fills those views and stores the entity, which the container's click
 * listener reads when it forwards. Nothing is drawn unless the entity has at least three children,
 * and only the first three are used.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

/**
 * 首页类型2-产品三列
 */
public class CVProductThreeView extends LinearLayout {
    /**
     * Last non-null entity given to setData, even one with too few children. It stays null until
     * then, and the click listener reads it.
     */
    private MHomeItemEntity homeItemEntity;
    private CustomTextView mTvTitle, mTvIntroduce, mTvTitle1, mTvTitle2, mTvTitle3, mTvPrice1, mTvPrice2, mTvPrice3, mTvDiscount1, mTvDiscount2, mTvDiscount3;
    private CustomTextView mTvshipper1, mTvshipper2, mTvshipper3;
    private ImageView mImg1, mImg2, mImg3;

    public CVProductThreeView(Context context) {
        super(context);
        initViews(context);
    }

    public CVProductThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.home_explosive_three_product, this, true);
        // Asks for full width and content height.
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        mTvTitle = findViewById(R.id.tv_title);
        mTvIntroduce = findViewById(R.id.tv_introduce);
        mImg1 = findViewById(R.id.img_1);
        mImg2 = findViewById(R.id.img_2);
        mImg3 = findViewById(R.id.img_3);
        mTvTitle1 = findViewById(R.id.tv_product_title1);
        mTvTitle2 = findViewById(R.id.tv_product_title2);
        mTvTitle3 = findViewById(R.id.tv_product_title3);
        mTvPrice1 = findViewById(R.id.tv_product_price1);
        mTvPrice2 = findViewById(R.id.tv_product_price2);
        mTvPrice3 = findViewById(R.id.tv_product_price3);
        mTvshipper1 = findViewById(R.id.tv_shipper1);
        mTvshipper2 = findViewById(R.id.tv_shipper2);
        mTvshipper3 = findViewById(R.id.tv_shipper3);
        mTvDiscount1 = findViewById(R.id.tv_discount1);
        mTvDiscount2 = findViewById(R.id.tv_discount2);
        mTvDiscount3 = findViewById(R.id.tv_discount3);

        LinearLayout layout = findViewById(R.id.layout);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any non-null setData does nothing. Otherwise the click forwards
                // with the entity's forwardWeb, forwardUrl and share values.
                if (homeItemEntity != null)
                    SecondForwardHelper.forward(v.getContext(), homeItemEntity.getForwardWeb(), homeItemEntity.getForwardUrl(), homeItemEntity.getShare());

            }
        });
    }

    public void setData(MHomeItemEntity homeItemEntity) {
        // A null entity leaves both the stored entity and the shown content unchanged.
        if (homeItemEntity == null) return;

        this.homeItemEntity = homeItemEntity;
        // The entity is stored before this check. An entity with fewer than three children still
        // becomes the click target, while the views keep whatever they showed before.
        if (homeItemEntity.getChildList() == null || homeItemEntity.getChildList().size() < 3)
            return;

        // One builder holds the title, a space, then the subtitle. For example, title "New" (3
        // chars) and subtitle "Sale" give "New Sale": black covers 0–3 and red covers 3–8, which
        // includes the space.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String title = null;
        if (!TextUtils.isEmpty(homeItemEntity.getTitle())) {
            title = homeItemEntity.getTitle();
            spannableStringBuilder.append(title).append(" ");

            //设置颜色
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Set here so a title alone is shown. When a subtitle follows, the text is set again
            // with it appended.
            mTvTitle.setCustomText(spannableStringBuilder);
        }

        if (!TextUtils.isEmpty(homeItemEntity.getSubtitle())) {
            spannableStringBuilder.append(homeItemEntity.getSubtitle());
            if (!TextUtils.isEmpty(title)) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_71)), title.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // With no title the builder holds only the subtitle, so the red span covers all of
                // it.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_71)), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvTitle.setCustomText(spannableStringBuilder);
        }

        // Introductions that are only whitespace hide the view. The untrimmed text is what goes to
        // setHtml.
        if (homeItemEntity.getIntroduction() != null && !TextUtils.isEmpty(homeItemEntity.getIntroduction().trim())) {
            mTvIntroduce.setVisibility(VISIBLE);
            mTvIntroduce.setHtml(homeItemEntity.getIntroduction());
        } else
            mTvIntroduce.setVisibility(GONE);

        // Indexes 0 to 2 are in range because of the size check above. Children past the third are
        // ignored.
        List<MHomeItemEntity> list = homeItemEntity.getChildList();
        // An empty value skips the update in this and the following per-cell blocks. The view then
        // keeps its earlier content rather than being cleared.
        if (!TextUtils.isEmpty(list.get(0).getImageUrl()))
            HttpUtil.getImage(list.get(0).getImageUrl(), mImg1, 0);
        if (!TextUtils.isEmpty(list.get(1).getImageUrl()))
            HttpUtil.getImage(list.get(1).getImageUrl(), mImg2, 0);
        if (!TextUtils.isEmpty(list.get(2).getImageUrl()))
            HttpUtil.getImage(list.get(2).getImageUrl(), mImg3, 0);

        if (!TextUtils.isEmpty(list.get(0).getTitle()))
            mTvTitle1.setCustomText(list.get(0).getTitle());
        if (!TextUtils.isEmpty(list.get(1).getTitle()))
            mTvTitle2.setCustomText(list.get(1).getTitle());
        if (!TextUtils.isEmpty(list.get(2).getTitle()))
            mTvTitle3.setCustomText(list.get(2).getTitle());

        if (!TextUtils.isEmpty(list.get(0).getSubtitle()))
            mTvPrice1.setCustomText("¥ " + list.get(0).getSubtitle());
        if (!TextUtils.isEmpty(list.get(1).getSubtitle()))
            mTvPrice2.setCustomText("¥ " + list.get(1).getSubtitle());
        if (!TextUtils.isEmpty(list.get(2).getSubtitle()))
            mTvPrice3.setCustomText("¥ " + list.get(2).getSubtitle());

        if (!TextUtils.isEmpty(list.get(0).getPlatformLogo()) && !TextUtils.isEmpty(list.get(0).getPlatformName())) {
            // The logo is loaded into the text view only when both the logo and the platform name
            // are present. Otherwise neither is updated.
            HttpUtil.getImage(list.get(0).getPlatformLogo(), mTvshipper1, 0, true, false, false, false);
            mTvshipper1.setCustomText(list.get(0).getPlatformName());

        }


        if (!TextUtils.isEmpty(list.get(1).getPlatformLogo()) && !TextUtils.isEmpty(list.get(1).getPlatformName())) {
            HttpUtil.getImage(list.get(1).getPlatformLogo(), mTvshipper2, 0, true, false, false, false);
            mTvshipper2.setCustomText(list.get(1).getPlatformName());

        }
        if (!TextUtils.isEmpty(list.get(2).getPlatformLogo()) && !TextUtils.isEmpty(list.get(2).getPlatformName())) {
            HttpUtil.getImage(list.get(2).getPlatformLogo(), mTvshipper3, 0, true, false, false, false);
            mTvshipper3.setCustomText(list.get(2).getPlatformName());

        }

        if (!TextUtils.isEmpty(list.get(0).getCornerMark())) {
            mTvDiscount1.setVisibility(VISIBLE);
            mTvDiscount1.setCustomText(list.get(0).getCornerMark());

        } else {
            // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
            mTvDiscount1.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(list.get(1).getCornerMark())) {
            mTvDiscount2.setVisibility(VISIBLE);
            mTvDiscount2.setCustomText(list.get(1).getCornerMark());

        } else {
            mTvDiscount2.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(list.get(2).getCornerMark())) {
            mTvDiscount3.setVisibility(VISIBLE);
            mTvDiscount3.setCustomText(list.get(2).getCornerMark());

        } else {
            mTvDiscount3.setVisibility(INVISIBLE);
        }
    }
}
