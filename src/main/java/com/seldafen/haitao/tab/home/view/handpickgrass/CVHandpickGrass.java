/*
 * Shows a home-page section of picked items: a header with title and icon, a "more" label, and a
 * list drawn by HandpickGrassAdapter. Both constructors run initViews, which looks up the child
 * views, creates the adapter and wires the label's click listener. The adapter is made while type
 * is still 0, so setType must be called afterwards to give the view and the adapter another value.
 * setData may set a bottom margin, then updateData fills the header, passes the list to the
 * adapter and stores the model's MMoreEntity as the label's tag. The click listener reads that tag
 * and forwards only when the entity is not defaultInit.
 */
package com.seldafen.haitao.tab.home.view.handpickgrass;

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
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.handpickgrass.adapter.HandpickGrassAdapter;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/*******
 * 类说明：精选好物自定义布局
 *****/
public class CVHandpickGrass extends LinearLayout {
    private ImageView mImageView;//左侧热门推荐图标
    private TextView mTextView;//热门推荐文字
    CustomRecyclerView recyclerView;

    HandpickGrassAdapter handpickAdapter;

    private ImageView mImgIcon;//左侧热门推荐图标
    private CustomTextView mTvMore;
    /**
     * Defaults to 0; initViews runs inside the constructor before any setType call.
     */
    private int type;

    private List<MHomeItemEntity> data = null;

    public CVHandpickGrass(Context context) {
        super(context);
        initViews(context);
    }

    public CVHandpickGrass(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_handpick_grass_view, this, true);

        recyclerView = (CustomRecyclerView) findViewById(R.id.image_rvview);

        mImageView = (ImageView) findViewById(R.id.iv_tag);
        mTextView = (TextView) findViewById(R.id.tv_hot_recommend);
        mTvMore = (CustomTextView) findViewById(R.id.tv_more);
        mImgIcon = (ImageView) findViewById(R.id.img_icon);

        recyclerView.initLinearViews(1);
        // The adapter gets the type value at construction; a later setType on this view passes the
        // new value on to it.
        handpickAdapter = new HandpickGrassAdapter().setType(type);
        recyclerView.setAdapter(handpickAdapter);

        mTvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MMoreEntity entity = (MMoreEntity) v.getTag();
                if (entity != null) {
                    // A defaultInit entity neither logs P001_34 nor forwards.
                    if (!entity.defaultInit) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_34);
                        SecondForwardHelper.forward(v.getContext(), entity.getForwardWeb(),entity.getForwardUrl(), entity.getShare());
                    }
                }
            }
        });
    }


    /**
     * With isSetMargins, a numeric string sets the bottom margin in pixels (e.g. "8" gives 8), an
     * empty string gives 10, and a non-numeric one makes parseInt throw NumberFormatException.
     */
    public void setData(boolean isSetMargins, String margins, MHomeModelEntity modelEntity) {
        data = modelEntity.getData();

        if (isSetMargins) {
            LinearLayout.LayoutParams layoutParams;
            if (!TextUtils.isEmpty(margins)) {
                layoutParams = new LinearLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, Integer.parseInt(margins));
                setLayoutParams(layoutParams);
            } else {
                layoutParams = new LinearLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 10);
                setLayoutParams(layoutParams);
            }
        }
        updateData(modelEntity);
    }

    private void updateData(MHomeModelEntity modelEntity) {
        // A null or empty list returns before the header, adapter or label tag change, so the
        // previous content stays.
        if (null == data || data.isEmpty()) {
            return;
        }

        if (!TextUtils.isEmpty(modelEntity.getTitle())) {
            mTextView.setText(modelEntity.getTitle());
        }
        // With an icon, only mImgIcon is shown and loaded; mImageView keeps whatever visibility it
        // had.
        if (!TextUtils.isEmpty(modelEntity.getIcon())) {
            mImgIcon.setVisibility(VISIBLE);
            HttpUtil.getImage(modelEntity.getIcon(), mImgIcon, 0);
        } else {
            mImageView.setVisibility(VISIBLE);
            mImgIcon.setVisibility(GONE);
        }

        // The adapter is updated before the label handling, so the list refreshes even when the
        // more entity is defaultInit.
        handpickAdapter.setData(data);
        // getMore() is dereferenced without a check, so the model must always supply one.
        MMoreEntity entity = modelEntity.getMore();
        // A defaultInit entity leaves the label's previous text; its tag replaces the old one, so
        // taps are ignored.
        if (entity.defaultInit) {
            mTvMore.setTag(entity);
            return;
        }
        // An empty forward title leaves the label's current text while the tag below still
        // changes.
        if (!TextUtils.isEmpty(entity.getForwardTitle())) {
            mTvMore.setText(entity.getForwardTitle());
        }
        mTvMore.setTag(entity);
    }

    /**
     * Returns this for chaining; the field is set and the adapter already created in
     * initViews is given the same value.
     */
    public CVHandpickGrass setType(int type) {
        this.type = type;
        // handpickAdapter is never null here, because both constructors create it in initViews.
        handpickAdapter.setType(type);
        return this;
    }
}
