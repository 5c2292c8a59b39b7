/*
 * Paged list screen whose data comes from MHome.requestBillFeaturedRecommendData, with results
 * returned through onSuccess and onFailed of IResponseListener. currentPageNum holds the page to
 * ask for next: a pull to refresh saves it and resets it to 1, a success increments it, and a
 * failed refresh restores the saved value. Rows accumulate in dataList, which a successful refresh
 * clears first. Title, web, param and optional share info come from the Intent, and the share
 * button is added only when shareInfo is present.
 */
package com.seldafen.haitao.tab.home.view.billFeaturedRecommend;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.ThirdShareHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.model.MHome;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.billFeaturedRecommend.adapter.BillFeaturedRecommendAdapter;
import com.seldafen.haitao.tab.home.view.billFeaturedRecommend.model.MBillFeaturedRecommendData;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品推荐
 */
public class ActBillFeaturedRecommend extends BaseActivity<EmptyPresenter> implements IResponseListener {

    /**
     * 刷新容器
     */
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * 列表控件
     */
    private RecyclerView itemsRecyclerView;
    /**
     * 列表适配器
     */
    private BillFeaturedRecommendAdapter adapter;
    private MHome home;
    /**
     * 当前页码
     */
    private int currentPageNum = 1;
    /**
     * 刷新前的页码
     */
    private int pageNumBeforeRefresh = 1;
    private String web = null;
    private String param;
    private ShareModel shareModel = null;
    private List<MHomeModelEntity> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.bill_featured_recommend_page;
    }

    @Override
    protected void initData() {
        super.initData();
        web = getIntent().getStringExtra("web");
        param = getIntent().getStringExtra("param");
        String title = getIntent().getStringExtra("title");
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareInfo");

        initTitleBar(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        if (shareModel != null) {
            setRightButton(R.mipmap.icon_share_normal, 0, 0, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThirdShareHelper.share(ActBillFeaturedRecommend.this, shareModel);
                }
            });
        }

        applyTitleBar();

        home = new MHome();
        home.setListener(this);

        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        itemsRecyclerView = (RecyclerView) findViewById(R.id.itemsRecyclerView);

        adapter = new BillFeaturedRecommendAdapter();
        itemsRecyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 have loaded, currentPageNum is 3; a refresh saves
                // 3, asks for page 1 and clears any no-more-data state left by reaching the last
                // page.
                pageNumBeforeRefresh = currentPageNum;
                currentPageNum = 1;
                refreshLayout.setNoMoreData(false);
                request(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                request(false);
            }
        });

        currentPageNum = 1;
        // The first load goes through request(true), so its result is handled like a refresh.
        request(true);
    }

    private void request(boolean isRefresh) {
        // Requests whatever page currentPageNum holds at call time, so callers adjust it before
        // calling.
        home.requestBillFeaturedRecommendData(isRefresh, web, Integer.toString(currentPageNum), param);
    }

    @Override
    public void onSuccess(boolean isRefresh, Object bean) {
        // finishRefresh and hideProgressDialog run on every success, including load-more results,
        // before any of the early returns below.
        swipeRefreshLayout.finishRefresh(true);
        DialogTools.instance().hideProgressDialog();
        // For a missing result or missing data, a refresh just stops and keeps the old rows and
        // page number, while a load-more marks the list as having no more data.
        if (bean == null) {
            if (!isRefresh) {
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            return;
        }
        final MBillFeaturedRecommendData recommendData = (MBillFeaturedRecommendData) bean;
        if (recommendData.getData() == null) {
            if (!isRefresh) {
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            return;
        }
        List<MHomeModelEntity> list = recommendData.getData();

        if (list == null) {
            if (!isRefresh) {
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            return;
        }
        if (isRefresh) {
            // A successful refresh drops the old rows; resetting to 1 and the increment below
            // leave currentPageNum at 2, the page the next load-more asks for.
            currentPageNum = 1;
            if (dataList != null) {
                dataList.clear();
            }
        }

        currentPageNum++;
        dataList.addAll(list);
        // The adapter receives the same dataList instance each time, now holding every page loaded
        // since the last refresh.
        adapter.setData(dataList);

        if (!isRefresh) {
            // An empty page on load-more is treated as the end of the list.
            if (list.isEmpty()) {
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                swipeRefreshLayout.finishLoadMore(true);
            }
        }

        if (isRefresh) {
            // The scroll is posted so it runs after the current UI work that handles the new data,
            // returning the list to its first row.
            itemsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    itemsRecyclerView.scrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogTools.instance().hideProgressDialog();
        // Any success leaves currentPageNum at 2 or more, so a value of 1 here points to a failed
        // refresh or first load.
        if (currentPageNum == 1) {
            swipeRefreshLayout.finishRefresh(false);
            // The rows already shown stay, so load-more continues from the page it had reached.
            currentPageNum = pageNumBeforeRefresh;
        } else {
            swipeRefreshLayout.finishLoadMore(false);
        }
    }
}
