/*
 * Paged, pull-to-refresh list of product items that picks one of three request models from the
 * filters that are set: the channel/discovery feed, a keyword search, or a tag list, each asked
 * for 20 items per page. The public request overloads and pull-to-refresh restart at page 1, while
 * load-more asks for the current pageNum. Responses come back through NewIResponseListener:
 * onSuccess appends to dataListBegin (cleared on refresh), advances pageNum, and swaps in a
 * no-result message for empty keyword searches, while onFailed ends the refresh or load-more
 * animation. Filters set by the overloads persist across later calls.
 */
package com.seldafen.haitao.haowuquanshu.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.haowuquanshu.adapter.NewDiscoveryAdapter;
import com.seldafen.haitao.haowuquanshu.common.StaggerDecoration;
import com.seldafen.haitao.haowuquanshu.model.MGrassList;
import com.seldafen.haitao.haowuquanshu.model.MNewDiscovery;
import com.seldafen.haitao.haowuquanshu.model.NewDiscoveryEntity;
import com.seldafen.haitao.haowuquanshu.request.NewIResponseListener;
import com.seldafen.haitao.haowuquanshu.search.model.MNewSearch;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 好物发现界面
 */

public class CVNewDiscovery extends LinearLayout implements NewIResponseListener {

    RecyclerView mRecyclerView;
    private NewDiscoveryAdapter adapter;
    private MNewSearch newSearch;
    SmartRefreshLayout mRefreshLayout;
    /**
     * Next page to request: reset to 1 by a refresh and advanced after each non-null success,
     * never on failure, so a failed load-more retries the same page.
     */
    private int pageNum = 1;  //页数
    /**
     * -1 means no channel filter; it is also the value the keyword and tag branches require.
     */
    private int channels = -1;  //渠道
    private String id  = null;//标签的id
    private String tagIds  = null;//标签的ids
    private String keyword   = null;//关键词
    LinearLayout mLayoutNoResult;
    CustomTextView mTvSearchResult;
    CustomButton mBtnGotoGlobal;

    /**
     * Items accumulated across pages. The adapter is always handed this same list, which a refresh
     * clears before the new page is added.
     */
    private List<MHomeItemEntity> dataListBegin=new ArrayList<>();

    public CVNewDiscovery(Context context) {
        super(context);
        initViews(context);
    }

    public CVNewDiscovery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.recommend_list_view, this, true);
        findViewById(R.id.tab_layout).setVisibility(GONE);//隐藏掉头部的组件
        mRecyclerView = findViewById(R.id.itemsRecyclerView);
        mRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        mLayoutNoResult = findViewById(R.id.layout_no_result);
        mTvSearchResult = findViewById(R.id.tv_search_result);
        mBtnGotoGlobal = findViewById(R.id.btn_goto_global);
        mBtnGotoGlobal.setVisibility(GONE);
        mRecyclerView.setBackgroundColor(Color.parseColor("#EDEDED"));
        // StaggerDecoration gets a 5dp gap converted to pixels.
        mRecyclerView.addItemDecoration(new StaggerDecoration(AppConfig.dp2px(5F)));
        adapter = new NewDiscoveryAdapter();
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                request(true);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more keeps the current pageNum and filters, so it fetches the page after
                // the last successful one.
                request(false);
            }
        });
    }

    public void request() {
        request(true);
    }

    public void request(int channels) {
        this.channels = channels;
        request(true);
    }

    public void request(String keyword) {
        this.keyword = keyword;
        request(true);
    }

    public void request(String id,String tagIds){
        this.id=id;
        this.tagIds=tagIds;
        request(true);
    }

    /**
     * At most one source may be set (none asks the channel feed with channels -1, the discovery
     * feed; a tag id needs no tag ids); the branches below require the others to be unset, so
     * setting both a channel and a keyword sends no request at all. The request methods never
     * clear earlier filters.
     */
    private void request(boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.setNoMoreData(false); //  主要是重置它的状态，否则它会认为它是没有更多数据了
            pageNum = 1;
        }

        if(keyword == null && id == null && tagIds == null){  //渠道、发现
            // A new model is built for every call. Only the search model is kept in a field, so
            // destroy can detach only that one.
            MNewDiscovery newDiscovery = new MNewDiscovery();
            newDiscovery.setListener(this);
            newDiscovery.requestNewDiscovery(isRefresh, pageNum, 20,channels);
        }else if(keyword != null && channels == -1 && id == null && tagIds == null){ //关键词
            newSearch=new MNewSearch();
            newSearch.setListener(this);
            newSearch.requestSearch(isRefresh,keyword,pageNum,20);
        }else if(id != null && keyword == null && channels == -1){ //标签请求的内容
            MGrassList grassList = new MGrassList();
            grassList.setListener(this);
            grassList.requestGrassList(isRefresh,id,tagIds,pageNum,20);
        }
    }

    @Override
    public void onSuccess(boolean isRefresh, Object result) {
        // This runs before pageNum++, so pageNum 1 means a first-page response. For example, page
        // 1 arrives, finishRefresh runs, and pageNum becomes 2; the next load-more response then
        // sees 2 and calls finishLoadMore.
        if (pageNum == 1) {
            mRefreshLayout.finishRefresh(true);// 完成刷新
        } else {
            mRefreshLayout.finishLoadMore(true); // 完成加载更多
        }

        NewDiscoveryEntity discoveryEntity = (NewDiscoveryEntity) result;
        // A null result on a later page marks the end of the data; on page 1 it only ends the
        // refresh and leaves the list as it was.
        if (discoveryEntity == null) {
            if (pageNum > 1) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();// 标记没有更多数据
            }
            return;
        }

        List<MHomeItemEntity> dataList = discoveryEntity.getData();
        if (isRefresh) {
            dataListBegin.clear();
            mRecyclerView.scrollToPosition(0);
        }
        // Advances even when getData() is null, so the next load-more skips to the following page.
        pageNum++;
        if(dataList!= null){
            dataListBegin.addAll(dataList);
            adapter.setData(dataListBegin);
        }

        // The no-result panel is used only for keyword searches; channel and tag feeds stay
        // visible even when empty.
        if (keyword != null && dataListBegin.size() == 0) {
            mLayoutNoResult.setVisibility(VISIBLE);
            mRefreshLayout.setVisibility(GONE);
            //拼接下显示
            mTvSearchResult.setText(TextUtils.concat("抱歉，没有找到与\"", keyword, "\"相关的内容"));
        } else {
            mRefreshLayout.setVisibility(VISIBLE);
            mLayoutNoResult.setVisibility(GONE);
        }
    }

    @Override
    public void onFailed(String errMsg, String requestType) {
        if (pageNum == 1) {
            mRefreshLayout.finishRefresh(false);
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
        if(errMsg != null){
            // Only a failure of the inside-search request type replaces the list with the
            // no-result message; other failures leave the list as shown.
            if(TextUtils.equals(requestType,IDs.N_SEARCH_INSIDE)){
                mLayoutNoResult.setVisibility(VISIBLE);
                mRefreshLayout.setVisibility(GONE);
                //拼接下显示
                mTvSearchResult.setText(TextUtils.concat("抱歉，没有找到与\"", keyword, "\"相关的内容"));
            }
        }
    }

    /**
     * The button is hidden in initViews; callers get it here to show it or attach a listener.
     */
    public CustomButton getCustomButton(){
        return mBtnGotoGlobal;
    }

    /**
     * Detaches only the search model's listener; discovery and tag requests still in flight can
     * still call back into this view.
     */
    public void destroy(){//销毁
        if(newSearch != null){
            newSearch.setListener(null);
        }
    }
}
