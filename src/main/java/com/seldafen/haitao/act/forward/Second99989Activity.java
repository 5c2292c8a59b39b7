/*
 * Shows a refreshable, pageable list of featured bill recommendations whose source comes from the
 * intent's web and param extras. The refresh layout drives request, which asks MHome for page one
 * on a refresh or for currentPageNum on a load-more; MHome answers through onSuccess or onFailed
 * on this activity. onSuccess replaces or extends dataList, moves currentPageNum forward and tells
 * the layout whether more pages remain. lastRequestRefresh lets onFailed end the matching
 * indicator. A share button is added only when the intent carries share data.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.model.MHome;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.recommend.adapter.BillFeaturedRecommendAdapter;
import com.seldafen.haitao.tab.home.view.recommend.model.MBillFeaturedRecommendData;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.ThirdShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单精选跳转
 */
public class Second99989Activity extends BaseActivity<EmptyPresenter> implements IResponseListener {

    private CustomRefreshView swipeRefreshLayout;
    private BillFeaturedRecommendAdapter adapter;
    private RecyclerView itemsRecyclerView;
    /**
     * The page a load-more will ask for next; after a successful refresh it is 2.
     */
    private int currentPageNum = 1;//当前请求页数
    /**
     * Set by request, because onFailed gets no refresh flag and needs to know which kind of
     * request failed.
     */
    private boolean lastRequestRefresh = true;
    private String web = null;
    private String param;
    private MHome home;
    private ShareModel shareModel = null;
    private List<MHomeModelEntity> dataList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.bill_featured_recommend_page;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (home != null) {
            home = null;
        }
        if (shareModel != null) {
            shareModel = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        web = intent.getStringExtra("web");
        param = intent.getStringExtra("param");
        String title = intent.getStringExtra("title");
        shareModel = (ShareModel) intent.getSerializableExtra("shareInfo");
        setLeftButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        if (shareModel != null) {
            setSubRightButton(R.mipmap.icon_share_normal, 0, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThirdShareHelper.share(Second99989Activity.this, shareModel);
                }
            });
        }
        showTitleDivider();
        home = new MHome();
        home.setListener(this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
        adapter = new BillFeaturedRecommendAdapter();
        itemsRecyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                request(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears any no-more-data state left by an earlier load-more, so more pages can
                // load again after the list is reloaded.
                refreshLayout.setNoMoreData(false);
                request(true);
            }
        });
        // Nothing is requested here directly; the first page comes through the onRefresh callback
        // above.
        currentPageNum = 1;
        swipeRefreshLayout.autoRefresh();
    }

    private void request(final boolean refresh) {
        // A refresh asks for page 1. currentPageNum is changed only in onSuccess, so a failed
        // request leaves it at the page load-more had reached.
        lastRequestRefresh = refresh;
        home.requestBillFeaturedRecommendData(refresh, web, Integer.toString(refresh ? 1 : currentPageNum), param);
    }

    @Override
    public void onSuccess(boolean refresh, Object result) {
        // The refresh indicator is finished on every success, also after a load-more, and before
        // the result is checked.
        swipeRefreshLayout.finishRefresh(true);
        DialogTools.instance().hideProgressDialog();
        // A null result, or one without data, ends a load-more as having no more data; a refresh
        // keeps the current list.
        if (result == null) {
            if (!refresh) {
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        MBillFeaturedRecommendData entity = (MBillFeaturedRecommendData) result;
        if (entity.getData() == null) {
            if (!refresh) {
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        List<MHomeModelEntity> temporaryDataList = entity.getData();
        if (temporaryDataList == null) {
            if (!refresh) {
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        // Example: a refresh sets the page to 1 and the increment below makes it 2; the next
        // load-more asks for page 2 and leaves 3.
        if (refresh) {
            currentPageNum = 1;
            // dataList is null once onDestroy has run, so a late answer adds nothing.
            if (dataList != null) {
                dataList.clear();
            }
        }
        currentPageNum++;
        if (dataList != null) {
            dataList.addAll(temporaryDataList);
        }
        adapter.setData(dataList);

        if (!refresh) {
            // An empty page on a load-more is the end signal: the layout is marked as having no
            // more data until onRefresh resets it.
            if (temporaryDataList.isEmpty()) {
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                swipeRefreshLayout.finishLoadMore(true);
            }
        }
        if (refresh) {
            // Posted so the scroll runs after the current message, once the adapter has the new
            // list, which brings a reloaded list back to its top.
            itemsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    itemsRecyclerView.scrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void onFailed(String message) {
        DialogTools.instance().hideProgressDialog();
        // lastRequestRefresh records whether the failed request was a refresh or a load-more.
        if (lastRequestRefresh) {
            // Finishes the indicator as failed; dataList and currentPageNum keep their values.
            swipeRefreshLayout.finishRefresh(false);
        } else {
            swipeRefreshLayout.finishLoadMore(false);
        }
    }
}
