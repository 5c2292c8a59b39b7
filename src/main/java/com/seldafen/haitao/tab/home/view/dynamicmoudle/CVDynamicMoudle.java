/*
 * A vertical LinearLayout that holds a two-column staggered grid and fills it with the item list
 * of a home model. The constructors inflate the layout and connect the grid to a DynamicAdapter
 * once. setData then stores the model's list, may set a bottom margin when the block is the last
 * one, and passes the list to the adapter.
 */
package com.seldafen.haitao.tab.home.view.dynamicmoudle;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.haowuquanshu.common.DynamicDecoration;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.dynamicmoudle.adapter.DynamicAdapter;

import java.util.List;

public class CVDynamicMoudle extends LinearLayout {

    DynamicAdapter adapter;
    CustomRecyclerView recyclerView;
    private List<MHomeItemEntity> data = null;


    public CVDynamicMoudle(Context context) {
        super(context);
        initViews(context);
    }

    public CVDynamicMoudle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.grey_999));
        LayoutInflater.from(context).inflate(R.layout.home_dynamic_moudle_view, this, true);
        recyclerView = (CustomRecyclerView) findViewById(R.id.image_rvview);
        // Two spans laid out vertically, with a DynamicDecoration whose 1dp gap is converted to
        // pixels by AppConfig.dp2px.
        recyclerView.initStaggeredGridViews(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DynamicDecoration(AppConfig.dp2px(1.0F)));
        adapter = new DynamicAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The layout params are replaced only when last is true. lastHeight must parse as an integer
     * and is used as raw pixels, so "24" gives a 24px bottom margin; an empty value falls back to
     * 10px.
     */
    public void setData(boolean last, String lastHeight, MHomeModelEntity data) {
        this.data = data.getData();
        if (last) {
            if (!TextUtils.isEmpty(lastHeight)) {
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(0, 0, 0, Integer.parseInt(lastHeight));
                this.setLayoutParams(layoutParams);
            } else {
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(0, 0, 0, 10);
                this.setLayoutParams(layoutParams);
            }
        }
        updateData();
    }

    private void updateData() {
        // A null or empty list returns before the adapter is touched, so the grid keeps whatever
        // it showed before.
        if (data == null || data.isEmpty()) {
            return;
        }
        adapter.setData(data);

    }

}
