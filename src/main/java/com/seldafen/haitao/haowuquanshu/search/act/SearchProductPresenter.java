/*
 * Shows in-site product results. bindRecycler builds a grid adapter that draws each product's
 * tagged title, its price with an optional higher struck-through price, the platform, a promotion
 * badge and the images, and opens the product's forward link on tap. requestData fetches the first
 * page for a keyword and saves the keyword to history when that succeeds. It then sends the banner
 * to the view and replaces the adapter's data. bindRecycler must run before a response arrives,
 * because success writes to quickAdapter.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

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
import com.seldafen.haitao.haowuquanshu.search.model.SearchData;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;
import com.seldafen.haitao.tab.sort.TagSpan;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchProductPresenter
        extends BasePresenter<SearchProductContract.IView>
        implements SearchProductContract.IPresenter {
    /**
     * Null until bindRecycler runs.
     */
    private BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> quickAdapter;

    @Override
    public void bindRecycler(RecyclerView recycler) {
        quickAdapter = new BaseQuickAdapter<MHomeItemEntity, BaseViewHolder>(R.layout.grid_product_view1) {
            @Override
            protected void convert(BaseViewHolder helper, MHomeItemEntity response) {
                bindProduct(helper, response);
            }

            protected void bindProduct(BaseViewHolder helper, MHomeItemEntity item) {
                helper.setText(R.id.tv_product_name, getTitle(helper.itemView.getContext(), item.getTitle(), item.getCornerMark()))
                        .setText(R.id.tv_product_price, getPrice(helper.itemView.getContext(), item.getSubtitle(), item.getReservedTitle()))
                        .setText(R.id.tv_shipper, item.getPlatformName());
                MPromotionEntity promotion = item.getPromotion();
                // The badge is hidden when the promotion is only a default object or has no title;
                // setGone's flag means visible.
                if (promotion.defaultInit || TextUtils.isEmpty(promotion.getTitle())) {
                    helper.setGone(R.id.tv_discount, false);
                } else {
                    helper.setGone(R.id.tv_discount, true)
                            .setText(R.id.tv_discount, promotion.getTitle());
                }

                // The platform logo loads through HttpUtil, and the product image through Glide,
                // which falls back to the default icon on error.
                HttpUtil.getImage(item.getPlatformLogo(), helper.getView(R.id.iv_platform_logo), 0);
                Glide.with(helper.itemView.getContext())
                        .load(item.getImageUrl())
                        .error(R.mipmap.ic_default)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.iv_product_image));
            }

            // Builds the corner mark, two spaces and the title, and draws the tag span over the
            // mark's characters only. A 2-character mark covers offsets 0 to 2. Because
            // scaledDensity is cast to int before multiplying, a density of 2.75 gives a size of
            // 22.
            private CharSequence getTitle(Context context, String title, String cornerMark) {
                int left = 0;
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(cornerMark)) {
                    left = cornerMark.length();
                    builder.append(cornerMark).append("  ");
                }
                builder.append(title);

                SpannableStringBuilder spannable = new SpannableStringBuilder(builder);
                if (left > 0) {
                    spannable.setSpan(new TagSpan(
                                    Color.RED,
                                    11 * (int) context.getResources().getDisplayMetrics().scaledDensity,
                                    8),
                            0, left, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return spannable;
            }

            // The price goes first, through the string resource plus two spaces, in red at 15 sp.
            // A second price is added only when it is higher. For example, price "99" with
            // discount "129" appends "¥129" in grey at 13 sp, struck through; a discount of "80"
            // adds nothing.
            private CharSequence getPrice(Context context, String price, String discount) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(price)) {
                    builder.append(context.getResources().getString(R.string.STR_PRODUCT_01_01, price));
                    builder.append("  ");
                }

                SpannableStringBuilder spannable = new SpannableStringBuilder(builder);
                // When price is empty the builder is empty, so both spans cover nothing.
                int length = builder.length();
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                length = spannable.length();
                if (!TextUtils.isEmpty(discount) && !TextUtils.isEmpty(price)) {
                    // Both values must be numeric text, since Float.parseFloat throws on anything
                    // else.
                    Float priceValue = Float.parseFloat(price.trim());
                    Float now = Float.parseFloat(discount.trim());
                    if (now > priceValue) {
                        spannable.append("¥").append(discount);
                        spannable.setSpan(new StrikethroughSpan(), length, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_999)), length, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new AbsoluteSizeSpan(13, true), length, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                return spannable;
            }
        };
        recycler.setAdapter(quickAdapter);
        // A tap opens the product through SecondForwardHelper using the item's forward data.
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MHomeItemEntity itemEntity = quickAdapter.getItem(position);
                if (itemEntity != null) {
                    SecondForwardHelper.forward(view.getContext(), itemEntity.getForwardWeb(), itemEntity.getForwardUrl(), itemEntity.getShare());
                }
            }
        });
    }

    @Override
    public void requestData(final String keyword) {
        // Only the first page of 20 items is requested; this presenter does no paging.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        params.put("needHeader", true);
        HttpUtil.get(IDs.N_SEARCH_INSIDE1, params, new BaseResponse<SearchData>() {
            @Override
            public void success(SearchData data) {
                // Drops the response if the view detached while the request was running.
                if (view == null) {
                    return;
                }

                // A history refresh event is posted only when saveKeyword returns true.
                if (Utils.saveKeyword(keyword)) {
                    EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                }
                // A null banner is passed on as is, and the fragment then collapses its header.
                SearchData.ForwardBean forward = data.getSearchGoods().getForward();
                ((SearchProductContract.IView) view).updateForward(forward);
                // Replaces the whole list with this page's items.
                quickAdapter.setNewData(data.getSearchGoods().getItems());
            }
        });
    }
}
