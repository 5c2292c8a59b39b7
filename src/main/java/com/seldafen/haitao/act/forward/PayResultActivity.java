/*
 * Shows the outcome of a payment passed in as the "payResult" Parcelable extra. initData reads the
 * result, picks the left button text by success, then builds the screen in initView. On success,
 * initView reports a finish-payment event and fills in the order number, amount and points. It
 * then chooses between a group-order layout with sharing and a plain layout with home and order
 * buttons. It also asks MShare for share data; when that data says to show, the data is kept in
 * shareModel for the share button and a RedMoneyDialog pops up. A failed payment shows an error
 * text instead, worded by whether the order counts as a group order.
 */
package com.seldafen.haitao.act.forward;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.MyOrderListActivity;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.usercenter.model.MShare;
import com.seldafen.haitao.act.usercenter.model.MUserInfo;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.customview.dialog.RedMoneyDialog;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.thirdhelper.pay.PayResult;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.SharePopupWindow;
import com.seldafen.haitao.util.MD5;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

/**
 * 功能描述: 支付结果页面
 */
public class PayResultActivity extends BaseActivity<EmptyPresenter> implements MOrders.IOrdersListener {
    
    /**
     * Holds the share button and the go-home button; it is made visible only for a successful
     * group order, and it anchors the share popup.
     */
    private LinearLayout shareLayout;
    private CustomButton btnHome;
    private CustomButton btnOrder;
    /**
     * Stays null when the intent carries no "payResult" extra; then initView changes no visibility
     * and only wires the home and order buttons.
     */
    private PayResult payResult = null;
    /**
     * Set from the pay result on success; the share callback reads it later to build the red money
     * dialog.
     */
    String orderNo;
    /**
     * Null until the MShare callback receives a model marked to show; share() passes whatever it
     * holds to the popup.
     */
    private ShareModel shareModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.pay_result_page;
    }
    
    @Override
    protected void initData() {
        super.initData();
        // Must be read before setLeftButtonRes and initView, because both branch on this result.
        payResult = getIntent().getParcelableExtra("payResult");
        // A null result counts as not successful and gets STR_PAY_02 as the button text.
        this.setLeftButtonRes(payResult != null && payResult.isSuccessed() ?
            R.string.STR_PAY_01 : R.string.STR_PAY_02, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Leaves this screen through ActManager's activity stack.
                ActManager.instance().popActivity();
            }
        });

        showTitleDivider();
        initView();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    
    /**
     * 功  能:初始化视图
     */
    private void initView() {
        CustomTextView tvPriceFee = (CustomTextView) findViewById(R.id.tv_pay_price);
        //订单编号
        CustomTextView tvOrderNo = (CustomTextView) findViewById(R.id.tv_order_number);
        LinearLayout layoutPaySuccess = (LinearLayout) findViewById(R.id.layout_pay_success);
        
        CustomTextView tvError = (CustomTextView) findViewById(R.id.tv_error_msg);
        
        btnHome = (CustomButton) findViewById(R.id.btn_home);
        btnOrder = (CustomButton) findViewById(R.id.btn_order);

        CustomTextView tv_success_info = (CustomTextView) findViewById(R.id.tv_success_info);
        
        
        CustomButton btnShare = (CustomButton) findViewById(R.id.btn_share);
        
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        
        LinearLayout homeLayout = (LinearLayout) findViewById(R.id.home_layout);
        
        CustomButton btnGoHome = (CustomButton) findViewById(R.id.btn_share_go_home);
        
        CustomTextView points = (CustomTextView) findViewById(R.id.tv_points);
        
        CustomTextView tvOrderDesc = (CustomTextView) findViewById(R.id.tv_order_desc);
        if (payResult != null) {
            if (payResult.isSuccessed()) {
                // A success flag that still carries an error text only shows a toast; returning
                // here also skips the button listeners wired at the end of this method.
                if (!TextUtils.isEmpty(payResult.getErrorInfo())) {
                    CustomToast.toastLong(payResult.getErrorInfo());
                    return;
                } else {
                    
                    //report that payment has finished
                    orderNo = payResult.getOrderNo();
                    // The userid tag is added only when a mobile number is known, as the MD5 of a
                    // fixed prefix joined to the number; orderid and item both carry the order
                    // number.
                    Map tags = new ArrayMap<>();
                    MUserInfo userInfo = AppGlobal.getInstance().getUserInfo();
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())){
                        tags.put("userid", MD5.md5("yht_app_v1"+userInfo.getMobile()));
                    }
                    String totalPrice = payResult.getTotalPrice();
                    tags.put("orderid", orderNo);
                    tags.put("item", orderNo);
                    tags.put("amount", totalPrice);
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.__finish_payment, tags);

                    if (!TextUtils.isEmpty(orderNo)) {
                        tvOrderNo.setCustomText(orderNo);
                    }
                    if (!TextUtils.isEmpty(totalPrice)) {
                        tvPriceFee.setCustomText(totalPrice);
                    }
                    // Empty or null points are shown as "0.0".
                    points.setCustomText(TextUtils.isEmpty(payResult.getPoints())? "0.0" : payResult.getPoints());
                    layoutPaySuccess.setVisibility(View.VISIBLE);
                    tv_success_info.setVisibility(View.VISIBLE);
                    // Requested for every successful payment, not only group orders, so the red
                    // money dialog can appear over either layout.
                    getShareInfo();
                    // Group orders label the number as an order number and offer sharing; other
                    // orders label it as a payment number and show the home and order buttons
                    // instead.
                    if (isGroupOrder()) {
                        tvOrderDesc.setCustomText("订单号:");
                        homeLayout.setVisibility(View.GONE);
                        shareLayout.setVisibility(View.VISIBLE);
                        btnShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                trackEvent(STEventIDs.P022_01);
                                share();
                            }
                        });
                        
                        btnGoHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                forward2Home();
                            }
                        });
                    } else {
                        tvOrderDesc.setCustomText("支付号:");
                        homeLayout.setVisibility(View.VISIBLE);
                        shareLayout.setVisibility(View.GONE);
                    }
                    
                    tvError.setVisibility(View.GONE);
                }
            } else {
                // Failure hides the success block, success text and share area and shows only the
                // error text.
                trackEvent(STEventIDs.Pay_failure);
                layoutPaySuccess.setVisibility(View.GONE);
                tv_success_info.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                // Group orders get a buy-again message and lose the my-orders button; other orders
                // are told to pay again from my orders.
                if (isGroupOrder()) {
                    tvError.setCustomText("抱歉,该订单未能支付成功,您可以返回重新购买.");
                    btnOrder.setVisibility(View.GONE);
                }else{
                    tvError.setCustomText("抱歉,该订单未能支付成功,您可以进入我的订单重新支付.");
                }
                
            }
        }
        //首页
        btnHome.setOnClickListener(clickListener);
        //我的订单
        btnOrder.setOnClickListener(clickListener);
    }

    /**
     * Posts the order number with type "2" to MShare. The listener returns early if the response
     * is null or not marked to show. Otherwise it keeps the wrapped model for share() and shows a
     * RedMoneyDialog unless the activity is finishing. Failures are ignored.
     */
    private void getShareInfo(){
        MShare shareRequest = new MShare();
        Map<String, Object> param = new ArrayMap<>();
        param.put("uuid", payResult.getOrderNo());
        param.put("type", "2");
        shareRequest.request(param);
        shareRequest.setListener(new IResponseListener() {
            @Override
            public void onSuccess(boolean shouldAnalyse, Object models) {
                if (models == null) {
                    return;
                }
                ShareModel shareModel = (ShareModel) models;
                if(!shareModel.isShow()){
                    return;
                }
                // The wrapped model is stored in the field, while the dialog below receives the
                // unwrapped response.
                PayResultActivity.this.shareModel = shareRequest.wrapShareModel(shareModel);
                RedMoneyDialog redMoneyDialog = new RedMoneyDialog(PayResultActivity.this, orderNo, 2, shareModel);
                if (!isFinishing()) {
                    redMoneyDialog.show();
                }
            }

            @Override
            public void onFailed(String info) {

            }
        });
    }
    
    /**
     * Shared by btnHome and btnOrder, and dispatches on the clicked view's id; any other id does
     * nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_home:  //返回首页
                    forward2Home();
                    break;
                case R.id.btn_order:  //我的订单
                    forward2MyOrder();
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * 跳转首页
     */
    private void forward2Home() {
        ActManager.instance().goHome();
    }

    private void forward2MyOrder(){
        Intent intent =new Intent(this, MyOrderListActivity.class);
        intent.putExtra("type", MOrders.OrderType.All);
        // Trims the activity stack down to MainActivity before opening the order list with the All
        // filter.
        ActManager.instance().popAllActivityExceptOne(MainActivity.class);
        ActManager.instance().forwardActivity(PayResultActivity.this, intent);
    }
    
    @Override
    public void onSuccess(MOrders.OrdersRequestType requestType, Object models) {
        // Only hides the progress dialog; the request type and models are not used.
        DialogTools.instance().hideProgressDialog();

    }
    
    @Override
    public void onFailed(String info) {
        // Messages that Utils.isNull treats as empty show no toast.
        if (!Utils.isNull(info)) {
            CustomToast.toastShort(info);
        }
    }

    private void share() {
        SharePopupWindow window = new SharePopupWindow(PayResultActivity.this, shareModel);
        // Skipped once the activity is finishing, because the popup needs a live window to anchor
        // to shareLayout.
        if (!isFinishing()) {
            window.show(shareLayout);
        }
    }

    /**
     * Decides by order-number prefix: "stage7123" and "7123" count as group orders, while "8123",
     * an empty number or a null result do not.
     */
    private boolean isGroupOrder(){
        return  (payResult != null) && !TextUtils.isEmpty(payResult.getOrderNo()) &&
                (payResult.getOrderNo().startsWith("stage7")
                        || payResult.getOrderNo().startsWith("7"));
    }
}
