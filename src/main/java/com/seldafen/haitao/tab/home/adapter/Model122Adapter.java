/*
 * Fills a two-column grid of home goods for module type 122, loaded page by page through the
 * M_CID_EXPLOSIVE request. getEntityViewType reduces each item's type to 1, 8 or 0, and the
 * providers registered for types 1 and 8 draw those items. bindRecyclerView installs a
 * vertical-only grid whose span lookup widens some rows to the full width. requestData keeps param
 * and page in shared fields. A refresh restarts at page one, and each successful response moves
 * page on by one for the next load.
 */
package com.seldafen.haitao.tab.home.adapter;

import android.content.Context;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.provider.Model122Type1Provider;
import com.seldafen.haitao.tab.home.provider.Model122Type8Provider;
import com.seldafen.haitao.tab.home.view.coupon.HomeBottomListAdapter;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Model122Adapter extends HomeBottomListAdapter {

    @Override
    protected int getViewType(MHomeItemEntity item) {
        return getEntityViewType(item);
    }

    public Model122Adapter() {
        // Passes a null list on to the superclass.
        this(null);
    }

    public Model122Adapter(List<MHomeItemEntity> data) {
        super(data);
        finishInitialize();
    }

    /**
     * Only types 1 and 8 keep their value. Any other type, for example 5, becomes 0, which neither
     * registered provider covers.
     */
    protected int getEntityViewType(MHomeItemEntity item) {
        int type;
        switch (type = item.getType()) {
            case 1:
            case 8:
                return type;
        }
        return 0;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new Model122Type1Provider());
        mProviderDelegate.registerProvider(new Model122Type8Provider());
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView, Context context, int headerCount) {
        super.bindRecyclerView(recyclerView, context, headerCount);
        // Two columns, with horizontal scrolling turned off so the grid scrolls only vertically.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                // The first item fills the whole row when Utils.isNull reports that its child head
                // is not null; otherwise it takes one column.
                if (position == 0) {
                    return !Utils.isNull(mData.get(position).getChildHead()) ? layoutManager.getSpanCount() : 1;
                } else {
                    // view type 546 spans the whole row
                    return (viewType == 546) ? layoutManager.getSpanCount() : 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void requestData(String param, boolean refresh) {
        // Stored so that later load-more calls reuse the same param.
        this.param = param;
        if (refresh) {
            page = 1;
        } else {
            // Load-more never asks for page 1. For example, after a refresh succeeds page is 2, so
            // the next call requests page 2 and its success moves page to 3.
            page = Math.max(page, 2);
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("param", param);
        params.put("page", page);
        // Each request asks for 10 items and sets needHeader to "0".
        params.put("pageSize", 10);
        params.put("needHeader", "0");
        HttpUtil.get(IDs.M_CID_EXPLOSIVE, params, new BaseResponse<MHomeGoodsItemEntity>() {
            @Override
            public void success(MHomeGoodsItemEntity entity) {
                // A null response returns before page is advanced or any loading state is changed.
                if (entity == null) {
                    return;
                }
                page++;
                List<MHomeItemEntity> list = entity.getData();
                // A refresh scrolls back to the top so the new first page is in view.
                if (refresh && getRecyclerView() != null) {
                    getRecyclerView().scrollToPosition(0);
                }
                // An empty page ends loading more. On refresh it also clears the old items.
                if (list == null || list.isEmpty()) {
                    if (refresh) {
                        setNewData(new ArrayList<MHomeItemEntity>());
                    }
                    loadMoreEnd();
                } else {
                    if (refresh) {
                        setNewData(list);
                    } else {
                        addData(list);
                        loadMoreComplete();
                    }
                }
            }

            @Override
            public void failure(int code, String message, Throwable e) {
                super.failure(code, message, e);
                // When a refresh fails, the current items stay; when a load-more fails, further
                // loading is ended.
                if (!refresh) {
                    loadMoreEnd();
                }
            }
        });
    }
}
