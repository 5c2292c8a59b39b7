/*
 * Shows a paged list of activity entries in a CustomRecyclerView, with pull-to-refresh and a
 * load-more footer. The view is its own IResponseListener: each request creates an MHome, passes
 * the stored web and param filters, the current pageNum and a page size of 10, and the reply comes
 * back to onSuccess or onFailed. pageNum starts at 1, resets on refresh and advances only after a
 * non-empty page. mAdapter.isLoadMore is shared by the load-more listener, the refresh listener
 * and both callbacks as an in-flight flag.
 */
package com.seldafen.haitao.huodong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomSwipeRefreshLayout;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.recyclerview.LoadMoreView;
import com.seldafen.haitao.customview.recyclerview.OnRecyclerLoadMoreListener;
import com.seldafen.haitao.huodong.adapter.ActivityRecyclerViewAdapter;
import com.seldafen.haitao.huodong.model.ActivityListEntity;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.model.MHome;

import java.util.ArrayList;
import java.util.List;

public class CVActivityRecyclerView extends LinearLayout implements IResponseListener {



    private ActivityRecyclerViewAdapter mAdapter;
    /**
     * The next page to fetch; it is raised only after a page arrives with data.
     */
    private int pageNum = 1;
    private Context mContext;
    /**
     * web and param persist between calls, so refresh and load-more reuse the filters from the
     * last request(String, String), or empty strings if it was never called.
     */
    private String web="";
    private String param="";
    private List<ActivityListEntity.DataBean> mList=new ArrayList<>();

    public CVActivityRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initViews();
    }


    public CVActivityRecyclerView(Context context) {
        super(context);

        mContext = context;
        initViews();
    }

    CustomRecyclerView recyclerView;
    CustomSwipeRefreshLayout swipeRefresh;
    private void initViews() {

        LayoutInflater.from(mContext).inflate(R.layout.activity_list_view, this, true);


        recyclerView = findViewById(R.id.itemsRecyclerView);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);

        recyclerView.initLinearViews(1);

        mAdapter = new ActivityRecyclerViewAdapter();
        mAdapter.setFooterView(new LoadMoreView(mContext));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadmoreListener(recyclerView, new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The isLoadMore flag blocks a second page request while one is still pending; the
                // success and failure paths clear it.
                if (!mAdapter.isLoadMore) {
                    recyclerView.setRefreshing(true);
                    mAdapter.isLoadMore = true;
                    mAdapter.setStatus(2);
                    request(false);
                }
            }
        });

        swipeRefresh.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.setRefreshing(true);
                // Refresh also sets isLoadMore, so a load-more fired during a refresh is ignored,
                // and a failed refresh takes the footer-status branch in onFailed instead of
                // showing a toast.
                mAdapter.isLoadMore = true;
                request(true);
            }
        });

    }

    /**
     * Stores new filters and reloads from page 1.
     */
    public void request(String web,String param){
        this.web=web;
        this.param=param;
        request(true);
    }


    public void request(){
        request(true);
    }
    private void request(boolean isRefresh){
        // Load-more keeps pageNum, which the previous success already advanced.
        if(isRefresh)pageNum=1;

        MHome model = new MHome();
        model.setListener(this);

        // Example: the first refresh asks for page 1 with 10 rows; on success pageNum becomes 2,
        // so the next load-more asks for page 2.
        model.requestSecondList(isRefresh, web,param,pageNum, 10);
    }


    @Override
    public void onSuccess(boolean refresh, Object response) {
        // The spinner stops before any early return, including a null or empty reply.
        recyclerView.setRefreshing(false);

        // A null entity returns early and leaves isLoadMore as the request set it.
        ActivityListEntity entity= (ActivityListEntity) response;
        if(entity==null){
            return;
        }

        // An empty load-more page changes nothing: pageNum stays put and isLoadMore stays set,
        // which blocks further load-more calls. An empty refresh clears the list.
        if(entity.getData()==null||entity.getData().size()==0){
            if (refresh) {
                mList.clear();
                mAdapter.setData(mList);
                mAdapter.isLoadMore = false;
            }
            return;
        }

        if (refresh) {
            mList.clear();
            // After a refresh, the list jumps back to the top so the new first page is visible.
            recyclerView.scrollToPosition(0);
        }

        pageNum+=1;

        mList.addAll(entity.getData());
        mAdapter.setData(mList);
        mAdapter.isLoadMore = false;
        mAdapter.setStatus(1);


    }

    @Override
    public void onFailed(String msg) {
        recyclerView.setRefreshing(false);

        // A pending load-more or refresh marks the footer and clears the flag; otherwise a
        // non-empty message is shown as a toast.
        if (mAdapter.isLoadMore) {
            mAdapter.setStatus(3);
            mAdapter.isLoadMore = false;
        } else {
            if (!TextUtils.isEmpty(msg)) {

                CustomToast.toastShort(msg);
            }
        }
    }



    /**
     * Sets mList to null, and onSuccess uses mList, so call this only once no further replies are
     * expected.
     */
    public void destroy() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }
}
