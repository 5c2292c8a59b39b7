/*
 * Horizontally scrolling list of home product items, backed by one HorizontalScrollProductAdapter
 * created at construction. The type set through the chainable setType is copied into the adapter
 * only when setData runs, so setType must be called before setData to take effect.
 */
package com.seldafen.haitao.act.common.view.horizontalscroll;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.view.horizontalscroll.adapter.HorizontalScrollProductAdapter;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;

import java.util.List;

public class CVHomeHorizontalScrollProductView extends CustomRecyclerView {

    private HorizontalScrollProductAdapter productAdapter;

    private int type;

    public CVHomeHorizontalScrollProductView(Context context) {
        super(context);
        initViews();
    }

    public CVHomeHorizontalScrollProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * init views
     */
    private void initViews() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Adds 20dp of bottom padding below the items, filled by the white background.
        setPadding(0, 0, 0, AppConfig.dp2px(20));
        productAdapter = new HorizontalScrollProductAdapter();
        setAdapter(productAdapter);
        initLinearViews(LinearLayoutManager.HORIZONTAL);
    }

    /**
     * 设置水平滑动的商品
     *
     * @param data data
     */
    public void setData(List<MHomeItemEntity> data, MMoreEntity moreEntity) {
        setData(false, data, moreEntity);
    }

    /**
     * 设置水平滑动的商品
     *
     * @param isFaiXuan isFaiXuan
     * @param data      data
     */
    public void setData(boolean isFaiXuan, List<MHomeItemEntity> data, MMoreEntity moreEntity) {
        // type is 0 if setType was never called.
        productAdapter.setType(type);
        productAdapter.setData(data, moreEntity);
    }

    /**
     * Returns this, so setType(...).setData(...) can be chained.
     */
    public CVHomeHorizontalScrollProductView setType(int type) {
        this.type = type;
        return this;
    }
}
