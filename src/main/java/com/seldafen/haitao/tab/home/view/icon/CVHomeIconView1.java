/*
 * Shows home-screen icon entries in a five-column RecyclerView grid, binding each cell's title and
 * loading its image through HttpUtil. Tapping a cell logs an analytics event when its position has
 * one, then forwards to the item's target through SecondForwardHelper. setData can apply a bottom
 * margin and then replaces the adapter's whole list.
 */
package com.seldafen.haitao.tab.home.view.icon;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

public class CVHomeIconView1 extends LinearLayout {


    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;

    public CVHomeIconView1(Context context, int type) {
        super(context);
        initViews(context, type);
    }

    public CVHomeIconView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, 0);
    }

    /**
     * Holds one event per grid position, so position 0 logs the first entry and position 9 the
     * tenth. Field initializers run before the constructor body, so the array is filled before
     * initViews registers the click listener.
     */
    private STEventIDs[] mEventIDses = {STEventIDs.P001_02, STEventIDs.P001_03, STEventIDs.P001_04, STEventIDs.P001_05, STEventIDs.P001_20,
            STEventIDs.P001_61, STEventIDs.P001_62, STEventIDs.P001_63, STEventIDs.P001_64, STEventIDs.P001_65};

    private void initViews(Context context, int type) {

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(Color.WHITE);
        // Puts five cells in each row, so ten items fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));

        quickAdapter = new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.home_type_icon_item_view2) {
            @Override
            protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
                bindEntity(helper,item);
            }

            protected void bindEntity(BaseViewHolder helper, MHomeItemEntity item){
                helper.setText(R.id.name, item.getTitle());
                HttpUtil.getImage(item.getImageUrl(),helper.getView(R.id.icon), 0);
            }
        };
        recyclerView.setAdapter(quickAdapter);

        // The grid's width is fixed to AppConfig.getWidth() instead of matching its parent, and
        // its height wraps its rows.
        this.addView(recyclerView, new LinearLayout.LayoutParams(AppConfig.getWidth(), LayoutParams.WRAP_CONTENT));
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity item = quickAdapter.getItem(position);
                if (item != null) {
                    // Positions 10 and above have no entry in the array, so they still forward but
                    // log no event.
                    if (position<mEventIDses.length) {
                        AppGlobal.getInstance().mobOnEvent(mEventIDses[position]);
                    }
                    SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                }
            }
        });
    }

    public void setData(boolean margin, String marginbottom, List<MHomeItemEntity> list) {
        // With margin false the layout params are left as they are. Otherwise marginbottom is
        // parsed as a bottom margin in pixels, and a non-numeric value throws
        // NumberFormatException. An empty or null value gives 10.
        if (margin) {

            if (!TextUtils.isEmpty(marginbottom)) {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, Integer.parseInt(marginbottom));
                setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                setLayoutParams(params);
            }
        }
        // setNewData replaces the adapter's list instead of appending to it.
        quickAdapter.setNewData(list);
    }

}
