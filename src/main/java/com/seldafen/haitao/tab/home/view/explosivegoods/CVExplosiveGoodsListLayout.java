/*
 * Shows one pageable list of home items in a RecyclerView with pull-to-refresh and load-more.
 * Pull-to-refresh, the public request methods and setData drive it; each request goes through
 * MHome, which reports back to this view's onSuccess or onFailed. pageNum and adapter.isLoadMore
 * are the shared state: pageNum is the next page to fetch, and isLoadMore blocks a new load-more
 * while one is running or after an empty page.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomSwipeRefreshLayout;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.recyclerview.LoadMoreView;
import com.seldafen.haitao.customview.recyclerview.OnRecyclerLoadMoreListener;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MExplosiveGoodsListEntity;
import com.seldafen.haitao.tab.home.model.MHome;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.presidentRecommend.adapter.PresidentRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public class CVExplosiveGoodsListLayout extends LinearLayout implements IResponseListener {
    CustomRecyclerView recyclerView;
    CustomSwipeRefreshLayout swipeRefreshLayout;
    private PresidentRecommendAdapter adapter;
    /**
     * Next page load-more asks for; a successful refresh answer resets it to 1, and each non-empty
     * answer raises it by one.
     */
    private int pageNum = 1;
    private List<MHomeItemEntity> contentEntities = new ArrayList<>();
    private MHome mHome;
    private int type;
    private String params;
    /**
     * When 1, an empty answer also clears the shown list; reset to 0 by the next non-empty answer.
     */
    private int isfirst = 0;
    /**
     * Kind of the request in flight, read by onFailed because its callback carries no refresh
     * flag.
     */
    private boolean isPullRefreshing;

    public CVExplosiveGoodsListLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CVExplosiveGoodsListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_explosive_goods_list, this, true);
        recyclerView = findViewById(R.id.itemsRecyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mHome = new MHome();
        mHome.setListener(this);
        recyclerView.initLinearViews(LinearLayoutManager.VERTICAL);
        adapter = new PresidentRecommendAdapter();
        adapter.setFooterView(new LoadMoreView(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadmoreListener(recyclerView, new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs only when no load-more is pending; isLoadMore is set before the request and
                // cleared by a non-empty success or any failure.
                if (!adapter.isLoadMore) {
                    adapter.isLoadMore = true;
                    adapter.setStatus(2);
                    request(false);
                }
            }
        });
        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting isLoadMore during a refresh keeps load-more from starting until the
                // answer arrives.
                adapter.isLoadMore = true;
                request(true);
            }
        });
    }

    /**
     * New query text; the list reloads from page 1.
     */
    public void request(String params) {
        this.params = params;
        request(true);
    }

    /**
     * With 1, an empty answer to this refresh empties the list instead of keeping the old items.
     */
    public void request(int isfirst) {
        this.isfirst = isfirst;
        request(true);
    }

    private void request(boolean isPullRefresh) {
        isPullRefreshing = isPullRefresh;
        // A refresh asks for page 1; pageNum goes back to 1 only when its answer arrives, so a
        // failed refresh leaves load-more on the page it had reached.
        mHome.requestExplosiveGoodsData(isPullRefresh, "99979", isPullRefresh ? "1" : Integer.toString(pageNum), params, "");
    }

    @Override
    public void onSuccess(boolean isPullRefresh, Object object) {
        MExplosiveGoodsListEntity entity = (MExplosiveGoodsListEntity) object;
        if (entity == null)
            return;
        if (isPullRefresh)
            pageNum = 1;
        List<MHomeItemEntity> dataList = entity.getData();
        // An empty page leaves pageNum unchanged and keeps isLoadMore true, so load-more stays
        // blocked until another request returns data or fails.
        if (dataList.isEmpty()) {
            adapter.setStatus(4);
            adapter.isLoadMore = true;
            if (isfirst == 1) {
                contentEntities.clear();
                adapter.setData(contentEntities);
            }
            return;
        }
        adapter.isLoadMore = false;
        // Example: a refresh answer with 10 items clears the list, scrolls to the top, shows those
        // 10 and sets pageNum to 2; the next load-more asks for page 2 and appends.
        if (isPullRefresh) {
            if (contentEntities != null) {
                contentEntities.clear();
                recyclerView.scrollToPosition(0);
            }
        }
        pageNum++;
        contentEntities.addAll(dataList);
        adapter.setType(type);
        adapter.setData(contentEntities);
        adapter.setStatus(1);
        isfirst = 0;
    }

    @Override
    public void onFailed(String failedMsg) {
        // A failed load-more sets footer status 3; a failed refresh shows the message instead, if
        // there is one. Clearing isLoadMore lets the next scroll retry.
        if (adapter.isLoadMore && !isPullRefreshing)
            adapter.setStatus(3);
        else if (!TextUtils.isEmpty(failedMsg))
            CustomToast.toastShort(failedMsg);
        adapter.isLoadMore = false;
    }

    /**
     * Keeps the caller's list object itself, so later refreshes and appends change that same list.
     * Null or empty input is ignored, leaving type as it was.
     */
    public void setData(List<MHomeItemEntity> dataList,int type) {
        if (dataList == null || dataList.size() == 0)
            return;
        this.type = type;
        contentEntities = dataList;
        adapter.setType(type);
        adapter.setData(contentEntities);
        adapter.setStatus(1);
    }

    public void setParam(String param) {
        this.params = param;
    }

    /**
     * 删除item
     */
    public void updateItem(AdBean bean) {
        adapter.removeItem(bean);
    }
}
