/*
 * Builds a white vertical section from home_hot_recommend_view: a header with a title, an icon or
 * tag image and a "more" link, above a RecyclerView filled by HotRecommendAdapter2. setData
 * applies an optional bottom margin and then calls updateData. updateData fills the header, passes
 * the item list to the adapter and stores the more entry as the link's tag. The link's click
 * listener reads that tag back, so a tap does nothing until updateData has stored a non-default
 * more entry.
 */
package com.seldafen.haitao.tab.home.view.hotRecommend;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.recyclerview.DividerItemDecoration;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.hotRecommend.adapter.HotRecommendAdapter2;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/**
 * 功能：热门推荐banner组件2
 */
public class CVHotRecommend2 extends LinearLayout {

    RecyclerView           recyclerView;

    HotRecommendAdapter2   adapter;
    private ImageView      imageView;
    private TextView       textView;
    private ImageView      imgIcon;
    private CustomTextView tvMore;
    /**
     * List from the last entity given to setData; updateData uses it both for the empty check and
     * as the adapter's data.
     */
    private List<MHomeItemEntity> data = null;

    public CVHotRecommend2(Context context) {
        super(context);
        initViews(context);
    }

    public CVHotRecommend2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {

        setOrientation(LinearLayout.VERTICAL);

        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        LayoutInflater.from(context).inflate(R.layout.home_hot_recommend_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.image_rvview);
        imageView = (ImageView) findViewById(R.id.iv_tag);
        textView = (TextView) findViewById(R.id.tv_hot_recommend);
        tvMore = (CustomTextView) findViewById(R.id.tv_more);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 0));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        // Cell width is the app width divided by 3.5 and truncated, so 1080 gives 308 and three
        // and a half cells span that width.
        adapter = new HotRecommendAdapter2((int) (AppConfig.getWidth() / 3.5));
        recyclerView.setAdapter(adapter);
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null until updateData runs with a non-empty list, so earlier taps are
                // ignored; a default entry is ignored too, and only other entries log P001_34 and
                // forward.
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
     * Created on first use and then reused, so later calls only change the bottom margin on the
     * same object.
     */
    private LinearLayout.LayoutParams params;

    /**
     * 设置标题 banner list map
     *  @param needMargin   是否需要设置LayoutParams
     * @param marginBottom      相隔边距
     * @param item 数据实体
     */
    public void setData(boolean needMargin, String marginBottom, MHomeModelEntity item) {
        data = item.getData();
        if (needMargin) {

            if (null == params) {
                params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }

            // A numeric string becomes the bottom margin in pixels, so "20" gives 20; empty or
            // null falls back to 10, and a non-numeric string makes parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(marginBottom)) {
                int bottom = Integer.parseInt(marginBottom);
                params.setMargins(0, 0, 0, bottom);
            } else {
                params.setMargins(0, 0, 0, 10);
            }

            this.setLayoutParams(params);
        }
        updateData(item);
    }

    /**
     * 数据更新
     */
    private void updateData(MHomeModelEntity item) {
        // Margins set by setData are already applied here; an empty or null list leaves the
        // header, adapter and tag as they were.
        if (data == null || data.isEmpty()) {
            return;
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            textView.setText(item.getTitle());
        }

        // A non-empty icon URL shows imgIcon and loads it; otherwise the tag image is shown and
        // imgIcon is hidden.
        if (!TextUtils.isEmpty(item.getIcon())) {
            imgIcon.setVisibility(VISIBLE);
            HttpUtil.getImage(item.getIcon(), imgIcon, 0);
        } else {
            imageView.setVisibility(VISIBLE);
            imgIcon.setVisibility(GONE);
        }

        adapter.setData(data);

        // The link text changes only when the entry has a forward web value, but the entry becomes
        // the tag either way, and the click listener decides whether a tap acts.
        if (!TextUtils.isEmpty(item.getMore().getForwardWeb())) {
            tvMore.setText(item.getMore().getForwardTitle());
        }
        tvMore.setTag(item.getMore());
    }
}
