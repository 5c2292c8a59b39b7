/*
 * Lists notice messages page by page, ten at a time. MMessage fetches the "NOTICE_MSG" list and
 * reports back through onSuccess or onFailed; a pull refresh restarts at page 1, and scrolling to
 * the end asks for the next page. Rows collect in dataListBegin, which goes to the adapter after
 * each non-empty page, and the adapter's isLoadMore flag keeps load-more requests from
 * overlapping.
 */
package com.seldafen.haitao.act.forward;

import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomSwipeRefreshLayout;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.recyclerview.OnRecyclerLoadMoreListener;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.adapter.MessageListAdapter;
import com.seldafen.haitao.tab.home.model.MMessage;
import com.seldafen.haitao.tab.home.model.MMessageListEntity;

import java.util.ArrayList;
import java.util.List;

public class Second99975Activity extends BaseActivity<EmptyPresenter> implements IResponseListener {

    CustomRecyclerView recyclerView;
    LinearLayout emptyLayout;
    CustomSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Next page to request: starts at 1, rises by one after each non-empty page and returns to 1
     * on refresh; e.g. a refresh that returns 10 rows leaves it at 2, so the next load-more sends
     * page 2.
     */
    private int page = 1;
    private int pageSize = 10;
    private MessageListAdapter mAdapter;
    private MMessage mMMessage;
    private List<MMessageListEntity.DataBean> dataListBegin = new ArrayList<>();


    @Override
    protected void initData() {
        super.initData();
        setLeftButtonRes(R.string.STR_ME_04, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        emptyLayout = findViewById(R.id.layout_no_result);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.itemsRecyclerView);

        recyclerView.initLinearViews(1);
        mAdapter = new MessageListAdapter();
        recyclerView.setAdapter(mAdapter);

        mMMessage = new MMessage();
        mMMessage.setListener(this);
        mMMessage.requestMessageList(true, "NOTICE_MSG", page, pageSize);

        mAdapter.setOnLoadmoreListener(recyclerView, new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isLoadMore is true while a request is running or after an empty page, so
                // scrolling then sends nothing.
                if (!mAdapter.isLoadMore) {
                    mAdapter.isLoadMore = true;
                    mAdapter.setStatus(2);
                    mMMessage.requestMessageList(false, "NOTICE_MSG", page, pageSize);
                }
            }
        });

        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the flag blocks load-more while this refresh runs; onFailed or a
                // non-empty reply clears it.
                mAdapter.isLoadMore = true;
                page = 1;
                mMMessage.requestMessageList(true, "NOTICE_MSG", page, pageSize);
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_message_list;
    }


    @Override
    public void onFailed(String resp) {
        // Re-enables load-more so the user can retry; page was not advanced, so the same page is
        // asked for again.
        mAdapter.isLoadMore = false;
        mAdapter.setStatus(1);
    }

    @Override
    public void onSuccess(boolean isrefresh, Object data) {
        emptyLayout.setVisibility(View.GONE);
        // A refresh replaces the list: old rows are dropped and the view jumps back to the top.
        if (isrefresh) {
            if (dataListBegin != null) {
                dataListBegin.clear();
            }
            recyclerView.scrollToPosition(0);
        }
        MMessageListEntity entity = (MMessageListEntity) data;
        if (null == entity) return;
        List<MMessageListEntity.DataBean> orderList = entity.getData();
        // An empty page marks the end: load-more stays blocked until the next refresh, and the
        // empty view shows only when a refresh itself came back empty.
        if (orderList == null || orderList.size() == 0) {
            mAdapter.setStatus(4);
            mAdapter.isLoadMore = true;
            if (isrefresh) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        mAdapter.isLoadMore = false;
        // page advances only here, after rows arrive, so a failed load-more asks for the same page
        // again.
        page = page + 1;
        if (dataListBegin != null) {
            dataListBegin.addAll(orderList);
        }

        mAdapter.setData(dataListBegin);
        mAdapter.setStatus(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataListBegin != null) {
            dataListBegin.clear();
            dataListBegin = null;
        }
    }
}
