/*
 * Issues user-page requests and routes each result to one of two callbacks. The account-info call
 * reports through IResponseListener. The ad, user-centre, order-count and bottom-grid calls report
 * through IUserResponseListener, tagged with a UserJsonDataType so that one handler can tell them
 * apart. Requests are independent and asynchronous, and a callback fires only if its listener is
 * set when the response arrives. On failure, each callback passes the response's getMsg() text as
 * the error.
 */
package com.seldafen.haitao.tab.mine.model;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.act.usercenter.model.MUserInfo;
import com.seldafen.haitao.act.usercenter.model.UserCenterInfo;
import com.seldafen.haitao.act.usercenter.model.UserOrder;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.model.AdPopEntity;

import java.util.List;
import java.util.Map;

public class MUser {

    private IResponseListener listener = null;

    public void requestGetUserInfo(){
        Map<String ,Object> params=new ArrayMap<>();
        params.put("buyHistory",1);
        params.put("accountDto",1);
        HttpUtil.get(IDs.M_USER_INFO, params, new BaseResponse<MUserInfo>() {
            @Override
            public void success(MUserInfo mUserInfo) {
                if(listener!=null)
                    listener.onSuccess(false, mUserInfo);
            }

            @Override
            public void failure(int code, String errorMessage, Throwable e) {
                super.failure(code, errorMessage, e);
                if (listener != null) {
                    listener.onFailed(getMsg());
                }
            }
        });
    }

    public void requestGetUserAd(){
        // Requests two ad types in one call as a comma-separated string; the result is reported
        // under AddPop.
        String adTypes = "4,7";
        Map<String, Object> params = new ArrayMap<>();
        params.put("adTypes", adTypes);
        HttpUtil.get(IDs.M_USER_AD1, params, new BaseResponse<AdPopEntity>() {
            @Override
            public void success(AdPopEntity mPopEntity) {
                if (iUserResponseListener != null) {
                    iUserResponseListener.onSuccess(UserJsonDataType.AddPop, mPopEntity);
                }
            }

            @Override
            public void failure(int code, String errorMessage, Throwable e) {
                super.failure(code, errorMessage, e);
                if (iUserResponseListener != null) {
                    iUserResponseListener.onFailed(UserJsonDataType.AddPop, getMsg());
                }
            }
        });
    }

    public void requestUserInfo(){
        HttpUtil.get(IDs.M_USER_INFO_CENTER, new BaseResponse<UserCenterInfo>() {
            @Override
            public void success(UserCenterInfo mUserCenterInfo) {
                if (iUserResponseListener != null) {
                    iUserResponseListener.onSuccess(UserJsonDataType.UserCenterInfo, mUserCenterInfo);
                }
            }

            @Override
            public void failure(int code, String errorMessage, Throwable e) {
                super.failure(code, errorMessage, e);
                if (iUserResponseListener != null) {
                    iUserResponseListener.onFailed(UserJsonDataType.UserCenterInfo, getMsg());
                }
            }
        });
    }

    public void requestOrderCount(){
        HttpUtil.get(IDs.M_USER_INFO_ORDER, new BaseResponse<UserOrder>() {
            @Override
            public void success(UserOrder mUserOrderInfo) {
                if (iUserResponseListener != null)
                    iUserResponseListener.onSuccess(UserJsonDataType.UserOrder, mUserOrderInfo);
            }

            @Override
            public void failure(int code, String errorMessage, Throwable e) {
                super.failure(code, errorMessage, e);
                if (iUserResponseListener != null)
                    iUserResponseListener.onFailed(UserJsonDataType.UserOrder, getMsg());
            }
        });
    }


    public void requestUserBottomGridItemList(){
        Map<String, Object> params = new ArrayMap<>();
        // Sends an empty parameter map.
        HttpUtil.get(IDs.M_USER_BOTTOM_LIST, params, new BaseResponse<List<UserBottomGridEntity>>() {
            @Override
            public void success(List<UserBottomGridEntity> list) {
                if (iUserResponseListener != null) {
                    iUserResponseListener.onSuccess(UserJsonDataType.BottomGridItemList, list);
                }
            }

            @Override
            public void failure(int code, String errorMessage, Throwable e) {
                super.failure(code, errorMessage, e);
                if (iUserResponseListener != null) {
                    iUserResponseListener.onFailed(UserJsonDataType.BottomGridItemList, getMsg());
                }
            }
        });
    }

    public void setListener(IResponseListener theListener) {
        listener = theListener;
    }

    private IUserResponseListener iUserResponseListener;


    /**
     * Tags each IUserResponseListener callback with the request it came from.
     */
    public enum UserJsonDataType{
        BottomGoodsList,
        BottomGridItemList,
        UserCenterInfo,
        UserOrder,
        AddPop
    }

    public IUserResponseListener getIUserResponseListener() {
        return iUserResponseListener;
    }

    public void setIUserResponseListener(IUserResponseListener iUserResponseListener) {
        this.iUserResponseListener = iUserResponseListener;
    }

    public interface IUserResponseListener{
        /**
         * object is the parsed response: an AdPopEntity, a UserCenterInfo, a UserOrder or a List
         * of UserBottomGridEntity, depending on jsonDataType.
         */
        void onSuccess(UserJsonDataType jsonDataType, Object object);
        void onFailed(UserJsonDataType jsonDataType, String errorMsg);
    }

}
