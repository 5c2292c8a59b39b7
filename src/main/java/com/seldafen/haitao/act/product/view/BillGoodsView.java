/*
 * Shows a horizontal list of other goods taken from a product's group-buy data, and each tapped
 * item opens its forward target through SecondForwardHelper. updateData must be called after
 * construction to fill the adapter and remember the group-buy block in groupBuy. The header row
 * and the optional footer share one onClick, which forwards to the block's more-goods target.
 * freeMemory drops that reference, after which clicks on the header or footer do nothing.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.adapter.BillGoodsAdapter;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

import cz.msebera.android.httpclient.util.TextUtils;

public class BillGoodsView extends LinearLayout implements View.OnClickListener {
    private BillGoodsAdapter adapter;
    /**
     * Set by updateData and read by onClick; it is null before the first update and after
     * freeMemory, which onClick's checks cover.
     */
    GroupBuyEntity groupBuy;
    public void freeMemory(){
        if(groupBuy!=null)
            groupBuy = null;
    }

    public BillGoodsView(Context context) {
        super(context);
        initViews(context);
    }

    public BillGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors end here, so the adapter and listeners exist before updateData can run.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_more_view, this, true);

        CustomRecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        // 0: horizontal list
        mRecyclerView.initLinearViews(0);

        adapter = new BillGoodsAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding MHomeItemEntity rows, namely the list
                // that updateData passes to setNewData.
                MHomeItemEntity item = (MHomeItemEntity) adapter.getItem(position);
                assert item != null;
                SecondForwardHelper.forward(getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The header row routes to this view's own onClick, the same handler the footer uses.
        findViewById(R.id.layout_brands).setOnClickListener(this);
    }

    /**
     * 更新数据
     */
    public void updateData(ProductDetailEntity entity) {
        if (entity == null) {
            return;
        }
        groupBuy = entity.getGroupBuy();
        if (!Utils.isNull(groupBuy.getOtherGoods())) {
            adapter.setNewData(groupBuy.getOtherGoods());
            // The footer is added only past nine items: ten goods add it, while exactly nine do
            // not.
            if (groupBuy.getOtherGoods() != null && groupBuy.getOtherGoods().size() > 9) {
                View footer = LayoutInflater.from(getContext()).inflate(R.layout.home_more_view1, null, false);
                adapter.setFooterView(footer);
                LinearLayout layout = adapter.getFooterLayout();
                // The footer layout is resized to an 80 by 200 dp tile with a 10 dp left margin
                // and centered content, so it sits in the row like one more item.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
                params.width = AppConfig.dp2px(80);
                params.height = AppConfig.dp2px(200);
                params.leftMargin = AppConfig.dp2px(10);
                layout.setGravity(Gravity.CENTER);
                footer.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Forwarding happens only when groupBuy, its more-goods entry and that entry's web target
        // are all present; otherwise the click is ignored.
        if (!Utils.isNull(groupBuy) && !Utils.isNull(groupBuy.getOtherGoodsMore())
                && !TextUtils.isEmpty(groupBuy.getOtherGoodsMore().getForwardWeb())) {
            SecondForwardHelper.forward(getContext(), groupBuy.getOtherGoodsMore().getForwardWeb(),
                    groupBuy.getOtherGoodsMore().getForwardUrl(), groupBuy.getOtherGoodsMore().getShare());
        }
    }
}
