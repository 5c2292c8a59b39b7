/*
 * Runs a paged product search and feeds the results into a RecyclerView adapter. The setters and
 * request() store the keyword, sort order and filter values in fields; requestData() sends all of
 * them, with the current page, to the search endpoint. The success callback shows websites, header
 * and forward data in the view, then either replaces the list (refresh) or appends to it (load
 * more). bindRecycler() must run before any response arrives, because both callbacks use
 * quickAdapter.
 */
package com.seldafen.haitao.filter;

import android.annotation.SuppressLint;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.haowuquanshu.search.model.SearchData;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FilterPresenter extends BasePresenter<FilterContract.IView> implements FilterContract.IPresenter {
    /**
     * Next page to fetch. It is reset to 1 on refresh and only advanced on success, so a failed
     * load-more asks for the same page again.
     */
    private int page = 1;

    private String keyword;
    private String orderBy;
    private String classificationIds;
    private String brandIds;
    private String platformIds;
    private String discountTypes;
    private String rmbPrices;
    private String genders;

    private FilterResultAdapter quickAdapter;
    /**
     * Asks the server for header and forward data. It is true until the first successful response,
     * then false until request() is called again.
     */
    private boolean needHeader = true;

    @Override
    public void request(String keyword) {
        // A new keyword starts over: header data is requested again and the list is refreshed from
        // page 1.
        this.keyword = keyword;
        needHeader = true;
        requestData(true);
    }

    /**
     * The setters only store values. Nothing is sent until the next requestData() call.
     */
    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
        // The arguments come in the order genders, rmbPrices, discountTypes, and each is stored in
        // its own field.
        this.genders = genders;
        this.discountTypes = discountTypes;
        this.rmbPrices = rmbPrices;
    }

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        // A new adapter is made on each call, and later responses go only to the latest one.
        quickAdapter = new FilterResultAdapter();
        recyclerView.setAdapter(quickAdapter);

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity MHomeItemEntity = (MHomeItemEntity) quickAdapter.getItem(position);
                // getItem returns null for a position outside the data, so such a click does
                // nothing.
                if (MHomeItemEntity == null) return;

                SecondForwardHelper.forward(view.getContext(),
                        MHomeItemEntity.getForwardWeb(), MHomeItemEntity.getForwardUrl(), MHomeItemEntity.getShare());
            }
        });
    }

    @Override
    public void requestData(boolean refresh) {
        //page从1开始
        if (refresh) {
            // For example, refresh sends pageNo 1; on success page becomes 2, and the next
            // load-more sends 2.
            page = 1;
        }

        Map<String, Object> params = new ArrayMap<String, Object>();
        params.put("keyword", keyword);//搜索关键字
        params.put("pageNo", page);//起始页
        params.put("pageSize", 20);//请求数量
        // The field value at send time. The success callback reads the field again when the
        // response arrives.
        params.put("needHeader", needHeader);
        params.put("orderBy", orderBy);
        params.put("classificationIds", classificationIds);
        params.put("brandIds", brandIds);
        params.put("platformIds", platformIds);
        params.put("genders", genders);
        params.put("discountTypes", discountTypes);
        params.put("rmbPrices", rmbPrices);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
        }

        // The callbacks capture refresh, so each response knows whether it replaces or extends the
        // list.
        HttpUtil.get(IDs.N_SEARCH_INSIDE1, params, new BaseResponse<SearchData>() {

            @Override
            public void success(SearchData data) {
                // With no view the callback does nothing, not even hiding the progress dialog.
                if (view == null) return;
                DialogTools.instance().hideProgressDialog();
                // Advanced before the items are examined, so an empty page still moves the
                // counter.
                page++;
                if (Utils.saveKeyword(keyword)) {
                    EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                }
                if (!data.getSearchWebsite().getWebsites().isEmpty()) {
                    view.updateWebsite(data.getSearchWebsite().getWebsites());
                }

                // Header and forward data are applied only on the first successful response after
                // request().
                if (needHeader) {
                    SearchData.ForwardBean forward = data.getSearchGoods().getForward();
                    view.updateForward(forward);

                    List<HeaderBean> list = data.getSearchGoods().getHeader();
                    view.setHeader(list);
                }

                if (needHeader) {
                    needHeader = false;
                }

                List<MHomeItemEntity> MHomeItemEntities = data.getSearchGoods().getItems();
                // A refresh replaces the data. When it is empty, the empty view is built on first
                // use; later only its title is updated with the keyword.
                if (refresh) {
                    quickAdapter.setNewData(MHomeItemEntities);
                    if (MHomeItemEntities == null || MHomeItemEntities.isEmpty()) {
                        if (quickAdapter.getEmptyViewCount() == 0) {
                            quickAdapter.setEmptyView(view.getEmptyView(keyword));
                        } else {
                            view.setEmptyTitle(keyword);
                        }
                    }
                } else if (MHomeItemEntities != null) {
                    // Load-more appends; a null item list adds nothing.
                    quickAdapter.addData(MHomeItemEntities);
                }
                // Second argument true marks success; the third is true when this page had no
                // items, whether refreshing or loading more.
                view.updateRefresh(refresh, true, (MHomeItemEntities == null || MHomeItemEntities.isEmpty()));
            }

            @SuppressLint("CheckResult")
            @Override
            public void failure(int errorCode, String errorMsg, Throwable e) {
                super.failure(errorCode, errorMsg, e);
                if (view == null) return;
                DialogTools.instance().hideProgressDialog();
                // Failure passes success false and "no more" false; on refresh the empty view is
                // shown the same way as for an empty result.
                view.updateRefresh(refresh, false, false);
                if (refresh) {
                    if (quickAdapter.getEmptyViewCount() == 0) {
                        quickAdapter.setEmptyView(view.getEmptyView(keyword));
                    } else {
                        view.setEmptyTitle(keyword);
                    }
                }
            }
        });
    }
}
