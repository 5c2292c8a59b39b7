/*
 * A horizontally scrolling list of home products with a white background and 20 dp bottom padding,
 * backed by one HorizontalScrollProductAdapter created at construction. setData hands the stored
 * type to the adapter first, then the items and the more entry. setType therefore has to be called
 * before setData for the type to reach the adapter.
 */
package com.seldafen.haitao.act.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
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

    private void initViews() {
        this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        this.setPadding(0, 0, 0, AppConfig.dp2px(20));
        productAdapter = new HorizontalScrollProductAdapter();
        this.setAdapter(productAdapter);
        initLinearViews(0);
    }

    public void setData(List<MHomeItemEntity> list, MMoreEntity moreEntity) {
        setData(false, list, moreEntity);
    }

    /**
     * The decorate flag is not used by this view.
     */
    public void setData(boolean decorate, List<MHomeItemEntity> list, MMoreEntity moreEntity) {
        productAdapter.setType(type);
        productAdapter.setData(list, moreEntity);
    }

    public CVHomeHorizontalScrollProductView setType(int type) {
        this.type = type;
        return this;
    }


}
