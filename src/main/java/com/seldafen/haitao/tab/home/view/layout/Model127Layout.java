/*
 * Shows the items of a home model in a four-column grid on a white background. The grid is built
 * once in init and refilled by setData. Each setData call with a non-null model sends the P001_102
 * event and replaces the adapter's data. A tap sends a per-position event for the first four cells
 * and forwards to the item's destination with its share data.
 */
package com.seldafen.haitao.tab.home.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.HomeModelBase;
import com.seldafen.haitao.tab.home.view.adapter.Model127Adapter;
import com.seldafen.haitao.util.STEventIDs;

public class Model127Layout extends LinearLayout implements HomeModelBase {
    Model127Adapter adapter;

    public Model127Layout(Context context) {
        super(context);
        init();
    }

    public Model127Layout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // These params only hold until setData is called with needMarginTop, which replaces them
        // with params that carry a bottom margin.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Four spans, so items fill rows of four in list order.
        RecyclerGridLayoutManager layout = new RecyclerGridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layout);
        adapter = new Model127Adapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                MHomeItemEntity entity = (MHomeItemEntity) adapter.getItem(i);

                assert entity != null;
                // Events are indexed by position; a fifth or later item sends no event.
                STEventIDs[] s = new STEventIDs[]{STEventIDs.P001_103, STEventIDs.P001_104,
                        STEventIDs.P001_105, STEventIDs.P001_106};
                if (i < s.length) {
                    AppGlobal.getInstance().mobOnEvent(s[i]);
                }

                // getContext here is the layout's context, not that of the tapped cell.
                SecondForwardHelper.forward(getContext(), entity.getForwardWeb(),
                        entity.getForwardUrl(), entity.getShare());
            }
        });
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    @Override
    public void setData(boolean needMarginTop, int margin, MHomeModelEntity model) {
        if (model == null) {
            return;
        }

        if (needMarginTop) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The margin is applied below this view: the given margin when it is positive,
            // otherwise 8dp.
            params.setMargins(0, 0, 0, (margin > 0 ? margin : AppConfig.dp2px(8)));
            setLayoutParams(params);
        }

        // The event is sent on every setData call, including repeated binds of the same model, and
        // before the data is checked.
        AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_102);
        // The list is passed as is, so no filtering for null or empty data happens in this class.
        adapter.setNewData(model.getData());
    }
}
