/*
 * Drives a filtered product page made of a product grid and a horizontal strip of brand goods.
 * bindRecyclerView must run first, because it creates both adapters and the one click listener
 * they share, and requestData later fills them. requestData builds a query from the non-empty
 * filters plus paging fields, fetches it, and sends results to the adapters and the attached view.
 * The page counter and the needHeader flag carry over between calls, so each request depends on
 * the responses before it.
 */
package com.seldafen.haitao.tab.category.brands;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.huodong.search.filter.HeaderBean;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.category.list.product.ProductAdapter;
import com.seldafen.haitao.tab.category.model.DiscoveryBean;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.STEventIDs;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Second99964Presenter extends BasePresenter<Second99964Contract.IView> implements Second99964Contract.IPresenter {
    private ProductAdapter quickAdapter;
    private HeadAdapter headAdapter;
    /**
     * Sent with every request, and it also gates the brand strip update; it becomes false once a
     * response carries a non-empty header list.
     */
    private boolean needHeader = true;
    /**
     * Next page to ask for: reset to 1 on refresh and incremented after every successful response,
     * even an empty one.
     */
    private int page = 1;
    private Context mContext;

    @Override
    public void bindRecyclerView(RecyclerView recyclerView, RecyclerView headRecycler) {
        mContext = recyclerView.getContext();
        //商品列表适配器
        quickAdapter = new ProductAdapter();
        recyclerView.setAdapter(quickAdapter);
        //品牌列表
        headAdapter = new HeadAdapter();
        headRecycler.setAdapter(headAdapter);

        // One listener serves both lists and tells them apart by reference, logging a different
        // event for each and reading the forward data from the item type that adapter holds.
        BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                // Null items are skipped, so forward is not called for a position without data.
                if (item == null) {
                    return;
                }
                String forwardWeb = null;
                MHomeForwardEntity forwardUrl = null;
                ShareModel shareModel = null;
                if (adapter == quickAdapter) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P044_04);
                    MHomeItemEntity entity = (MHomeItemEntity) item;
                    forwardWeb = entity.getForwardWeb();
                    forwardUrl = entity.getForwardUrl();
                    shareModel = entity.getShare();
                } else if (adapter == headAdapter) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P044_03);
                    DiscoveryBean.BrandGoodsList entity = (DiscoveryBean.BrandGoodsList) item;
                    // The brand entry stores forwardWeb as an int, so it is turned into a string
                    // to match what the product path passes to the forward helper.
                    forwardWeb = Integer.toString(entity.getForwardWeb());
                    forwardUrl = entity.getForwardUrl();
                    shareModel = entity.getShare();
                }
                // If the adapter matched neither branch, all three values are still null when
                // forward runs.
                SecondForwardHelper.forward(view.getContext(), forwardWeb, forwardUrl, shareModel);
            }
        };
        quickAdapter.setOnItemClickListener(listener);
        headAdapter.setOnItemClickListener(listener);
    }

    @Override
    public void requestData(final boolean refresh, String genders,
                            String classificationIds, String brandIds, String platformIds, String discountTypes, String orderBy,
                            String rmbPrices, String id, String params) {
        // A refresh restarts at page 1; a load-more keeps the page left by the last success.
        if (refresh) {
            page = 1;
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("classificationIds", classificationIds);
        map.put("brandIds", brandIds);
        map.put("platformIds", platformIds);
        map.put("discountTypes", discountTypes);
        map.put("genders", genders);
        map.put("orderBy", orderBy);
        map.put("rmbPrices", rmbPrices);
        map.put("params", params);
        // Null or empty-string filters are removed through the iterator, which allows removal
        // during traversal. For example, brandIds "" and orderBy "price" leave orderBy in the map
        // and drop brandIds.
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for(Iterator<Map.Entry<String,Object>> iterator = entries.iterator();iterator.hasNext();){
            Map.Entry<String, Object> entry = iterator.next();
            if(entry.getValue() == null || "".equals(entry.getValue())){
                iterator.remove();
            }
        }
        // These are added after the filtering, so they are sent on every request; pageNo goes as a
        // string, e.g. "3".
        map.put("needHeader", needHeader);
        map.put("pageNo", "" + page);
        // id is sent as a long only when it parses; a value such as "abc" is logged and left out,
        // and the request still goes ahead.
        if (!TextUtils.isEmpty(id)) {
            try {
                map.put("id", Long.parseLong(id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        HttpUtil.get(IDs.M_FORAD_WEB_INFO_FILTER1, map, new BaseResponse<DiscoveryBean>() {
            @Override
            public void success(DiscoveryBean entity) {
                // With no attached view the response is dropped whole, including hiding the
                // progress dialog.
                if (view == null) {
                    return;
                }
                DialogTools.instance().hideProgressDialog();
                page++;
                DiscoveryBean.BrandBean brand = entity.getBrand();
                List<MHomeItemEntity> list = entity.getResult();
                // A refresh replaces the list and reports 0 to the view when the result is empty
                // or 2 otherwise; an empty result also installs the view's empty view.
                if (refresh) {
                    boolean isEmpty = list == null || list.isEmpty();
                    view.updateRefresh(true, isEmpty ? 0 : 2);
                    quickAdapter.setNewData(list);
                    if (isEmpty) {
                        quickAdapter.setEmptyView(view.getEmpty());
                    }
                } else {
                    // A load-more with no items reports -1 and leaves the list untouched;
                    // otherwise it reports 0 and appends.
                    if (list == null || list.isEmpty()) {
                        view.updateRefresh(false, -1);
                    } else {
                        view.updateRefresh(false, 0);
                        quickAdapter.addData(list);
                    }
                }
                // The brand strip is replaced only while needHeader is still true and a brand is
                // present; the second argument tells the view whether the strip has any entries.
                if (needHeader && brand != null) {
                    headAdapter.setNewData(entity.getBrandGoodsList());
                    view.setBrand(brand, headAdapter.getItemCount() > 0);
                }
                // A non-empty header list clears needHeader, so later requests send false and
                // later responses no longer update the brand strip.
                List<HeaderBean> headerList = entity.getHeader();
                if (headerList != null && !headerList.isEmpty()) {
                    needHeader = false;
                    view.setHeader(headerList);
                }
                // The share data is passed on every success as received.
                view.setShare(entity.getShare());
            }

            @Override
            public void failure(int httpCode, String busCode, Throwable throwable) {
                // On failure the business code is toasted and the view gets 1 with the same
                // refresh flag; the dialog is hidden even when no view is attached.
                super.failure(httpCode, busCode, throwable);
                CustomToast.toastShort(busCode);
                if (view != null) {
                    view.updateRefresh(refresh, 1);
                }
                DialogTools.instance().hideProgressDialog();
            }
        });
    }

    /**
     * Binds each brand-goods entry's title and image into a row of the brand strip.
     */
    static class HeadAdapter extends BaseQuickAdapter<DiscoveryBean.BrandGoodsList, BaseViewHolder> {
        HeadAdapter() {
            super(R.layout.item_frag_product_head);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DiscoveryBean.BrandGoodsList item) {
            bindBrandGoods(helper, item);
        }

        protected void bindBrandGoods(@NonNull BaseViewHolder helper, DiscoveryBean.BrandGoodsList item) {
            helper.setText(R.id.tv, item.getTitle());
            HttpUtil.getImage(item.getImageUrl(), helper.getView(R.id.iv), 0);
        }
    }
}
