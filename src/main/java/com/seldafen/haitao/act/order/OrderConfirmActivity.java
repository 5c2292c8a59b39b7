/*
 * Shows the order-confirmation screen for an order whose data arrives as a sticky EventBus
 * ConfirmOrderEntity, and lets the user pick an address, turn points on or off, optionally add a
 * VIP membership and submit. Registering in initData delivers the sticky entity before initViews
 * calls setData. setData copies the summary prices into fields and draws the bottom total bar. A
 * tap on confirm passes through a forced address prompt, an optional VIP popup and the payment-way
 * popup before MOrders submits and reports back through onSuccess or onFailed. onSuccess then
 * opens a web pay page, hands off to PayTool, or goes straight to the result page for a zero
 * amount.
 */
package com.seldafen.haitao.act.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.address.AddressManagerActivity;
import com.seldafen.haitao.act.address.EditAddressActivity;
import com.seldafen.haitao.act.forward.PayResultActivity;
import com.seldafen.haitao.act.order.adapter.AddVipAdapter;
import com.seldafen.haitao.act.order.adapter.OrderConfirmAdapter;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.view.CVPayWayPopup;
import com.seldafen.haitao.act.order.view.OrderServiceView;
import com.seldafen.haitao.act.order.view.OrderShopAddressView;
import com.seldafen.haitao.act.usercenter.model.MUserInfo;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.tab.golbalmarket.model.ConfirmOrderEntity;
import com.seldafen.haitao.tab.golbalmarket.model.MPaymentData;
import com.seldafen.haitao.tab.golbalmarket.model.OrderListBean;
import com.seldafen.haitao.tab.golbalmarket.model.Summarise;
import com.seldafen.haitao.tab.golbalmarket.model.VipOrderListBean;
import com.seldafen.haitao.thirdhelper.pay.PayListener;
import com.seldafen.haitao.thirdhelper.pay.PayResult;
import com.seldafen.haitao.thirdhelper.pay.PayTool;
import com.seldafen.haitao.util.MD5;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements three callbacks: the adapter's price refresh, the MOrders request results and the
 * address view's points toggle; each ends in a bottom-bar redraw or in handling the submit result.
 */
