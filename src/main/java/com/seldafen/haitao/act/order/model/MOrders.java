/*
 * Sends the order-related HTTP requests (submit, query, delete, detail, confirm receipt, share
 * card) and reports each outcome to one shared IOrdersListener. Each request method builds its
 * parameters from its arguments, sends them through HttpUtil, and handles the reply in an
 * anonymous callback. Successes call onSuccess with an OrdersRequestType tag that tells the
 * receiver how to cast the object. Failures call onFailed with a message. The listener can be
 * replaced at any time through setListener, and each callback reads the field only when its
 * response arrives, so the listener in place at that moment receives the result.
 */
package com.seldafen.haitao.act.order.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.act.product.model.entity.ShareCardGoods;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.tab.golbalmarket.model.MPaymentData;
import com.seldafen.haitao.util.StringUtil;
import com.seldafen.haitao.util.Utils;

import java.io.Serializable;
import java.util.Map;

public class MOrders {
    /**
     * Chooses the endpoint and filter keys in requestQueryOrders; AllBill matches no case there,
     * so querying with it sends no request and produces no callback.
     */
    public enum OrderType implements Serializable {
        All, WaitPay, WaitShip, AlreadyShip, RefundSale, WaitEvaluate, AllBill,
    }

    /**
     * Tags each onSuccess call so the receiver knows the payload type: SubmitOrder carries a Map,
     * QueryOrder an MOrderResponse or MOrderNoGroupResponse, OrderDetail an OrderDetailEntity,
     * ConfirmReceipt the raw response String, and ShareGoods a ShareCardGoods; DelOrder is never
     * emitted by this class.
     */
    public enum OrdersRequestType {
        SubmitOrder, QueryOrder, DelOrder, OrderDetail, ConfirmReceipt, ShareGoods
    }

    public interface IOrdersListener {
        void onSuccess(OrdersRequestType type, Object object);

        void onFailed(String error);
    }


    /**
     * Single receiver for every request made through this instance; concurrent requests all report
     * here and can only be told apart by the OrdersRequestType tag.
     */
    private IOrdersListener listener = null;

    public MOrders(IOrdersListener listener) {
        this.listener = listener;
    }

    public void setListener(IOrdersListener listener) {
        this.listener = listener;
    }

    /**
     * Builds an MSubmitOrdersParam, serialises it to JSON and posts it, showing a progress dialog
     * for the duration of the request. The payment block is optional: with a null payment the
     * param simply has no payment entity.
     */
    public void requestSubmitOrders(String addrId, String token, final MPaymentData payment, boolean isReserveOrder, String payPoints, boolean isUserVipOrderDiscount, boolean isUsePoints) {
        MSubmitOrdersParam param = new MSubmitOrdersParam();
        MSubmitOrdersParam.VipOrderEntity entity = new MSubmitOrdersParam.VipOrderEntity();
        // The VIP discount choice is sent as the string "1" or "0", not as a boolean.
        entity.setChecked(isUserVipOrderDiscount ? "1" : "0");
        param.setVipOrder(entity);
        param.setAddressId(addrId);
        param.setOrderKey(token);
        // Points are only attached when isUsePoints is true, after StringUtil.filterPrice cleans
        // the text; otherwise payPoints is left unset on the param.
        if (isUsePoints) {
            param.setPayPoints(StringUtil.filterPrice(payPoints));
        }
        if (payment != null) {
            MSubmitOrdersParam.PaymentEntity entity1 = new MSubmitOrdersParam.PaymentEntity();
            entity1.setDefaultBank(payment.getDefaultBank());
            entity1.setPayType(payment.getPayType());
            param.setPayment(entity1);
        }

        // The dialog is hidden in both callbacks before the listener check, so it closes even when
        // no listener is set.
        DialogTools.instance().showProgressDialog();
        // isReserveOrder selects the bill-pay confirmation endpoint instead of the normal
        // order-pay endpoint; the body is the same in both cases.
        HttpUtil.post((isReserveOrder ? IDs.M_CONFIRM_ORDER_BILL_PAY : IDs.M_CONFIRM_ORDER_PAY), Utils.json2String(param), new BaseResponse<String>() {

            @Override
            public void success(String t) {
                DialogTools.instance().hideProgressDialog();
                if (listener != null) {
                    // The success payload bundles the raw response string under "response" with
                    // the same MPaymentData object the caller passed in under "payType".
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("response", t);
                    assert payment != null;
                    params.put("payType", payment);
                    listener.onSuccess(OrdersRequestType.SubmitOrder, params);
                }
            }

            @Override
            public void failure(int statusCode, String failMsg, Throwable throwable) {
                super.failure(statusCode, failMsg, throwable);
                DialogTools.instance().hideProgressDialog();
                if (listener != null) {
                    listener.onFailed(failMsg);
                }
            }
        });
    }

