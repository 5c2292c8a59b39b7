/*
 * Builds a white vertical section from home_hot_bill_view: a header with a title, an icon or tag
 * image and a "more" link, above a container that gets one CVHotBillItemView per item. setData
 * applies an optional bottom margin and then calls updateData. updateData fills the header, stores
 * the more entry as the link's tag and rebuilds the rows. The link's click listener reads that
 * tag, so taps do nothing until a non-default more entry has been stored.
 */
package com.seldafen.haitao.tab.home.view.hotbill;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.view.CVHotBillItemView;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/**
 * 功能：热门购组件
 */
public class CVHotBill extends LinearLayout {


    /**
     * Holds the item rows; updateData clears it and refills it on each call with a non-empty list.
     */
    private LinearLayout mLayout;
    private ImageView   mImageView;
    private TextView    mTextView;
    private ImageView   mImgIcon;
    private CustomTextView mTvMore;

    public CVHotBill(Context context) {
        super(context);
        initViews(context);
    }

    public CVHotBill(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {

        setOrientation(LinearLayout.VERTICAL);

        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        LayoutInflater.from(context).inflate(R.layout.home_hot_bill_view, this, true);
        mImageView = (ImageView) findViewById(R.id.iv_tag);
        mTextView = (TextView) findViewById(R.id.tv_hot_recommend);
        mTvMore = (CustomTextView) findViewById(R.id.tv_more);
        mImgIcon = (ImageView) findViewById(R.id.img_icon);
        mLayout = (LinearLayout) findViewById(R.id.layout);

        mTvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag, before any data, or a default entry is ignored; any other entry logs
                // P001_34 and forwards.
                MMoreEntity tag = (MMoreEntity) v.getTag();
                if (tag != null) {
                    if (!tag.defaultInit) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_34);
                        SecondForwardHelper.forward(v.getContext(), tag.getForwardWeb(), tag.getForwardUrl(), tag.getShare());
                    }
                }
            }
        });

    }

    /**
     * List from the last entity given to setData; updateData checks it and builds one row from
     * each element.
     */
    private List<MHomeItemEntity> data = null;

    /**
     * 设置标题 banner list map
     *  @param needMargin   是否需要设置LayoutParams
     * @param marginBottom      相隔边距
     * @param item 数据实体
     */
    public void setData(boolean needMargin, String marginBottom, MHomeModelEntity item) {
        data = item.getData();
        if (needMargin) {
            // Builds new params on each call; a numeric string such as "15" gives a 15 pixel
            // bottom margin, empty or null gives 10, and a non-numeric string makes parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(marginBottom)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                int bottom = Integer.parseInt(marginBottom);
                params.setMargins(0, 0, 0, bottom);
                this.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                this.setLayoutParams(params);
            }
        }
        updateData(item);
    }

    /**
     * 数据更新
     */
    private void updateData(MHomeModelEntity item) {


        // An empty or null list returns before the header or rows change, so the previous rows
        // stay on screen.
        if (data == null || data.isEmpty()) {
            return;
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            mTextView.setText(item.getTitle());
        }

        // An icon URL shows imgIcon and loads it; without one the tag image is shown and imgIcon
        // is hidden.
        if (!TextUtils.isEmpty(item.getIcon())) {
            mImgIcon.setVisibility(VISIBLE);
            HttpUtil.getImage(item.getIcon(), mImgIcon, 0);
        } else {
            mImageView.setVisibility(VISIBLE);
            mImgIcon.setVisibility(GONE);
        }

        // getMore() must be non-null here. A default more entry is stored as the tag so taps do
        // nothing, and the rows below are still rebuilt.
        if (item.getMore().defaultInit) {
            mTvMore.setTag(item.getMore());
        } else {
            // A blank forward title keeps the link's current text.
            if (!TextUtils.isEmpty(item.getMore().getForwardTitle())) {
                mTvMore.setText(item.getMore().getForwardTitle());
            }

            mTvMore.setTag(item.getMore());
        }
        // Clearing first keeps the row count equal to the list size: 4 items after 6 leaves 4
        // rows, not 10.
        mLayout.removeAllViews();
        for(MHomeItemEntity entity :data ) {
            CVHotBillItemView view = new  CVHotBillItemView(getContext());
            view.setData(entity);
            mLayout.addView(view);
        }

    }
}
