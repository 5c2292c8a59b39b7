/*
 * Drives a filtered, paged product grid plus a horizontal strip of brand goods shown above it.
 * bindRecyclerView creates both adapters and must run before requestData, because the response
 * callback writes into those adapters. requestData builds a query from the filter arguments, the
 * current page and the needHeader flag, then sends a GET. On success it advances the page,
 * replaces or appends grid items, and fills the brand strip while header data is still wanted. It
 * then passes brand, header and share data to the view. Clicks on either list go through one
 * listener, which picks the item fields by adapter identity and forwards them to
 * SecondForwardHelper.
 */
package com.seldafen.haitao.tab.sort.list.product;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.filter.HeaderBean;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;
import com.seldafen.haitao.tab.sort.TagSpan;
import com.seldafen.haitao.tab.sort.list.model.DiscoveryBean;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductPresenter extends BasePresenter<ProductContract.IView> implements ProductContract.IPresenter {

    /**
     * Starts true and is cleared once a response carries a non-empty header list; nothing shown
     * sets it back, so later requests, refreshes included, send needHeader=false and no longer
     * update the brand strip.
     */
    private boolean needHeader = true;
    /**
     * Number of the next page to request: reset to 1 on refresh and incremented after each
     * successful response, so a failed request leaves it unchanged and a retry asks for the same
     * page again.
     */
    private int page = 1;

    /**
     * Product grid adapter; it and headAdapter are created in bindRecyclerView and compared by
     * identity in the shared click listener.
     */
    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;
    private BaseQuickAdapter<DiscoveryBean.BrandGoodsList, BaseViewHolder> headAdapter;

    @Override
    public void bindRecyclerView(RecyclerView recyclerView, RecyclerView headRecyclerView) {
        recyclerView.setNestedScrollingEnabled(true);
        quickAdapter = new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.grid_product_view1) {
            @Override
            protected void convert(BaseViewHolder holder, MHomeItemEntity entity) {
                bindProductItem(holder, entity);
            }

            protected void bindProductItem(BaseViewHolder helper, MHomeItemEntity item) {
                helper.setText(R.id.tv_product_name, getTitle(helper.itemView.getContext(), item.getTitle(), item.getCornerMark()))
                        .setText(R.id.tv_product_price, getPrice(helper.itemView.getContext(), item.getSubtitle(), item.getReservedTitle()))
                        .setText(R.id.tv_shipper, item.getPlatformName());
                MPromotionEntity promotion = item.getPromotion();
                // The discount badge is hidden (setGone with false) when the promotion is a
                // default instance or has no title; otherwise it is shown with that title.
                if (promotion.defaultInit || TextUtils.isEmpty(promotion.getTitle()))
                    helper.setGone(R.id.tv_discount, false);
                else {
                    helper.setGone(R.id.tv_discount, true)
                            .setText(R.id.tv_discount, promotion.getTitle());
                }

                HttpUtil.getImage(item.getPlatformLogo(), helper.getView(R.id.iv_platform_logo), 0);
                // The product image falls back to ic_default when loading fails.
                Glide.with(helper.itemView.getContext()).load(item.getImageUrl()).
                        error(R.mipmap.ic_default).crossFade().into((ImageView) helper.getView(R.id.iv_product_image));
            }

            // With a non-empty cornerMark the text becomes mark + two spaces + title, and the
            // TagSpan covers only the mark characters; e.g. "New" and "Bag" give "New  Bag" with
            // the span over 0..3. Without a mark the title is returned with no span.
            private CharSequence getTitle(Context context, String title, String cornerMark) {
                StringBuilder stringBuilder = new StringBuilder();
                int length = 0;
                if (!TextUtils.isEmpty(cornerMark)) {
                    length = cornerMark.length();
                    stringBuilder.append(cornerMark).
                            append("  ");
                }
                stringBuilder.append(title);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder);
                if (length > 0) {
                    TagSpan span = new TagSpan(Color.RED, (int) context.getResources().getDisplayMetrics().scaledDensity * 11, 8);
                    spannableStringBuilder.setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return spannableStringBuilder;
            }

            // Builds the price line: the formatted price plus two spaces, in red at 15dp, then an
            // optional struck-through grey "¥" market price at 13dp. If price is empty the red
            // prefix is empty and both spans have zero length.
            private CharSequence getPrice(Context context, String price, String msPrice) {
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(price)) {
                    stringBuilder.append(context.getResources().getString(R.string.STR_PRODUCT_01_01, price)).
                            append("  ");
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder);
                int length = stringBuilder.length();
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(15, true), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Start offset of the struck-through market price, right after the red prefix.
                int msLength = spannableStringBuilder.length();
                // The market price is appended only when both values are present and it is
                // strictly higher; e.g. price "99" and msPrice "129" append "¥129", while "129"
                // and "99" append nothing. Non-numeric text makes Float.parseFloat throw
                // NumberFormatException out of this method.
                if (!TextUtils.isEmpty(msPrice) && !TextUtils.isEmpty(price)) {
                    Float floatPrice = Float.parseFloat(price.trim());
                    Float floatMsPrice = Float.parseFloat(msPrice.trim());
                    if (floatMsPrice > floatPrice) {
                        spannableStringBuilder.append("¥").append(msPrice);
                        spannableStringBuilder.setSpan(new StrikethroughSpan(), msLength, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_999)), msLength, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), msLength, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                return spannableStringBuilder;
            }

        };
        recyclerView.setAdapter(quickAdapter);
        headAdapter = new BaseQuickAdapter<DiscoveryBean.BrandGoodsList, BaseViewHolder>(R.layout.item_frag_product_head) {
            @Override
            protected void convert(BaseViewHolder holder, DiscoveryBean.BrandGoodsList entity) {
                bindHeadItem(holder, entity);
            }

            protected void bindHeadItem(final BaseViewHolder helper, final DiscoveryBean.BrandGoodsList item) {
                helper.setText(R.id.tv, item.getTitle());
                ImageView iv = helper.getView(R.id.iv);
                HttpUtil.getImage(item.getImageUrl(), iv, 0);
            }
        };
        headRecyclerView.setAdapter(headAdapter);
        // One listener serves both lists, so the adapter argument decides how the clicked item is
        // read.
        BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object tag = adapter.getItem(position);
                // A position without an item does nothing.
                if (tag == null)
                    return;

                String forwardWeb;
                MHomeForwardEntity forwardObject;
                ShareModel shareObject;

                // Grid items carry forwardWeb as a String and head items carry it as an int, which
                // is converted to text. Only grid clicks log the P008_01 event. An adapter that
                // matches neither list is ignored.
                if (adapter == quickAdapter) {
                    MHomeItemEntity item = (MHomeItemEntity) tag;
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P008_01);
                    forwardWeb = item.getForwardWeb();
                    forwardObject = item.getForwardUrl();
                    shareObject = item.getShare();
                } else if (adapter == headAdapter) {
                    DiscoveryBean.BrandGoodsList item = (DiscoveryBean.BrandGoodsList) tag;
                    forwardWeb = Integer.toString(item.getForwardWeb());
                    forwardObject = item.getForwardUrl();
                    shareObject = item.getShare();
                } else
                    return;

                SecondForwardHelper.forward(view.getContext(), forwardWeb, forwardObject, shareObject);
            }
        };
        quickAdapter.setOnItemClickListener(listener);
        headAdapter.setOnItemClickListener(listener);
    }

    @Override
    public void requestData(final boolean refresh, String gender, final String classificationId, final String brandId, String platformIds, String discounted, String sort, String priceStage,
                            String id, String searchKeyWords) {
        // A refresh starts again from page 1; a load-more keeps the current page counter.
        if (refresh)
            page = 1;
        Map<String, Object> parmas = new ArrayMap<>();
        parmas.put("classificationIds", classificationId);
        parmas.put("brandIds", brandId);
        parmas.put("platformIds", platformIds);
        parmas.put("discountTypes", discounted);
        parmas.put("genders", gender);
        parmas.put("orderBy", sort);
        parmas.put("rmbPrices", priceStage);
        parmas.put("params", searchKeyWords);
        // Filters whose value is null or "" are dropped so they are not sent; e.g. an empty
        // brandId leaves out "brandIds". needHeader and pageNo are added after this pass, so they
        // are always sent.
        Iterator<Map.Entry<String, Object>> it = parmas.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> item = it.next();
            if (item.getValue() == null || "".equals(item.getValue()))
                it.remove();
        }
        parmas.put("needHeader", needHeader);
        parmas.put("pageNo", "" + page);
        // An id that does not parse as a long is logged and left out of the query instead of
        // failing the request.
        if (!TextUtils.isEmpty(id)) {
            try {
                parmas.put("id", Long.parseLong(id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        HttpUtil.get(IDs.M_FORAD_WEB_INFO_FILTER1, parmas, new BaseResponse<DiscoveryBean>() {
            @Override
            public void success(final DiscoveryBean result) {
                // If the view has gone, the response is dropped without hiding the dialog or
                // advancing the page.
                if (view == null)
                    return;
                DialogTools.instance().hideProgressDialog();
                // The page advances even when the returned page is empty.
                page++;
                DiscoveryBean.BrandBean brand = result.getBrand();
                List<MHomeItemEntity> items = result.getResult();
                // Refresh status codes passed to the view are 0 for an empty first page and 2
                // otherwise. Load-more reports -1 when nothing came back and 0 when items were
                // appended, and failure reports 1.
                if (refresh) {
                    boolean noData = items == null || items.isEmpty();
                    view.updateRefresh(true, noData ? 0 : 2);
                    // setNewData replaces the whole grid. An empty result also installs the view's
                    // empty placeholder.
                    quickAdapter.setNewData(items);
                    if (noData)
                        quickAdapter.setEmptyView(view.getEmpty());
                } else {
                    if (items == null || items.isEmpty())
                        view.updateRefresh(false, -1);
                    else {
                        view.updateRefresh(false, 0);
                        quickAdapter.addData(items);
                    }
                }
                // The strip is refilled only while header data is still wanted and a brand came
                // back; the second argument tells the view whether the strip has any items.
                if (needHeader && brand != null) {
                    headAdapter.setNewData(result.getBrandGoodsList());
                    view.setBrand(brand, headAdapter.getItemCount() > 0);
                }
                List<HeaderBean> header = result.getHeader();
                if (header != null && !header.isEmpty()) {
                    // The first non-empty header switches off header requests for the rest of this
                    // presenter's life.
                    needHeader = false;
                    view.setHeader(header);
                }
                view.setShare(result.getShare());
            }

            @Override
            public void failure(int errorNo, String strMsg, Throwable throwable) {
                // The toast is shown even when the view has gone; the status update is skipped in
                // that case.
                super.failure(errorNo, strMsg, throwable);
                CustomToast.toastShort(strMsg);
                if (view != null)
                    view.updateRefresh(refresh, 1);
                DialogTools.instance().hideProgressDialog();
            }
        });
    }
}
