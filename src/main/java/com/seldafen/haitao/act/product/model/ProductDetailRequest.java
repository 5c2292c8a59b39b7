/*
 * Issues the product page's network calls through HttpUtil: fetching the product detail, adding an
 * item to the cart and reading the cart count. Results are reported through a single
 * IProductDetailListener, which must be set with setListener before a request finishes; with none
 * set, results are dropped. Only the detail request shows and hides the shared progress dialog,
 * and only the detail and add-to-cart requests pass failures on to the listener.
 */
package com.seldafen.haitao.act.product.model;

import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * ************************************
 * 功能说明:	商品详情
 * <p/>
 * Public class
 * ************************************
 */
@SuppressWarnings("unused")
public class ProductDetailRequest {
    private IProductDetailListener listener = null;

    public void requestProductDetail(String productUrl, String itemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", productUrl);
        // The param entry is sent only when Utils.isNull(itemId) is false; otherwise the request
        // carries just the url.
        if (!Utils.isNull(itemId)) {
            params.put("param", itemId);
        }
        // The dialog is hidden in both the success and the failure callback, so the detail request
        // always closes it.
        DialogTools.instance().showProgressDialog();
        HttpUtil.get(IDs.M_PRODUCT_DETAIL_REQUEST, params, new BaseResponse<ProductDetailEntity>() {
            @Override
            public void success(ProductDetailEntity result) {
                DialogTools.instance().hideProgressDialog();
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void failure(int statusCode, String errorType, Throwable throwable) {
                super.failure(statusCode, errorType, throwable);
                DialogTools.instance().hideProgressDialog();
                if (listener != null) {
                    listener.onFailure(statusCode, errorType);
                }
            }
        });
        params.clear();
    }


    public void requestJoin2Cart(final MJoin2CartParam param) {
        String json = Utils.json2String(param);
        // The parameter object is posted as a JSON string rather than as a map.
        HttpUtil.post(IDs.M_JOIN_2_CART, json, new BaseResponse<String>(false, true) {
            @Override
            public void success(String result) {
                if (listener != null) {
                    // Hands back the same param object that was sent, since the success body is
                    // ignored.
                    listener.onJoinSuccess(param);
                }
            }

            @Override
            public void failure(int statusCode, String errorType, Throwable throwable) {
                super.failure(statusCode, errorType, throwable);
                if (listener != null) {
                    listener.onFailure(statusCode, errorType);
                }
            }
        });
    }

    public void requestCartCount() {
        HttpUtil.get(IDs.M_CART_GET_COUNT, new BaseResponse<String>() {
            @Override
            public void success(String result) {
                if (listener != null) {
                    listener.onGetCartCountSuccess(result);
                }
            }

            @Override
            public void failure(int statusCode, String errorType, Throwable throwable) {
                // Cart count failures stop at the base handling and never reach the listener.
                super.failure(statusCode, errorType, throwable);
            }
        });
    }

    public void setListener(IProductDetailListener listener) {
        this.listener = listener;
    }

    /**
     * onFailure is shared by the detail and add-to-cart requests, so an implementation cannot tell
     * from the method alone which one failed.
     */
    public interface IProductDetailListener {
        void onSuccess(ProductDetailEntity entity);

        void onJoinSuccess(MJoin2CartParam param);

        void onFailure(int code, String errorType);

        void onGetCartCountSuccess(String json);
    }
}
