/*
 * A vertical layout that shows coupon items in a two-column pull-to-refresh grid, paged from the
 * coupon list endpoint. request stores the query and triggers autoRefresh; the refresh callback
 * then calls requestData with isRefresh true, and pulling up calls it with false. The page field
 * is shared by those calls: a refresh resets it to 1 and each successful response advances it, so
 * every load-more asks for the next page. Tapping an item opens its forward target through
 * SecondForwardHelper.
 */
package com.seldafen.haitao.act.forward.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.adapter.CouponListAdapter;
import com.seldafen.haitao.act.forward.entity.CouponEntity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.DisplayUtils;

import java.util.List;
import java.util.Map;

public class CouponLayout extends LinearLayout {
    RecyclerView recyclerView;
    CustomRefreshView refreshLayout;
    private CouponListAdapter adapter;
    /**
     * The query sent as "param"; request and requestData both overwrite it, and the refresh and
     * load-more listeners read it back.
     */
    private String param;
    /**
     * One-based number of the next page to fetch.
     */
    private int page = 1;

    public CouponLayout(Context context) {
        super(context);
        init();
    }

    public CouponLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Every constructor calls init, so the views exist whichever constructor is used; findViewById
     * works right after inflate because the layout is attached to this view.
     */
    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.picker_common_primary));
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_square, this, true);
        recyclerView=findViewById(R.id.recycler);
        refreshLayout=findViewById(R.id.refresh_layout);
        // Adds 5dp of horizontal padding on each side, converted to pixels.
        recyclerView.setPadding(DisplayUtils.dp2px(getContext(), 5), 0, DisplayUtils.dp2px(getContext(), 5), 0);
        recyclerView.setLayoutManager(new RecyclerGridLayoutManager(getContext(), 2));
        adapter = new CouponListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity model = (MHomeItemEntity) adapter.getItem(position);
                assert model != null;
                ForwardModule forwardModule = model.getForward();
                // Items without a forward module do nothing when tapped.
                if (forwardModule != null) {
                    SecondForwardHelper.forward(view.getContext(), forwardModule.getForwardWeb(), forwardModule.getForwardUrl(), null);
                }
            }
        });

        // Both gestures go through requestData with the stored param, so a refresh after
        // request(x) repeats query x.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(param, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(param, true);
            }
        });
    }

    public void request(String param) {
        this.param = param;
        if (refreshLayout != null) {
            // autoRefresh only starts the refresh gesture; the request itself is sent from
            // onRefresh.
            refreshLayout.autoRefresh();
        }
    }

    public void requestData(String param, boolean isRefresh) {
        this.param = param;
        // A refresh restarts at page 1; a load-more keeps the current page value.
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> paramsInner = new ArrayMap<>();
        paramsInner.put("param", param);
        // After a successful refresh page is 2, so the first load-more sends pageNo 2 with
        // pageSize 10, the next sends pageNo 3, and so on.
        paramsInner.put("pageNo", page);
        paramsInner.put("pageSize", 10);
        HttpUtil.get(IDs.M_CPS_COUPON_LIST, paramsInner, new BaseResponse<CouponEntity>() {
            @Override
            public void success(CouponEntity couponEntity) {
                List<MHomeItemEntity> dataList = couponEntity.getData();
                // This increment runs before the branch, so page moves forward even when a
                // load-more returns a null list.
                page++;
                if (isRefresh) {
                    adapter.setNewData(dataList);
                    refreshLayout.finishRefresh();
                    // Clears any earlier no-more-data state so that load-more works again after
                    // the refresh.
                    refreshLayout.setNoMoreData(false);
                } else {
                    // Only a null list ends paging; an empty list is appended and the footer stays
                    // open.
                    if (dataList != null) {
                        adapter.addData(dataList);
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void failure(int errCode, String errMsg, Throwable errKey) {
                super.failure(errCode, errMsg, errKey);
                // getData() below resolves to the BaseResponse callback's own method, because this
                // layout declares none.
                if (isRefresh && refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    // The empty view is shown only when a refresh fails with no usable payload. A
                    // failed load-more only finishes the footer.
                    if (getData() == null || getData().getData() == null) {
                        adapter.setEmptyView(setEmptyView());
                        // Clearing the list lets the empty view that was just set appear.
                        adapter.setNewData(null);
                    }
                } else if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        paramsInner.clear();
    }

    /**
     * Builds a new empty-state view on every call, inflated without a parent so that the adapter
     * can attach it.
     */
    public View setEmptyView() {
        View sortView = LayoutInflater.from(getContext()).inflate(R.layout.community_search_empty_view, null, false);
        ImageView imgEmpty = sortView.findViewById(R.id.iv_icon);
        TextView fTitleTV = sortView.findViewById(R.id.tv_title);
        imgEmpty.setImageResource(R.mipmap.square_empty_bg);
        fTitleTV.setText("暂无数据哦");
        return sortView;
    }
}
