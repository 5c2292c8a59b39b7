/*
 * Sends the refund and return-goods requests for an order: applying, returning goods, uploading
 * and deleting images, querying and uploading logistics, and reading goods status. Results go to
 * one of two listeners set through setters. orderDetaillistener serves only requestProductDetail,
 * and refundlistener serves every other method. Each refundlistener success carries an int code
 * naming the call that produced it (1, 3 to 11), with a parsed entity or null. Listeners are read
 * when a response arrives, so they should be set before a request is made.
 */
package com.seldafen.haitao.act.order.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.loopj.android.http.RequestParams;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MImageEntity;
import com.seldafen.haitao.act.order.model.entity.MResultEntity;
import com.seldafen.haitao.act.order.model.entity.MReturnedEntity;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseVoidResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

public class MRefund {

    /**
     * Neither listener is set by a constructor; both start null until setOrderDetailListener or
     * setRefundListener is called.
     */
    private IOrderDetailListener orderDetaillistener = null;
    private IRefundListener refundlistener = null;

    /**
     * Sends the query built by MRefundParam.parse2Map and parses the raw reply into
     * MRefundResponse itself. An empty body or an unparseable one (parseJson returning null)
     * produces no callback at all.
     */
    public void requestProductDetail(MRefundParam param) {
        Map<String, Object> params = param.parse2Map();
        HttpUtil.get(IDs.M_ORDER_PRODUCT_DETAIL_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String string) {
                if (orderDetaillistener != null && !TextUtils.isEmpty(string)) {
                    MRefundResponse mr = Utils.parseJson(string, MRefundResponse.class);
                    if (mr != null)
                        orderDetaillistener.onSuccess(mr);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String failMsg) {
                orderDetaillistener.onFailed(failMsg);
            }
        });
    }

    /**
     * Applies for a refund with a GET carrying uuid, reason and reasonDescr. The reply body is not
     * read (BaseVoidResponse), success is reported as code 1 with no payload, and errors are
     * translated by handleErr.
     */
    public void requestRefund(String orderUuid, String reason, String reasonDescr) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uuid", orderUuid);
        params.put("reason", reason);
        params.put("reasonDescr", reasonDescr);
        HttpUtil.get(IDs.M_ORDER_REQUEST_REFUND, params, new BaseVoidResponse() {
            @Override
            public void success(Void result) {
                if (refundlistener != null)
                    refundlistener.onSuccess(1, null);
            }

            @Override
            public void failure(int statusCode, String failMsg, Throwable throwable) {
                super.failure(statusCode, failMsg, throwable);
                handleErr(statusCode, failMsg);
            }
        });
    }

    /**
     * Maps three specific status codes to localised strings loaded from the application context's
     * resources. Any other code passes the server's failMsg through unchanged. For example,
     * 40000005 yields the STR_ERROR_06 text instead of failMsg.
     */
    private void handleErr(int code, String msg) {
        switch (code) {
            case 40000004:
                refundlistener.onFailed(AppGlobal.getInstance().getContext().getResources().getString(R.string.STR_ERROR_05));
                break;
            case 40000005:
                refundlistener.onFailed(AppGlobal.getInstance().getContext().getResources().getString(R.string.STR_ERROR_06));
                break;
            case 40000007:
                refundlistener.onFailed(AppGlobal.getInstance().getContext().getResources().getString(R.string.STR_ERROR_07));
                break;
            default:
                refundlistener.onFailed(msg);
                break;
        }
    }

    /**
     * 申请退货退款（已收货）
     */
    public void requestReceivedRefund(String uuid, String reason, String descr) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uuid", uuid);
        params.put("reason", reason);
        params.put("reasonDescr", descr);
        HttpUtil.postJson(IDs.M_ORDER_REQUEST_RECEIVED_REFUND, params, new BaseVoidResponse() {
            @Override
            public void success(Void result) {
                if (refundlistener != null)
                    refundlistener.onSuccess(1, null);
            }

            @Override
            public void failure(int statusCode, String failMsg, Throwable throwable) {
                super.failure(statusCode, failMsg, throwable);
                handleErr(statusCode, failMsg);
            }
        });
    }

    /**
     * 让用户退货
     */
    public void requestReturnGoods(String uuid, String reason, String descr) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uuid", uuid);
        params.put("reason", reason);
        params.put("reasonDescr", descr);

        HttpUtil.get(IDs.M_ORDER_RETURN_GOODS, params, new IRequestListener() {
            @Override
            public void onSuccess(String string) {
                if (refundlistener != null)
                    refundlistener.onSuccess(3, null);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String failMsg) {
                refundlistener.onFailed(failMsg);
            }
        });
    }

    /**
     * 上传退货图片
     */
    public void uploadReturnGoodsImage(String uuid, File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return;
        }
        DialogTools.instance().showProgressDialog();
        RequestParams params = new RequestParams();
        try {
            params.put("uuid", uuid);
            params.put("imageData", file);
            HttpUtil.postByRequestParams(IDs.M_UPLOAD_RETURN_GOODS_IMAGE, params, new IRequestListener() {
                @Override
                public void onSuccess(String string) {
                    DialogTools.instance().hideProgressDialog();

                    if (refundlistener != null) {
                        // Only a null body is treated as "no content" here; an empty string is
                        // still handed to parseJson, and a failed parse sends no callback.
                        if (string != null) {
                            MImageEntity entity = Utils.parseJson(string, MImageEntity.class);
                            if (entity != null) {
                                refundlistener.onSuccess(4, entity);
                            }
                        } else {
                            refundlistener.onSuccess(4, null);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String failMsg) {
                    DialogTools.instance().hideProgressDialog();
                    if (refundlistener != null) {
                        refundlistener.onFailed(failMsg);
                    }
                }
            });
        } catch (FileNotFoundException ex) {
            DialogTools.instance().hideProgressDialog();
            if (refundlistener != null) {
                // The FileNotFoundException case reports a fixed message rather than the exception
                // text.
                refundlistener.onFailed("文件不存在");
            }
        }
    }

    /**
     * 删除退货图片
     */
    public void deleteReturnGoodsImage(String orderUuid, String imageId) {
        Map params = new ArrayMap<>();
        params.put("uuid", orderUuid);
        params.put("imageId", imageId);
        HttpUtil.getWithHeaderResp(IDs.M_DELETE_RETURN_GOODS_IMAGE, params, new IRequestListener() {
            @Override
            public void onSuccess(String string) {
                if (refundlistener != null) {
                    if (!TextUtils.isEmpty(string)) {
                        MResultEntity entity = Utils.parseJson(string, MResultEntity.class);
                        if (entity != null)
                            refundlistener.onSuccess(5, entity);
                    } else {
                        refundlistener.onSuccess(5, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String failMsg) {
                refundlistener.onFailed(failMsg);
            }
        });
    }

    /**
     * 申请退货退款，上传图片
     */
    public void uploadRefundImage(String uuid, File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return;
        }
        DialogTools.instance().showProgressDialog();
        RequestParams params = new RequestParams();
        try {
            params.put("uuid", uuid);
            params.put("imageData", file);
            HttpUtil.postByRequestParams(IDs.M_UPLOAD_REFUND_GOODS_IMAGE, params, new IRequestListener() {
                @Override
                public void onSuccess(String string) {
                    DialogTools.instance().hideProgressDialog();
                    if (refundlistener != null) {
                        MImageEntity entity = Utils.parseJson(string, MImageEntity.class);
                        if (entity != null) {
                            refundlistener.onSuccess(6, entity);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String failMsg) {
                    DialogTools.instance().hideProgressDialog();
                    if (refundlistener != null) {
                        refundlistener.onFailed(failMsg);
                    }
                }
            });
        } catch (FileNotFoundException ex) {
            DialogTools.instance().hideProgressDialog();
            if (refundlistener != null) {
                refundlistener.onFailed("文件不存在");
            }
        }
    }

    /**
     * 申请退货退款，删除图片
     */
    public void deleteRefundImage(String orderUuid, String imageId) {
        Map params = new ArrayMap<>();
        params.put("uuid", orderUuid);
        params.put("imageId", imageId);
        HttpUtil.getWithHeaderResp(IDs.M_DELETE_REFUND_GOODS_IMAGE, params, new IRequestListener() {
            @Override
            public void onSuccess(String string) {
                if (refundlistener != null) {
                    if (!TextUtils.isEmpty(string)) {
                        MResultEntity entity = Utils.parseJson(string, MResultEntity.class);
                        if (entity != null)
                            refundlistener.onSuccess(7, entity);
                    } else {
                        refundlistener.onSuccess(7, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String failMsg) {
                refundlistener.onFailed(failMsg);
            }
        });
    }

    /**
     * 查询退货物流信息
     */
    public void queryReturnGoodsInfo(String orderUuid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uuid", orderUuid);
        params.put("logisticsCompanies", "1");
        HttpUtil.get(IDs.M_QUERY_RETURN_GOODS_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String string) {
                if (refundlistener != null) {
                    if (!TextUtils.isEmpty(string)) {
                        MReturnedEntity entity = Utils.parseJson(string, MReturnedEntity.class);
                        if (entity != null)
                            refundlistener.onSuccess(8, entity);
                    } else {
                        refundlistener.onSuccess(8, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String failMsg) {
                refundlistener.onFailed(failMsg);
            }
        });
    }

    /**
     * 申请退货退款，查询退货物流信息
     */
    public void queryRefundGoodsInfo(String orderUuid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uuid", orderUuid);
        params.put("logisticsCompanies", "1");
        params.put("refundInfo", "1");
        HttpUtil.get(IDs.M_QUERY_RETURN_GOODS_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String string) {
                if (refundlistener != null) {
                    if (!TextUtils.isEmpty(string)) {
                        MReturnedEntity entity = Utils.parseJson(string, MReturnedEntity.class);
                        if (entity != null)
                            refundlistener.onSuccess(9, entity);
                    } else {
                        refundlistener.onSuccess(9, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String failMsg) {
                refundlistener.onFailed(failMsg);
            }
        });
    }

    /**
     * 查询商品状态
     */
    public void queryOrderGoodsDetail(String orderUuid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uuid", orderUuid);
        params.put("refund", "1");
        params.put("returned", "1");
        HttpUtil.get(IDs.M_ORDER_PRODUCT_DETAIL_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String string) {
                if (refundlistener != null) {
                    if (!TextUtils.isEmpty(string)) {
                        OrderDetailEntity entity = Utils.parseJson(string, OrderDetailEntity.class);
                        if (entity != null)
                            refundlistener.onSuccess(10, entity);
                    } else {
                        refundlistener.onSuccess(10, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String failMsg) {
                refundlistener.onFailed(failMsg);
            }
        });
    }

    /**
     * 上传退货单物流信息
     */
    public void uploadExpressInfo(String orderUuid, String company, String number) {
        Map params = new ArrayMap<>();
        params.put("uuid", orderUuid);
        params.put("company", company);
        params.put("number", number);
        HttpUtil.getWithHeaderResp(IDs.M_UPLOAD_EXPRESS_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String string) {
                if (refundlistener != null) {
                    if (!TextUtils.isEmpty(string)) {
                        MResultEntity entity = Utils.parseJson(string, MResultEntity.class);
                        if (entity != null)
                            refundlistener.onSuccess(11, entity);
                    } else {
                        refundlistener.onSuccess(11, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String failMsg) {
                refundlistener.onFailed(failMsg);
            }
        });
    }

    /**
     * Replaces the receiver for requestProductDetail results; an in-flight request reports to
     * whichever listener is set when it completes.
     */
    public void setOrderDetailListener(IOrderDetailListener listener) {
        this.orderDetaillistener = listener;
    }

    /**
     * Replaces the receiver for every request except requestProductDetail; in-flight requests
     * report to the listener set at completion time.
     */
    public void setRefundListener(IRefundListener listener) {
        this.refundlistener = listener;
    }

    public interface IOrderDetailListener {
        void onSuccess(MRefundResponse entity);

        void onFailed(String error);
    }

    /**
     * type is the numeric code of the call that succeeded; object is null or that call's parsed
     * entity (MImageEntity, MResultEntity, MReturnedEntity or OrderDetailEntity).
     */
    public interface IRefundListener {
        void onSuccess(int type, Object object);

        void onFailed(String error);
    }
}
