/*
 * Icon grid module: a five-column CVGridView built in code receives the home items through
 * IconGridAdapter, and setType forwards a display type to that same adapter.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CVGridView;
import com.seldafen.haitao.tab.home.adapter.IconGridAdapter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;

import java.util.List;

public class Model1011Layout extends LinearLayout implements HomeModelBase {

    private IconGridAdapter gridAdapter;

    public Model1011Layout(Context context) {
        super(context);
        initViews(context);
    }

    public Model1011Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        CVGridView gridView = new CVGridView(getContext());
        gridView.setPadding(0, AppConfig.dp2px(8), 0, AppConfig.dp2px(8));
        // Five icons per row; the adapter decides how the items fill them.
        gridView.setNumColumns(5);
        gridAdapter = new IconGridAdapter();
        gridView.setAdapter(gridAdapter);
        addView(gridView);
    }

    @Override
    public void setData(boolean isSet, int margin, MHomeModelEntity modelEntity) {
        if (modelEntity == null || modelEntity.getData() == null || modelEntity.getData().isEmpty()) {
            return;
        }
        List<MHomeItemEntity> data = modelEntity.getData();
        if (isSet) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Bottom margin defaults to 8dp when margin is zero or negative; e.g. margin 0 gives
            // dp2px(8), margin 12 stays 12.
            layoutParams.setMargins(0, 0, 0, margin <=0? AppConfig.dp2px(8) : margin);
            setLayoutParams(layoutParams);
        }
        // Missing or empty data returns early above, so the adapter keeps whatever it showed
        // before.
        gridAdapter.setData(data);
    }

    /**
     * 类型参数
     * @param type
     * @return
     */
    public Model1011Layout setType(int type) {
        // Returns this for chaining; the adapter exists from initViews on, so this can be called
        // before setData.
        gridAdapter.setType(type);
        return this;
    }
}
