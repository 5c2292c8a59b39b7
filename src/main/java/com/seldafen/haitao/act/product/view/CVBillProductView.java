/*
 * Shows a horizontal row of other products from the group-buy section of the product detail held
 * by ProductDataHelper, with a header row that opens that section's "more" target. The
 * constructors only build the views; updateData must be called once the helper holds a response,
 * or the list stays empty. The header click reads the helper again at tap time. Item clicks
 * instead use the response captured by the last updateData call that found goods.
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
import com.seldafen.haitao.act.product.adapter.GridProductBillAdapter;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.ContentsMoreEntity;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.sort.listener.IDiscoveryItemClickListener;

import java.util.List;

import cz.msebera.android.httpclient.util.TextUtils;

/**
 * 购买相同商品view
 */

public class CVBillProductView extends LinearLayout {
    /**
     * Created once in initViews and reused; updateData only replaces its data and its item
     * listener.
     */
    private GridProductBillAdapter adapter;

    public CVBillProductView(Context context) {
        super(context);
        initViews(context);
    }

    public CVBillProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        LayoutInflater.from(context).inflate(R.layout.product_more_view, this, true);
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        // 0: horizontal
        recyclerView.initLinearViews(0);
        // The adapter is given a third of AppConfig.getWidth() as its width argument, so a width
        // of 1080 pixels passes 360.
        adapter = new GridProductBillAdapter(AppConfig.getWidth() / 3);
        recyclerView.setAdapter(adapter);

        LinearLayout layoutBrands = (LinearLayout) findViewById(R.id.layout_brands);

        layoutBrands.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getmProductDetailResp may be null here, since this click can come before any
                // data is loaded; both it and getGroupBuy are null-checked.
                MProductDetailResp detailResp = ProductDataHelper.instance().getmProductDetailResp();
                if (detailResp == null) {
                    return;
                }
                GroupBuyEntity buyEntity = detailResp.getGroupBuy();
                if (buyEntity != null) {
                    ContentsMoreEntity contentsMoreEntity = buyEntity.getOtherGoodsMore();
                    // Forwarding needs a non-empty forward web value; the URL and share values are
                    // passed on without checks.
                    if (contentsMoreEntity != null && !TextUtils.isEmpty(contentsMoreEntity.getForwardWeb())) {
                        SecondForwardHelper.forward(v.getContext(), contentsMoreEntity.getForwardWeb(), contentsMoreEntity.getForwardUrl(), contentsMoreEntity.getShare());
                    }
                }
            }
        });
    }

    public void updateData() {
        final MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
        if (productDetailResp == null) {
            return;
        }

        // A null or empty goods list leaves the adapter untouched, so items from an earlier call
        // stay on screen.
        if (productDetailResp.getGroupBuy().getOtherGoods() != null && productDetailResp.getGroupBuy().getOtherGoods().size() > 0) {
            adapter.setData(productDetailResp.getGroupBuy().getOtherGoods());
            // The listener is replaced on every call that finds goods. It captures
            // productDetailResp, so clicks act on that response even after the helper holds a
            // newer one.
            adapter.setItemClickListener(new IDiscoveryItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    GroupBuyEntity buyEntity = productDetailResp.getGroupBuy();
                    if (buyEntity != null) {
                        List<MHomeItemEntity> entities = buyEntity.getOtherGoods();
                        if (entities != null && entities.size() > 0) {
                            // position indexes the same goods list that was handed to the adapter,
                            // so it has to stay within that list's size.
                            MHomeItemEntity item = entities.get(position);
                            // Items with an empty forward web value or a null URL do nothing when
                            // clicked.
                            if (!TextUtils.isEmpty(item.getForwardWeb()) && item.getForwardUrl() != null) {
                                SecondForwardHelper.forward(getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                            }
                        }
                    }
                }
            });
        }
    }
}
