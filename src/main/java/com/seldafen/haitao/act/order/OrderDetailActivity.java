/*
 * Shows the detail screen for one order. initData reads the order id and bill type from the
 * intent, binds the views and creates the MOrders model with this activity as its listener. The
 * order id comes from the "orderId" extra or, failing that, from a JSON "param" extra. onResume
 * asks for the detail each time the screen comes to the front, and onSuccess passes the
 * OrderDetail result to setData. setData keeps the order, bill order and share fields, fills in
 * the header, and hands off to setOrderDetailInfo, which sets the customer-service page parameters
 * and shows either the VIP view or the regular info view. The red-envelope click reads the uuid
 * and share data that setData kept.
 */
package com.seldafen.haitao.act.order;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.fastjson.JSON;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MBillOrderEntity;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.OrderDetailEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.act.order.view.CVOrderDetailInfoView;
import com.seldafen.haitao.act.order.view.CVOrderDetailVipView;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.customview.dialog.RedMoneyDialog;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.qiyuservice.CSUtil;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.DateTools;
import com.seldafen.haitao.util.Utils;

public class OrderDetailActivity extends BaseActivity<EmptyPresenter> implements MOrders.IOrdersListener {
    /**
     * Created in initData; requestOrderDetail calls into it, so it must exist before onResume's
     * request runs.
     */
    private MOrders orders;

    private CVOrderDetailInfoView cvOrderDetailInfo;
    private CVOrderDetailVipView cvOrderDetailVip;
    private CustomTextView tvOrderNumber;
    private CustomTextView tvOrderTime;
    private ImageView ivRedEnvelop;

    private String orderId = null;
    /**
     * Defaults to 0 when the extra is absent. 0 makes setOrderDetailInfo take the customer-service
     * uuid from the regular order; any other value takes it from the bill (pd) order.
     */
    private int billType = 0;

