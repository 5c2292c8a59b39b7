/*
 * A lazily loaded fragment that shows items in a single-column pull-to-refresh list backed by
 * WorthAdapter. newInstance stores the query string in the arguments, and onCreate reads it back
 * into param. initData triggers autoRefresh, whose callback runs requestData(true), and pulling up
 * runs requestData(false). page is shared by both: a refresh resets it to 1 and every success
 * advances it, so each load-more asks for the following page.
 */
package com.seldafen.haitao.act.forward.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.NewLazyFragment;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.RecyclerLayoutManager;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worthbuy.WorthAdapter;
import com.seldafen.haitao.util.DisplayUtils;

import java.util.List;
import java.util.Map;

public class WorthBuyFragment extends NewLazyFragment {
    RecyclerView recyclerView;
    CustomRefreshView refreshLayout;
    private WorthAdapter adapter;
    /**
     * Read from the arguments in onCreate; it stays null when the fragment was created without
     * arguments.
     */
    private String param;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reading the query from the arguments, not from a constructor, keeps param when the
            // system recreates the fragment.
            param = getArguments().getString("param");
        }
    }

    public static WorthBuyFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("param", param);
        WorthBuyFragment fragment = new WorthBuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView=findViewById(R.id.recycler);
        refreshLayout=findViewById(R.id.refresh_layout);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.picker_common_primary));
        recyclerView.setPadding(DisplayUtils.dp2px(getContext(), 5f), 0, DisplayUtils.dp2px(getContext(), 5f), 0);
        recyclerView.setLayoutManager(new RecyclerLayoutManager(getActivity()));
        adapter = new WorthAdapter().setMobClickEventType(1);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(true);
            }
        });

    }
    @Override
    protected void initData() {
        super.initData();
        if (refreshLayout != null) {
            // The request itself runs from onRefresh, which autoRefresh triggers.
            refreshLayout.autoRefresh();
        }
    }

    public void requestData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> paramsInner = new ArrayMap<>();
        // 列表参数
        paramsInner.put("param", param);
        paramsInner.put("did", 7);
        // A refresh sends page 1; its success leaves page 2 for the first load-more, then 3, and
        // so on.
        paramsInner.put("page", page);
        paramsInner.put("pageSize", 10);
        paramsInner.put("withoutHead",true);
        paramsInner.put("id","99978");
        HttpUtil.get(IDs.M_FORAD_WEB_INFO1, paramsInner, new BaseResponse<MHomeGoodsItemEntity>() {
            @Override
            public void success(MHomeGoodsItemEntity MHomeGoodsEntity) {
                List<MHomeItemEntity> dataList = MHomeGoodsEntity.getData();
                // This increment runs before the branch, so even a load-more that returns a null
                // list moves page forward.
                page++;
                if (isRefresh) {
                    adapter.setNewData(dataList);
                    refreshLayout.finishRefresh();
                    // Clears an earlier no-more-data finish so that load-more works again.
                    refreshLayout.setNoMoreData(false);
                } else {
                    // Only a null list ends paging; an empty list is appended and loading stays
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
                // Only a failed refresh may show the empty view. A failed load-more just stops its
                // footer spinner.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    // getData() resolves to the BaseResponse callback's own method, as this
                    // fragment declares none.
                    if (getData() == null || getData().getData() == null) {
                        adapter.setEmptyView(setEmptyView());
                        adapter.setNewData(null);
                    }
                } else {
                    // Passing false reports the load-more as failed, not as a success.
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
        paramsInner.clear();
    }
    /**
     * Builds a new empty-state view on every call, inflated without a parent.
     */
    public View setEmptyView() {
        View sortView = LayoutInflater.from(getContext()).inflate(R.layout.community_search_empty_view, null, false);
        ImageView imgEmpty = sortView.findViewById(R.id.iv_icon);
        TextView fTitleTV = sortView.findViewById(R.id.tv_title);
        imgEmpty.setImageResource(R.mipmap.square_empty_bg);
        fTitleTV.setText("空空如也……重新试一下");
        return sortView;
    }
}
