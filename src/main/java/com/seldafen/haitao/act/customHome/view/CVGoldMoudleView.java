/*
 * A white home-page module stacked vertically: a title row shows either an icon loaded from the
 * model's icon URL or a built-in tag image, and below it sits a horizontal list whose items are
 * each a quarter of the screen wide. The constructors build the view tree, the recycler view and
 * the adapter once. setData can then be called again and again to apply, from one module entity,
 * the last-item bottom margin, the title, the icon, the title's click target and the item list.
 */
package com.seldafen.haitao.act.customHome.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.customHome.adapter.CVGoldMoudleAdapter;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.haowuquanshu.common.ThreeItemDecoration;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

import java.util.List;

public class CVGoldMoudleView extends LinearLayout {

    /**
     * Holds the icon loaded from the model's URL. setData shows exactly one of this and mImageView
     * and sets the other to GONE.
     */
    private ImageView mImgIcon;
    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Created once in initViews and then reused, so each setData call only replaces the items it
     * shows.
     */
    private CVGoldMoudleAdapter mAdapter;

    public CVGoldMoudleView(Context context) {
        super(context);
        initViews(context);
    }

    public CVGoldMoudleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this. Inflating with attachToRoot set to true makes this view the
     * parent of the layout's children, which is why findViewById on this works straight
     * afterwards.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cvvip_vertical_view, this, true);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Leaves no left padding and sets 10dp on the other three sides, converted to pixels
        // through dp().
        setPadding(0, dp(10),dp(10),dp(10));

        mImgIcon = findViewById(R.id.img_icon);
        CustomRecyclerView rv = findViewById(R.id.image_rvview);
        mImageView = findViewById(R.id.iv_tag);
        mTextView = findViewById(R.id.tv_vip_vertical);

        rv.initLinearViews(LinearLayout.HORIZONTAL);
        rv.addItemDecoration(new ThreeItemDecoration(dp(5)));

        // Gives each item a quarter of the screen width, for example 270px on a 1080px-wide
        // screen.
        mAdapter = new CVGoldMoudleAdapter(AppConfig.getWidth() / 4);
        rv.setAdapter(mAdapter);

    }

    /**
     * 设置模块
     */
    public void setData(boolean isLastItem, String marginBottom, MHomeModelEntity model) {
        // The model is used before any check, so callers must pass a non-null entity.
        final List<MHomeItemEntity> datas = model.getData();

        // Only the last module gets a bottom margin. marginBottom must parse as an int (for
        // example "24" gives 24px) or parseInt throws. Null or empty falls back to 10, which
        // setMargins takes as pixels, not dp.
        if (isLastItem) {
            if (!TextUtils.isEmpty(marginBottom)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0, Integer.parseInt(marginBottom));
                setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0,10);
                setLayoutParams(params);
            }
        }

        // This return comes after the margin is set. An empty list still updates the layout params
        // but keeps the title, icon, click listener and items from any earlier bind.
        if (datas == null || datas.isEmpty()) {
            return;
        }

        // An empty title leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(model.getTitle())) {
            mTextView.setText(model.getTitle());
        }

        if (!TextUtils.isEmpty(model.getIcon())) {
            mImageView.setVisibility(GONE);
            mImgIcon.setVisibility(VISIBLE);
            String uri = model.getIcon();
            HttpUtil.getImage(uri, mImgIcon, 0);
        } else {
            mImageView.setVisibility(VISIBLE);
            mImgIcon.setVisibility(GONE);
        }


        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The early return above guarantees at least one item, so the first item's forward
                // web, URL and share values are always read here. Each bind replaces the listener
                // with one bound to its own list.
                MHomeItemEntity entity = datas.get(0);
                SecondForwardHelper.forward(v.getContext(),
                        entity.getForwardWeb(), entity.getForwardUrl(),
                        entity.getShare());
            }
        });

        mAdapter.setData(datas);
    }

    /**
     * Converts through AppConfig.dp2px, so every size in initViews scales with screen density.
     */
    private int dp(int dp) {
        return AppConfig.dp2px(dp);
    }
}
