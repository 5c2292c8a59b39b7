/*
 * Shows a paged list of activities in a pull-to-refresh RecyclerView and loads the pages itself
 * through MHome, acting as that model's response listener. Callers set the filter with
 * request(web, param), and later pull-refreshes and load-more scrolls reuse the stored web and
 * param. The page number, the accumulated list and the adapter's isLoadMore flag are shared state.
 * A refresh resets the page to 1 and each non-empty page advances it. isLoadMore blocks
 * overlapping load-more requests and decides how a failure is shown.
 */
package com.seldafen.haitao.haowuquanshu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.recyclerview.LoadMoreView;
import com.seldafen.haitao.frame.view.recyclerview.OnRecyclerLoadMoreListener;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.act.ActivityListEntity;
import com.seldafen.haitao.haowuquanshu.adapter.ActivityRecyclerViewAdapter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.model.MHome;

import java.util.ArrayList;
import java.util.List;

public class CVActivityRecyclerView extends LinearLayout implements IResponseListener {
    CustomRecyclerView recyclerView;
    CustomSwipeRefreshLayout swipeRefreshLayout;
    private ActivityRecyclerViewAdapter mAdapter;
    private Context mContext;
    /**
     * Next page to request: it starts at 1, goes back to 1 on refresh, and grows only on a
     * non-empty reply.
     */
    private int pageNum = 1;
    private String web = "";
    private String param = "";
    /**
     * One list instance is handed to the adapter on every update; pages are appended to it and a
     * refresh clears it.
     */
    private List<ActivityListEntity.DataBean> mList = new ArrayList<>();

    public CVActivityRecyclerView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public CVActivityRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.activity_list_view, this, true);
        recyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView.initLinearViews(1);
        mAdapter = new ActivityRecyclerViewAdapter();
        mAdapter.setFooterView(new LoadMoreView(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadmoreListener(recyclerView, new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request while another load is flagged, so repeated load-more callbacks
                // cannot ask for the same page twice.
                if (!mAdapter.isLoadMore) {
                    recyclerView.setRefreshing(true);
                    mAdapter.isLoadMore = true;
                    mAdapter.setStatus(2);
                    request(false);
                }
            }
        });

        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.setRefreshing(true);
                // Flagging a pull refresh as a load blocks load-more until the reply. A failed
                // refresh then goes down the footer path in onFailed instead of showing a toast.
                mAdapter.isLoadMore = true;
                request(true);
            }
        });
    }

    public void request(String web, String param) {
        this.web = web;
        this.param = param;
        request(true);
    }

    public void request() {
        request(true);
    }

    /**
     * Example: a refresh asks for page 1, and after a non-empty reply pageNum is 2, so the next
     * load-more asks for page 2 with 20 rows.
     */
    private void request(boolean refresh) {
        if (refresh) {
            pageNum = 1;
        }
        // A new MHome is made for each request, and each one reports back to this view.
        MHome mHome = new MHome();
        mHome.setListener(this);
        mHome.requestSecondList(refresh, web, param, pageNum, 20);
    }

    @Override
    public void onSuccess(boolean refresh, Object response) {
        recyclerView.setRefreshing(false);
        ActivityListEntity model = (ActivityListEntity) response;
        if (model == null) {
            return;
        }

        // An empty load-more page leaves isLoadMore set to true, so further load-more attempts stay
        // blocked until a refresh; an empty refresh clears the list.
        if (model.getData() == null || model.getData().size() == 0) {
            if (refresh) {
                mList.clear();
                mAdapter.setData(mList);
                mAdapter.isLoadMore = false;
            }
            return;
        }

        // A refresh with non-empty data clears the list here; an empty refresh cleared it above.
        if (refresh) {
            mList.clear();
            // Jumps back to the top so the first page is in view after a refresh.
            recyclerView.scrollToPosition(0);
        }
        pageNum++;
        mList.addAll(model.getData());
        mAdapter.setData(mList);
        mAdapter.isLoadMore = false;
        mAdapter.setStatus(1);
    }


    @Override
    public void onFailed(String content) {
        recyclerView.setRefreshing(false);
        // When a load is flagged, including a pull refresh, the failure goes to the footer status.
        // When the flag is clear, as after a public request call, a non-empty server message is
        // shown as a toast.
        if (mAdapter.isLoadMore) {
            mAdapter.setStatus(3);
            mAdapter.isLoadMore = false;
        } else if (!TextUtils.isEmpty(content)) {
            CustomToast.toastShort(content);
        }
    }
}