    ShareModel orderShare;
    MOrderEntity order;
    MBillOrderEntity billOrder;
    /**
     * Null until a detail response with a uuid arrives; passed to RedMoneyDialog when the envelope
     * is tapped.
     */
    private String orderUUId; //订单号
    private LinearLayout llOrderInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onDestroy() {
        // Drops the model and response references and lets both custom views release their own
        // resources before the base teardown.
        if (orders != null) orders = null;
        if (orderShare != null) orderShare = null;
        if (order != null) order = null;
        if (billOrder != null) billOrder = null;
        if (cvOrderDetailInfo != null) cvOrderDetailInfo.freeMemory();
        if (cvOrderDetailVip != null) cvOrderDetailVip.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        setLeftButtonRes(R.string.STR_ORDER_52, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        showTitleDivider();
        showCustomer();
        // If neither this extra nor "param" carries an id, orderId stays null and
        // requestOrderDetail shows the data-error toast instead of sending a request.
        orderId = getIntent().getStringExtra("orderId");
        // 跳转id 99601(SecondForwardHelper)的订单号在 param 里
        if (orderId == null && getIntent().getStringExtra("param") != null) {
            orderId = JSON.parseObject(getIntent().getStringExtra("param")).getString("orderId");
        }
        billType = getIntent().getIntExtra("billType", 0);
        tvOrderNumber = (CustomTextView) findViewById(R.id.tv_order_number);
        tvOrderTime = (CustomTextView) findViewById(R.id.tv_order_time);
        cvOrderDetailInfo = (CVOrderDetailInfoView) findViewById(R.id.cv_order_detail_info);
        cvOrderDetailVip = (CVOrderDetailVipView) findViewById(R.id.cv_order_detail_vip);
        llOrderInfo = (LinearLayout) findViewById(R.id.ll_order_info);
        ivRedEnvelop = (ImageView) findViewById(R.id.iv_red_envelop);
        // The activity itself is the listener; onClick filters on the view id.
        ivRedEnvelop.setOnClickListener(this);

        orders = new MOrders(this);

    }

    /// 显示联系客服
    private void showCustomer() {
        CustomTextView right = getRightButton();
        right.setText("客服");
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.kefu);
        if(drawable != null){
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // here to a 15dp square; mutate() keeps the tint from spreading to other uses of the
            // same resource.
            int px15 = AppConfig.dp2px(15.0F);
            drawable.setBounds( 0, 0, px15, px15);
            DrawableCompat.setTint(drawable.mutate(), 0xFFFF7171);
        }

        right.setCompoundDrawables(drawable, null, null, null);
        right.setTextColor(0xFFFF7171);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSStart(v.getContext());
            }
        });
    }

    /**
     * An empty or null uuid stops here with a toast; otherwise the reply comes back through
     * onSuccess or onFailed.
     */
    private void requestOrderDetail(int billType, String uuid) {
        DialogTools.instance().showProgressDialog();
        if (TextUtils.isEmpty(uuid)) {
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }
        orders.requestOrderDetail(uuid, billType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestOrderDetail(billType, orderId);
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType type, Object obj) {
        // The dialog is hidden whatever the request type, before the type is checked.
        DialogTools.instance().hideProgressDialog();
        switch (type) {
            case OrderDetail: //获取订单详情
                // A payload of any other class is ignored without a message.
                if (obj instanceof OrderDetailEntity) {
                    OrderDetailEntity orderDetail = (OrderDetailEntity) obj;
                    setData(orderDetail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(String error) {
        DialogTools.instance().hideProgressDialog();
    }


    private void setData(OrderDetailEntity result) {
        if (result == null) {
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }
        order = result.getOrder();
        orderShare = result.getOrderShare();
        // The envelope is shown only when the response carries share data, and its image comes
        // from the share's sub-image.
        if(orderShare != null){
            HttpUtil.getImage(orderShare.getSubImage(), ivRedEnvelop, 0);
            ivRedEnvelop.setVisibility(View.VISIBLE);
        }else {
            ivRedEnvelop.setVisibility(View.GONE);
        }
        billOrder = result.getPdOrder();
        // The regular order wins. The bill order is used only when the order is missing or has an
        // empty uuid. For example, an order with an empty uuid plus a bill order with uuid "X"
        // shows "X" and its creation date.
        if (order != null && !TextUtils.isEmpty(order.getOrderUuid())) {
            orderUUId = order.getOrderUuid();
            tvOrderNumber.setCustomText(getString(R.string.STR_ORDER_11, order.getOrderUuid()));
            tvOrderTime.setCustomText(getString(R.string.STR_ORDER_05, DateTools.dateFormat("yyyy-MM-dd", order.getCreatedTime())));
        } else if (billOrder != null && !TextUtils.isEmpty(billOrder.getOrderUuid())) {
            orderUUId = billOrder.getOrderUuid();
            tvOrderNumber.setCustomText(getString(R.string.STR_ORDER_11, billOrder.getOrderUuid()));
            tvOrderTime.setCustomText(getString(R.string.STR_ORDER_05, DateTools.dateFormat("yyyy-MM-dd", billOrder.getCreatedTime())));
        } else {
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }
        // With no regular order the type falls back to 0, which routes to the regular info view.
        setOrderDetailInfo(order != null ? order.getType() : 0, result);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.iv_red_envelop) {
            new RedMoneyDialog(this, orderUUId,1, orderShare).show();
        }
    }

    private void setOrderDetailInfo(int type, OrderDetailEntity orderData) {
        MOrderAddressEntity address = orderData.getAddress();
        String mobile = null;
        String userName = null;
        if (address != null) {
            mobile = address.getMobile();
            userName = address.getUserName();
        }
        String uuid = null;
        // The uuid is chosen by billType, not by which entity filled the header, so the two can
        // come from different objects.
        if(0 == billType) {
            MOrderEntity orderEntity = orderData.getOrder();
            uuid = orderEntity != null ? orderEntity.getOrderUuid() : null;
        }else {
            MBillOrderEntity orderEntity = orderData.getPdOrder();
            uuid = orderEntity != null ? orderEntity.getOrderUuid() : null; // 代支付单独设置uuid
        }

        CSUtil.CSPageParams params = new CSUtil.CSPageParams();
        // The customer-service title carries the address mobile and the note carries the recipient
        // name; both are left null when the response has no address.
        params.setTitle(Utils.nullToEmpty(mobile)).setDesc("订单号: " + uuid).setNote(Utils.nullToEmpty(userName));
        CSSetPageParams(null,"订单详情页", params);

        // Type 2 shows the VIP view and hides the info block. Types 0 and 5 show the info view
        // with billType. Any other type only toasts and leaves the visibility as it was.
        switch (type) {
            case 2:
            	cvOrderDetailVip.setData(orderData);
            	llOrderInfo.setVisibility(View.GONE);
            	cvOrderDetailVip.setVisibility(View.VISIBLE);
                break;
            case 0:
            case 5:
            	cvOrderDetailInfo.setData(orderData, billType);
            	llOrderInfo.setVisibility(View.VISIBLE);
            	cvOrderDetailVip.setVisibility(View.GONE);
                break;
            default:
            	CustomToast.toastLong("未知订单类型");
                break;
        }
    }
}
