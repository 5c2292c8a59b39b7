/*
 * Shows a product's group-buy rules as a vertical list under a fixed "拼单规则" header, reusing the
 * same product_more_view layout as the goods list. updateData must run before anything is shown:
 * it sets both header texts, binds the "详细规则" link to forward to the group-buy contents-more
 * target, and fills the adapter from the group-buy contents. Calling it again replaces the link
 * listener and passes new data to the adapter.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.adapter.BillRuleAdapter;
import com.seldafen.haitao.act.product.model.ProductDetailEntity;
import com.seldafen.haitao.act.product.model.entity.ContentsMoreEntity;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;

public class BillRuleView extends LinearLayout {
    private BillRuleAdapter mAdapter;
    private TextView tvMore;
    private TextView tvBrandsName;

    public BillRuleView(Context context) {
        super(context);
        initViews(context);
    }

    public BillRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The header text views are cached here because updateData rewrites them on each call.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_more_view, this, true);
        tvMore = findViewById(R.id.tv_more);
        tvBrandsName = findViewById(R.id.tv_brands_name);
        CustomRecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        // 1: vertical list
        mRecyclerView.initLinearViews(1);

        mAdapter = new BillRuleAdapter();
        mRecyclerView.setAdapter(mAdapter);

        LinearLayout linearLayout=findViewById(R.id.layout_brands);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 更新数据
     */
    public void updateData(ProductDetailEntity entity) {
        if (entity == null) {
            return;
        }
        // The header texts are fixed strings set on every update, not values taken from the
        // entity.
        tvBrandsName.setText("拼单规则");
        tvMore.setText("详细规则");
        // The listener captures entity and reads its group-buy data when clicked, not when bound,
        // so the click uses whatever the entity holds at that moment.
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupBuyEntity groupBuyEntity = entity.getGroupBuy();
                // A missing group-buy block or contents-more entry makes the click do nothing
                // instead of failing.
                if(groupBuyEntity == null)
                    return;
                ContentsMoreEntity item = groupBuyEntity.getContentsMore();
                if(item == null)
                    return;
                SecondForwardHelper.forward(v.getContext(), item.getForwardWeb(), entity.getGroupBuy().getContentsMore().getForwardUrl(), item.getShare());
            }
        });
        // Like the click handler, the list is only populated when group-buy data is present.
        if (entity.getGroupBuy() != null) {
            mAdapter.setData(entity.getGroupBuy().getContents());
        }
    }
}
