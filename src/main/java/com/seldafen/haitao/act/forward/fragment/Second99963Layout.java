/*
 * A vertical layout that shows a two-column grid of items. The full list is fetched on each
 * refresh and then paged locally. request stores the query and triggers autoRefresh; onRefresh
 * calls requestData, which keeps the whole response list in data and shows its first ten items.
 * Load-more sends no request: it advances page and appends the next ten-item slice of data from
 * getSubListData. setData lets a caller supply the full list directly and resets the view to page
 * 1. Tapping an item forwards using the item's own forward web and URL fields.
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
import com.seldafen.haitao.act.forward.entity.CouponEntity;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.adapter.Second99963ListAdapter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.DisplayUtils;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Second99963Layout extends LinearLayout {
    RecyclerView recyclerView;
    CustomRefreshView refreshLayout;
    private Second99963ListAdapter adapter;
    private String param;
    /**
     * The last page of data that is shown; it starts at 1 and load-more raises it before slicing.
     */
    private int page = 1;
    /**
     * Replaced as a whole by each successful request and by setData.
     */
    List<MHomeItemEntity> data;//全部数据，按页截取后显示

    public Second99963Layout(Context context) {
        super(context);
        init();
    }

    public Second99963Layout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Second99963Layout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setData(List<MHomeItemEntity> datas) {
        this.data = datas;
        this.page = 1;
        if (null != adapter) {
            // Shows only the first ten items and clears the no-more-data state so that later
            // slices can be appended.
            List<MHomeItemEntity> listData = getSubListData(this.data, 1);
            adapter.setNewData(listData);
            refreshLayout.setNoMoreData(false);
        }
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.picker_common_primary));
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_square, this, true);
        recyclerView=findViewById(R.id.recycler);
        refreshLayout=findViewById(R.id.refresh_layout);
        recyclerView.setPadding(DisplayUtils.dp2px(getContext(), 5), 0, DisplayUtils.dp2px(getContext(), 5), 0);
        recyclerView.setLayoutManager(new RecyclerGridLayoutManager(getContext(), 2));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised first, so the first load-more after a refresh slices page 2,
                // which holds items 10 to 19.
                page++;
                // 找到子list 赋值给适配器的data
                List<MHomeItemEntity> listData = getSubListData(data, page);
                // With 25 entries, page 3 appends items 20 to 24 and page 4 gives an empty slice;
                // Utils.isNull chooses between appending the slice and finishing with no more
                // data.
                if (!Utils.isNull(listData)) {
                    adapter.addData(listData);
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(param, true);
            }
        });

        adapter = new Second99963ListAdapter();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity model = (MHomeItemEntity) adapter.getItem(position);
                assert model != null;
                // The forward target comes from fields on the item itself, not from a forward
                // module as in CouponLayout.
                SecondForwardHelper.forward(view.getContext(), model.getForwardWeb(), model.getForwardUrl(), null);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void request(String param) {
        this.param = param;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    public void requestData(String param, boolean isRefresh) {
        this.param = param;
        // A refresh always restarts at page 1, so the first slice shown after a fetch is items 0
        // to 9.
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> paramsInner = new ArrayMap<>();
        paramsInner.put("param", param);
        paramsInner.put("pageNo", page);
        paramsInner.put("pageSize", 10);
        HttpUtil.get(IDs.M_99963_LIST, paramsInner, new BaseResponse<CouponEntity>() {
            @Override
            public void success(CouponEntity couponEntity) {
                // The response list replaces data even when isRefresh is false, but only a refresh
                // redraws the grid. The load-more listener in init never calls this method.
                Second99963Layout.this.data = couponEntity.getData();
                if (isRefresh) {
                    List<MHomeItemEntity> subListData = getSubListData(Second99963Layout.this.data, page);
                    adapter.setNewData(subListData);
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                }
            }

            @Override
            public void failure(int errCode, String errMsg, Throwable errKey) {
                super.failure(errCode, errMsg, errKey);
                // There is no load-more branch because load-more never sends a request. getData()
                // is the BaseResponse callback's method, as this layout declares none.
                if (isRefresh && refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    if (getData() == null || getData().getData() == null) {
                        adapter.setEmptyView(setEmptyView());
                        // Clearing the list lets the empty view appear.
                        adapter.setNewData(null);
                    }
                }
            }
        });
        paramsInner.clear();
    }

    /**
     * <br/>Describe: 按页码截取子列表，每页10条
     */
    public static List<MHomeItemEntity> getSubListData(List<MHomeItemEntity> data, int page) {
        // Returns at most ten items starting at index (page - 1) * 10, and page 1 or lower starts
        // at 0. For 25 entries, page 3 starts at 20 and copies items 20 to 24, while page 4 starts
        // at 30 and returns an empty list. A null or empty source also gives an empty list, never
        // null.
        List<MHomeItemEntity> subList = new ArrayList<>();
        if (null != data && data.size() > 0) {
            // 根据页码确定开始位置  10 的倍数
            int startIndex = 0;
            if (page > 1) {
                startIndex = (page - 1) * 10;
            }
            // 每页10个
            for (int i = 0; i < 10; i++) {
                // The bound is size minus start, so the loop never reads past the end; when start
                // is beyond size the bound is negative and nothing is added.
                if (i < data.size() - startIndex) {
                    subList.add(data.get(startIndex + i));
                }
            }
        }
        return subList;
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
