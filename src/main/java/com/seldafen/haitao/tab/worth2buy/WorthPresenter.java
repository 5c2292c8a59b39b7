/*
 * Used by both the parent and the child fragments; each instance keeps its own cid, did and param
 * and builds one paged request from them. An empty cid means a tab-structure request, whose
 * response goes to setTabData. A non-empty cid means a list request that fills the adapter,
 * replacing the list on refresh and appending on load-more. The presenter listens on EventBus from
 * construction until onDestroy, so ad-dismissal events can remove rows from its adapter.
 */
package com.seldafen.haitao.tab.worth2buy;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.model.WorthBean;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorthPresenter extends BasePresenter<WorthContract.IView> implements WorthContract.IPresenter {

    private WorthAdapter worthAdapter;

    private String cid;
    private String did;
    private String param;

    public WorthPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void handleMsg(AdBean bean) {
        if (null != worthAdapter) {
            worthAdapter.removeItem(bean);
        }
    }

    @Override
    public void setDid(String did) {
        this.did = did;
    }

    @Override
    public void setId(String cid, String did) {
        this.cid = cid;
        this.did = did;
    }

    @Override
    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        worthAdapter = new WorthAdapter();
        recyclerView.setAdapter(worthAdapter);
    }

    /**
     * Needs bindRecycler to have run first, because worthAdapter is only created there.
     */
    @Override
    public void setNewData(List<MHomeItemEntity> list) {
        worthAdapter.setNewData(list);
    }


    @Override
    public void requestData(final boolean refresh) {

        // page and pageSize come from the base presenter. A refresh asks for page 1, and each
        // success moves page on, so the next load-more asks for page 2.
        if (refresh) {
            page = 1;
        }
        Map<String, Object> params = new ArrayMap<>();

        params.put("id", "99978");
        // The value is true exactly when a cid is set, which is the case for child-page requests.
        params.put("withoutHead",!TextUtils.isEmpty(cid));
        params.put("cid", cid);
        params.put("did", did);
        params.put("param", param);
        params.put("page", page);
        params.put("pageSize", pageSize);

        HttpUtil.get(IDs.M_FORAD_WEB_INFO1, params, new BaseResponse<WorthBean>() {
            @Override
            public void success(WorthBean data) {
                // Moves forward before the view check, so a response that arrives after the view
                // is gone still advances page.
                page++;
                if (view != null) {
                    List<MHomeItemEntity> list = data.getData();
                    // The last argument flags a null or empty list.
                    view.updateRefresh(refresh, true, list == null || list.isEmpty());
                    if (TextUtils.isEmpty(cid)) {
                        view.setTabData(data);
                    } else if (refresh) {
                        worthAdapter.setNewData(list);
                    } else if (null != list) {
                        worthAdapter.addData(list);
                    }
                }
            }

            @Override
            public void failure(int reqId, String err, Throwable e) {
                // page is not advanced on failure, so a retry asks for the same page again.
                super.failure(reqId, err, e);
                if (view != null)
                    view.updateRefresh(refresh, false, false);
            }
        });
    }


}
