/*
 * Holds the current search keyword and filter values and turns them into paged search requests
 * whose results fill a FilterResultAdapter. request resets every filter and loads page one; the
 * setters only store new values, and the next requestData call sends them. requestData(true)
 * restarts at page one and replaces the list, while requestData(false) appends the next page.
 * bindRecycler must run before any response arrives, because both callbacks use the adapter it
 * creates.
 */
package com.seldafen.haitao.huodong.search.filter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.usercenter.login.user.UserBehaviorRequest;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.huodong.search.model.SearchData;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FilterPresenter extends BasePresenter<FilterContract.IView> implements FilterContract.IPresenter {

    /**
     * The page number the next request will ask for: it is reset to 1 on a clearing request and
     * incremented only on success. For example, request loads page 1, success moves it to 2, and
     * requestData(false) then fetches page 2.
     */
    private int page = 1;
    private String keyword;
    private String orderBy;
    private String classificationIds;
    private String brandIds;
    private String platformIds;
    private String genders;
    private String discountTypes;
    private String rmbPrices;

    /**
     * True only until the first successful response after request, so headers are fetched once per
     * keyword and not for later pages or filter changes.
     */
    private boolean needHeader = true;

    private FilterResultAdapter quickAdapter;

    @Override
    public void request(String keyword) {
        this.keyword = keyword;
        orderBy = "";
        classificationIds = "";
        brandIds = "";
        platformIds = "";
        genders = "";
        discountTypes = "";
        rmbPrices = "";
        // Resetting all filters to empty strings here means a new keyword always starts
        // unfiltered.
        needHeader = true;
        requestData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyword = "";
        orderBy = "";
        classificationIds = "";
        brandIds = "";
        platformIds = "";
        genders = "";
        discountTypes = "";
        rmbPrices = "";
    }

    @Override
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public void setClassificationIds(String classificationIds) {
        this.classificationIds = classificationIds;
    }

    @Override
    public void setBrandIds(String brandIds) {
        this.brandIds = brandIds;
    }

    @Override
    public void setPlatformIds(String platformIds) {
        this.platformIds = platformIds;
    }

    @Override
    public void setFilter(String genders, String rmbPrices, String discountTypes) {
        this.genders = genders;
        this.discountTypes = discountTypes;
        this.rmbPrices = rmbPrices;
    }

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        quickAdapter = new FilterResultAdapter();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity item = quickAdapter.getItem(position);
                if (item != null) {
                    SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                }
            }
        });
    }

    @Override
    public void requestData(final boolean clear) {
        // With no keyword nothing is sent and no callback runs, so the view's refresh state is
        // left untouched.
        if (TextUtils.isEmpty(keyword)) return;
        if (clear) {
            // A clearing request records a search action for the keyword and restarts paging.
            UserBehaviorRequest.postSearch("goods", keyword);
            page = 1;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNo", page);
        params.put("pageSize", 10);
        params.put("needHeader", needHeader);
        params.put("orderBy", orderBy);
        params.put("classificationIds", classificationIds);
        params.put("brandIds", brandIds);
        params.put("platformIds", platformIds);
        params.put("genders", genders);
        params.put("discountTypes", discountTypes);
        params.put("rmbPrices", rmbPrices);
        HttpUtil.get(IDs.N_SEARCH_INSIDE1, params, new BaseResponse<SearchData>() {
            @Override
            public void success(SearchData data) {
                // The callback does nothing once the view is gone, not even hiding the progress
                // dialog.
                if (view == null) return;
                DialogTools.instance().hideProgressDialog();
                page++;
                // The search-record refresh event is posted only when saveKeyword reports true.
                if (Utils.saveKeyword(keyword)) {
                    EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                }
                if (needHeader) {
                    List<HeaderBean> bean = data.getSearchGoods().getHeader();
                    view.setHeader(bean);
                }
                if (needHeader) needHeader = false;
                List<MHomeItemEntity> list = data.getSearchGoods().getItems();
                // A clearing load replaces the list; when it comes back empty, the empty view is
                // created on first use and afterwards only has its title updated for the new
                // keyword.
                if (clear) {
                    quickAdapter.setNewData(list);
                    if (list == null || list.isEmpty()) {
                        if (quickAdapter.getEmptyViewCount() == 0) {
                            quickAdapter.setEmptyView(view.getEmptyView(keyword));
                        } else {
                            view.setEmptyTitle(keyword);
                        }
                    }
                } else {
                    if (list != null) quickAdapter.addData(list);
                }
                // The last flag is true when the page came back null or empty.
                view.updateRefresh(clear, true, list == null || list.isEmpty());
            }

            @SuppressLint("CheckResult")
            @Override
            public void failure(int code, String message, Throwable e) {
                super.failure(code, message, e);
                if (view == null) return;
                DialogTools.instance().hideProgressDialog();
                // page is not incremented on failure, so a retry asks for the same page again.
                view.updateRefresh(clear, false, false);
                if (clear) {
                    if (quickAdapter.getEmptyViewCount() == 0) {
                        quickAdapter.setEmptyView(view.getEmptyView(keyword));
                    } else {
                        view.setEmptyTitle(keyword);
                    }
                }
            }
        });
        params.clear();
    }
}
