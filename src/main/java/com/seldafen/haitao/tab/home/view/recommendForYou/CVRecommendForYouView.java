/*
 * Shows a titled two-column staggered grid of products with an optional "more" link. setData can
 * first set the bottom margin, then, if the entity has items, fills the title, icon and "more"
 * link and hands the list to GridProductAdapter. It keeps its own reference in dataList so item
 * taps can look up the entity by position. A null or empty list instead sets the adapter's
 * isLoadMore flag to true and leaves the header as it was. Item taps log one of two analytics
 * events depending on the value passed to setType, then forward to the item's target.
 */
package com.seldafen.haitao.tab.home.view.recommendForYou;

import android.content.Context;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.view.GridProductAdapter;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.recyclerview.SpaceItemDecoration;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.category.listener.IDiscoveryItemClickListener;
import com.seldafen.haitao.util.STEventIDs;

import java.util.ArrayList;
import java.util.List;

public class CVRecommendForYouView extends LinearLayout {

    private TextView mTvTitle;
    private ImageView mImgIcon;
    private GridProductAdapter mAdapter;
    /**
     * Points at the same list given to the adapter, so click positions index into it; stays empty
     * until setData receives items.
     */
    private List<MHomeItemEntity> dataList = new ArrayList<>();
    private ImageView mImageView;
    private TextView tvMore;
    private LinearLayout mLinearLayout;
    private View line;
    /**
     * 2 makes item taps log P041_06; any other value, including the default 0, logs P001_38.
     */
    private int type;

    public CVRecommendForYouView(Context context) {
        super(context);
        initViews(context);
    }

    public CVRecommendForYouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_recommend_for_you_view, this, true);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImgIcon = (ImageView) findViewById(R.id.img_icon);
        mImageView = (ImageView) findViewById(R.id.iv_tag);
        tvMore = (TextView) findViewById(R.id.tv_more);
        mLinearLayout = (LinearLayout) findViewById(R.id.layout_title);
        line = findViewById(R.id.line);
        CustomRecyclerView mRecyclerView = (CustomRecyclerView) findViewById(R.id.rv_view);
        // Two columns laid out vertically.
        mRecyclerView.initStaggeredGridViews(2, StaggeredGridLayoutManager.VERTICAL);

        // Adds spacing derived from 8 dp between the cells of the two-column grid.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(true, 2, AppConfig.dp2px(8)));
        mAdapter = new GridProductAdapter();

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new IDiscoveryItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (type == 2){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P041_06);
                }else {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_38);
                }
                // Uses the context captured in initViews and looks the tapped item up in dataList
                // by adapter position.
                SecondForwardHelper.forward(context,
                        dataList.get(position).getForwardWeb(), dataList.get(position).getForwardUrl(),
                        dataList.get(position).getShare());
            }
        });
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set only when setData found a usable "more" entity; with no tag the
                // tap is ignored.
                MMoreEntity more = (MMoreEntity) v.getTag();
                if (more == null) {
                    return;
                }
                SecondForwardHelper.forward(v.getContext(), more.getForwardWeb(), more.getForwardUrl(), more.getShare());
            }
        });
    }

    /**
     * applyMargin decides whether this view's layout params are replaced at all; the margin work
     * runs before the data check below.
     */
    public void setData(boolean applyMargin,String splitterHeight, MHomeModelEntity entity) {

        if (entity==null) {
            return;
        }

        if (applyMargin) {
            if (!TextUtils.isEmpty(splitterHeight)) {

                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Example: "12" gives a 12 px bottom margin with no lower bound; a non-numeric
                // value makes Integer.parseInt throw.
                layoutParams.setMargins(0,0,0, Integer.parseInt(splitterHeight));
                this.setLayoutParams(layoutParams);
            } else {

                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.setMargins(0, 0, 0, 10);
                this.setLayoutParams(layoutParams);
            }
        }

        if (entity.getData() != null && !entity.getData().isEmpty()) {
            // The adapter's isLoadMore flag is false when real content is shown and true for an
            // empty or null list.
            mAdapter.isLoadMore = false;

            if (!TextUtils.isEmpty(entity.getTitle())) {
                mTvTitle.setText(entity.getTitle());
                mLinearLayout.setVisibility(VISIBLE);
                line.setVisibility(VISIBLE);
            } else {
                mLinearLayout.setVisibility(GONE);
                line.setVisibility(GONE);
            }

            // A remote icon URL replaces the fallback iv_tag image; without one, the fallback is
            // shown instead.
            if (!TextUtils.isEmpty(entity.getIcon())) {
                mImageView.setVisibility(View.GONE);
                mImgIcon.setVisibility(VISIBLE);
                HttpUtil.getImage(entity.getIcon(), mImgIcon, 0);
            } else {
                mImageView.setVisibility(VISIBLE);
                mImgIcon.setVisibility(View.GONE);
            }

            MMoreEntity more = entity.getMore();
            // Once hidden here, tvMore is never made visible again by later calls.
            if (more == null || more.defaultInit) {
                tvMore.setVisibility(GONE);
            } else {
                tvMore.setText(more.getForwardTitle());
                tvMore.setTag(more);
            }

            // dataList and the adapter both receive the entity's list, so positions line up
            // between them.
            dataList = entity.getData();
            mAdapter.setData(entity.getData());
        } else {
            mAdapter.isLoadMore = true;
        }
    }

    /**
     * Returns this so it can be chained when the view is created.
     */
    public CVRecommendForYouView setType(int type) {
        this.type = type;
        return this;
    }
}
