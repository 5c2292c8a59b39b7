/*
 * Fills an order detail screen from one OrderDetailEntity. setData chooses between the regular
 * order and the bill order, fills the store, delivery and address rows, the reminder row and one
 * product row per goods entry, then hands the same entity to the progress, bottom and pay-way
 * child views. setTonicAgio runs only for regular orders and builds the price-difference banner
 * and its list. The reminder given to setData is kept in orderReminder and read later by the
 * reminder row's click listener. initViews runs from both constructors and must come before
 * setData, because every child view is looked up there.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.order.model.MBillOrderEntity;
import com.seldafen.haitao.act.order.model.OrderDetailEntity;
import com.seldafen.haitao.act.order.model.OrderReminder;
import com.seldafen.haitao.act.order.model.entity.MGoodsEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderPriceSpreadEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class CVOrderDetailInfoView extends LinearLayout {

    private ShopAddressView orderShopAddressView;
    private CVOrderBillProgressView cvBillProgressView;
    private CVOrderDetailBottomView cvBottomView;
    private CVOrderDetailPayWayView cvPayWayView;

    private CustomTextView tvTonicAgioCause;
    private CustomButton btnTonicAgio;
    private CustomTextView tvTitle;
    private ImageView ivIcon;

    private LinearLayout layoutTonicAgio;
    private LinearLayout layoutTonicAgioInfo;
    private LinearLayout layoutProductInfo;

    private CustomTextView tvTimeoutCompensate;
    private CustomTextView tvStoreName, tvShipExpress;
    private View layoutTimeoutCompensate;

    /**
     * Passes cleanup on to the address child view only; the other child views are left as they
     * are.
     */
    public void freeMemory() {
        if (orderShopAddressView != null) {
            orderShopAddressView.freeMemory();
        }
    }

    public OrderReminder getOrderReminder() {
        return orderReminder;
    }

    public void setOrderReminder(OrderReminder orderReminder) {
        this.orderReminder = orderReminder;
    }

    /**
     * Holds the reminder from the latest setData call. A null value hides the reminder row, and
     * the row's click listener reads this field when the row is clicked.
     */
    private OrderReminder orderReminder;

    public CVOrderDetailInfoView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderDetailInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_info_view, this, true);
        orderShopAddressView = findViewById(R.id.cv_shipping_addr);
        tvStoreName = findViewById(R.id.tv_store_name);
        tvShipExpress = findViewById(R.id.tv_ship_express);
        layoutProductInfo = findViewById(R.id.layout_product_info);
        cvBillProgressView = findViewById(R.id.cv_bill_progress_view);
        cvBottomView = findViewById(R.id.cv_bottom_view);
        cvPayWayView = findViewById(R.id.cv_pay_way_view);
        tvTonicAgioCause = findViewById(R.id.tv_tonic_agio_cause);
        btnTonicAgio = findViewById(R.id.btn_tonic_agio);
        layoutTonicAgio = findViewById(R.id.layout_tonic_agio);
        layoutTonicAgioInfo = findViewById(R.id.layout_tonic_agio_info);
        layoutTimeoutCompensate = findViewById(R.id.layout_timeout_compensate);
        tvTimeoutCompensate = findViewById(R.id.tv_timeout_compensate);
        tvTitle = findViewById(R.id.tv_title);
        ivIcon = findViewById(R.id.iv_icon);

        layoutTimeoutCompensate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is visible only after setData stored a non-null reminder, so this reads
                // the reminder from the latest setData call. A reminder without a forward does
                // nothing on click.
                ForwardModule forward = orderReminder.getForward();
                if (forward != null) {
                    SecondForwardHelper.forward(getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                }
            }
        });
    }

    /**
     * showStatus is passed to every product row. When it is non-zero, the bill progress view also
     * gets the data; with 0 that view is not updated.
     */
    public void setData(OrderDetailEntity data, int showStatus) {

        MOrderEntity info = data.getOrder();
        MBillOrderEntity billOrderInfo = data.getPdOrder();

        String userRemark;

        // An order counts as present only with a non-empty uuid; otherwise the bill order
        // (pdOrder) is used. If the bill order has no uuid either, a long toast is shown and no
        // other view on the screen changes.
        if (info == null || TextUtils.isEmpty(info.getOrderUuid())) {
            if (null == billOrderInfo || TextUtils.isEmpty(billOrderInfo.getOrderUuid())) {
                CustomToast.toastLong("数据异常,请刷新后重试");
                return;
            }
            tvStoreName.setCustomText(getContext().getString(R.string.STR_ORDER_12, billOrderInfo.getShipper()));
            // For a bill order, its status description becomes the remark shown in every product
            // row; regular orders pass null.
            userRemark = billOrderInfo.getStatusDescr();

        }else {
            tvStoreName.setCustomText(getContext().getString(R.string.STR_ORDER_12, info.getShipper()));
            userRemark = null;
            setTonicAgio(data);
        }

        if (showStatus != 0){
            cvBillProgressView.setData(data);
        }

        // Without a delivery line, the express text keeps whatever an earlier call set.
        if (!Utils.isNull(data.getDeliverLine())){
            // The name "无" is shown as empty text.
            if ("无".equals(data.getDeliverLine().getName())){
                tvShipExpress.setCustomText("");
            }else {
                tvShipExpress.setCustomText(Utils.getString(data.getDeliverLine().getName()));
            }

        }
        orderShopAddressView.updateData(data.getAddress());

        setOrderReminder(data.getOrderReminder());

        // The row is shown with a reminder and hidden again when a later call brings none.
        if (orderReminder != null) {
            layoutTimeoutCompensate.setVisibility(VISIBLE);
            tvTitle.setCustomText(Utils.getString(orderReminder.getTitle()));
            tvTimeoutCompensate.setCustomText(Utils.getString(orderReminder.getIntroduction()));
            // The same drawable serves as placeholder and error image, so an empty or failing icon
            // URL still shows an icon.
            Glide.with(getContext()).load(Utils.getString(orderReminder.getIcon()))
                    .placeholder(R.drawable.icon1)
                    .error(R.drawable.icon1)
                    .into(ivIcon);
        } else {
            layoutTimeoutCompensate.setVisibility(GONE);
        }

        // Product rows are rebuilt on each call, so clearing first keeps a refresh from
        // duplicating products.
        layoutProductInfo.removeAllViews();

        if (data.getOrderGoods() != null) {
            for (int i = 0; i < data.getOrderGoods().size(); i++) {
                MOrderGoodsListEntity orderGoods = data.getOrderGoods().get(i);
                CVOrderProductDetailView cvOrderProductView = new CVOrderProductDetailView(getContext());
                cvOrderProductView.setProductData(showStatus, userRemark, orderGoods);
                cvOrderProductView.setOrderAddressEntity(data.getAddress());
                cvOrderProductView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MGoodsEntity goodsEntity = orderGoods.getGoods();
                        if(goodsEntity==null){
                            return;
                        }
                        MHomeForwardEntity forward = new MHomeForwardEntity();
                        forward.setUrl(goodsEntity.getUrl());
                        // Builds the forward parameter as a JSON object holding only the goods id
                        // as a string, e.g. id 42 gives {"goodsId":"42"}.
                        forward.setParam(JSON.parseObject(String.format("{\"goodsId\":\"%1$s\"}", goodsEntity.getGoodsId())));
                        SecondForwardHelper.forward(v.getContext(),"99998",forward,null);
                    }
                });
                layoutProductInfo.addView(cvOrderProductView);
            }
        }
        cvBottomView.setData(data);
        cvPayWayView.setData(data);
    }

    /**
     * The banner (layoutTonicAgio) and the detail list (layoutTonicAgioInfo) are driven
     * separately: the banner looks only at the last price-spread entry, while the list looks at
     * all of them.
     */
    private void setTonicAgio(OrderDetailEntity entity) {
        MOrderEntity order = entity.getOrder();
        if (order == null) {
            layoutTonicAgio.setVisibility(View.GONE);
            return;
        }

        List<MOrderPriceSpreadEntity> orderPriceSpread = entity.getOrderPriceSpread();
        // A missing order or an empty spread list hides the banner and returns before the list is
        // touched, so the list keeps its earlier children.
        if (orderPriceSpread == null || orderPriceSpread.isEmpty()) {
            layoutTonicAgio.setVisibility(View.GONE);
            return;
        }

        String payLink = order.getPayLink();
        // With an empty pay link the banner is hidden.
        if (!TextUtils.isEmpty(payLink)) {
            // The banner is shown only when the last entry has status "100". Its reason becomes
            // the banner text, and the button opens payment with the pay link captured here.
            MOrderPriceSpreadEntity spread = orderPriceSpread.get(orderPriceSpread.size() - 1);
            if (TextUtils.equals("100", spread.getStatus())) {
                tvTonicAgioCause.setCustomText(spread.getReason());
                btnTonicAgio.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActManager.instance().forwardPayActivity(getContext(), payLink);
                    }
                });
                layoutTonicAgio.setVisibility(View.VISIBLE);
            } else {
                layoutTonicAgio.setVisibility(View.GONE);
            }
        } else {
            layoutTonicAgio.setVisibility(View.GONE);
        }

        // The list is cleared first so that repeated calls do not stack rows.
        layoutTonicAgioInfo.removeAllViews();
        for (int i = 0; i < orderPriceSpread.size(); i++) {
            MOrderPriceSpreadEntity spread = orderPriceSpread.get(i);
            if(TextUtils.equals("100", spread.getStatus())){
                //状态为100的补差价不展示
                continue;
            }
            CVTonicAgioView tonicAgioView = new CVTonicAgioView(getContext());
            tonicAgioView.setData(spread);
            layoutTonicAgioInfo.addView(tonicAgioView);

            // The divider test uses the index in the full list, not the position among shown rows.
            // With three entries, none of status "100", dividers follow entries 0 and 1 and none
            // follows entry 2.
            if (i != orderPriceSpread.size() - 1) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.dp2px(1)));
                imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_divider));
                layoutTonicAgioInfo.addView(imageView);
            }
        }
    }
}
