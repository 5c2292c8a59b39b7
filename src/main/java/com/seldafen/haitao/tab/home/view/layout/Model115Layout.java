/*
 * Two-column grid of home items with DynamicDecoration spacing in both directions, fed by
 * Model115Adapter. A tap on any item forwards using that item's fields. Analytics events are sent
 * only for the first four positions. setData ignores null or empty models, applies the optional
 * bottom margin, and replaces the grid's contents through updateData.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.huodong.common.DynamicDecoration;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.tab.home.view.adapter.Model115Adapter;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class Model115Layout extends LinearLayout implements HomeModelBase {
    RecyclerView recyclerView;
    Model115Adapter adapter;
    private List<MHomeItemEntity> data = null;

    public Model115Layout(Context context) {
        super(context);
        initViews();
    }

    public Model115Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Default full-width, wrap-height params set at construction; setData replaces them when a
        // margin is requested.
        setLayoutParams(linearParams);
        recyclerView = new RecyclerView(getContext());
        // Two spans per row; for example, five items give three rows with one item in the last
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two decorations are added, one for horizontal and one for vertical spacing between
        // cells.
        recyclerView.addItemDecoration(new DynamicDecoration(getContext(), OrientationHelper.HORIZONTAL));
        recyclerView.addItemDecoration(new DynamicDecoration(getContext(), OrientationHelper.VERTICAL));
        adapter = new Model115Adapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity item = (MHomeItemEntity) adapter.getItem(position);
                assert item != null;
                // One analytics event per slot, so only the first four positions are tracked; later
                // items are forwarded without an event.
                STEventIDs[] index = {STEventIDs.P001_46, STEventIDs.P001_47, STEventIDs.P001_48, STEventIDs.P001_49};
                if (position < index.length) {
                    AppGlobal.getInstance().mobOnEvent(index[position]);
                }
                SecondForwardHelper.forward(getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    @Override
    public void setData(boolean needMargin, int margin, MHomeModelEntity data) {
        // Returns before the margin is applied, so an empty model changes nothing.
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
        // Held in a field so updateData works from the stored list, not from the model.
        this.data = data.getData();
        updateData();
    }


    private void updateData() {
        // With this guard, updateData does nothing until the field holds at least one item.
        if (null == data || data.isEmpty()) {
            return;
        }
        // Replaces the adapter's whole list with the stored items.
        adapter.setNewData(data);
    }
}
