/*
 * Drives a paged, pull-to-refresh list of modules. bindRecycler must run first, because it stores
 * the refresh layout, registers the presenter on the EventBus, builds the request map and creates
 * the adapter. requestData posts the map with the current page and page size. On success it
 * advances the page, reports the outcome to the view, sets load-more from the last module, and
 * then replaces or appends the accumulated list before handing it to the adapter. AdBean events
 * update single adapter items, and onDestroy clears the shared list and map and unregisters.
 */
package com.seldafen.haitao.act.forward.presenter;

import android.view.View;

import androidx.collection.ArrayMap;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.seldafen.haitao.act.forward.contract.SecondListContract;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.recycler.ParentRecyclerView;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.adapter.HomeAdapter;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.HomeModelEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecondListPresenter extends BasePresenter<SecondListContract.IView> implements SecondListContract.IPresenter {

    /**
     * Holds the modules of every page loaded so far: a refresh replaces its contents and load-more
     * appends to it. It is nulled in onDestroy, so the response callback checks it before use.
     */
    private List<MHomeModelEntity> list = new ArrayList<>();
    /**
     * Created in bindRecycler and reused by every request; requestData adds paging keys only while
     * it is non-null.
     */
    private Map<String, Object> map;
    private HomeAdapter homeAdapter;
    private CustomRefreshView refreshLayout;
    /**
     * Next page to request: a refresh resets it to 1 and each successful response increments it,
     * so a failed load-more asks for the same page again.
     */
    private int pageNum = 1;

    @Override
    public void bindRecycler(CustomRefreshView refreshLayout, final ParentRecyclerView recyclerView, String id) {
        this.refreshLayout = refreshLayout;
        // EventBus rejects registering the same subscriber twice, so a repeated bindRecycler must
        // not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        map = new ArrayMap<>();
        map.put("id", "99985");
        map.put("param", id);

        homeAdapter = new HomeAdapter();
        recyclerView.setAdapter(homeAdapter);
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // Pull-to-refresh is allowed only when the list is scrolled exactly to its top.
                return recyclerView.computeVerticalScrollOffset() == 0;
            }

            @Override
            public boolean canLoadMore(View content) {
                int actualRecycleHeight = recyclerView.getHeight();
                int scrollDis = recyclerView.computeVerticalScrollRange();
                int scrolledDis = recyclerView.computeVerticalScrollOffset();
                int scrollRangeDifPageIndex = recyclerView.computeVerticalScrollExtent();

                // Content shorter than the view cannot be scrolled to a bottom, e.g. height 1200
                // with range 800 gives no load-more.
                if (actualRecycleHeight > scrollDis) {
                    return false;
                }

                // True once the visible extent reaches the end of the range, e.g. range 3000,
                // offset 1800 and extent 1200 gives 3000 <= 3000.
                return scrollDis <= scrolledDis + scrollRangeDifPageIndex;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (list != null) {
            list.clear();
            list = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        // homeAdapter is created in bindRecycler, which must therefore have run before onDestroy.
        homeAdapter.freeMemory();

        // Unregistering stops the EventBus from holding this presenter and delivering AdBean
        // events to a destroyed adapter.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void requestData(boolean refresh) {
        if (refresh) {
            // A refresh always restarts from the first page.
            pageNum = 1;
        }
        if (map != null) {
            map.put("page", pageNum);
            map.put("pageSize", 10);
        }

        HttpUtil.postObjNotUseJson(IDs.M_FORAD_WEB_INFO1, map, new BaseResponse<HomeModelEntity>() {
            @Override
            public void success(HomeModelEntity homeModelEntity) {
                // The view may have been detached while the request was in flight.
                if (view == null) {
                    return;
                }
                // Incremented before the content is checked, so an empty page still advances the
                // counter.
                pageNum++;
                List<MHomeModelEntity> list = homeModelEntity.getModules();
                // Passed to the view as its noData flag.
                boolean isEmpty = list == null || list.isEmpty();
                view.updateRefresh(refresh, true, isEmpty);
                // When the page has no modules, the load-more setting is left as it was.
                if (list != null && !list.isEmpty()) {
                    // load more stays enabled unless the last module carries new data
                    MHomeModelEntity homeModelEntity1 = list.get(list.size() - 1);
                    if (homeModelEntity1 != null) {
                        if (homeModelEntity1.getDataNew() != null) {
                            setRefreshStatus(false);
                        } else {
                            setRefreshStatus(true);
                        }
                    } else {
                        setRefreshStatus(true);
                    }
                }
                if (refresh) {
                    // The qualified field is the accumulated list, while the unqualified list is
                    // the page just received; the field is null after onDestroy.
                    if (SecondListPresenter.this.list != null) {
                        SecondListPresenter.this.list.clear();
                        if (list != null && !list.isEmpty()) {
                            SecondListPresenter.this.list.addAll(list);
                        }
                    }
                } else {
                    if (list != null && !list.isEmpty() && SecondListPresenter.this.list != null) {
                        SecondListPresenter.this.list.addAll(list);
                    }
                }

                // The adapter always receives the whole accumulated list, not only the new page.
                homeAdapter.setData(SecondListPresenter.this.list);
            }

            @Override
            public void failure(int code, String info, Throwable e) {
                super.failure(code, info, e);
                if (view == null) {
                    return;
                }
                // Only the IDs.NO_DATA failure code sets the noData flag.
                view.updateRefresh(refresh, true, code==IDs.NO_DATA);
            }
        });
    }

    /**
     * Does nothing before bindRecycler has stored the refresh layout.
     */
    private void setRefreshStatus(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(enable);
        }
    }

    /**
     * Runs for every AdBean posted on the default EventBus while this presenter is registered.
     */
    @Subscribe
    public void handleMsg(final AdBean adBean) {
        homeAdapter.updateItem(adBean);
    }
}
