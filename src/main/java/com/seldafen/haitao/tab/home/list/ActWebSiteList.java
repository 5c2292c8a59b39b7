/*
 * Lists groups of global websites. initData sets a back button and builds a recycler with a
 * WebSiteUrlAdapter, whose grid clicks log an event and open the clicked site. It also hooks
 * pull-to-refresh to request(true) and sends the first request. request shows a progress dialog
 * and asks an MNewSearch model, created on first use with this activity as listener, for the full
 * website list. Both callbacks hide the dialog, but they touch the adapter or show a toast only
 * while isDestroyed is false.
 */
package com.seldafen.haitao.tab.home.list;

import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.customview.CustomSwipeRefreshLayout;
import com.seldafen.haitao.customview.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.huodong.request.NewIResponseListener;
import com.seldafen.haitao.huodong.search.model.MNewSearch;
import com.seldafen.haitao.tab.home.list.adapter.WebSiteUrlAdapter;
import com.seldafen.haitao.tab.home.list.adapter.WebSiteUrlGridAdapter;
import com.seldafen.haitao.tab.category.model.MGlobalWebSiteData;
import com.seldafen.haitao.tab.category.model.MWebSiteGroupEntity;
import com.seldafen.haitao.util.STEventIDs;

import java.util.List;

/**
 * ************************************************
 *
 * @文件名 ：ActWebSiteList.java
 * @包名 com.seldafen.haitao.tab.home.list
 * @类作用 ：其它全球站点列表页
 * *************************************************
 */

public class ActWebSiteList extends BaseActivity<EmptyPresenter> implements NewIResponseListener {

    /**
     * Created lazily by the first request and reused for every pull-to-refresh after that.
     */
    private MNewSearch find;
    private WebSiteUrlAdapter adapter;
    /**
     * Lets the network callbacks drop their UI work once onDestroy has run.
     */
    protected boolean isDestroyed;

    @Override
    protected int getContentLayoutId() {
        return R.layout.website_page;
    }

    @Override
    protected void initData() {
        super.initData();
        isDestroyed = false;

        setLeftButtonRes(R.string.STR_HOME_04, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();
            }
        });

        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        isDestroyed = false;
        recyclerView.initLinearViews(1);
        adapter = new WebSiteUrlAdapter();
        adapter.setGridClickListener(new WebSiteUrlGridAdapter.IGridClickListener() {

            @Override
            public void onGridClick(String webId, String where) {
                // The click event is logged before the web activity is opened with the clicked
                // site's webId and where values.
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P016_01);
                ActManager.instance().forwardHaitaoWebActivity(ActWebSiteList.this, webId, where,null);
            }
        });
        recyclerView.setAdapter(adapter);
        CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                request(true);
            }
        });
        request(true);
    }

    /**
     * Every call fetches the whole list, whether it is the first load or a refresh. The progress
     * dialog shown here is hidden by whichever callback answers.
     */
    public void request(boolean isRefresh) {
        DialogTools.instance().showProgressDialog();
        if (find == null) {
            find = new MNewSearch();
            find.setListener(this);
        }
        find.requestGlobalWebsite();
    }

    @Override
    public void onSuccess(boolean isRefresh, Object data) {
        DialogTools.instance().hideProgressDialog();
        // After onDestroy the result is ignored, though the progress dialog has already been
        // hidden above.
        if (!isDestroyed) {
            MGlobalWebSiteData datas = (MGlobalWebSiteData) data;
            List<MWebSiteGroupEntity> groups = datas.getData();
            // A null group list leaves whatever the adapter already shows.
            if (groups != null) {
                adapter.setData(groups);
            }
        }
    }

    @Override
    public void onFailed(String message, String requestId) {
        DialogTools.instance().hideProgressDialog();
        // The toast is shown only while the activity is alive and the message is non-empty.
        if (!isDestroyed && !TextUtils.isEmpty(message)) {
            CustomToast.toastShort(message);
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy, so any callback arriving later sees it.
        isDestroyed = true;
        super.onDestroy();
    }
}
