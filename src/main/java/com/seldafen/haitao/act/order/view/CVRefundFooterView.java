/*
 * Renders the footer of a refund or return detail screen: refund amount, refund method, reason,
 * description and a grid of proof images. setData decides which entity supplies each row,
 * depending on whether the response carries a refund record, a return record, both or neither. The
 * private setters format each value into a string resource. The visibility helpers toggle a label
 * together with its value view, so a row appears or disappears as a whole.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.GridAdapter;
import com.seldafen.haitao.act.order.model.MRefundResponse;
import com.seldafen.haitao.act.order.model.entity.MRefundEntity;
import com.seldafen.haitao.act.order.model.entity.MReturnedEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CVGridView;
import com.seldafen.haitao.customview.CustomTextView;

import java.util.List;

/**
 * 功能描述: 退货详情-底部布局
 */

public class CVRefundFooterView extends LinearLayout {
    /**
     * 退款金额
     */
    CustomTextView tvRefundPrice;
    /**
     * 退款金额
     */
    CustomTextView tvRefundInfo;
    /**
     * 退货原因
     */
    CustomTextView tvRefundReason;
    /**
     * 退款方法
     */
    CustomTextView tvRefundWay;
    /**
     * 退货说明
     */
    CustomTextView tvRefundDesc;
    /**
     * 退货凭证
     */
    CustomTextView tvImageInfo;
    /**
     * 图片
     */
    CVGridView imageGridView;

    public CVRefundFooterView(Context context) {
        super(context);
        initViews();
    }

    public CVRefundFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 功能描述: 初始化view
     */
    private void initViews() {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.order_refund_view, this, true);
        tvRefundInfo = (CustomTextView) findViewById(R.id.tv_refund_info);
        tvRefundPrice = (CustomTextView) findViewById(R.id.tv_refund_price);
        tvRefundReason = (CustomTextView) findViewById(R.id.tv_refund_reason);
        tvRefundWay = (CustomTextView) findViewById(R.id.tv_refund_way);
        tvRefundDesc = (CustomTextView) findViewById(R.id.tv_refund_desc);
        tvImageInfo = (CustomTextView) findViewById(R.id.tv_image_info);
        imageGridView = (CVGridView) findViewById(R.id.image_gridview);
    }

    /**
     * 功能描述: 设置退款详情
     *
     * @param mRefundResponse
     */
    public void setData(MRefundResponse mRefundResponse) {
        if (mRefundResponse == null) {
            return;
        }
        MRefundEntity mRefundEntity = mRefundResponse.getRefund();
        MReturnedEntity mReturnedEntity = mRefundResponse.getReturned();
        // When both records exist, the amount and method come from the refund record, while the
        // reason, description and images come from the return record.
        if (mRefundEntity != null && mReturnedEntity != null) {
            //退款金额
            if (!TextUtils.isEmpty(mRefundEntity.getAmount())) {
                setRefundPriceVisibility(VISIBLE);
                tvRefundPrice.setCustomText(getContext().getString(R.string.STR_ORDER_17, mRefundEntity.getAmount()));
            } else {
                setRefundPriceVisibility(GONE);
            }
            //退款方法
            setRefundWay(mRefundEntity.getRefundTypeName());
            //退货原因
            setRefundReason(mReturnedEntity.getReasonName());
            //退货说明
            setRefundDesc(mReturnedEntity.getReasonDescr());
            //退货凭证
            setImageGridview(mReturnedEntity.getImages());
        } else if (mRefundEntity != null) {
            //退款金额
            if (!TextUtils.isEmpty(mRefundEntity.getAmount())) {
                // With only a refund record, every row is read from the refund entity, including
                // the reason, description and images.
                setRefundPriceVisibility(VISIBLE);
                tvRefundPrice.setCustomText(getContext().getString(R.string.STR_ORDER_17, mRefundEntity.getAmount()));
            } else {
                setRefundPriceVisibility(GONE);
            }
            //退款方法
            setRefundWay(mRefundEntity.getRefundTypeName());
            //退货原因
            setRefundReason(mRefundEntity.getReasonName());
            //退货说明
            setRefundDesc(mRefundEntity.getReasonDescr());
            //退货凭证
            setImageGridview(mRefundEntity.getImages());
        } else if (mReturnedEntity != null) {
            // With only a return record, the price row is hidden. The method row keeps whatever
            // text it already had, because setRefundWay is not called on this path.
            setRefundPriceVisibility(GONE);
            //退货原因
            setRefundReason(mReturnedEntity.getReasonName());
            //退货说明
            setRefundDesc(mReturnedEntity.getReasonDescr());
            //退货凭证
            setImageGridview(mReturnedEntity.getImages());
        } else {
            // With neither record, only the images and price rows are hidden; the reason, method
            // and description rows keep their previous text.
            setImageInfoVisibility(GONE);
            setRefundPriceVisibility(GONE);
        }
    }

    /**
     * 功能描述: 设置图片
     *
     * @param list
     */
    private void setImageGridview(List<String> list) {
        // A null or empty list hides the proof label and makes the grid INVISIBLE; the grid's
        // existing adapter is not cleared.
        if (list != null && !list.isEmpty()) {
            setImageInfoVisibility(VISIBLE);
            GridAdapter adapter = new GridAdapter(getContext());
            int itemPadding = AppConfig.dp2px(12f);
            // Three columns share the width from AppConfig.getWidth minus three 12dp gaps. For
            // example, with a width of 1080 px and 12dp converting to 36 px, each item is (1080 -
            // 108) / 3 = 324 px.
            int itemWidth = (AppConfig.getWidth() - itemPadding * 3) / 3;
            adapter.setItemSize(itemWidth);
            // The adapter is attached before setData fills it, and each call creates a new adapter
            // that replaces any earlier one.
            imageGridView.setAdapter(adapter);
            adapter.setData(list);
        } else {
            setImageInfoVisibility(GONE);
        }
    }


    /**
     * 功能描述: 设置退货原因
     *
     * @param content
     */
    private void setRefundReason(String content) {
        // Null becomes an empty string because formatting a null argument into STR_ORDER_18 would
        // print the word null; the method and description setters follow the same rule.
        tvRefundReason.setCustomText(getContext().getString(R.string.STR_ORDER_18, (content == null ? "" : content)));
    }

    /**
     * 功能描述: 设置退款方式
     *
     * @param content
     */
    private void setRefundWay(String content) {
        tvRefundWay.setCustomText(getContext().getString(R.string.STR_ORDER_19, (content == null ? "" : content)));
    }

    /**
     * 功能描述: 设置退货说明
     *
     * @param content
     */
    private void setRefundDesc(String content) {
        tvRefundDesc.setCustomText(getContext().getString(R.string.STR_ORDER_20, (content == null ? "" : content)));
    }

    /**
     * 功能描述: 退款金额可见性
     *
     * @param visibility
     */
    private void setRefundPriceVisibility(int visibility) {
        // tvRefundInfo and tvRefundPrice always change together, so the amount label never shows
        // without its value.
        tvRefundInfo.setVisibility(visibility);
        tvRefundPrice.setVisibility(visibility);
    }

    /**
     * 功能描述: 设置图片可见性
     *
     * @param visibility
     */
    private void setImageInfoVisibility(int visibility) {
        tvImageInfo.setVisibility(visibility);
        // When hidden, the grid uses INVISIBLE rather than GONE, so it keeps its layout space
        // while the label is removed entirely.
        imageGridView.setVisibility(visibility == VISIBLE ? VISIBLE : INVISIBLE);

    }

}
