/*
 * Shows a product list in a two-column staggered grid, with three sort tabs (multiple, price,
 * sales) and a coupon toggle above it. initData binds the views and then loads page 1. Each tab
 * tap changes the sort or coupon fields, scrolls to the top and reloads from page 1, while the
 * adapter's load-more callback asks for further pages. request reads the shared page counter, sort
 * pair and coupon flag, and its callbacks advance the page, fill the adapter and show or hide the
 * tab row.
 */
package com.seldafen.haitao.tab.category.list;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.entity.CouponEntity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

///淘宝
public class ChinaFragment extends BaseFragment<EmptyPresenter> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private ImageView ivScrollTop;
    private ChinaListAdapter adapter;
    /**
     * Direction the next price tap applies; it flips after each tap, so the first tap sorts
     * ascending and the second descending.
     */
    private boolean isPriceUp = true;
    /**
     * True while the coupon filter is off: request adds the coupon pair only when this is false.
     */
    private boolean isCoupon = true;
    private TextView tv_multiple;
    private TextView tv_price;
    private TextView tv_sell;
    private TextView tv_coupon;
    private List<TextView> textViewList;
    /**
     * Next page to fetch; request resets it to 1 on refresh and the success callback increments
     * it.
     */
    private int page = 1;
    /**
     * Sort parameter name and value; they stay empty until a sort tab is tapped, and request
     * checks the key with Utils.isNull before adding the pair.
     */
    private String mapKey = "";
    private String mapValue = "";
    /**
     * Set on the first coupon tap and never cleared; whether they are sent depends only on
     * isCoupon.
     */
    private String couponKey = "";
    private String couponValue = "";
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private String classificationIds;
    private LinearLayout llTab;

    @Override
    protected void initData() {
        // bindViews must come before request, because request reads classificationIds and its
        // callbacks use llTab and the adapter that bindViews sets up.
        super.initData();
        bindViews();
        request(true);
    }

    private void setArgs(@Nullable Bundle args) {
        if (args == null) {
            return;
        }
        // Stays null when the argument is absent, and request then leaves classificationIds out.
        classificationIds = args.getString("classificationIds");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_china;
    }

    protected void bindViews() {
        setArgs(getArguments());

        llTab = (LinearLayout) findViewById(R.id.ll_tab);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        tv_multiple = (TextView) findViewById(R.id.tv_multiple);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_sell = (TextView) findViewById(R.id.tv_sell);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        ivScrollTop = (ImageView) findViewById(R.id.iv_scroll_top);
        // Tab order matters: changeTabState uses index 0 for multiple, 1 for price and 2 for
        // sales; the coupon tab is not in the list because its color is handled separately.
        textViewList = new ArrayList<>();
        textViewList.add(tv_multiple);
        textViewList.add(tv_price);
        textViewList.add(tv_sell);
        // The price tab starts with the neutral arrow icon and the multiple tab highlighted.
        setSpanDefault(tv_price, R.mipmap.icon_normal_price_agb);
        changeTabState(0);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.picker_common_primary));
        recyclerView.setPadding(AppConfig.dp2px(5), 0, AppConfig.dp2px(5), 0);
        // Two vertical columns; onScrolled reads the span count from this manager.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new ChinaListAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity entity = (MHomeItemEntity) adapter.getItem(position);
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P047_04);
                assert entity != null;
                SecondForwardHelper.forward(view.getContext(), entity.getForwardWeb(), entity.getForwardUrl(), null);
            }
        });
        recyclerView.setAdapter(adapter);
        initEvent();
    }

    private void initEvent() {
        ivScrollTop.setOnClickListener(this);
        tv_multiple.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        tv_sell.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        // Load-more requests from the adapter reach onLoadMoreRequested, which fetches the next
        // page without resetting.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The array is sized to the span count (2), and pos[0] is the first fully visible
                // position in the first column. The top button shows once it passes 1: position 2
                // shows it, 0 or 1 hide it.
                int[] pos = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(pos);
                if (pos[0] > 1) {
                    ivScrollTop.setVisibility(View.VISIBLE);
                } else {
                    ivScrollTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        request(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                // Every branch below also scrolls to the top before reloading with request(true),
                // so a new sort or filter always starts from page 1.
                recyclerView.scrollToPosition(0);
                break;
            case R.id.tv_coupon:
                recyclerView.scrollToPosition(0);
                couponKey = "coupon";
                couponValue = "true";
                // The color shows the state about to take effect: while isCoupon is true the text
                // turns blue and the flag flips to false, which turns the filter on; the next tap
                // reverses both.
                if (isCoupon) {
                    tv_coupon.setTextColor(getResources().getColor(R.color.light_blue));
                } else {
                    tv_coupon.setTextColor(getResources().getColor(R.color._444444));
                }
                isCoupon = !isCoupon;
                request(true);
                break;
            case R.id.tv_multiple:
                recyclerView.scrollToPosition(0);
                mapKey = "sort";
                // The multiple tab sends sort with an empty value and resets both arrow icons;
                // isPriceUp is left as is, so the next price tap continues the alternation.
                mapValue = "";
                changeTabState(0);
                setSpanDefault(tv_price, R.mipmap.icon_normal_price_agb);
                setSpanDefault(tv_sell, R.mipmap.icon_normal_price_agb);
                request(true);
                break;
            case R.id.tv_price:
                recyclerView.scrollToPosition(0);
                mapKey = "sort";
                // First tap: price_asc with the up icon; isPriceUp then flips, so the second tap
                // sends price_des with the down icon.
                mapValue = isPriceUp ? "price_asc" : "price_des";
                setSpanDefault(tv_price, isPriceUp ? R.mipmap.icon_up_price_agb : R.mipmap.icon_down_price_agb);
                isPriceUp = !isPriceUp;
                changeTabState(1);
                request(true);
                break;
            case R.id.tv_sell:
                recyclerView.scrollToPosition(0);
                mapKey = "sort";
                mapValue = "total_sales_des";
                // Only the price icon is reset here; the sales tab keeps its text.
                setSpanDefault(tv_price, R.mipmap.icon_normal_price_agb);
                changeTabState(2);
                request(true);
                break;
        }
    }

    public void request(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> param = new HashMap<>();
        // Pages are fixed at 10 items; pageNo is sent as an int.
        param.put("pageNo", page);
        param.put("pageSize", 10);
        if (!TextUtils.isEmpty(classificationIds)) {
            param.put("classificationIds", classificationIds);
        }
        if (!Utils.isNull(mapKey)) {
            param.put(mapKey, mapValue);
        }
        if (!isCoupon) {
            param.put(couponKey, couponValue);
        }
        HttpUtil.get(IDs.M_CHINA, param, new BaseResponse<CouponEntity>() {
            @Override
            public void success(CouponEntity entity) {
                List<MHomeItemEntity> list = entity.getResult();
                page++;
                if (isRefresh) {
                    // A successful refresh shows the tab row again if an earlier failure hid it,
                    // logs the event and replaces the list.
                    if (llTab.getVisibility() == View.GONE) {
                        llTab.setVisibility(View.VISIBLE);
                    }
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P047_03);
                    adapter.setNewData(list);
                } else {
                    // An empty page ends load-more; otherwise the items are appended and load-more
                    // is marked complete so it can fire again.
                    if (list == null || list.isEmpty()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void failure(int httpCode, String busCode, Throwable throwable) {
                super.failure(httpCode, busCode, throwable);
                // A failed load-more ends paging; a failed refresh hides the tab row and shows an
                // empty view only when getData() or its result is null.
                if (!isRefresh) {
                    adapter.loadMoreEnd();
                } else {
                    if (getData() == null || getData().getResult() == null) {
                        llTab.setVisibility(View.GONE);
                        if (ChinaFragment.this.getEmptyView() != null) {
                            adapter.setEmptyView(ChinaFragment.this.getEmptyView());
                            // Clearing the data makes the adapter show the empty view just
                            // installed.
                            adapter.setNewData(null);
                        }
                    }
                }
            }
        });
        param.clear();
    }

    private void changeTabState(int position) {
        // Does nothing until bindViews has built the list; position must be 0 to 2.
        if (textViewList == null || textViewList.isEmpty()) {
            return;
        }
        for (int i = 0; i < textViewList.size(); i++) {
            TextView textView = textViewList.get(i);
            // All tabs are set to grey first, so only the chosen one ends up highlighted.
            textView.setTextColor(getResources().getColor(R.color._444444));
        }
        textViewList.get(position).setTextColor(getResources().getColor(R.color.light_blue));
    }

    private void setSpanDefault(TextView textView, int drawable) {
        try {
            Drawable d = getResources().getDrawable(drawable);//(根据图片ID获取图片)
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE); //创建针对图片的图像跨度
            // Trimming first removes the spaces a previous call appended, so calling this again
            // swaps the icon instead of adding more padding.
            String text = textView.getText().toString().trim() + "   ";//(后面空三个字符)
            SpannableString spanStr = new SpannableString(text);
            // The image span covers only the last of the three spaces, so the icon sits after a
            // two-space gap.
            spanStr.setSpan(imgSpan, spanStr.length() - 1, spanStr.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //在最后一个字符处放上图像
            textView.setText(spanStr);
        } catch (Exception e) {
            // A failure, such as an unknown drawable id, is only logged and the text is left
            // unchanged.
            e.printStackTrace();
        }
    }

    public View getEmptyView() {
        // Returns null once the fragment is detached; a new view is inflated with no parent on
        // each call.
        if (getActivity() != null) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.empty_result, null, false);
        }
        return null;
    }
}
