/*
 * Sends the shopping-cart network requests through HttpUtil and reports each outcome to a single
 * listener, tagging every callback with a ShoppingCartRequestType value. Each public method builds
 * its parameters and fires one GET or POST with an anonymous BaseResponse whose success or failure
 * method forwards the result. The listener field is shared by all requests and read only inside
 * those callbacks, so a null listener drops results. Delete and move-to-favourites do not report
 * their own success; they start a fresh cart-list request, so the listener hears
 * GetShoppingCartList instead.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

public class ShopCartRequest {

    /**
     * Passed as the first argument of every listener call so one listener can tell which request a
     * result or error belongs to.
     */
    public enum ShoppingCartRequestType {
        GetShoppingCartList,//获取购物车列表
        SubmitProduct,//提交商品
        DelProduct,//删除
        UpdateProduct,
        AddToCardAgain,// 加入购物车
        UpdateAllProductStatus,
        CLEAR_INVALID,//清除失效商品
        DEL_MULTIPLE,
        REMOVE_PRODUCT,// 移入收藏夹
    }

    /**
     * onSuccess gets the body as Object: ShopCartEntity for the list and select-all requests,
     * ConfirmOrderEntity for submit, ShopCartListEntity for add-again and String for
     * clear-invalid, so the receiver must cast according to the type tag.
     */
    public interface IShoppingCartListener {
        void onSuccess(ShoppingCartRequestType type, Object object);
        void onFailed(ShoppingCartRequestType type, int errorCode, String errorMsg);
    }

    /**
     * Public as well as settable; each callback reads whatever value it holds at the moment the
     * response is handled.
     */
    public IShoppingCartListener listener;

    public void setListener(IShoppingCartListener listener) {
        this.listener = listener;
    }

    /**
     * 获取购物车列表
     */
    public void requestShopPingCartList() {
        HttpUtil.get(IDs.M_SHOPPING_CART, new BaseResponse<ShopCartEntity>() {
            @Override
            public void success(ShopCartEntity data) {
                if (null != listener) {
                    listener.onSuccess(ShoppingCartRequestType.GetShoppingCartList, data);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                // super.failure runs before the listener is told, and the listener gets getMsg()
                // from BaseResponse rather than the msg argument.
                super.failure(code, msg, throwable);
                if (null != listener) {
                    listener.onFailed(ShoppingCartRequestType.GetShoppingCartList, code, getMsg());
                }
            }
        });
    }

    /**
     * 提交商品
     * @param cartGoodId 购物车id
     */
    public void requestSubmitProduct(String cartGoodId) {
        // A comma-separated id string is split and posted as a JSON array: "12,34" gives
        // ["12","34"], a trailing comma is dropped by split, and "" gives [""]; a null argument
        // throws NullPointerException before any request is sent.
        String[] goodId = cartGoodId.split(",");
        HttpUtil.post(IDs.M_SHOP_CART_SUBMIT, JSON.toJSONString(goodId), new BaseResponse<ConfirmOrderEntity>() {
            @Override
            public void success(ConfirmOrderEntity data) {
                if (null != listener) {
                    listener.onSuccess(ShoppingCartRequestType.SubmitProduct, data);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                super.failure(code, msg, throwable);
                if (null != listener) {
                    listener.onFailed(ShoppingCartRequestType.SubmitProduct, code, getMsg());
                }
            }
        });
    }

    /**
     * 全选和全不选
     * @param shoppingCartParam
     */
    public void requestUpdateAllProduct(ShopCartStatusParam shoppingCartParam){
        HttpUtil.post(IDs.M_UPDATE_ALL_PRODUCT_STATUS, Utils.json2String(shoppingCartParam), new BaseResponse<ShopCartEntity>() {
            @Override
            public void success(ShopCartEntity data) {
                // As with the other callbacks, the result is skipped when no listener is set.
                if (null != listener) {
                    listener.onSuccess(ShoppingCartRequestType.UpdateAllProductStatus, data);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                super.failure(code, msg, throwable);
                if (null != listener) {
                    listener.onFailed(ShoppingCartRequestType.UpdateAllProductStatus, code, getMsg());
                }
            }
        });
    }

    /**
     * 再次加入购物车
     * @param productUnionId
     */
    public void requestAddCardAgain(String productUnionId) {
        Map<String, Object> mMap = new ArrayMap<>();
        // The single id goes out as the productUnionId request parameter; the response is a
        // ShopCartListEntity.
        mMap.put("productUnionId", productUnionId);
        HttpUtil.get(IDs.M_JOIN_2_CART_AGAIN, mMap, new BaseResponse<ShopCartListEntity>() {
            @Override
            public void success(ShopCartListEntity data) {
                if (null != listener) {
                    listener.onSuccess(ShoppingCartRequestType.AddToCardAgain, data);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                super.failure(code, msg, throwable);
                if (null != listener) {
                    listener.onFailed(ShoppingCartRequestType.AddToCardAgain, code, getMsg());
                }
            }
        });

        mMap.clear();
    }

    /**
     * 一键清楚失效商品
     */
    public void clearInvalid() {
        // The progress dialog is shown before the request starts, so the user sees it for the
        // whole wait.
        DialogTools.instance().showProgressDialog();
        HttpUtil.get(IDs.M_CLEAR_INVALID, new BaseResponse<String>() {
            @Override
            public void success(String data) {
                if (null != listener) {
                    listener.onSuccess(ShoppingCartRequestType.CLEAR_INVALID, data);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                super.failure(code, msg, throwable);

                if (null != listener) {
                    // A fixed retry message replaces the server text, while the server's code is
                    // still passed through.
                    listener.onFailed(ShoppingCartRequestType.CLEAR_INVALID, code, "清除失败，请重试");
                }
            }
        });
    }

    /**
     * 多个商品移除购物车到收藏夹
     *
     * @param pids
     */
    public void removeCollection(List<String> pids) {
        Map<String, Object> mMap = new ArrayMap<>();
        // The id list is sent as one comma-joined parameter: ["a","b"] becomes "a,b" and an empty
        // list becomes "".
        mMap.put("productUnionIds", TextUtils.join(",", pids));
        DialogTools.instance().showProgressDialog();
        DialogTools.instance().showProgressDialog();
        HttpUtil.get(IDs.M_REMOVE_PRODUCT, mMap, new BaseResponse<String>() {
            // The String body is ignored; success calls requestShopPingCartList, so the listener
            // next hears GetShoppingCartList with the reloaded cart and never a REMOVE_PRODUCT
            // success.
            @Override
            public void success(String data) {
                // 重新加载购物车
                requestShopPingCartList();
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                super.failure(code, msg, throwable);

                if (null != listener) {
                    listener.onFailed(ShoppingCartRequestType.REMOVE_PRODUCT, code, "移入失败，请重试");
                }
            }
        });
        mMap.clear();
    }

    /**
     * 删除购物车商品
     *
     * @param productUnionIds 待删除的商品ID
     */
    public void deleteProduct(List<String> productUnionIds) {
        Map<String, Object> mMap = new ArrayMap<>();
        mMap.put("productUnionIds", TextUtils.join(",", productUnionIds));
        DialogTools.instance().showProgressDialog();
        HttpUtil.get(IDs.M_DEL_PRODUCT, mMap, new BaseResponse<String>() {
            @Override
            public void success(String data) {
                // 重新加载购物车
                requestShopPingCartList();
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                super.failure(code, msg, throwable);
                if (null != listener) {
                    // Failure is tagged DEL_MULTIPLE with a fixed message; success has no tag of
                    // its own because it reloads the cart list instead.
                    listener.onFailed(ShoppingCartRequestType.DEL_MULTIPLE, code, "删除失败，请重试");
                }

            }
        });
        mMap.clear();
    }
}
