/*
 * A white home-page module that shows an optional title above a vertical list of products
 * separated by dividers. initViews builds the views and the adapter once. setData ignores a null
 * model, gives the last module a bottom margin, shows or hides the title and passes the item list
 * to the adapter.
 */
package com.seldafen.haitao.act.customHome.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.customHome.adapter.OverflowProductAdapter;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.recyclerview.DividerItemDecoration;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

import java.util.List;

public class CVOverflowProduct extends LinearLayout {
    private CustomTextView tvOverflowTitle;

    /**
     * Built once in initViews and kept for the life of the view; setData only replaces its items.
     */
    private OverflowProductAdapter mAdapter;

    /**
     * 不带属性调用
     */
    public CVOverflowProduct(Context context) {
        super(context);
        initViews(context);
    }

    public CVOverflowProduct(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this. The layout is inflated straight into this LinearLayout, so its
     * children are found on this view.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_overflow_product_view, this, true);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        tvOverflowTitle = findViewById(R.id.tv_overflow_title);
        CustomRecyclerView rv = findViewById(R.id.itemsRecyclerView);
        mAdapter = new OverflowProductAdapter();
        rv.setAdapter(mAdapter);
        rv.initLinearViews(LinearLayout.VERTICAL);
        rv.addItemDecoration(new DividerItemDecoration(context, 1));
    }

    /**
     * 设置模块
     */
    public void setData(boolean isLastItem, String marginBottom, MHomeModelEntity model) {
        // A null model returns before any change, so the view stays as the previous call left it.
        if (model == null) {
            return;
        }
        if (isLastItem) {
            // Margin rule for the last module: a numeric marginBottom such as "16" sets 16px, a
            // non-numeric one makes parseInt throw, and null or empty uses 10px.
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

        // An empty title hides the title view entirely, so a title from an earlier bind never
        // lingers.
        if (TextUtils.isEmpty(model.getTitle())) {
            tvOverflowTitle.setVisibility(GONE);
        } else {
            tvOverflowTitle.setVisibility(VISIBLE);
            tvOverflowTitle.setCustomText(model.getTitle());
        }

        final List<MHomeItemEntity> datas = model.getData();
        // The title has already been updated by this point, but an empty or null list leaves the
        // adapter holding the previous items.
        if (datas == null || datas.isEmpty()) {
            return;
        }

        mAdapter.setData(datas);

    }
}
