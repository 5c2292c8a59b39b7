/*
 * Renders one order item in an order-detail screen and turns its status into action buttons that
 * lead to refund, logistics, receipt-confirmation, express-upload and review flows. setProductData
 * fills the text and image views and rebuilds the button row from the status array returned by
 * OrderStatusHelper. Each button carries a comma-separated tag, and the shared click listener
 * decodes that tag into an action. Confirming receipt goes through the MOrders model. This view is
 * its listener, so onSuccess patches the stored entity and calls setProductData again to redraw.
 * Because of this, the entity, bill type and bill description are kept in fields between calls.
 */
package com.seldafen.haitao.act.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.OrderEvaluateActivity;
import com.seldafen.haitao.act.order.RefundProgressActivity;
import com.seldafen.haitao.act.order.RequestRefundActivity;
import com.seldafen.haitao.act.order.UploadExpressActivity;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.MQueryOrdersParam;
import com.seldafen.haitao.act.order.model.entity.MGoodsEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.FormatTools;
import com.seldafen.haitao.util.OrderStatusHelper;
import com.seldafen.haitao.util.Utils;

/**
 * 订单商品详情
 */

public class CVOrderProductDetailView extends LinearLayout implements MOrders.IOrdersListener {
    private LinearLayout llOrderNumber;
    private CustomTextView tvOrderNumber;
    private CustomTextView tvOrderStatus;
    private ImageView ivProductImage;
    private CustomTextView tvProductName;
    private CustomTextView tvProductDetail;
    private CustomTextView tvProductPrice;
    private CustomTextView tvProductNum;
    private LinearLayout layoutButton;
    private ImageView ivBillMark;

    /**
     * Last entity passed to setProductData. The click listener reads its status for refund
     * decisions, and onSuccess mutates and re-renders it.
     */
    private MOrderGoodsListEntity orderGoodsListEntity;
    /**
     * Model created with this view as its callback, so request results come back through onSuccess
     * or onFailed.
     */
    private MOrders orders;
    /**
     * Kept in a field so that both button listeners created in showConfirmDialog can dismiss the
     * same dialog instance.
     */
    private CustomDialog confirmDialog;
    private MOrderAddressEntity orderAddressEntity = null;
    /**
     * Zero means no bill. A non-zero value shows the bill mark, tints the status text and
     * suppresses the "评价订单" button.
     */
    private int billType = 0;
    private String billDescr = null;

