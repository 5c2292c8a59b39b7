/*
 * Sends the shopping-cart requests to the server and reports each outcome to one shared listener,
 * tagged with a ShoppingCartRequestType value so that a single handler can tell the calls apart.
 * Callers set the listener with setListener before issuing requests; while it is null, results are
 * dropped. Removal and batch deletion do not report their own success: they fetch the cart list
 * again, so the listener sees a GetShoppingCartList success instead. Quantity updates differ:
 * success goes to a per-call callback while failure still goes to the shared listener.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

public class MShoppingCart {
    /**
     * Tags handed to the listener. CLEAR_INVALID arrives with both outcomes, while DEL_MULTIPLE
     * and REMOVE_PRODUCT only arrive with onFailed, because those calls report success as a list
     * refresh.
     */
    public enum ShoppingCartRequestType {
        GetShoppingCartList,//购物车列表
        SubmitProduct,
        DelProduct,
        UpdateProduct,
        AddToCardAgain,//再次添加到购物车
        UpdateAllProductStatus,//修改全部产品选中状态

        CLEAR_INVALID,//清除失效产品
        DEL_MULTIPLE,//批量删除
        REMOVE_PRODUCT,//移除喜好
    }
    /**
     * onFailed gets the server error number and a message: a fixed retry text for clear, remove
     * and delete, otherwise the text getMsg returns from the response.
     */
    public interface IShoppingCartListener{
        void onSuccess(ShoppingCartRequestType type, Object obj);
        void onFailed(ShoppingCartRequestType type,int errorNo,String msg);
    }
    /**
     * 清除失效商品
     */
    public void clearInvalid(){
        DialogTools.instance().showProgressDialog();
        // The request carries no parameters, and the raw string body is passed to the listener
        // unchanged.
        HttpUtil.get(IDs.M_CLEAR_INVALID, new BaseResponse<String>() {
            @Override
            public void success(String s) {
                if(listener!=null){
                    listener.onSuccess(ShoppingCartRequestType.CLEAR_INVALID,s);
                }
            }

            @Override
            public void failure(int errorNo, String strMsg, Throwable e) {
                // The base handling runs first, then the listener gets a fixed retry message
                // instead of the server's strMsg.
                super.failure(errorNo, strMsg, e);
                if (listener != null)
                    listener.onFailed(ShoppingCartRequestType.CLEAR_INVALID, errorNo, "清除失败，请重试");
            }
        });
    }

    /**
     * 移除喜好
     * @param productUnionIdList
     */
    public void removeCollection(List<String> productUnionIdList){
        // The ids are sent as one comma-joined query value, for example ["a1","b2"] becomes
        // "a1,b2"; an empty list sends an empty string.
        Map<String, Object> map = new ArrayMap<>();
        map.put("productUnionIds", TextUtils.join(",",productUnionIdList));

        DialogTools.instance().showProgressDialog();
        DialogTools.instance().showProgressDialog();
        HttpUtil.get(IDs.M_REMOVE_PRODUCT, map, new BaseResponse<String>() {
            @Override
            public void success(String s) {
               // Success refreshes the whole cart, so the listener receives the new list tagged
               // GetShoppingCartList, not REMOVE_PRODUCT.
               requestShopingCartList();
            }
            @Override
            public void failure(int errorNo, String strMsg, Throwable e) {
                super.failure(errorNo, strMsg, e);
                if (listener != null)
                    listener.onFailed(ShoppingCartRequestType.REMOVE_PRODUCT, errorNo, "移入失败，请重试");
            }
        });

    }

    /**
     * 批量删除
     */
    public void deleteProduct(List<String> productUnionIdList){
        // Uses the same comma-joined productUnionIds format as removeCollection, sent to the
        // delete endpoint.
        Map<String, Object> map = new ArrayMap<>();
        map.put("productUnionIds", TextUtils.join(",",productUnionIdList));

        DialogTools.instance().showProgressDialog();
        HttpUtil.get(IDs.M_DEL_PRODUCT, map, new BaseResponse<String>() {
            @Override
            public void success(String s) {
                // As with removal, success is reported only through the refreshed cart list.
                requestShopingCartList();
            }
            @Override
            public void failure(int errorNo, String strMsg, Throwable e) {
                super.failure(errorNo, strMsg, e);
                if (listener != null)
                    listener.onFailed(ShoppingCartRequestType.DEL_MULTIPLE, errorNo, "删除失败，请重试");
            }
        });
    }
    /**
     * 获取购物车列表
     */
    public void requestShopingCartList(){
        // This is also the refresh step after removal and deletion, and it shows no progress
        // dialog of its own.
        HttpUtil.get(IDs.M_SHOPING_CART, new BaseResponse<MShoppingCartData>() {
            @Override
            public void success(MShoppingCartData data) {
                if (listener != null) {
                    listener.onSuccess(ShoppingCartRequestType.GetShoppingCartList, data);
                }
            }

            @Override
            public void failure(int errorNo, String strMsg, Throwable e) {
                super.failure(errorNo, strMsg, e);
                if (listener != null)
                    listener.onFailed(ShoppingCartRequestType.GetShoppingCartList, errorNo, getMsg());
            }
        });
    }
    /**
     * 提交产品
     * @param productUnionIds 用逗号连接的串
     */
    public void requestSubmitProduct(String productUnionIds){
        // The comma-joined string is split back into an array for the JSON body, so "a1,b2" posts
        // products ["a1","b2"]; a null argument throws before any request is made.
        MSumbitParam m = new MSumbitParam();
        m.setProducts(productUnionIds.split(","));

        HttpUtil.post(IDs.M_SUMBIT_PRODUCT, Utils.json2String(m), new BaseResponse<MShoppingCartData>() {
            @Override
            public void success(MShoppingCartData mShoppingCartData) {
                if(listener!=null){
                    listener.onSuccess(ShoppingCartRequestType.SubmitProduct,mShoppingCartData);
                }
            }
            @Override
            public void failure(int errorNo, String strMsg, Throwable e) {
                super.failure(errorNo, strMsg, e);
                if (listener != null)
                    listener.onFailed(ShoppingCartRequestType.SubmitProduct, errorNo, getMsg());
            }
        });
    }
    /**
     * 更新单个产品数量
     * @param productUnionIds 用逗号连接的串
     * @param counts    数量
     */
    public void requestUpdateProduct(String productUnionIds,String counts,final IShoppingCartListener callback){
        // Unlike the other calls, this posts a string map, and both values go through without
        // splitting or checks.
        Map<String, String> map = new ArrayMap<>();
        map.put("productUnionIds", productUnionIds);
        map.put("counts", counts);

        HttpUtil.post(IDs.M_UPDATE_PRODUCT_COUNT, map, new BaseResponse<Object>() {
            @Override
            public void success(Object obj) {
                // Success goes to callback, not the shared listener, and is tagged SubmitProduct.
                // Callback is called without a null check, so it must be non-null.
                callback.onSuccess(ShoppingCartRequestType.SubmitProduct,obj);
            }
            @Override
            public void failure(int errorNo, String strMsg, Throwable e) {
                super.failure(errorNo, strMsg, e);
                // Failure still goes to the shared listener, tagged UpdateProduct, so a caller
                // that relies only on callback never sees failures.
                if (listener != null)
                    listener.onFailed(ShoppingCartRequestType.UpdateProduct, errorNo, getMsg());
            }
        });
    }

    /**
     * 更新所有产品状态
     * @param mOperParam    更新后的参数
     */
    public void requestUpdateAllProduct(MOperParam mOperParam){
        Map<String, Object> map = new ArrayMap<>();

        // The whole parameter object is serialised to JSON and sent as a single query value named
        // json on a GET request.
        map.put("json", Utils.json2String(mOperParam));
        HttpUtil.get(IDs.M_UPDATE_ALL_PRODUCT_STATUS, map, new BaseResponse<MShoppingCartData>() {
            @Override
            public void success(MShoppingCartData object) {
                // Success delivers the new cart data, tagged UpdateAllProductStatus.
                if (listener != null)
                    listener.onSuccess(ShoppingCartRequestType.UpdateAllProductStatus,object);
            }

            @Override
            public void failure(int errorNo, String strMsg, Throwable e) {
                super.failure(errorNo, strMsg, e);
                if (listener != null)
                    listener.onFailed(ShoppingCartRequestType.UpdateAllProductStatus, errorNo, getMsg());
            }
        });
    }
    /**
     * Shared by every request and replaceable at any time. Each callback reads the field when its
     * response arrives, so a request in flight reports to whichever listener is set at that
     * moment.
     */
    public IShoppingCartListener listener;
    public void setListener(IShoppingCartListener listener) {
        this.listener = listener;
    }
    /**
     * 再次添加到购物车
     * @param productUnionId    唯一号
     */
    public void requestAddCardAgain(String productUnionId){
        Map<String, Object> map = new ArrayMap<>();
        map.put("productUnionId", productUnionId);

        // Success yields the single re-added product, not a full cart.
        HttpUtil.get(IDs.M_JOIN_2_CART_AGAIN, map, new BaseResponse<MShoppingProduct>() {
            @Override
            public void success(MShoppingProduct mShoppingProduct) {
                if(listener!=null){
                    listener.onSuccess(ShoppingCartRequestType.AddToCardAgain,mShoppingProduct);
                }
            }

            @Override
            public void failure(int errorNo, String strMsg, Throwable e) {
                super.failure(errorNo, strMsg, e);
                if (listener != null)
                    listener.onFailed(ShoppingCartRequestType.AddToCardAgain, errorNo, getMsg());
            }
        });
    }
}
