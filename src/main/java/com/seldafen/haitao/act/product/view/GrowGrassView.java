/*
 * Shows a titled, sideways-scrolling list of items, each with its own link. updateData stores the
 * entity and appends a "more" footer when there are more than nine items. It refills the adapter
 * only when the list is non-empty, then sets the title. Tapping an item follows that item's
 * forward module. The header row and the footer instead follow the entity-level forward module,
 * and both paths log P007_10. freeMemory drops the entity so later header or footer taps do
 * nothing.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.adapter.GrowGrassAdapter;
import com.seldafen.haitao.act.product.model.entity.GrowGrassEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;

/**
 * 种草区域
 */
public class GrowGrassView extends LinearLayout implements View.OnClickListener {

    private TextView tvTitle;
    private RecyclerView recyclerView;
    private GrowGrassAdapter adapter;
    /**
     * Entity from the last updateData call, read by onClick to find the entity-level forward
     * module; null before any update and after freeMemory.
     */
    GrowGrassEntity growGrassEntity;

    public void freeMemory() {
        if (growGrassEntity != null) {
            growGrassEntity = null;
        }
    }

    public GrowGrassView(Context context) {
        super(context);
        initViews(context);
    }

    public GrowGrassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_wantbuy_view, this, true);

        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler);

        RecyclerLayoutManager recyclerLayoutManager = new RecyclerLayoutManager(getContext());
        recyclerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(recyclerLayoutManager);

        // Each item is drawn with product_want_buy_item; the list scrolls horizontally through the
        // layout manager set above.
        adapter = new GrowGrassAdapter(R.layout.product_want_buy_item);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ll_want_buy).setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items without a forward module ignore taps; others log P007_10 and navigate
                // through SecondForwardHelper.
                GrowGrassEntity.DataBean dataBean = (GrowGrassEntity.DataBean) adapter.getItem(position);
                assert dataBean != null;
                ForwardModule forward = dataBean.getForward();
                if (forward != null){
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_10);
                    SecondForwardHelper.forward(view.getContext(),forward.getForwardWeb(),forward.getForwardUrl(),null);
                }
            }
        });
    }

    /**
     * The argument must not be null, since its data and title are read directly; it replaces the
     * stored entity before anything else.
     */
    public void updateData(GrowGrassEntity growGrassEntity) {
        this.growGrassEntity = growGrassEntity;
        List<GrowGrassEntity.DataBean> list = growGrassEntity.getData();
        // The footer appears only past nine items and is sized to 80dp by 140dp with a 10dp left
        // gap; its clicks go to onClick.
        if (list != null && list.size() > 9) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_more_view1, recyclerView, false);
            adapter.setFooterView(view);
            LinearLayout linearLayout = adapter.getFooterLayout();
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.width = AppConfig.dp2px(80);
            layoutParams.height = AppConfig.dp2px(140);
            layoutParams.leftMargin = AppConfig.dp2px(10);
            view.setOnClickListener(this);
        }
        // A null or empty list leaves whatever data the adapter already holds.
        if (list != null && list.size() > 0) {
            if (adapter != null) {
                adapter.setNewData(list);
            }
        }
        // The title is set on every call, even when the list is empty.
        tvTitle.setText(Utils.getString(growGrassEntity.getTitle()));
    }

    @Override
    public void onClick(View view) {
        // The footer and header ids share one branch, which does nothing when there is no stored
        // entity or the entity has no forward module.
        switch (view.getId()) {
            case R.id.iv_more_view:
            case R.id.ll_want_buy: {
                if (growGrassEntity != null) {
                    ForwardModule forward = growGrassEntity.getForward();
                    if (forward != null) {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P007_10);
                        SecondForwardHelper.forward(getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                    }
                }
            }
            break;
            default:
                break;
        }
    }
}
