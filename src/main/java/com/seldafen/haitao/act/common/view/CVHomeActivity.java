/*
 * Shows a white horizontal row of tappable images, one per home item, each taking an equal share
 * of the width. setData first optionally sets a bottom margin on this view and then rebuilds the
 * row from the list. Tapping an image opens that item's forward target through
 * SecondForwardHelper.
 */
package com.seldafen.haitao.act.common.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

/**
 * Description： 活动
 */
public class CVHomeActivity extends LinearLayout {

    public CVHomeActivity(Context context) {
        super(context);
        initViews();
    }

    public CVHomeActivity(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化 views
     */
    private void initViews() {
        // The inflated layout's children are removed by setData before any images are added, so
        // they show only until data arrives.
        LayoutInflater.from(getContext()).inflate(R.layout.home_activity_page, this, true);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // This 10dp right padding pairs with each image's 10dp left padding, so the gaps between
        // images and at both edges are equal.
        setPadding(0, 0, AppConfig.dp2px(10), 0);
    }

    /**
     * 设置数据
     *
     * @param showMargin margin
     * @param margin     margin
     * @param data       data
     */
    public void setData(boolean showMargin, String margin, List<MHomeItemEntity> data) {
        if (showMargin) {
            if (!TextUtils.isEmpty(margin)) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // margin is parsed as a plain integer in pixels, so "20" gives a 20px gap, and
                // text that is not an integer throws NumberFormatException.
                int marg = Integer.parseInt(margin);
                params.setMargins(0, 0, 0, marg);
                setLayoutParams(params);
            } else {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Without a margin value the gap is 10 raw pixels, not a value passed through
                // dp2px.
                params.setMargins(0, 0, 0, 10);
                setLayoutParams(params);
            }
        }
        // A null or empty list keeps the current children, so any images already shown stay in
        // place.
        if (data == null || data.isEmpty()) {
            return;
        }
        removeAllViews();
        for (final MHomeItemEntity item : data) {
            ImageView view = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppConfig.dp2px(125));
            // With WRAP_CONTENT width and weight 1, leftover space is split evenly among the
            // images, and each image is 125dp tall.
            params.weight = 1;
            view.setLayoutParams(params);
            view.setPadding(AppConfig.dp2px(10), 0, 0, 0);
            HttpUtil.getImage(item.getImageUrl(), view, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SecondForwardHelper.forward(getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                }
            });
            addView(view);
        }
    }
}
