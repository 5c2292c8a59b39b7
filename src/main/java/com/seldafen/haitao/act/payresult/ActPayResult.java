/*
 * Shows the outcome of a payment passed in the intent as a PayResult under the key "payResult".
 * initData reads that result and titles the page by success or failure; initView then fills in
 * either the success panel (order number, amount, points) or a failure message. On success it also
 * asks MOrders for a share goods card, whose reply comes back through the IOrdersListener
 * callbacks and is kept in shareCardGoods. It logs a payment event and requests share info that
 * may pop up an image dialog offering to share. The destroyed flag links onDestroy with those
 * asynchronous callbacks so nothing is shown once the page is gone.
 */
package com.seldafen.haitao.act.payresult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.MainActivity;
import com.seldafen.haitao.act.common.helper.ThirdShareHelper;
import com.seldafen.haitao.act.order.MyOrderActivity;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;
import com.seldafen.haitao.act.user.model.MShare;
import com.seldafen.haitao.act.user.model.MShareRedEnvelop;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.com3rd.pay.PayResult;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.com3rd.sharesdk.SharePopupWindow;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.Map;

public class ActPayResult extends BaseActivity<EmptyPresenter> implements
        MOrders.IOrdersListener {


    /**
     * Filled in by onSuccess when the ShareGoods request made in initView returns, and passed
     * along when the user taps the pop-up image.
     */
    ShareCardGoods shareCardGoods;

    /**
     * Set in onDestroy and read by the share-info and image callbacks, which can arrive after the
     * page has closed; in that case they do nothing.
     */
    boolean destroyed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_result_page;
    }

    @Override
    protected void initData() {
        super.initData();
        // payResult must be read before initTitle and initView, because both branch on it.
        payResult = getIntent().getParcelableExtra("payResult");
        initTitle((payResult.isSuccessed() ? R.string.STR_PAY_01 : R.string.STR_PAY_02),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActManager.instance().popActivity();
                    }
                });
        prepareViews();
        initView();
    }
    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that callbacks running afterwards see the page as gone.
        destroyed = true;
        super.onDestroy();


    }

    private void initView() {
        // Created with this activity as its listener, so replies reach onSuccess and onFailed
        // below.
        orders = new MOrders(this);
        CustomTextView tvPayPrice = (CustomTextView) findViewById(R.id.tv_pay_price);
        CustomTextView tvOrderNumber = (CustomTextView) findViewById(R.id.tv_order_number);
        LinearLayout layoutPaySuccess = (LinearLayout) findViewById(R.id.layout_pay_success);
        CustomTextView tvErrorMsg = (CustomTextView) findViewById(R.id.tv_error_msg);
        btnHome = (CustomButton) findViewById(R.id.btn_home);
        btnOrder = (CustomButton) findViewById(R.id.btn_order);

        CustomTextView tvSuccessInfo = (CustomTextView) findViewById(R.id.tv_success_info);

        CustomButton btnShare = (CustomButton) findViewById(R.id.btn_share);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        LinearLayout layoutHome = (LinearLayout) findViewById(R.id.home_layout);
        CustomButton btnShareGoHome = (CustomButton) findViewById(R.id.btn_share_go_home);
        CustomTextView tvPoints = (CustomTextView) findViewById(R.id.tv_points);
        CustomTextView tvOrderDesc= (CustomTextView) findViewById(R.id.tv_order_desc);

        if (payResult != null) {
            if (payResult.isSuccessed()) {
                // A successful result that still carries error info only shows that text as a long
                // toast and returns without filling in the page.
                if (!TextUtils.isEmpty(payResult.getErrorInfo())) {
                    CustomToast.toastLong(payResult.getErrorInfo());
                    return;
                } else {
                    String orderNo = payResult.getOrderNo();
                    // Asks for the share goods card of this order; the result comes back through
                    // onSuccess as ShareGoods.
                    orders.requestShareGoodsCard(2,orderNo);
                    Map<String, String> params = new ArrayMap<>();
                    MUserInfo userInfo = AppGlobal.getInstance().getUserInfo();
                    // The user id sent with the event is an MD5 of a fixed prefix plus the mobile
                    // number. It is left out when no user or no mobile number is known.
                    if(userInfo != null && !TextUtils.isEmpty(userInfo.getMobile()))
                        params.put("userid", MD5.md5("yht_app_v1"+userInfo.getMobile()));
                    String amount = payResult.getTotalPrice();
                    // orderid and item both carry the order number.
                    params.put("orderid", orderNo);
                    params.put("item",orderNo);
                    params.put("amount",amount);
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.__finish_payment, params);
                    if (!TextUtils.isEmpty(orderNo))
                        tvOrderNumber.setCustomText(orderNo);
                    if (!TextUtils.isEmpty(amount))
                        tvPayPrice.setCustomText(amount);
                    // Points default to "0.0" when the result has none.
                    tvPoints.setCustomText(TextUtils.isEmpty(payResult.getPoints())?"0.0": payResult.getPoints());
                    layoutPaySuccess.setVisibility(View.VISIBLE);
                    tvSuccessInfo.setVisibility(View.VISIBLE);
                    getShareInfo();

                    // Orders that isGroupOrder accepts get the order-number label and the share
                    // row instead of the home row. All other orders get the payment-number label
                    // and the home row.
                    if(isGroupOrder()){
                        tvOrderDesc.setCustomText("订单号:");
                        layoutHome.setVisibility(View.GONE);
                        shareLayout.setVisibility(View.VISIBLE);
                        btnShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActPayResult.this.trackEvent(STEventIDs.P022_01);
                                share();
                            }
                        });
                        btnShareGoHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                forward2Home();
                            }
                        });
                    }else{
                        tvOrderDesc.setCustomText("支付号:");
                        layoutHome.setVisibility(View.VISIBLE);
                        shareLayout.setVisibility(View.GONE);
                    }
                }
                tvErrorMsg.setVisibility(View.GONE);
            } else {
                // On failure the success panels and share row are hidden and a message is shown.
                // For group orders the message points back to buying again and the order button is
                // hidden; for other orders it points to the order list.
                trackEvent(STEventIDs.Pay_failure);
                layoutPaySuccess.setVisibility(View.GONE);
                tvSuccessInfo.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                tvErrorMsg.setVisibility(View.VISIBLE);
                if(isGroupOrder()){
                    tvErrorMsg.setCustomText("抱歉,该订单未能支付成功,您可以返回重新购买.");
                    btnOrder.setVisibility(View.GONE);
                }else{
                    tvErrorMsg.setCustomText("抱歉,该订单未能支付成功,您可以进入我的订单重新支付.");
                }
            }
        }
        // Both buttons share clickListener, which dispatches on the view id.
        btnHome.setOnClickListener(clickListener);
        btnOrder.setOnClickListener(clickListener);
    }

    /**
     * Requests share info for this order with type "2". A reply is used only if it is not null,
     * the page is still open and the red envelope says it should show. The reply is then wrapped
     * into shareModel and its pop-up image is loaded as a bitmap. Failures are ignored.
     */
    private void getShareInfo() {
        MShare share = new MShare();
        Map<String,String> params = new ArrayMap<>();
        params.put("uuid",payResult.getOrderNo());
        params.put("type","2");
        share.request(params);
        share.setListener(new IResponseListener() {
            @Override
            public void onSuccess(boolean isSuccess, Object object) {
                if(object!=null&&!destroyed)
                {
                    final MShareRedEnvelop redEnvelop = (MShareRedEnvelop) object;
                    if(!redEnvelop.isShow())
                        return;
                    shareModel = share.wrapShareModel(redEnvelop);
                    // Glide is given AppGlobal's instance rather than this activity, so the load
                    // is not bound to this page's lifecycle. That is why onResourceReady checks
                    // destroyed again.
                    Glide.with(AppGlobal.getInstance()).load(redEnvelop.getPopImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        // Kept in the target so the dialog is built only once; a later delivery to
                        // the same target just shows it again.
                        AlertDialog dialog;
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            if(destroyed)
                                return;
                            if(dialog==null)
                            {
                                dialog = new AlertDialog.Builder(ActPayResult.this).create();
                                // The dialog is shown before its window is sized and filled, so
                                // the attributes and content view below apply to the window as it
                                // exists after show.
                                dialog.show();

                                Window window = dialog.getWindow();
                                if (window != null) {
                                    WindowManager.LayoutParams lp = window.getAttributes();
                                    // The dialog takes 85% of AppConfig's width and keeps the
                                    // bitmap's aspect ratio. For example, a width of 1080 gives
                                    // 918, and a 600 by 800 bitmap then gives a height of 918 *
                                    // 800 / 600 = 1224.
                                    lp.width = (int) (AppConfig.getWidth() * 0.85);
                                    lp.height = (int) (lp.width * 1.0 * resource.getHeight()/ resource.getWidth());
                                    window.setAttributes(lp);
                                    window.setWindowAnimations(R.style.dialog_anim);
                                    // A transparent window background leaves only the inflated
                                    // image visible.
                                    window.setBackgroundDrawableResource(android.R.color.transparent);

                                    View viewBrand = LayoutInflater.from(ActPayResult.this)
                                            .inflate(R.layout.dialog_redevenlop,
                                                    null);
                                    ImageView dialogIv = (ImageView) viewBrand.findViewById(R.id.dialog_iv);
                                    dialogIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    dialogIv.setImageBitmap(resource);
                                    dialogIv.setTag(dialog);
                                    dialog.setContentView(viewBrand);
                                    // Tapping the image closes the dialog and shares using the
                                    // wrapped shareModel and the card from the ShareGoods reply.
                                    dialogIv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            ThirdShareHelper.share(ActPayResult.this,shareModel, 1,shareCardGoods);
                                        }
                                    });

                                }
                            }else{
                                dialog.show();
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailed(String error) {

            }
        });

    }

    private void forward2Home() {
        ActManager.instance().goHome();
    }

    /**
     * Trims the activity stack through ActManager, keeping MainActivity, before opening the order
     * list with the All order type.
     */
    private void forward2MyOrder() {
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("type", MOrders.OrderType.All);
        ActManager.instance().popAllActivityExceptOne(MainActivity.class);
        ActManager.instance().forwardActivity(this, intent);
    }

    /**
     * Shares the product share info from ProductDataHelper, not the shareModel field set by
     * getShareInfo, and anchors the pop-up at the share row.
     */
    private void share() {
        ShareModel shareModel = (ProductDataHelper.instance().getShareInfo());
        SharePopupWindow sharePopupWindow = new SharePopupWindow(ActManager.instance().currentActivity(),shareModel);
        sharePopupWindow.show(shareLayout);
    }

    /**
     * True only for a non-empty order number that starts with "stage7" or "7"; for example, "7123"
     * counts and "8123" does not. The null check lets it run safely before payResult is set.
     */
    private boolean isGroupOrder() {

        return payResult!=null && !TextUtils.isEmpty(payResult.getOrderNo())&&(payResult.getOrderNo().startsWith("stage7") || payResult.getOrderNo().startsWith("7"));
    }

    /**
     * Set in initData from the intent extra; it stays null until then.
     */
    private PayResult payResult = null;
    private LinearLayout shareLayout;
    private CustomButton btnHome;
    private CustomButton btnOrder;
    private MOrders orders;
    /**
     * Built by getShareInfo from the red envelope reply and used when the pop-up image is clicked.
     */
    ShareModel shareModel;

    @Override
    public void onSuccess(MOrders.OrdersRequestType type, Object t) {
        // The progress dialog is hidden on any reply. Only a ShareGoods reply that holds a
        // ShareCardGoods is kept; other types and payloads are dropped.
        DialogTools.instance().hideProgressDialog();
        switch (type) {
            case ShareGoods:
                if(t instanceof  ShareCardGoods)
                {
                    shareCardGoods = (ShareCardGoods) t;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailed(String err) {
        // An error is toasted only when Utils.isNull says it holds a value.
        if (!Utils.isNull(err))
            CustomToast.toastShort(err);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_home:
                    forward2Home();
                    break;
                case R.id.btn_order:
                    forward2MyOrder();
                    break;
                default:
                    break;
            }
        }
    };

}