public class OrderConfirmActivity extends BaseActivity<EmptyPresenter> implements OrderConfirmAdapter.OnFlushLinePrice,
                                                                                MOrders.IOrdersListener, OrderShopAddressView.OnCheckPointsChangeListener {

    private RecyclerView recyclerView;
    private OrderShopAddressView addressView;
    private OrderServiceView orderServiceView;
    private CustomTextView tvSumInfo;
    private CustomTextView btnConfirm;

    private OrderConfirmAdapter orderConfirmAdapter;
    /**
     * Set only by the sticky event. While it is null, setData does nothing and confirm shows a
     * failure toast.
     */
    private ConfirmOrderEntity orderDetailData = null;
    private MOrders orders = null;
    /**
     * Read once from the launching intent and passed unchanged with every submit request.
     */
    private boolean isGroupBuyOrder = false;
    /**
     * Chooses which summary price is shown and paid: the money-after-points price when true, the
     * full pay price when false. The initial true is replaced by the summary's default in setData.
     */
    private boolean isPointsChecked = true;
    /**
     * Set by the VIP popup buttons just before requestSubmitOrders runs, and sent with the submit
     * request.
     */
    private boolean isCheckVip = false;
    private String price;
    private String vipPrice;

    private TextView tvPopTotalPrice;
    private TextView tvPopuVipTotalPrice;
    private Summarise summarise;
    private PopupWindow popupWindow;
    private Dialog dialog;
    /**
     * Price when points are used, cached with the fields below from the latest Summarise so the
     * points toggle can redraw without a new request.
     */
    private String userPointsByPayPrice = "0.00";
    private String payPrice = "0.00";
    private String count = "0";
    private String returnPoint = "0";
    private String payPoints = "0";
    /**
     * Last price passed to updateBottomData; requestSubmitOrders parses it to decide whether a
     * payment way must be chosen.
     */
    private String totalPrice = "0";
    /**
     * Key of the current order state; it is replaced on each price refresh and passed both to the
     * adapter and to the submit request.
     */
    private String orderKey;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();
        // Registering makes EventBus deliver the sticky ConfirmOrderEntity into onHandleMsg. It
        // must happen before initViews so that setData sees the data. The isRegistered check
        // prevents a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isGroupBuyOrder = getIntent().getBooleanExtra("isGroupBuyOrder", false);
        CSSetPageParams(null, "订单确认页", null);
        initViews();
    }

    protected void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        addressView = findViewById(R.id.address_view);
        orderServiceView = findViewById(R.id.order_service_view);
        tvSumInfo = findViewById(R.id.tv_sum_info);
        btnConfirm = findViewById(R.id.btn_confirm);
        orders = new MOrders(this);
        addressView.setShowLocationIcon(true);
        addressView.setHideId(true);
        addressView.setCheckPointsChangeListener(this);

        orderConfirmAdapter = new OrderConfirmAdapter();
        recyclerView.setAdapter(orderConfirmAdapter);

        // 请求地址数据
        addressView.request(null);

        setData();
        initEvent();
    }

    /**
     * Draws the sticky order data: address extras, summary prices, the order list and the bottom
     * bar. It returns early, without tracking, when no order data has arrived.
     */
    private void setData() {
        if (orderDetailData == null) return;
        trackEvent(STEventIDs.P012_13);
        if (orderDetailData.getOtherMap() != null) {
            addressView.setData(orderDetailData.getOtherMap());
        }

        summarise = orderDetailData.getSummarise();
        if (summarise != null)
        {
            // The server's default points choice replaces the field's initial value before the
            // bottom bar is drawn.
            isPointsChecked = summarise.isDefaultPointsChecked();
            addressView.setData(summarise);

            userPointsByPayPrice = summarise.getMoneyPayPrice();
            payPrice = summarise.getPayPrice();
            count = ""+summarise.getTotalCount();
            returnPoint = summarise.getReturnPointsDescr();
            payPoints = ""+summarise.getPayPoints();
        }

        orderConfirmAdapter.setNewData(orderDetailData.getOrderList());
        orderKey = orderDetailData.getOrderKey();
        orderConfirmAdapter.setOrderKey(orderKey);
        // Registering this activity lets the adapter call onFlushPrice when a line change brings
        // back a new ConfirmOrderEntity.
        orderConfirmAdapter.setOnFlushLinePrice(this);
        if (isPointsChecked){
            updateBottomData(userPointsByPayPrice);
        }else {
            updateBottomData(payPrice);
        }
    }

    private void initEvent() {
        this.findViewById(R.id.tv_right).setOnClickListener(this);
        this.findViewById(R.id.title_left).setOnClickListener(this);
        addressView.getLlAddress().setOnClickListener(this);
        addressView.getTvNoAddress().setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }


    /**
     * Sticky, so an entity posted before this activity existed still reaches it on registration;
     * only the field is set here, and drawing happens later in setData.
     */
    @Subscribe(sticky = true)
    public void onHandleMsg(ConfirmOrderEntity msg) {
        this.orderDetailData = msg;
    }

    @Override
    public void onFlushPrice(ConfirmOrderEntity entity) {
        summarise = entity.getSummarise();
        if (summarise != null){
            addressView.setData(summarise);
            userPointsByPayPrice = summarise.getMoneyPayPrice();
            payPrice = summarise.getPayPrice();
            count = ""+summarise.getTotalCount();
            returnPoint = summarise.getReturnPointsDescr();
            payPoints = ""+summarise.getPayPoints();
        }
        orderConfirmAdapter.setNewData(entity.getOrderList());
        orderKey = entity.getOrderKey();
        orderConfirmAdapter.setOrderKey(orderKey);
        if (isPointsChecked){
            updateBottomData(userPointsByPayPrice);
        }else {
            updateBottomData(payPrice);
        }
    }

    /**
     * Checks the address, the agreement and the ID-card state, then either submits directly or
     * asks for a payment way first. Each failed check shows a message and returns without sending
     * a request.
     */
    private void requestSubmitOrders() {
        if (Utils.isNull(addressView.getAddressId())) {
            CustomToast.toastLong("请填写收货地址");
            return;
        }
        if (!orderServiceView.checkedAgreementCheckbox()) {
            CustomToast.toastLong("请同意服务协议");
            return;
        }

        // The ID-card requirement comes from stored preferences. When it is set and the chosen
        // address has no uploaded card, a single-button dialog is shown instead of submitting.
        if(new PreferencesService(this).needUploadIdCard() && !addressView.isHasUploadIdcard())
        {
            String lBtn = getString(R.string.STR_SHIPPING_ADDR_MANAGER_20);
            Dialog dialog = DialogTools.getBlueDialogForSingleButton(this, null, lBtn, null, null);
            dialog.show();
            return;
        }
        // A parsed total of exactly zero submits at once with a preset payment object (alipay
        // bank, pay type 17). With isCheckVip the parsed text is 99, so the popup path is taken.
        if (0.0 == Double.parseDouble(isCheckVip ? "99" : totalPrice))
        {
            MPaymentData checkedPayWay = new MPaymentData();
            checkedPayWay.setDefaultBank("alipay");
            checkedPayWay.setPayType(17);
            orders.requestSubmitOrders(addressView.getAddressId(), orderKey, checkedPayWay,
                    isGroupBuyOrder, payPoints, isCheckVip, isPointsChecked);
        }else {
            // 弹出选择付款页面
            CVPayWayPopup popup = new CVPayWayPopup(this, orderDetailData.getPayPlatformList());
            popup.setListener(new CVPayWayPopup.ISelectPayWayListener() {
                @Override
                public void onSelectPayWay(MPaymentData checkedPayWay) {
                    trackEvent(STEventIDs.P013_01);
                    orders.requestSubmitOrders(addressView.getAddressId(), orderKey, checkedPayWay,
                            isGroupBuyOrder, payPoints, isCheckVip, isPointsChecked);
                }
            });
            popup.show(findViewById(R.id.layout_bottom_bar));
        }
    }

    /**
     * 更新底部统计信息
     *
     */
    private void updateBottomData(String pPrice) {
        // Storing the price here is what requestSubmitOrders later reads, so every redraw also
        // changes the amount used to decide on the payment popup.
        totalPrice = pPrice;
        String amountStr = Utils.filterPrice(pPrice);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String lStrConfirm = getString(R.string.STR_SHOPING_CART_20, count, amountStr);

        // The count span starts at index 1 and runs count.length() characters, so the format
        // string is expected to put the count right after one leading character; for count "12" it
        // covers indexes 1 to 3.
        int lAStart = 1 + count.length();
        // The amount span covers the amount plus the one character before it and runs to the end,
        // so the amount must close the string; for a 12-character string and amount "25.00" it
        // spans indexes 6 to 12.
        int lNumStart = lStrConfirm.length() - String.valueOf(amountStr).length() - 1;
        int lNumEnd = lStrConfirm.length();

        spannableString.append(lStrConfirm);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 1, lAStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_red)), lNumStart, lNumEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), lNumStart, lNumEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // The returned-points text is added only when present. Its grey 13sp spans start at
        // lNumEnd, the old end of the string, so they never overlap the red amount.
        if(!TextUtils.isEmpty(returnPoint))
        {
            String lStrPoints = getString(R.string.STR_ORDER_65, returnPoint);

            spannableString.append(lStrPoints);

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.grey_text_color)), lNumEnd,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new AbsoluteSizeSpan(13, true), lNumEnd, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        }

        tvSumInfo.setCustomText(spannableString);
    }


    @Override
    public void onSuccess(MOrders.OrdersRequestType requestType, Object obj) {
        if (requestType == MOrders.OrdersRequestType.SubmitOrder) {
            Map<String, Object> map = (Map<String, Object>) obj;
            String info = map.get("response").toString();

            // A response starting with http closes this page, tells the cart to refresh through an
            // EventBus string event, then opens the pay page with that URL.
            if (info.startsWith("http")) {
                // 销毁当前页面
                ActManager.instance().popActivity();

                // 通知购物车刷新
                EventBus.getDefault().post("refresh_shopping_cart");

                // 跳转支付页面
                ActManager.instance().forwardPayActivity(this, info);
            } else {
                try {
                    // 支付
                    MPaymentData checkedPayWay = (MPaymentData) map.get("payType");

                    JSONObject obj_Res = JSON.parseObject(info);
                    String orderInfo = obj_Res.getString("orderInfo");
                    String successReturn = obj_Res.getString("success_return");

                    String strPoints = null;

                    String orderNo = null;
                    // success_return is an &-separated query string, and the text after the last =
                    // of the orderId and points pairs is kept; for "orderId=88&points=20", orderNo
                    // is 88 and strPoints is 20.
                    if (!TextUtils.isEmpty(successReturn)) {
                        String[] split = successReturn.split("&");

                        for (String s : split) {
                            if (s.contains("orderId=")) {
                                orderNo = s.substring(s.lastIndexOf("=") + 1);
                            }

                            if (s.contains("points=")) {
                                strPoints = s.substring(s.lastIndexOf("=") + 1);
                            }
                        }
                    }

                    // Tracking payload. userid is added only for a logged-in user with a mobile
                    // number, as an MD5 hash of a fixed prefix joined with that number.
                    Map<String, String> pageEvent = new ArrayMap<>();
                    MUserInfo lUserInfo = AppGlobal.getInstance().getUserInfo();
                    if(lUserInfo != null && !TextUtils.isEmpty(lUserInfo.getMobile()))
                    {
                        String mobile = MD5.md5("yht_app_v1" + lUserInfo.getMobile());
                        pageEvent.put("userid", mobile);

                    }

                    String strAmount = obj_Res.getString("amount");
                    pageEvent.put("orderid", orderNo);
                    pageEvent.put("item", orderNo);
                    pageEvent.put("amount", strAmount);
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.__submit_payment, pageEvent);

                    // A positive amount hands off to the payment SDK. Zero or less builds a
                    // successful result showing ¥0.00 and goes straight to the result page when
                    // success_return carried order details.
                    if (Double.parseDouble(strAmount) > 0d) {
                        pay(checkedPayWay.getPayType(), orderInfo, successReturn);
                    } else {
                        PayResult payResult = new PayResult();
                        payResult.setIsSuccessed(true);
                        payResult.setTotalPrice("¥0.00");
                        if (!TextUtils.isEmpty(successReturn)) {
                            payResult.setOrderNo(orderNo);
                            payResult.setPoints(strPoints);
                            forwardPayResultPage(payResult);
                        } else {
                            payResult.setErrorInfo("未获取到订单支付信息!");
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Sets a listener on the PayTool singleton, then starts payment. On finish, the listener
     * copies the points value from success_return into the result and opens the result page.
     */
    private void pay(final int payWay, String orderInfo, final String successReturn) {
        trackEvent(STEventIDs.Pay);
        PayTool payTool = PayTool.getInstance();
        payTool.setListener(new PayListener() {
            @Override
            public void onFinish(PayResult payResult) {
                if (!TextUtils.isEmpty(successReturn)) {
                    String[] split = successReturn.split("&");
                    for (String s : split) {
                        if (s.contains("points=")) {
                            payResult.setPoints(s.substring(s.lastIndexOf("=") + 1));
                        }
                    }
                }
                forwardPayResultPage(payResult);
            }
        });
        payTool.pay(this, payWay, orderInfo, successReturn);
    }


    @Override
    public void onFailed(String msg) {
        DialogTools.instance().hideProgressDialog();
        if (!Utils.isNull(msg)) {
            CustomToast.toastShort(msg);
        }
    }

    /**
     * Builds the VIP offer popup on the first call and reuses it after that, so vipStyle only
     * shapes the first build; later calls just refresh the two totals and show it. Both pay
     * buttons dismiss the popup, set isCheckVip and run the normal submit checks.
     */
    private void showAddVipPopup(VipOrderListBean.VipStyle vipStyle) {
        if (popupWindow == null)
        {
            View view = LayoutInflater.from(this).inflate(R.layout.add_vip_popup, null, false);
            tvPopTotalPrice = view.findViewById(R.id.tv_total_price);
            tvPopuVipTotalPrice = view.findViewById(R.id.tv_vip_total_price);

            View.OnClickListener listener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    popupWindow.dismiss();
                    switch (view.getId())
                    {
                        case R.id.tv_pay1:
                            trackEvent(STEventIDs.P012_11);
                            isCheckVip = false;
                            break;
                        case R.id.tv_pay2:
                            trackEvent(STEventIDs.P012_12);
                            isCheckVip = true;
                            break;
                    }
                    requestSubmitOrders();
                }
            };
            View tvPay2 = view.findViewById(R.id.tv_pay2);
            View cancleView = view.findViewById(R.id.view_cancel);
            tvPay2.setBackground(AppConfig.getRoundShape(3, 0xffff7171));
            tvPay2.setOnClickListener(listener);
            view.findViewById(R.id.tv_pay1).setOnClickListener(listener);

            VipOrderListBean.VipStyle.PrivilegeBean privilegeBean = vipStyle.getPrivilege();
            VipOrderListBean.VipStyle.RebateVipBean rebateVipBean = vipStyle.getRebateVip();
            RecyclerView recycler = view.findViewById(R.id.recycler);
            List<Pair<String, SpannableStringBuilder>> list = new ArrayList<>();
            if (privilegeBean != null)
            {
                ((TextView)view.findViewById(R.id.tv_vip_title)).setText(Utils.getString(privilegeBean.getTitle()));
                ((TextView)view.findViewById(R.id.tv_tag)).setText(Utils.getString(privilegeBean.getShortText()));
                List<VipOrderListBean.VipStyle.PrivilegeBean.PrivilegeDescrsBean> descrs = privilegeBean.getPrivilegeDescrs();
                // Each privilege description becomes one row. Each text segment gets its own
                // colour span, and #333333 is written back into the bean when a segment has no
                // colour.
                for (VipOrderListBean.VipStyle.PrivilegeBean.PrivilegeDescrsBean descr : descrs)
                {
                    List<VipOrderListBean.VipStyle.PrivilegeBean.PrivilegeDescrsBean.DescrsBean> list1 = descr.getDescrs();
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    for (VipOrderListBean.VipStyle.PrivilegeBean.PrivilegeDescrsBean.DescrsBean bean : list1)
                    {
                        ssb.append(bean.getText());
                        if (TextUtils.isEmpty(bean.getColor())) bean.setColor("#333333");
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(bean.getColor())), ssb.length() - bean.getText().length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    list.add(new Pair<>(descr.getExplain(), ssb));
                }
                AddVipAdapter adapter = new AddVipAdapter(R.layout.item_add_vip_popup, list);
                recycler.setAdapter(adapter);
            }
            if (rebateVipBean != null)
            {
                ((TextView)view.findViewById(R.id.tv_limit_title)).setText(Utils.getString(rebateVipBean.getTitle()));
                ((TextView)view.findViewById(R.id.tv_limit_price)).setText(Utils.getString(rebateVipBean.getPrice()));
                ((TextView)view.findViewById(R.id.tv_one_title)).setText(Utils.getString(rebateVipBean.getFavorablePriceDescr()));
                ((TextView)view.findViewById(R.id.tv_one_price)).setText(Utils.getString(rebateVipBean.getFavorablePrice()));
                ((TextView)view.findViewById(R.id.tv_two_title)).setText(Utils.getString(rebateVipBean.getRebatePriceDescr()));
                ((TextView)view.findViewById(R.id.tv_two_price)).setText(Utils.getString(rebateVipBean.getRebatePrice()));
            }
            ((TextView)view.findViewById(R.id.tv_pay_vip)).setText(Utils.getString(vipStyle.getUnderButtonText()));

            ViewGroup.LayoutParams params = recycler.getLayoutParams();
            // Row height is fixed at 40dp and capped at six rows, so 3 entries give 120dp and 9
            // give 240dp.
            int min = Math.min(list.size(), 6);
            params.height = AppConfig.dp2px(min * 40);
            recycler.setLayoutParams(params);


            // A focusable popup with a translucent dark background; outside touches are allowed,
            // and the cancel view dismisses it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true); // 设置外部可点击
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            cancleView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    popupWindow.dismiss();
                }
            });
        }

        if (summarise != null)
        {
            if (isPointsChecked)
            {
                price = summarise.getMoneyPayPrice();
            }else {
                price = summarise.getPayPrice();
            }
            // The red span starts two characters before the price, covering "¥ " and the number;
            // for price "25.00" the string has 11 characters and the span runs from 4 to 11.
            String pre = "总额: ¥ ";
            SpannableString spannableString = new SpannableString(pre + price);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2222")), spannableString.length() - price.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPopTotalPrice.setText(spannableString);
        }


        // The VIP total comes from the separate VIP summary, using the same points choice as the
        // normal total.
        Summarise summariseWithVip = orderDetailData.getSummariseWithVip();
        if (summariseWithVip != null)
        {
            if (isPointsChecked)
            {
                vipPrice = summariseWithVip.getMoneyPayPrice();
            }else {
                vipPrice = summariseWithVip.getPayPrice();
            }
            String pre = "总额: ¥ ";
            SpannableString spannableString = new SpannableString(pre + vipPrice);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2222")), spannableString.length() - vipPrice.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPopuVipTotalPrice.setText(spannableString);
        }

        trackEvent(STEventIDs.P012_14);
        popupWindow.showAtLocation(btnConfirm, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onCheckPointsChange(boolean checked) {
        isPointsChecked = checked;
        if (isPointsChecked){
            updateBottomData(userPointsByPayPrice);
        }else {
            updateBottomData(payPrice);
        }
    }

    /**
     * 支付完成去支付结果页
     *
     * @param payResult 支付的结果信息
     */
    private void forwardPayResultPage(PayResult payResult) {
        // Opens the result page and then removes this page, so going back does not return to the
        // confirmed order.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("payResult", payResult);
        ActManager.instance().forwardActivity(this, intent);
        ActManager.instance().popActivity();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10004 returns from the address manager and 10005 from the new-address editor; both
        // deliver the chosen address as addrInfo.
        switch (requestCode) {
            case 10004:
            case 10005:

                if (RESULT_OK == resultCode) {
                    if (addressView != null && data != null) {
                        MOrderAddressEntity addrInfo = data.getParcelableExtra("addrInfo");
                        if (addrInfo != null) {
                            addressView.updateData(addrInfo);
                        }
                    }
                }
                break;
            case AppConfig.ACTIVITY_GIFT_SELECT:
                // 用返回的订单数据刷新商品列表
                if (resultCode == RESULT_OK) {
                    // This local variable hides the field, so only the list is replaced;
                    // orderDetailData, the summary and the order key stay as they were.
                    ConfirmOrderEntity orderDetailData = data.getParcelableExtra("ConfirmOrderEntity");
                    if (orderDetailData != null) {
                        List<OrderListBean> orderList = orderDetailData.getOrderList();
                        orderConfirmAdapter.setNewData(orderList);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_right:
                CSStart(v.getContext());
                break;
            case R.id.title_left:
                ActManager.instance().popActivity();
                break;

            // With no address yet, the user is sent to create one, otherwise to pick from existing
            // ones; the result arrives in onActivityResult.
            case R.id.ll_address:
            case R.id.ll_no_address:
            case R.id.tv_no_address:
                if (TextUtils.isEmpty(addressView.getAddressId())) {
                    Intent intent = new Intent(v.getContext(), EditAddressActivity.class);
                    startActivityForResult(intent, 10005);
                } else {
                    Intent intent = new Intent(v.getContext(), AddressManagerActivity.class);
                    intent.putExtra("isOrderDetail", true);
                    startActivityForResult(intent, 10004);
                }
                break;
            case R.id.btn_confirm:
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P012_01);

                // 地址需要强制提示时先弹窗
                if(addressView.getVerifyAddressEntity() != null && addressView.getVerifyAddressEntity() != null
                        && addressView.getVerifyAddressEntity().getForcedPrompt() != null)
                {

                    dialog =   DialogTools.instance().showAddressOrderDialog(this, addressView.getVerifyAddressEntity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(dialog != null)
                            {
                                dialog.dismiss();
                            }

                            // 跳转地址编辑或地址管理页
                            if (TextUtils.isEmpty(addressView.getAddressId())) {
                                Intent intent = new Intent(view.getContext(), EditAddressActivity.class);
                                startActivityForResult(intent, 10005);
                            } else {
                                Intent intent = new Intent(view.getContext(), AddressManagerActivity.class);
                                intent.putExtra("isOrderDetail", true);
                                startActivityForResult(intent, 10004);
                            }
                        }
                    });
                }
                else
                {
                    // The first VIP entry decides the flow: show type 1 opens the VIP popup, and
                    // any other value submits directly.
                    if(orderDetailData != null)
                    {
                        List<VipOrderListBean> vipOrderList = orderDetailData.getVipOrderList();
                        if (vipOrderList != null && !vipOrderList.isEmpty())
                        {
                            VipOrderListBean vipOrderListBean = vipOrderList.get(0);
                            int showType = vipOrderListBean.getShowType();
                            // 1: 展示会员弹层
                            if (showType == 1)
                            {
                                showAddVipPopup(vipOrderListBean.getVipStyle());
                            }else {
                                requestSubmitOrders();
                            }
                        }else {
                            requestSubmitOrders();
                        }
                    }else {
                        CustomToast.toastShort("提交失败,请稍后重试");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the address view and the PayTool singleton, and unregisters from EventBus to
        // match the registration in initData.
        super.onDestroy();
        if (addressView != null) {
            addressView.freeMemory();
        }
        if (orderDetailData != null) {
            orderDetailData = null;
        }
        if (orders != null) {
            orders = null;
        }
        PayTool.getInstance().freeMemory();
        EventBus.getDefault().unregister(this);
    }
}
