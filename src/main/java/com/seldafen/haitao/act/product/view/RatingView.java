/*
 * Shows a product's review count, star rating and score from a ProductDetailEntity, using views
 * inflated once from product_rating_view.
 */
package com.seldafen.haitao.act.product.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.customview.CustomTextView;

public class RatingView extends LinearLayout {
    private RatingStar mRatingStar;
    private CustomTextView mTvReviewNum;
    private CustomTextView mTvReviewScore;

    public RatingView(Context context) {
        super(context);
        initViews(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_rating_view, this, true);
        mRatingStar = findViewById(R.id.star_view);
        mTvReviewNum = findViewById(R.id.tv_review_num);
        mTvReviewScore = findViewById(R.id.tv_review_score);
    }

    /**
     * Returns on a null entity. Each field is written only when its string is non-empty, so empty
     * values leave earlier text unchanged. The count gets "条" appended. The score is parsed with
     * Float.valueOf, which throws NumberFormatException if it is not numeric; "4.5" sets 4.5 stars
     * and shows "4.5分".
     */
    @SuppressLint("SetTextI18n")
    public void updateData(ProductDetailEntity productDetail) {
        if (productDetail == null) {
            return;
        }
        if (!TextUtils.isEmpty(productDetail.getReview().getNumber())) {
            mTvReviewNum.setText(productDetail.getReview().getNumber() + "条");
        }
        if (!TextUtils.isEmpty(productDetail.getReview().getScore())) {
            mRatingStar.setRating(Float.valueOf(productDetail.getReview().getScore()));
            mTvReviewScore.setText(productDetail.getReview().getScore() + "分");
        }
    }
}
