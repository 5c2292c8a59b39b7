/*
 * Article grid block with a white background. A header with a title, an optional icon and a "more"
 * text is inflated from a layout, and a CustomRecyclerView with 2 dp GrassArticalDecoration
 * spacing is added below it and filled by Model116Adapter. The more text's click target travels in
 * the view's tag, set during updateData, so the listener always uses the latest bound entity.
 * setData applies the optional margin before checking for items. With an empty list, updateData
 * then returns without touching the header or the adapter.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.huodong.common.GrassArticalDecoration;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.tab.home.view.adapter.Model116Adapter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class Model116Layout extends LinearLayout implements HomeModelBase {
    private TextView mTextView;
    private CustomTextView mTvMore;
    private ImageView ivIcon;
    CustomRecyclerView recyclerView;
    private List<MHomeItemEntity> data = null;
    Model116Adapter adapter;

    public Model116Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model116Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_grass_artical_view, this, true);
        // Created before the header views are found but added after inflation, so it appears below
        // the header.
        recyclerView = new CustomRecyclerView(getContext());
        mTextView = (TextView) findViewById(R.id.tv_hot_recommend);
        mTvMore = (CustomTextView) findViewById(R.id.tv_more);
        ivIcon = (ImageView) findViewById(R.id.img_icon);
        recyclerView.initGridViews(2);
        recyclerView.addItemDecoration(new GrassArticalDecoration(AppConfig.dp2px(2)));
        adapter = new Model116Adapter();

        recyclerView.setAdapter(adapter);
        addView(recyclerView);

        mTvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null until updateData runs, and an entity flagged defaultInit is
                // ignored, so either case does nothing when tapped.
                MMoreEntity moreEntity = (MMoreEntity) v.getTag();
                if (null != moreEntity && !moreEntity.defaultInit) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_59);
                    SecondForwardHelper.forward(v.getContext(), moreEntity.getForwardWeb(), moreEntity.getForwardUrl(), moreEntity.getShare());
                }
            }
        });


    }

    @Override
    public void setData(boolean needMargin, int margin, MHomeModelEntity data) {
        if (null == data) {
            return;
        }
        if (needMargin) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 设置margin值
            linearParams.setMargins(0, 0, 0,
                    margin <= 0 ? AppConfig.dp2px(8) : margin);
            setLayoutParams(linearParams);
        }
        // Stored before the item check in updateData, so a null or empty list still replaces the
        // previous field value.
        this.data = data.getData();
        updateData(data);
    }

    private void updateData(MHomeModelEntity entity) {
        if (null == data || data.isEmpty()) {
            return;
        }
        // An empty title keeps the header's current text.
        if (!TextUtils.isEmpty(entity.getTitle())) {
            mTextView.setText(entity.getTitle());
        }
        // The icon is shown and loaded only when Utils.isNull reports a value; otherwise it is
        // hidden.
        if (!Utils.isNull(entity.getIcon())) {
            ivIcon.setVisibility(VISIBLE);
            HttpUtil.getImage(entity.getIcon(), ivIcon, 0);
        } else {
            ivIcon.setVisibility(GONE);
        }
        // The label is replaced only when a forward web value is present, and its text comes from
        // the forward title.
        if (!TextUtils.isEmpty(entity.getMore().getForwardWeb())) {
            mTvMore.setText(entity.getMore().getForwardTitle());
        }
        // The tag is updated even when the label is not, so a tap always uses this model's more
        // entity.
        mTvMore.setTag(entity.getMore());
        // Hands the stored item list to the adapter for display.
        adapter.setData(data);
    }
}