    /**
     * Copies only the filled-in fields of param into query parameters, then picks an endpoint by
     * order type. For example, pageNo 1, pageSize 20, status -1 and a blank search send just
     * pageNo="1" and pageSize="20".
     */
    public void requestQueryOrders(final OrderType type, MQueryOrdersParam param) {
        Map<String, Object> params = new ArrayMap<>();
        // checkText returns true for null or empty text, so blank search and time filters are left
        // out of the request.
        if (!checkText(param.getSearch()))
            params.put("search", param.getSearch());
        if (!checkText(param.getStartTime()))
            params.put("startTime", param.getStartTime());
        if (!checkText(param.getEndTime()))
            params.put("endTime", param.getEndTime());
        // -1 marks an unset numeric filter; set values are sent as decimal strings.
        if (-1 != param.getDeepth())
            params.put("deepth", param.getDeepth() + "");
        if (-1 != param.getPageNo())
            params.put("pageNo", param.getPageNo() + "");
        if (-1 != param.getPageSize())
            params.put("pageSize", param.getPageSize() + "");

        // All and WaitPay query grouped orders filtered by status; the four shipping, refund and
        // evaluation states query individual order goods filtered by statusType and optStatus.
        switch (type) {
            case All:
            case WaitPay:
                if (-1 != param.getStatus())
                    params.put("status", param.getStatus() + "");
                HttpUtil.get(IDs.M_GROUP_ORDER_INFO, params, new BaseResponse<MOrderResponse>() {

                    @Override
                    public void success(MOrderResponse response) {
                        // The listener may be cleared before a query completes, so it is checked
                        // here.
                        if (listener != null) {
                            listener.onSuccess(OrdersRequestType.QueryOrder, response);
                        }
                    }

                    @Override
                    public void failure(int statusCode, String failMsg, Throwable throwable) {
                        super.failure(statusCode, failMsg, throwable);
                        if (listener != null) {
                            listener.onFailed(failMsg);
                        }
                    }
                });
                break;
            case WaitShip:
            case AlreadyShip:
            case RefundSale:
            case WaitEvaluate:
                if (-1 != param.getStatusType())
                    params.put("statusType", param.getStatusType() + "");
                if (-1 != param.getOptStatus())
                    params.put("optStatus", param.getOptStatus() + "");
                // This branch parses the reply as MOrderNoGroupResponse rather than
                // MOrderResponse, so listeners must check the runtime type of QueryOrder payloads.
                HttpUtil.get(IDs.M_ORDER_GOODS_INFO, params, new BaseResponse<MOrderNoGroupResponse>() {

                    @Override
                    public void success(MOrderNoGroupResponse response) {
                        if (listener != null) {
                            listener.onSuccess(OrdersRequestType.QueryOrder, response);
                        }
                    }

                    @Override
                    public void failure(int statusCode, String failMsg, Throwable throwable) {
                        super.failure(statusCode, failMsg, throwable);
                        if (listener != null) {
                            listener.onFailed(failMsg);
                        }
                    }
                });
                break;
            // Reached by AllBill: nothing is sent and the listener is not called.
            default:
                break;
        }

        params.clear();
    }

