/*
 * Pages through notice messages. initData sets up the views, a MessageListAdapter and an MMessage
 * model with this activity as listener. It then requests page 1 of "NOTICE_MSG" at 10 per page and
 * wires load-more and pull-to-refresh. The adapter's isLoadMore flag gates load-more: it is set
 * while a request is in flight or no data remains, and cleared only when a page arrives with
 * items. onSuccess appends each non-empty page to dataListBegin, advances page and updates the
 * footer status; a refresh result clears the list first.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.recyclerview.OnRecyclerLoadMoreListener;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.adapter.MessageListAdapter;
import com.seldafen.haitao.tab.home.model.MMessage;
import com.seldafen.haitao.tab.home.model.MMessageListEntity;

import java.util.ArrayList;
import java.util.List;

public class ActMessageList extends BaseActivity<EmptyPresenter> implements IResponseListener {


    CustomSwipeRefreshLayout swipeRefreshLayout;
    CustomRecyclerView recyclerView;
    LinearLayout noResultLayout;
    private MessageListAdapter mAdapter;
    private MMessage mMMessage;
    /**
     * Next page to request: starts at 1, grows by one after each non-empty page, and goes back to
     * 1 on pull-to-refresh.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Accumulates every loaded page; the same list is handed to the adapter after each append.
     */
    private List<MMessageListEntity.DataBean> dataListBegin = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_message_list;
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar(R.string.STR_ME_04, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();
            }
        });
        noResultLayout = (LinearLayout) findViewById(R.id.layout_no_result);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);

        recyclerView.initLinearViews(1);

        mAdapter = new MessageListAdapter();
        recyclerView.setAdapter(mAdapter);

        mMMessage = new MMessage();
        mMMessage.setListener(this);
        mMMessage.requestMessageList(true, "NOTICE_MSG", page, pageSize);
        mAdapter.setOnLoadmoreListener(recyclerView, new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While the flag is set, further scroll triggers are ignored, so one page is never
                // requested twice at the same time.
                if (!mAdapter.isLoadMore) {
                    mAdapter.isLoadMore = true;
                    // footer: loading
                    mAdapter.setStatus(2);
                    mMMessage.requestMessageList(false, "NOTICE_MSG", page, pageSize);
                }

            }
        });
        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks load-more until the refresh result arrives; onSuccess clears the flag
                // only if that result has items.
                mAdapter.isLoadMore = true;
                page = 1;
                mMMessage.requestMessageList(true, "NOTICE_MSG", page, pageSize);
            }
        });
    }


    @Override
    public void onSuccess(boolean isRefresh, Object data) {
        noResultLayout.setVisibility(View.GONE);
        if (isRefresh) {
            // The list is cleared before the null check, so a refresh that returns null still
            // empties dataListBegin.
            dataListBegin.clear();
            recyclerView.scrollToPosition(0);
        }
        MMessageListEntity mMessageListEntity = (MMessageListEntity) data;
        if (mMessageListEntity == null) {
            return;
        }
        List<MMessageListEntity.DataBean> dataList = mMessageListEntity.getData();
        // An empty page shows the no-more footer and leaves the flag set, so load-more stops. For
        // example, if page 3 comes back empty, page stays 3 until a refresh resets it. An empty
        // refresh also shows the no-result layout.
        if (dataList == null || dataList.size() == 0) {
            // footer: no more data
            mAdapter.setStatus(4);
            mAdapter.isLoadMore = true;
            if (isRefresh) {
                noResultLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mAdapter.isLoadMore = false;
            // Example: page 1 comes back with 10 items, so page becomes 2 and the next load-more
            // asks for page 2.
            page++;
            dataListBegin.addAll(dataList);
            mAdapter.setData(dataListBegin);
            // footer: hidden
            mAdapter.setStatus(1);
        }
    }

    @Override
    public void onFailed(String message) {

    }
}
