/*
 * Presenter that pages module data into a shared list and shows it through a `HomeAdapter`.
 * `bindRecycler` must run first: it registers on EventBus, fills the fixed request fields and
 * creates the adapter. `loadData` then posts the shared map with the current page. On success it
 * replaces or extends the list and reports whether the page was empty. Posted `AdBean` events are
 * forwarded to the adapter until `onDestroy` unregisters.
 */
package com.seldafen.haitao.act.customHome;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.home.adapter.HomeAdapter;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeData;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专属定制
 */
public class CustomHomePresenter extends BasePresenter<CustomHomeContract.IView> implements CustomHomeContract.IPresenter
{
    /**
     * Modules collected across pages. A refresh clears them.
     */
    private List<MHomeModelEntity> list = new ArrayList<>();
    /**
     * Request body reused by every call. `id` and `param` are fixed, and `page` is overwritten on
     * each load.
     */
    private Map<String, Object> map = new ArrayMap<>();
    private HomeAdapter homeAdapter;
    /**
     * Next page to request, starting at 1.
     */
    private int pageNum = 1;

    @Override
    public void bindRecycler(RecyclerView itemsRecyclerView, String param)
    {
        // This pairs with the unregister call in `onDestroy`.
        EventBus.getDefault().register(this);//注册监听AdBean更新回调
        map.put("id", "99985");
        map.put("param", param);
        homeAdapter = new HomeAdapter().setType(2);
        itemsRecyclerView.setAdapter(homeAdapter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData(final boolean isRefresh)
    {
        if (isRefresh)
        {
            pageNum = 1;
        }
        map.put("page", pageNum);
        HttpUtil.postObj(IDs.M_FORAD_WEB_INFO1, map, new BaseResponse<MHomeData.HomeDataEntity>()
        {
            @Override
            public void success(MHomeData.HomeDataEntity entity)
            {
                // If the view has gone, the response is dropped and `pageNum` does not advance.
                if (view == null)
                {
                    return;
                }

                List<MHomeModelEntity> moduleList = entity.getModules();
                // A null or empty module page is reported as "no more data".
                boolean noMoreData = moduleList == null || moduleList.isEmpty();
                view.updateRefresh(isRefresh, true, noMoreData);
                // Example: a refresh requests page 1 and success sets `pageNum` to 2, so the next
                // load-more requests page 2. `pageNum` also advances after an empty page.
                pageNum++;
                if (isRefresh)
                {
                    // The list is cleared even if the new first page is empty, so an empty refresh
                    // empties the list.
                    list.clear();
                    if (moduleList != null && !moduleList.isEmpty())
                    {
                        list.addAll(moduleList);
                    }
                }
                else if (moduleList != null && !moduleList.isEmpty())
                {
                    list.addAll(moduleList);
                }
                // The same list instance is passed on every load.
                homeAdapter.setData(list);
            }

            @Override
            public void failure(int errorCode, String errorMessage, Throwable e)
            {
                // `pageNum` is left unchanged on failure, so the next attempt requests the same
                // page again.
                super.failure(errorCode, errorMessage, e);
                if (view == null)
                {
                    return;
                }
                //当前首页最后一页返回的code为：50000005
                view.updateRefresh(isRefresh, true, errorCode == 50000005);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        loadData(false);
    }


    @Subscribe
    public void handleMsg(AdBean adBean)
    {
        // Called by EventBus when an `AdBean` is posted. The update is handed to the adapter.
        homeAdapter.updateItem(adBean);
    }

}
