/*
 * Drives the worth-buy list: it keeps the filter values cid, did and param set by the view, builds
 * a paged GET request from them, and sends each reply either to the view as tab data or into the
 * adapter made in bindRecycler. The choice depends only on whether cid is empty. It registers with
 * the default EventBus when built and unregisters in onDestroy; in between, each posted AdBean is
 * removed from the adapter. When cid is set, bindRecycler must run before the first reply arrives,
 * because success uses the adapter directly.
 */
package com.seldafen.haitao.tab.worthbuy;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worthbuy.model.WorthBean;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorthPresenter extends BasePresenter<WorthContract.IView> implements WorthContract.IPresenter {
    private String cid;
    private String did;
    private String param;
    private WorthAdapter worthAdapter;

    public WorthPresenter() {
        // Pairs with the unregister in onDestroy; without that call the default bus would keep a
        // reference to this presenter after the screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void handleMsg(AdBean adBean) {
        if (worthAdapter != null) {
            worthAdapter.removeItem(adBean);
        }
    }

    @Override
    public void setDid(String did) {
        // Changes only did and leaves cid, and so the withoutHead flag, as it was.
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
    public void bindRecycler(RecyclerView recycler) {
        // Each call makes a fresh adapter, so rows loaded before are not carried over.
        worthAdapter = new WorthAdapter();
        recycler.setAdapter(worthAdapter);
    }

    @Override
    public void requestData(final boolean isRefresh) {
        // A refresh restarts at page 1, while a load-more sends the pageIndex that the last
        // success advanced; pageIndex and pageSize are inherited.
        if (isRefresh) {
            pageIndex = 1;
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", "99978");
        // withoutHead is true exactly when a cid is set: cid "12" sends true, null or "" sends
        // false, matching the branch in success.
        map.put("withoutHead", !TextUtils.isEmpty(cid));
        map.put("cid", cid);
        map.put("did", did);
        map.put("param", param);
        map.put("page", pageIndex);
        map.put("pageSize", pageSize);
        HttpUtil.get(IDs.M_FORAD_WEB_INFO1, map, new BaseResponse<WorthBean>() {
            @Override
            public void success(WorthBean worthBean) {
                // The page advances on every success, even an empty one, and never on failure.
                // Example: a refresh asks for page 1 and leaves pageIndex at 2, and a failed
                // load-more asks for page 2 again.
                pageIndex++;
                // The view may be detached by the time the callback runs.
                if (view != null) {
                    List<MHomeItemEntity> data = worthBean.getData();
                    // The last argument reports no more data when the page is null or empty.
                    view.updateRefresh(isRefresh, true, data == null || data.isEmpty());
                    // Without a cid, the whole bean, tab lists included, goes to the view and the
                    // adapter is not touched.
                    if (TextUtils.isEmpty(cid)) {
                        view.setTabData(worthBean);
                    } else {
                        // A refresh replaces the rows and a load-more appends them; a null page is
                        // skipped on load-more.
                        if (isRefresh) {
                            worthAdapter.setNewData(data);
                        } else if (data != null) {
                            worthAdapter.addData(data);
                        }
                    }
                }
            }

            @Override
            public void failure(int i, String error, Throwable throwable) {
                super.failure(i, error, throwable);
                if (view != null) {
                    // Reports a failed load and does not claim the end of the data.
                    view.updateRefresh(isRefresh, false, false);
                }
            }
        });
    }
}
