/*
 * Loads a filtered, paged product list and feeds it to a RecyclerView and to the contract view.
 * bindRecyclerView creates the adapter and its click handler. requestData builds the query from
 * the filter strings, the current page and the header flag, then sends a GET. The callback
 * advances the page on success, replaces or appends the list, and passes the tab header, header,
 * share data and a refresh status code to the view. The page counter and needHeader persist
 * between calls and tie successive requests together.
 */
package com.seldafen.haitao.tab.category.list.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.huodong.search.filter.HeaderBean;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.category.model.DiscoveryBean;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductPresenter extends BasePresenter<ProductContract.IView>
        implements ProductContract.IPresenter {

    /**
     * Created only in bindRecyclerView and used inside the response callback, so bindRecyclerView
     * has to run before the first requestData.
     */
    private ProductAdapter productAdapter;
    /**
     * Next page number sent as pageNo: a refresh resets it to 1, and it advances only after a
     * successful response while the view is non-null.
     */
    private int page = 1;
    /**
     * Sent with every request. It is cleared after the first response that carries a non-empty
     * header list, and nothing in this class sets it back to true.
     */
    private boolean needHeader = true;
    private Context mContext;

    @Override
    public void bindRecyclerView(RecyclerView view) {
        // Kept for the click handler, which needs a Context to forward to the item's target.
        mContext = view.getContext();
        productAdapter = new ProductAdapter();
        view.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is cast to MHomeItemEntity, the P047_02 event is logged, and
                // navigation uses the item's forward web flag, URL and share data.
                MHomeItemEntity homeItemEntity = (MHomeItemEntity) adapter.getItem(position);
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P047_02);
                assert homeItemEntity != null;
                SecondForwardHelper.forward(mContext, homeItemEntity.getForwardWeb(), homeItemEntity.getForwardUrl(), homeItemEntity.getShare());
            }
        });
    }

    @Override
    public void requestData(final boolean refresh, String gender, String classificationIds, String brandIds, String platformIds,
                            String discountTypes, String orderBy, String rmbPrices, String id, String params) {
        // 下拉刷新一次页数需要置1
        if (refresh) {
            page = 1;
        }
        Map<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("classificationIds", classificationIds);
        requestParams.put("brandIds", brandIds);
        requestParams.put("platformIds", platformIds);
        requestParams.put("discountTypes", discountTypes);
        requestParams.put("genders", gender);
        requestParams.put("orderBy", orderBy);
        requestParams.put("rmbPrices", rmbPrices);
        requestParams.put("params", params);
        // Removes null or empty-string values from the eight filter strings, so the server never
        // receives blank filters; for example brandIds "" and orderBy null leave both keys out.
        // This runs before needHeader, pageNo and id are added, so those keys are never removed.
        Iterator<Map.Entry<String, Object>> iterator = requestParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            if (next.getValue() == null || "".equals(next.getValue())) {
                iterator.remove();
            }
        }
        requestParams.put("needHeader", needHeader);
        // The page travels as a string, so page 3 is sent as "3".
        requestParams.put("pageNo", page + "");
        if (!TextUtils.isEmpty(id)) {
            try {
                // id is sent as a Long. A non-numeric id such as "abc" is only logged and left
                // out, and the request still goes out without it.
                requestParams.put("id", Long.parseLong(id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        HttpUtil.get(IDs.M_FORAD_WEB_INFO_FILTER1,
                requestParams,
                new BaseResponse<DiscoveryBean>() {
                    @Override
                    public void success(DiscoveryBean data) {
                        // When the view is null the method returns before hiding the dialog and
                        // before page++, so the next request asks for the same page again.
                        if (view == null) {
                            return;
                        }
                        DialogTools.instance().hideProgressDialog();
                        // Incremented once per success: after a refresh that loaded page 1, the
                        // next load-more requests page 2.
                        page++;
                        List<MCategoryEntity> tabHeader = data.getTabHeader();
                        List<MHomeItemEntity> result = data.getResult();
                        // A refresh replaces the list and reports status 0 when items came back or
                        // 2 when none did; in the empty case the view's empty layout is also
                        // installed. A load-more reports -1 with no items, or 0 and appends them.
                        if (refresh) {
                            AppGlobal.getInstance().mobOnEvent(STEventIDs.P047_01);
                            boolean noData = result == null || result.isEmpty();
                            view.updateRefresh(true, noData ? 0 : 2);
                            productAdapter.setNewData(result);
                            if (noData) {
                                productAdapter.setEmptyView(view.getEmpty());
                            }
                        } else {
                            if (result == null || result.isEmpty()) {
                                view.updateRefresh(false, -1);
                            } else {
                                view.updateRefresh(false, 0);
                                productAdapter.addData(result);
                            }
                        }
                        if (!Utils.isNull(tabHeader)) {
                            view.setChina(tabHeader);
                        }
                        List<HeaderBean> headerBeans = data.getHeader();
                        if (headerBeans != null && !headerBeans.isEmpty()) {
                            // Once headers have arrived, later requests send needHeader=false.
                            needHeader = false;
                            view.setHeader(headerBeans);
                        }
                        view.setShare(data.getShare());
                    }

                    @Override
                    public void failure(int errorCode, String desc, Throwable throwable) {
                        // On failure the page is not advanced, so a retry requests the same page.
                        // The view gets status 1 with the original refresh flag, and the progress
                        // dialog is hidden even when the view is null.
                        super.failure(errorCode, desc, throwable);
                        CustomToast.toastShort(desc);
                        if (view != null) {
                            view.updateRefresh(refresh, 1);
                        }
                        DialogTools.instance().hideProgressDialog();
                    }
                });
    }
}
