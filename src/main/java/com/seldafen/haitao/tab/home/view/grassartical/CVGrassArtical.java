/*
 * Shows one home-page section: a header with a title and either a loaded icon or the layout's own
 * tag image, a "more" label, and a grid of article items drawn by GrassArticalAdapter. Both
 * constructors run initViews, which looks up the child views once and wires the recycler and the
 * label's click listener. A caller then passes a model to setData, which may set a bottom margin
 * and hands off to updateData to fill the header and give the item list to the adapter. The
 * label's tag carries the model's MMoreEntity from updateData to the click listener, which logs an
 * event and forwards unless the entity is defaultInit.
 */
package com.seldafen.haitao.tab.home.view.grassartical;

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
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.haowuquanshu.common.GrassArticalDecoration;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.grassartical.adapter.GrassArticalAdapter;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/*******
 * 类说明：好物达人文章自定义布局
 *****/
public class CVGrassArtical extends LinearLayout {
    private ImageView mImageView;//左侧热门推荐图标
    private TextView mTextView;//热门推荐文字
    CustomRecyclerView recyclerView;

    GrassArticalAdapter grassAdapter;

    /**
     * Holds the icon loaded from the model's URL; mImageView is the fixed image shown instead when
     * the model has no icon.
     */
    private ImageView mImgIcon;//左侧热门推荐图标
    private CustomTextView mTvMore;

    /**
     * List from the last setData; the adapter receives this same reference.
     */
    private List<MHomeItemEntity> data = null;

    public CVGrassArtical(Context context) {
        super(context);
        initViews(context);
    }

    public CVGrassArtical(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_grass_artical_view, this, true);

        recyclerView = (CustomRecyclerView) findViewById(R.id.image_rvview);

        mImageView = (ImageView) findViewById(R.id.iv_tag);
        mTextView = (TextView) findViewById(R.id.tv_hot_recommend);
        mTvMore = (CustomTextView) findViewById(R.id.tv_more);
        mImgIcon = (ImageView) findViewById(R.id.img_icon);

        // Grid layout comes from the custom recycler's helper; the decoration adds 2dp spacing
        // between article cells.
        recyclerView.initGridViews(2);
        recyclerView.addItemDecoration(new GrassArticalDecoration(AppConfig.dp2px(2.0F)));
        grassAdapter = new GrassArticalAdapter();
        recyclerView.setAdapter(grassAdapter);

        // the "more" entity is stored as the tag of mTvMore in updateData
        mTvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag stays null until updateData runs with a non-empty list, so early taps do
                // nothing.
                MMoreEntity entity = (MMoreEntity) v.getTag();
                if (entity != null) {
                    // A defaultInit entity neither logs the P001_59 event nor forwards, even
                    // though the label is visible.
                    if(!entity.defaultInit) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_59);
                        SecondForwardHelper.forward(v.getContext(),entity.getForwardWeb(), entity.getForwardUrl(), entity.getShare());
                    }
                }
            }
        });
    }


    /**
     * When isSetMargins is false the current layout params are kept; otherwise a non-empty margins
     * string is parsed as the bottom margin in pixels (e.g. "20" gives 20), an empty one gives 10,
     * and a non-numeric one makes parseInt throw NumberFormatException.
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
        // A null or empty list returns before any view changes, so the header, label tag and
        // adapter keep what the previous call set.
        if (null == data || data.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(modelEntity.getTitle())) {
            mTextView.setText(modelEntity.getTitle());
        }
        if (!TextUtils.isEmpty(modelEntity.getIcon())) {
            mImageView.setVisibility(GONE);
            mImgIcon.setVisibility(VISIBLE);
            HttpUtil.getImage(modelEntity.getIcon(), mImgIcon, 0);
        }else{
            mImageView.setVisibility(VISIBLE);
            mImgIcon.setVisibility(GONE);
        }
        // The label text changes only when a forward web value exists; the tag is set either way,
        // and the click listener decides through defaultInit. getMore() must not return null here.
        if (!TextUtils.isEmpty(modelEntity.getMore().getForwardWeb())) {
            mTvMore.setText(modelEntity.getMore().getForwardTitle());
        }
        mTvMore.setTag(modelEntity.getMore());

        grassAdapter.setData(data);
    }
}
