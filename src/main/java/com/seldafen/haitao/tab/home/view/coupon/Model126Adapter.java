/*
 * Shows the coupon list as a two-column grid that loads ten items per page from the coupon-list
 * endpoint. It registers two item providers, keyed by item type. When header entries exist, the
 * first item becomes type 1 and carries them, spanning the whole row. All other items are type 0
 * and take one column each. setData and a refreshing requestData apply the same header rule and
 * report the same analytics events. Load-more appends pages as they arrive until an empty page
 * ends loading.
 */
package com.seldafen.haitao.tab.home.view.coupon;

import android.content.Context;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.coupon.provider.Model126Type0Provider;
import com.seldafen.haitao.tab.home.view.coupon.provider.Model126Type1Provider;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Model126Adapter extends HomeBottomListAdapter {


    /**
     * Delegates to resolveViewType, which is where the mapping lives.
     */
    @Override
    protected int getViewType(MHomeItemEntity item) {
        return resolveViewType(item);
    }

    public Model126Adapter() {
        this(null);
    }

    /**
     * finishInitialize sets up the provider delegate and calls registerItemProvider. It must run
     * after super(data), inside the constructor.
     */
    public Model126Adapter(List<MHomeItemEntity> data) {
        super(data);
        finishInitialize();
    }

    /**
     * Types 0 and 1 pass through unchanged. Any other type, for example 5, falls back to 0.
     */
    protected int resolveViewType(MHomeItemEntity item) {
        switch (item.getType()) {
            case 0:
            case 1:
                return item.getType();
            default:
                return 0;
        }
    }

    /**
     * The providers are built during construction, while paramType still holds its default of 0.
     * Calling setParam afterwards does not reach them.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new Model126Type0Provider(paramType));
        mProviderDelegate.registerProvider(new Model126Type1Provider(paramType));
    }

    /**
     * A null or empty childList returns early. The previous list stays and no event is logged. The
     * passed items are changed in place: the first one takes type 1 and the header only when
     * childHead is not empty, and every other item is reset to type 0 with no header.
     */
    @Override
    public void setData(List<MHomeItemEntity> childList, List<MHomeItemEntity> childHead) {
        List<MHomeItemEntity> data = new ArrayList<>();
        if (Utils.isNull(childList)) {
            return;
        }
        for (int i = 0; i < childList.size(); i++) {
            MHomeItemEntity item = childList.get(i);
            if (i == 0 && !Utils.isNull(childHead)) {
                item.setType(1);
                item.setChildHead(childHead);
            } else {
                item.setType(0);
                item.setChildHead(null);
            }
            data.add(item);
        }

        mobOnEvent(childHead);

        super.setNewData(data);
    }

    /**
     * Events are logged only for moduleType 1. paramType 0 logs P039_01, and any other paramType
     * logs P039_05. A non-empty header adds P039_03 or P039_07 respectively.
     */
    private void mobOnEvent(List<MHomeItemEntity> childHead) {
        if (moduleType == 1) {
            if (paramType == 0) {
                if (!Utils.isNull(childHead)) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_03);
                }
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_01);
            } else {
                if (!Utils.isNull(childHead)) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_07);
                }
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P039_05);
            }
        }
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView, Context context, int moduleType) {
        super.bindRecyclerView(recyclerView, context, moduleType);
        // Uses two columns and blocks horizontal scrolling.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans the full row only while it carries a header. Otherwise it takes
                // one column, like the other items.
                int type = getItemViewType(position);
                if (position == 0) {
                    if (!Utils.isNull(mData.get(position).getChildHead())) {
                        return layoutManager.getSpanCount();
                    }
                    return 1;
                } else {
                    // 546 is the adapter's load-more view type; it spans the full row
                    if (type == 546) {
                        return layoutManager.getSpanCount();
                    }
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void requestData(String text, final boolean refresh) {
        // Storing the text means a later load-more repeats the same query.
        param = text;
        if (refresh) {
            page = 1;
        } else {
            // A load-more never asks for page 1. For example, a page still at 1 is raised to 2,
            // while page 4 stays 4.
            page = Math.max(page, 2);
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("param", text);
        params.put("page", page);
        params.put("pageSize", 10);
        HttpUtil.get(IDs.M_CPS_COUPON_LIST, params, new BaseResponse<MHomeGoodsItemEntity>() {
            @Override
            public void success(MHomeGoodsItemEntity data) {
                // A null response changes neither the page nor the load-more state.
                if (data == null) {
                    return;
                }
                // The page advances after every non-null response. For example, a refresh sends
                // page 1 and leaves 2, so the next load-more sends 2.
                page++;
                List<MHomeItemEntity> list = data.getData();
                // A refresh jumps back to the top before the list is replaced.
                if (refresh && getRecyclerView() != null) {
                    getRecyclerView().scrollToPosition(0);
                }
                // An empty page clears the list on refresh. In both cases loadMoreEnd stops
                // further load-more requests.
                if (list == null || list.isEmpty()) {
                    if (refresh) {
                        setNewData(new ArrayList<MHomeItemEntity>());
                    }
                    loadMoreEnd();
                    return;
                }
                List<MHomeItemEntity> lst = new ArrayList<>();
                if (refresh) {
                    for (int i = 0; i < list.size(); i++) {
                        MHomeItemEntity item = list.get(i);
                        if (i == 0 && !Utils.isNull(data.getChildHead())) {
                            item.setType(1);
                            item.setChildHead(data.getChildHead());
                        } else {
                            item.setType(0);
                            item.setChildHead(null);
                        }
                        lst.add(item);
                    }

                    mobOnEvent(data.getChildHead());

                    setNewData(lst);
                } else {
                    // Appended items keep the type they arrived with, and resolveViewType maps any
                    // type other than 0 or 1 to 0.
                    addData(list);
                    loadMoreComplete();
                }
            }

            @Override
            public void failure(int code, String msg, Throwable e) {
                super.failure(code, msg, e);
                // A failed load-more ends loading. A failed refresh leaves the list and load-more
                // state as they were.
                if (!refresh) {
                    loadMoreEnd();
                }
            }
        });
    }
}