    /**
     * Sends the group uuid, the reason enum's numeric type as a string, and the free-text
     * description.
     */
    public void requestDelOrder(MDelOrderParam param) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("groupUuid", param.getGroupUuid());
        params.put("reason", param.getReason().getType() + "");
        params.put("reasonDescr", param.getReasonDescr());

        HttpUtil.get(IDs.M_DEL_ORDER_INFO, params, new IRequestListener() {

            // The success body is ignored and the listener gets no onSuccess, so callers only
            // learn of failures.
            @Override
            public void onSuccess(String string) {
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String failMsg) {
                if (listener != null) {
                    listener.onFailed(failMsg);
                }
            }
        });

        params.clear();
    }

    /**
     * type 0 or 2 fetches order detail keyed by orderId; type 1 and any other value fetch bill
     * detail keyed by orderUuid, so an unexpected type silently becomes a bill lookup.
     */
    public void requestOrderDetail(final String id, int type) {
        Map<String, Object> params = new ArrayMap<>();
        String url = null;
        switch (type) {
            case 0:
            case 2:
                url = IDs.M_ORDER_DETAIL_INFO;
                params.put("orderId", id);
                break;
            case 1:
            default:
                url = IDs.USER_BILL_DETAIL;
                params.put("orderUuid", id);
                break;
        }

        HttpUtil.get(url, params, new BaseResponse<OrderDetailEntity>() {

            @Override
            public void success(OrderDetailEntity result) {
                // A null parsed result is dropped without any callback, so the listener hears
                // neither success nor failure in that case.
                if (null != result && listener != null) {
                    listener.onSuccess(OrdersRequestType.OrderDetail, result);
                }
            }

            @Override
            public void failure(int statusCode, String failMsg, Throwable throwable) {
                super.failure(statusCode, failMsg, throwable);
                if (listener != null) {
                    listener.onFailed(failMsg);
                }
            }

        });

        params.clear();
    }

    /**
     * An empty or null token returns at once without a request or callback.
     */
    public void requestShareGoodsCard(int source, String token) {
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> params = new ArrayMap<>();
            // source decides what the token identifies: 0 is a goods id, 1 an order uuid, and
            // every other value a group uuid.
            if (0 == source) {
                params.put("goodsId", token);
            } else if (1 == source) {
                params.put("orderUuid", token);
            } else {
                params.put("groupUuid", token);
            }
            HttpUtil.postObj(IDs.M_SHARE_GOODS, params, new BaseResponse<ShareCardGoods>() {

                @Override
                public void success(ShareCardGoods sc) {
                    if (listener != null) {
                        listener.onSuccess(OrdersRequestType.ShareGoods, sc);
                    }
                }

                @Override
                public void failure(int statusCode, String failMsg, Throwable throwable) {
                    super.failure(statusCode, failMsg, throwable);
                    // Reports BaseResponse's getMsg() rather than the failMsg argument received
                    // here.
                    listener.onFailed(getMsg());
                }
            });
        }
    }

    /**
     * Marks an order as received; the success payload is the raw response string, passed on
     * unparsed.
     */
    public void requestConfirmReceipt(String token) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uuid", token);

        HttpUtil.get(IDs.M_CONFIRM_RECEIPT, params, new IRequestListener() {

            @Override
            public void onSuccess(String string) {
                if (null != listener) {
                    listener.onSuccess(OrdersRequestType.ConfirmReceipt, string);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String failMsg) {
                if (null != listener) {
                    listener.onFailed(failMsg);
                }
            }
        });
    }

    /**
     * True when text is null or has length zero; callers negate it to mean "has a value".
     */
    private boolean checkText(String text) {
        return TextUtils.isEmpty(text);
    }
}