    public CVOrderProductDetailView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderProductDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called from both constructors. It creates the model before inflating, so it exists before
     * any data is bound.
     */
    private void initViews() {
        orders = new MOrders(this);
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_product_item, this, true);
        llOrderNumber = (LinearLayout) findViewById(R.id.ll_order_number);
        tvOrderNumber = (CustomTextView) findViewById(R.id.tv_order_number);
        tvOrderStatus = (CustomTextView) findViewById(R.id.tv_order_status);
        ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
        tvProductName = (CustomTextView) findViewById(R.id.tv_product_name);
        tvProductDetail = (CustomTextView) findViewById(R.id.tv_product_detail);
        tvProductPrice = (CustomTextView) findViewById(R.id.tv_product_price);
        tvProductNum = (CustomTextView) findViewById(R.id.tv_product_num);
        layoutButton = (LinearLayout) findViewById(R.id.layout_button);
        ivBillMark = (ImageView) findViewById(R.id.iv_bill_mark);
    }

    public MOrderAddressEntity getOrderAddressEntity() {
        return orderAddressEntity;
    }

    public void setOrderAddressEntity(MOrderAddressEntity orderAddressEntity) {
        this.orderAddressEntity = orderAddressEntity;
    }

    /**
     * The three arguments are stored before the null checks. A later onSuccess re-render can then
     * reuse the same bill type and description even if nothing was drawn.
     */
    @SuppressLint("StringFormatMatches")
    public void setProductData(int billType, String billDescr, MOrderGoodsListEntity detailEntity) {
        this.billType = billType;
        this.billDescr = billDescr;
        this.orderGoodsListEntity = detailEntity;

        if (detailEntity == null) {
            return;
        }
        MGoodsEntity goodsEntity = detailEntity.getGoods();
        if (goodsEntity == null) {
            return;
        }

        if (billType != 0) {
            ivBillMark.setVisibility(VISIBLE);
        } else {
            ivBillMark.setVisibility(GONE);
        }

        tvOrderNumber.setCustomText(getContext().getString(R.string.STR_ORDER_11, detailEntity.getGoodsUuid()));
        if (detailEntity.isGiftGoods()) {
            tvProductPrice.setCustomText("赠品");
            tvProductPrice.setTextColor(0xffec6d6d);
            tvProductPrice.setBackgroundDrawable(AppConfig.getRoundRimShape(3, 0xffec6d6d));
            int paddings = AppConfig.dp2px(4);
            tvProductPrice.setPadding(paddings, 0, paddings, 0);
        } else {
            String priceStr = getContext().getResources().getString(R.string.price_sign)
                    + Utils.getString(goodsEntity.getPrice());
            tvProductPrice.setCustomText(priceStr);
            tvProductPrice.setTextColor(getContext().getResources().getColor(R.color.red));
        }
        HttpUtil.getImage(goodsEntity.getImgUrl(), ivProductImage, 0);

        tvProductName.setCustomText(goodsEntity.getName());

        // When the FormatTools check on the weight returns true, only a non-empty SKU description
        // is written; otherwise the detail text keeps whatever it had. When the check returns
        // false, the SKU text (null becomes "") is shown together with the weight formatted to two
        // decimal places.
        if (FormatTools.getInstance().compareTo(goodsEntity.getWeight())) {
            if (!TextUtils.isEmpty(goodsEntity.getSkuDescr())) {
                tvProductDetail.setCustomText(getContext().getString(R.string.STR_ORDER_66,
                        goodsEntity.getSkuDescr()));
            }
        } else {
            String skuDescs = goodsEntity.getSkuDescr();
            if (skuDescs == null) {
                skuDescs = "";
            }
            tvProductDetail.setCustomText(getContext().getString(R.string.STR_ORDER_69, skuDescs,
                    FormatTools.getInstance().formatDecimalPoint(
                            goodsEntity.getWeight(), 2, true)));
        }


        tvProductNum.setCustomText(getContext().getString(R.string.STR_SHOPING_CART_10,
                detailEntity.getGoodsNumber()));
        // The status array is read as pairs. Index 0 is a status label. Indices 1 and 2 are the
        // first button's action code and text, and indices 3 and 4 are the second button's. The
        // length checks below guard the button pairs.
        String[] status = OrderStatusHelper.getStatusInfo(detailEntity.getPreOptStatus(), detailEntity.getStatus());
        // Label precedence is the helper's label, then the entity's status description, then
        // billDescr. For example, if both of the first two are null, the bill description is
        // shown.
        String statusStr = status[0] == null ? detailEntity.getStatusDescr() : status[0];
        tvOrderStatus.setCustomText(statusStr == null ? billDescr : statusStr);

        // With billType 3 the status is grey, with any other non-zero value it is red, and with 0
        // the text color is left unchanged.
        if (billType != 0) {
            if (billType == 3) {
                tvOrderStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_a9));
            } else {
                tvOrderStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red_71));
            }
        }

        // One LayoutParams object is shared by all three buttons, giving each a 100×24 dp size
        // with 3 dp side margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConfig.dp2px(100),
                AppConfig.dp2px(24));
        layoutParams.setMargins(AppConfig.dp2px(3), 0, AppConfig.dp2px(3), 0);
        CustomTextView buttonOne = new CustomTextView(getContext());
        buttonOne.setLayoutParams(layoutParams);
        buttonOne.setBackgroundResource(R.drawable.shape_btn_blue);
        buttonOne.setGravity(Gravity.CENTER);
        buttonOne.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        buttonOne.setTextSize(14);
        buttonOne.setOnClickListener(buttonClickListener);

        CustomTextView buttonTwo = new CustomTextView(getContext());
        buttonTwo.setLayoutParams(layoutParams);
        buttonTwo.setBackgroundResource(R.drawable.shape_btn_blue);
        buttonTwo.setGravity(Gravity.CENTER);
        buttonTwo.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        buttonTwo.setTextSize(14);
        buttonTwo.setOnClickListener(buttonClickListener);

        CustomTextView buttonThree = new CustomTextView(getContext());
        buttonThree.setLayoutParams(layoutParams);
        buttonThree.setBackgroundResource(R.drawable.shape_btn_blue);
        buttonThree.setGravity(Gravity.CENTER);
        buttonThree.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        buttonThree.setTextSize(14);
        buttonThree.setOnClickListener(buttonClickListener);

        // The row is cleared before adding buttons, so calling this method again, as onSuccess
        // does, replaces the buttons instead of duplicating them.
        layoutButton.removeAllViews();
        if (status.length > 2 && status[2] != null) {
            buttonOne.setCustomText(status[2]);
            //状态标签+订单状态+订单id
            buttonOne.setTag(status[1] + "," + detailEntity.getStatus() + "," + detailEntity.getGoodsUuid());
            // A gift item's refund or return button appears only when allowRefund is not
            // "NOT_ALLOWED". Buttons for non-gift items, and gift buttons with other labels, are
            // always added.
            if (detailEntity.isGiftGoods() && ("申请退款".equals(status[2]) || "退货退款".equals(status[2]))) {
                if (!TextUtils.equals(detailEntity.getAllowRefund(), "NOT_ALLOWED")) {
                    layoutButton.addView(buttonOne);
                }
            } else {
                layoutButton.addView(buttonOne);
            }
        }
        if (status.length > 4 && status[4] != null) {
            buttonTwo.setCustomText(status[4]);
            buttonTwo.setTag(status[3] + "," + detailEntity.getStatus() + "," + detailEntity.getGoodsUuid());
            if (detailEntity.isGiftGoods() && ("申请退款".equals(status[4]) || "退货退款".equals(status[4]))) {
                if (!TextUtils.equals(detailEntity.getAllowRefund(), "NOT_ALLOWED")) {
                    layoutButton.addView(buttonTwo);
                }
            } else {
                layoutButton.addView(buttonTwo);
            }
        }
        // The third button uses code 7 with the evaluate id in the middle slot. A positive id
        // shows "查看评价", zero shows "评价订单" only when there is no bill, and a negative id shows
        // nothing.
        if (detailEntity.getEvaluateId() > 0) {
            //大于0表示已经评论了
            buttonThree.setCustomText("查看评价");
            buttonThree.setTag("7," + detailEntity.getEvaluateId() + "," + detailEntity.getGoodsUuid());
            layoutButton.addView(buttonThree);
        } else if (detailEntity.getEvaluateId() == 0 && billType == 0) {
            buttonThree.setCustomText("评价订单");
            buttonThree.setTag("7," + detailEntity.getEvaluateId() + "," + detailEntity.getGoodsUuid());
            layoutButton.addView(buttonThree);
        }
        // The styling below replaces the blue background and white text set earlier. The last
        // button gets a red rim and text, and every earlier button gets grey. For example, with
        // two buttons the first is grey and the second red. An empty row is hidden.
        int childCount = layoutButton.getChildCount();
        if (childCount == 0) {
            layoutButton.setVisibility(GONE);
        } else {
            for (int i = 0; i < childCount; i++) {
                int color = i == childCount - 1 ? 0xffff7171 :
                        0xff666666;
                CustomTextView textView = (CustomTextView) layoutButton.getChildAt(i);
                textView.setBackground(AppConfig.getRoundRimShape(3, color));
                textView.setTextColor(color);
            }
        }
    }

    /**
     * Shared by all three buttons. It works only from the view's tag, plus orderGoodsListEntity
     * for the refund branches.
     */
    View.OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            String[] tags = tag.split(",");
            if (tags.length > 2) {
                // 按钮标签映射为对应操作
                int action = 0;
                // Translates the tag's action code into a local action number. Code "2" leaves
                // action at 0, which opens logistics. An unknown code becomes -1 and falls through
                // to the no-op default.
                switch (tags[0]) {
                    case "1":
                        action = 3;
                        break;
                    case "2":
                        break;
                    case "3":
                        action = 1;
                        break;
                    case "4":
                        action = 2;
                        break;
                    case "5":
                        action = 4;
                        break;
                    case "6":
                        action = 5;
                        break;
                    case "7":
                        action = 6;
                        break;
                    default:
                        action = -1;
                }
                switch (action) {
                    case 0:
                        // 查看物流
                        ActManager.instance().forwardOrderTraceWebActivity(CVOrderProductDetailView.this.getContext(),
                                IDs.getLogisticsUrl(tags[2]),
                                getContext().getString(R.string.STR_ORDER_03),
                                null);
                        break;
                    case 1:
                        // 退款进度
                        ActManager.instance().forwardActivity(getContext(),
                                RefundProgressActivity.class, "goodsUUid", tags[2]);
                        break;
                    case 2:
                        // 确认收货
                        showConfirmDialog(tags[2]);
                        break;
                    // Code "1". If the item's status is 400 or 435, or its real status is 400, a
                    // refund dialog opens instead of the refund-request screen.
                    case 3:
                        if (400 != orderGoodsListEntity.getStatus() &&
                                400 != orderGoodsListEntity.getRealStatus() &&
                                435 != orderGoodsListEntity.getStatus()) {
                            ActManager.instance().forwardActivity(getContext(),
                                    RequestRefundActivity.class, "goodsUUid", tags[2]);
                        } else {
                            refundDialog(tags[2]);
                        }
                        break;
                    case 4:
                        // 上传物流
                        Intent expressData = new Intent(getContext(),
                                UploadExpressActivity.class);
                        expressData.putExtra("goodsUUid", tags[2]);
                        expressData.putExtra("addrInfo", getOrderAddressEntity());
                        ActManager.instance().forwardActivity(getContext(), expressData);
                        break;
                    // Code "6". It follows the same routing as code "1" but checks only status 400
                    // and 435, not the real status.
                    case 5:
                        if (400 != orderGoodsListEntity.getStatus() &&
                                435 != orderGoodsListEntity.getStatus()) {
                            ActManager.instance().forwardActivity(getContext(),
                                    RequestRefundActivity.class, "goodsUUid", tags[2]);
                        } else {
                            refundDialog(tags[2]);
                        }
                        break;
                    case 6:
                        // 评价
                        if (Integer.parseInt(tags[1]) > 0) {
                            Intent intent = new Intent(getContext(), OrderEvaluateActivity.class);
                            intent.putExtra("orderGoodsUuid", tags[2]);
                            intent.putExtra("isDetails", true);
                            ActManager.instance().forwardActivity(getContext(), intent);
                        } else if (Integer.parseInt(tags[1]) == 0) {
                            ActManager.instance().forwardActivity(getContext(),
                                    OrderEvaluateActivity.class, "orderGoodsUuid", tags[2]);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Shows a dialog that cannot be cancelled by back or outside touch, so the user must press
     * close or send.
     */
    private void refundDialog(final String goodsUuid) {

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(R.layout.refund_dialog)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Both buttons dismiss the dialog. The send button then also opens a mail addressed to the
        // service mailbox, with the goods id followed by "售后申请" as its content.
        OnClickListener closeListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.btn_send) {
                    AppConfig.sendMail(v.getContext(), "service@mall.example",
                            goodsUuid + "售后申请");
                }
            }
        };

        // Child views are looked up only after show() and each lookup is null-checked. A layout
        // without one of these ids simply leaves that control without a listener.
        View close = dialog.findViewById(R.id.ib_close);
        if (close != null) {
            close.setOnClickListener(closeListener);
        }
        View send = dialog.findViewById(R.id.btn_send);
        if (send != null) {
            send.setBackground(AppConfig.getRoundShape(4, 0xff169bd5));
            send.setOnClickListener(closeListener);
        }
    }

    private void showConfirmDialog(final String goodsUUid) {
        confirmDialog = DialogTools.getDialogForTwoButtons(getContext(), R.string.STR_COMMON_01, R.string.STR_ORDER_14, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                confirmDialog.dismiss();

            }
        }, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The second listener sends the confirm-receipt request and dismisses at once. The
                // outcome arrives later through onSuccess or onFailed.
                orders.requestConfirmReceipt(goodsUUid);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType requestType, Object result) {
        // Only the confirm-receipt result is handled. Other request types are ignored.
        switch (requestType) {
            case ConfirmReceipt:
                orderGoodsListEntity.setOptStatusDescr("已送达");
                // The current status is saved as the previous status before it is overwritten with
                // 400 and the arrived state. setProductData then recomputes the label and buttons
                // from these new values.
                orderGoodsListEntity.setPreOptStatus(orderGoodsListEntity.getStatus());
                orderGoodsListEntity.setOptStatus(MQueryOrdersParam.OrderStatus.Arrived.getType());
                orderGoodsListEntity.setStatus(400);
                setProductData(billType, billDescr, orderGoodsListEntity);
                break;
        }
    }

    @Override
    public void onFailed(String errorMessage) {
        // Empty or null messages fail silently; only a non-empty message is shown as a short
        // toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            CustomToast.toastShort(errorMessage);
        }
    }
}
