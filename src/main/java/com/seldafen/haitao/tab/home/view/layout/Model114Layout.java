/*
 * Horizontal brand or sale strip. A header with a title, an optional icon and a "more" text sits
 * above a horizontal RecyclerView fed by Model114Adapter, which ends in a fixed-size "more"
 * footer. The footer and the header's more text both use this class's onClick, which forwards to
 * the MMoreEntity stored by the last updateData. setData ignores null or empty models, applies the
 * optional bottom margin, then updateData refreshes the header and replaces the list.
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
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.tab.home.view.adapter.Model114Adapter;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class Model114Layout extends LinearLayout implements View.OnClickListener, HomeModelBase {
    private TextView mTextView;
    private CustomTextView mTvMore;
    private ImageView ivIcon;
    RecyclerView recyclerView;
    List<MHomeItemEntity> items;
    Model114Adapter adapter;
    private MMoreEntity more;

    public Model114Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model114Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_brand_sale_view, this, true);
        mTextView = (TextView) findViewById(R.id.tv_hot_recommend);
        mTvMore = (CustomTextView) findViewById(R.id.tv_more);
        ivIcon = (ImageView) findViewById(R.id.img_icon);
        // The list is built in code and added after the inflated header, so in this vertical
        // layout it sits below the header.
        recyclerView = new RecyclerView(getContext());
        RecyclerLayoutManager layoutmanager = new RecyclerLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayout.HORIZONTAL);
        recyclerView.setLayoutManager(layoutmanager);
        adapter = new Model114Adapter();
        // Inflated with the RecyclerView as parent but not attached, so the footer gets layout
        // params suited to the list without being added to it directly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_more_view1, recyclerView, false);
        adapter.setFooterView(view);
        // Sizes the adapter's footer container to 80 dp wide and 140 dp high, with 10 dp of space
        // before it.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) adapter.getFooterLayout().getLayoutParams();
        layoutParams.width = AppConfig.dp2px(80);
        layoutParams.height = AppConfig.dp2px(140);
        layoutParams.leftMargin = AppConfig.dp2px(10);
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
        // Footer and header link share one handler, so both open the same "more" target.
        view.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        // Tapping an item logs one event and forwards using that item's own forward fields.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity entity = (MHomeItemEntity) adapter.getItem(position);
                assert entity != null;
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_35);
                SecondForwardHelper.forward(getContext(), entity.getForwardWeb(), entity.getForwardUrl(), entity.getShare());
            }
        });
    }

    @Override
    public void setData(boolean needMargin, int margin, MHomeModelEntity data) {
        // Returns before the margin and header are touched, so a model without items leaves the
        // previous content showing.
        if (null == data || null == data.getData() || data.getData().isEmpty()) {
            return;
        }
        if (needMargin) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 设置margin值
            linearParams.setMargins(0, 0, 0,
                    margin <= 0 ? AppConfig.dp2px(8) : margin);
            setLayoutParams(linearParams);
        }
        List<MHomeItemEntity> modelItems = data.getData();
        updateData(modelItems, data);
    }


    private void updateData(List<MHomeItemEntity> modelItems, MHomeModelEntity entity) {
        items = modelItems;
        // An empty title keeps whatever text the header already shows.
        if (!TextUtils.isEmpty(entity.getTitle())) {
            mTextView.setText(entity.getTitle());
        }
        // The icon is shown and loaded only when Utils.isNull reports a value. Otherwise it is
        // hidden, so a previous icon does not linger.
        if (!Utils.isNull(entity.getIcon())) {
            ivIcon.setVisibility(VISIBLE);
            HttpUtil.getImage(entity.getIcon(), ivIcon, 0);
        } else {
            ivIcon.setVisibility(GONE);
        }
        // The more text changes only when a forward title is present; otherwise the previous text
        // stays.
        if (!TextUtils.isEmpty(entity.getMore().getForwardTitle())) {
            mTvMore.setText(entity.getMore().getForwardTitle());
        }
        // Stored for onClick; it is replaced on each update, even when the label above was not.
        more = entity.getMore();
        // setNewData replaces the whole adapter list rather than appending to it.
        adapter.setNewData(modelItems);
    }

    @Override
    public void onClick(View v) {
        // Does nothing before the first update or when the more entity is flagged defaultInit;
        // otherwise it logs one event and forwards.
        if (more != null && !more.defaultInit) {
            AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_45);
            SecondForwardHelper.forward(v.getContext(), more.getForwardWeb(), more.getForwardUrl(), more.getShare());
        }
    }
}
