/*
 * Hosts a paged pull-to-refresh product list that serves four callers: the discovery feed, a
 * channel under My, a keyword search and a topic under My. Each public request overload records
 * its mode fields and starts a refresh. The private request(boolean) picks one of three model
 * classes, which report back through onSuccess or onFailed with this view as their listener. Those
 * callbacks close the refresh or load-more spinner, append each page to dataListBegin and advance
 * pageNum. They also toggle the no-result panel for searches.
 */
package com.seldafen.haitao.huodong.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.huodong.adapter.NewDiscoveryAdapter;
import com.seldafen.haitao.huodong.common.StaggerDecoration;
import com.seldafen.haitao.huodong.model.MGrassList;
import com.seldafen.haitao.huodong.model.MNewDiscovery;
import com.seldafen.haitao.huodong.model.NewDiscoveryEntity;
import com.seldafen.haitao.huodong.request.NewIResponseListener;
import com.seldafen.haitao.huodong.search.model.MNewSearch;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CVNewDiscovery extends LinearLayout implements NewIResponseListener {
    RecyclerView recyclerView;
    private NewDiscoveryAdapter adapter;
    CustomRefreshView refreshView;
    LinearLayout noResultLayout;
    CustomTextView searchResultView;
    CustomButton gotoGlobalButton;

    /**
     * Kept as a field so that destroy can detach its listener. The other two models are locals
     * created afresh for each request.
     */
    private MNewSearch newSearch;

    /**
     * Page number to send next. It is reset to 1 on refresh and advanced only in onSuccess after a
     * non-null result.
     */
    private int pageNum = 1;
    private int channels = -1;//我的-频道对应的id
    private String id =null;//我的-话题id
    private String tagIds = null;    //一级标签id，我的话题
    private String keyword = null;

    /**
     * Every item loaded since the last refresh, in page order. It is null after destroy.
     */
    private List<MHomeItemEntity> dataListBegin = new ArrayList<>();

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
        // The shared recommend_list_view layout is reused without its tab strip, and the
        // global-search button starts hidden.
        findViewById(R.id.tab_layout).setVisibility(GONE);
        recyclerView = findViewById(R.id.itemsRecyclerView);
        refreshView = findViewById(R.id.swipeRefreshLayout);
        noResultLayout = findViewById(R.id.layout_no_result);
        searchResultView = findViewById(R.id.tv_search_result);
        gotoGlobalButton = findViewById(R.id.btn_goto_global);
        gotoGlobalButton.setVisibility(GONE);

        recyclerView.setBackgroundColor(Color.parseColor("#EDEDED"));//设置背景颜色
        // Items are spaced by 5dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new StaggerDecoration(AppConfig.dp2px(5.0F)));//设置item 间距
        adapter = new NewDiscoveryAdapter();
        recyclerView.setAdapter(adapter);

        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down restarts from page 1 in whichever mode the fields currently describe.
                request(true);
            }
        });
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps pageNum, so it asks for the page after the last one that
                // succeeded.
                request(false);
            }
        });
    }

    /**
     * 这是发现的请求
     */
    public void request(){
        request(true);
    }

    /**
     * 这是我的-频道  请求
     */
    public void request(int channels){
        this.channels = channels;
        // For example, request(3) sends requestNewDiscovery(true, 1, 10, 3) as long as keyword, id
        // and tagIds are still null.
        request(true);
    }

    /**
     * 这是搜索的请求
     */
    public void request(String keyword){
        this.keyword = keyword;
        // A later search on the same view must also leave channels at -1, or the search branch is
        // not taken.
        request(true);
    }

    /**
     * 这是我的-话题  请求
     */
    public void request(String id,String tagIds){
        this.id = id;
        this.tagIds = tagIds;
        request(true);
    }

    /**
     * Page size is always 10. The branch needs at most one mode set: nothing or channels alone
     * (the discovery feed, channels -1 when unset), keyword alone, or id with or without tagIds.
     * Any mix sends no request and leaves the refresh spinner running. The public overloads never
     * clear other modes' fields, so switching modes on the same view falls through.
     */
    private void request(boolean bRefresh) {
        if (bRefresh) {
            // Clears any earlier no-more-data state so that load-more works again after a refresh.
            refreshView.setNoMoreData(false);
            pageNum = 1;
        }

        if (keyword == null && id == null && tagIds == null){//这是发现、我的-频道
            MNewDiscovery mNewDiscovery = new MNewDiscovery();
            mNewDiscovery.setListener(this);
            mNewDiscovery.requestNewDiscovery(bRefresh, pageNum, 10, channels);
        }else if (keyword != null && channels == -1 && id == null && tagIds == null){//这是搜索
            newSearch = new MNewSearch();
            newSearch.setListener(this);
            newSearch.requestSearch(bRefresh, keyword,pageNum, 10);
        }else if (id != null && keyword == null && channels == -1){//这是我的话题
            MGrassList mGrassList = new MGrassList();
            mGrassList.setListener(this);
            mGrassList.requestGrassList(bRefresh,id,tagIds,pageNum,10);
        }


    }

    @Override
    public void onSuccess(boolean bRefresh, Object result) {
        // A null list means destroy has run, so the callback leaves the views untouched.
        if (dataListBegin == null) {
            return;
        }
        // The spinner to close is chosen by pageNum, not by bRefresh. Only a response that arrives
        // while pageNum is 1 ends the pull-down refresh.
        if (pageNum == 1) {
            refreshView.finishRefresh(true);
        } else {
            refreshView.finishLoadMore(true);
        }

        NewDiscoveryEntity discoveryEntity = (NewDiscoveryEntity) result;
        if (discoveryEntity == null) {
            // A null result on a later page is treated as the end of the data. pageNum stays the
            // same, so no page is skipped.
            if (pageNum > 1) {
                refreshView.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        List<MHomeItemEntity> dataList = discoveryEntity.getData();
        // A refresh replaces the list instead of appending to it, and scrolls back to the top so
        // the first page is in view.
        if (bRefresh && dataListBegin != null) {
            dataListBegin.clear();
            recyclerView.scrollToPosition(0);
        }
        // Trace: a refresh answered at page 1 leaves pageNum at 2, so the next load-more requests
        // page 2 and then leaves it at 3.
        pageNum++;
        if (dataList != null) {
            dataListBegin.addAll(dataList);
            adapter.setData(dataListBegin);
        }
        // The no-result panel appears only in keyword mode and only when nothing has been loaded
        // at all. Any other outcome brings the list back.
        if (keyword != null && dataListBegin.size() == 0){
            noResultLayout.setVisibility(VISIBLE);
            refreshView.setVisibility(GONE);
            searchResultView.setText(TextUtils.concat("抱歉，没有找到与\"", keyword, "\"相关的内容"));
        }else {
            refreshView.setVisibility(VISIBLE);
            noResultLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onFailed(String errorMsg, String nErrorCode) {
        // Failures do not change pageNum, so the same page is requested again on the next attempt.
        if (pageNum == 1) {
            refreshView.finishRefresh(false);
        } else {
            refreshView.finishLoadMore(false);
        }
        // Only this error code switches to the no-result panel, showing the current keyword. Other
        // failures just close the spinner.
        if (errorMsg != null && TextUtils.equals(nErrorCode, IDs.N_SEARCH_INSIDE)) {
            noResultLayout.setVisibility(VISIBLE);
            refreshView.setVisibility(GONE);
            searchResultView.setText(TextUtils.concat("抱歉，没有找到与\"", keyword, "\"相关的内容"));
        }
    }

    public CustomButton getCustomButton(){
        // Gives callers access to the global-search button, which initViews hides.
        return gotoGlobalButton;
    }

    /**
     * Only the search listener is detached. After this dataListBegin is null, so a late onSuccess
     * returns without touching the list.
     */
    public void destroy() {
        if (newSearch != null) {
            newSearch.setListener(null);
        }
        if (dataListBegin != null) {
            dataListBegin.clear();
            dataListBegin = null;
        }
    }
}
