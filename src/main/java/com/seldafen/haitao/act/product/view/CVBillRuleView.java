/*
 * Shows the group-buy rules of the current product detail as a vertical list, under a fixed title
 * and with a link to a detailed explanation. It reuses the same product_more_view layout as the
 * bill product row. updateData fills the title, link and list from ProductDataHelper, and does
 * nothing while the helper holds no response.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.adapter.BillRuleAdapter;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.ContentsMoreEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.text.CustomTextView;

public class CVBillRuleView extends LinearLayout {
    private CustomTextView tvMore;
    private CustomTextView tvBrandsName;
    private BillRuleAdapter mAdapter;

    public CVBillRuleView(Context context) {
        super(context);
        initViews(context);
    }

    public CVBillRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // The layout is the one the bill product row uses; here the list is vertical and the
        // header texts are replaced in updateData.
        LayoutInflater.from(context).inflate(R.layout.product_more_view, this, true);
        tvMore = (CustomTextView) findViewById(R.id.tv_more);
        tvBrandsName = (CustomTextView) findViewById(R.id.tv_brands_name);
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        // 1: vertical
        recyclerView.initLinearViews(1);
        mAdapter = new BillRuleAdapter();
        recyclerView.setAdapter(mAdapter);
        LinearLayout layoutBrands = (LinearLayout) findViewById(R.id.layout_brands);
        // The header row's click does nothing; only the "more" text set up in updateData
        // navigates.
        layoutBrands.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void updateData() {
        final MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
        if (productDetailResp == null) {
            return;
        }
        // The title and link texts are set only here, so they keep the layout's values until a
        // response is present.
        tvBrandsName.setCustomText("拼单规则");
        tvMore.setText("详细说明 ");
        // This listener is replaced on each call. At click time it reads contentsMore from the
        // captured response and forwards whenever that entity is non-null, without checking its
        // forward web value.
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentsMoreEntity contentsMoreEntity = productDetailResp.getGroupBuy().getContentsMore();
                if (contentsMoreEntity != null) {
                    SecondForwardHelper.forward(v.getContext(), contentsMoreEntity.getForwardWeb(), productDetailResp.getGroupBuy().getContentsMore().getForwardUrl(), contentsMoreEntity.getShare());
                }
            }
        });

        // Each call replaces the adapter's rule list with the group-buy contents.
        mAdapter.setData(productDetailResp.getGroupBuy().getContents());
    }
}
