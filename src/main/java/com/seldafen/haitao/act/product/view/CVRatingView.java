/*
 * Shows a product's review count, star rating and score. The data is read from the shared
 * product-detail response held by ProductDataHelper rather than passed in, so updateData has an
 * effect only after that response exists; before then it returns without changing anything.
 */
package com.seldafen.haitao.act.product.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * 商品评论信息
 */
public class CVRatingView extends LinearLayout {
    private CustomTextView mTvReviewNum;
    private CustomTextView mTvReviewScore;
    private CVRatingStar mRatingStar;

    public CVRatingView(Context context) {
        super(context);
        initViews(context);
    }

    public CVRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_rating_view, this, true);
        mRatingStar = (CVRatingStar)findViewById(R.id.star_view);
        mTvReviewNum = (CustomTextView)findViewById(R.id.tv_review_num);
        mTvReviewScore = (CustomTextView)findViewById(R.id.tv_review_score);
    }

    @SuppressLint("SetTextI18n")
    public void updateData(){
        // When there is no response yet, every view keeps the text it already had.
        MProductDetailResp mProductDetailResp= ProductDataHelper.instance().getmProductDetailResp();
        if(mProductDetailResp==null) {
            return;
        }
        // getReview() is used without a null check. An empty number leaves the previous label, and
        // "12" shows as 商品评价(12).
        if(!TextUtils.isEmpty(mProductDetailResp.getReview().getNumber()))
        {
            mTvReviewNum.setText("商品评价("+mProductDetailResp.getReview().getNumber()+")");
        }
        if(!TextUtils.isEmpty(mProductDetailResp.getReview().getScore()))
        {
            // Float.valueOf throws NumberFormatException for a non-numeric score; "4.5" gives 4.5
            // stars and the text 4.5分.
            mRatingStar.setRating(Float.valueOf(mProductDetailResp.getReview().getScore()));
            mTvReviewScore.setText(mProductDetailResp.getReview().getScore()+"分");
        }
    }
}
