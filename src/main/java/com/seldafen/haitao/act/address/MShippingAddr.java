/*
 * Wraps the shipping-address server calls (listing, verifying, adding, updating, setting the
 * default, deleting and uploading an ID-card image) and passes each outcome to a registered
 * listener. Every request is asynchronous through HttpUtil, and each callback null-checks its
 * listener, so a listener must be set before the response arrives or the result is dropped. Most
 * calls report to one IShippingAddrListener and tag success with a RequestType so one handler can
 * tell the requests apart. Address verification reports to a separate VerifyAddressListener
 * instead. The two listener fields are the only state shared across requests.
 */
package com.seldafen.haitao.act.address;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.loopj.android.http.RequestParams;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.VerifyAddressEntity;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

public class MShippingAddr {

    /**
     * Read when a response arrives, not when the request is sent, so replacing it while a request
     * is in flight sends that result to the new listener.
     */
    private IShippingAddrListener listener = null;

    /**
     * Used only by verifyAddressValid, and kept separate from listener, so a verification result
     * never reaches the general listener.
     */
    private VerifyAddressListener verifyAddressListener = null;

    //设置地址验证监听器
    public void setVerifyAddressListener(VerifyAddressListener verifyAddressListener) {
        this.verifyAddressListener = verifyAddressListener;
    }

    //查找邮寄地址列表
    public void requestFindShippingAddr(String addressId) {
        // When addressId is null the map stays null and HttpUtil receives no addressId parameter
        // at all, not an empty one.
        Map<String, Object> params = null;
        if (addressId != null) {
            params = new ArrayMap<>();
            params.put("addressId", addressId);
        }
        // The BaseResponse type argument makes success deliver a parsed list, so onSuccess
        // receives a List<MOrderAddressEntity> for FindShippingAddr.
        HttpUtil.get(IDs.M_FIND_SHIPPING_ADDR, params, new BaseResponse<List<MOrderAddressEntity>>() {
            @Override
            public void success(List<MOrderAddressEntity> result) {
                if (listener != null) {
                    listener.onSuccess(RequestType.FindShippingAddr, result);
                }
            }

            @Override
            public void failure(int errNo, String retMsg, Throwable error) {
                // The base class's own failure handling runs first, and only then is the message
                // passed on.
                super.failure(errNo, retMsg, error);
                if (listener != null) {
                    listener.onFailed(retMsg);
                }
            }
        });
    }

    //验证地址是否合法
    public void verifyAddressValid(String districtId) {
        Map<String, Object> params = null;
        if(districtId != null) {
            params = new ArrayMap<>();
            // The district id is sent under the key "addressId".
            params.put("addressId", districtId);
        }

        HttpUtil.get(IDs.M_VERIFY_ADDRESS, params, new BaseResponse<VerifyAddressEntity>() {
            @Override
            public void success(VerifyAddressEntity result) {
                if(verifyAddressListener != null) {
                    verifyAddressListener.onVerifySuccess(result);
                }
            }

            @Override
            public void failure(int errNo, String retMsg, Throwable error) {
                super.failure(errNo, retMsg, error);
                // Only an IDs.NO_DATA failure reaches the verify listener, always with a null
                // entity. Any other failure gets only the base handling above.
                if(errNo == IDs.NO_DATA) {
                    if(verifyAddressListener != null) {
                        verifyAddressListener.onVerifyFailed(null);
                    }
                }
            }
        });
    }

    //添加邮寄地址
    public void addShippingAddr(MOrderAddressEntity maddr, String frontImage, String backImage) {
        // maddr must not be null. All ten fields are put even when a getter returns null.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", maddr.getId());
        params.put("userName", maddr.getUserName());
        params.put("mobile", maddr.getMobile());
        params.put("provinceId", maddr.getProvinceId());
        params.put("cityId", maddr.getCityId());
        params.put("townId", maddr.getTownId());
        params.put("districtId", maddr.getDistrictId());
        params.put("detailAddress", maddr.getDetailAddress());
        params.put("idCard", maddr.getIdCard());
        params.put("isDefault", maddr.getIsDefault());
        // An image key is added only for a non-empty value. With frontImage "" and backImage "b",
        // only idcardBackImage is sent.
        if(!TextUtils.isEmpty(frontImage)) {
            params.put("idcardFrontImage", frontImage);
        }
        if(!TextUtils.isEmpty(backImage)) {
            params.put("idcardBackImage", backImage);
        }
        // IRequestListener yields the raw response string, which is forwarded unparsed. On failure
        // only msg is passed on, and the status code and error are dropped.
        HttpUtil.post(IDs.M_ADD_SHIPPING_ADDR, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(RequestType.AddShippingAddr, result);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    //更新邮寄地址
    public void updateShippingAddr(MOrderAddressEntity maddr, String frontImage, String backImage) {
        // Builds the same parameter set as addShippingAddr, and only the endpoint and RequestType
        // differ, so a field change must be made in both methods.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", maddr.getId());
        params.put("userName", maddr.getUserName());
        params.put("mobile", maddr.getMobile());
        params.put("provinceId", maddr.getProvinceId());
        params.put("cityId", maddr.getCityId());
        params.put("townId", maddr.getTownId());
        params.put("districtId", maddr.getDistrictId());
        params.put("detailAddress", maddr.getDetailAddress());
        params.put("idCard", maddr.getIdCard());
        params.put("isDefault", maddr.getIsDefault());
        if(!TextUtils.isEmpty(frontImage)) {
            params.put("idcardFrontImage", frontImage);
        }
        if(!TextUtils.isEmpty(backImage)) {
            params.put("idcardBackImage", backImage);
        }
        HttpUtil.post(IDs.M_UPDATE_SHIPPING_ADDR, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(RequestType.UpdateShippingAddr, result);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    //更新默认地址状态
    public void updateDefaultAddr(String addrId) {
        // Sends a single addressId parameter by GET. Success carries the raw response string
        // tagged DefaultShippingAddr.
        Map<String, String> params = new ArrayMap<>();
        params.put("addressId", addrId);
        HttpUtil.get(IDs.M_SET_DEFAULT_ADDR, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(RequestType.DefaultShippingAddr, result);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    //删除地址
    public void delShippingAddr(String deliveryId) {
        // The id goes under the key "deliveryId", unlike the "addressId" key used by the other
        // calls.
        Map<String, String> params = new ArrayMap<>();
        params.put("deliveryId", deliveryId);
        HttpUtil.get(IDs.M_DEL_SHIPPING_ADDR, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(RequestType.DeleteShippingAddr, result);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    //上传身份证图片
    public void uploadCardImage(String addrId, File file) {
        // Precondition: file is non-null. A missing or zero-length file returns at once with no
        // dialog and no listener call.
        if(!file.exists() || file.length() == 0) return;

        // Once shown, the progress dialog is hidden on every path below: success, failure and the
        // FileNotFoundException catch.
        DialogTools.instance().showProgressDialog();

        // The loopj RequestParams.put(String, File) overload declares FileNotFoundException, which
        // is why the request is built inside try.
        RequestParams params = new RequestParams();
        try {
            // The address id travels in a multipart field named "header", alongside the file under
            // "image".
            params.put("header", addrId);
            params.put("image", file);

            HttpUtil.post(IDs.M_UPLOAD_ID_CARD, params, new BaseResponse<String>() {
                @Override
                public void success(String result) {
                    DialogTools.instance().hideProgressDialog();

                    if (listener != null) {
                        listener.onSuccess(RequestType.UploadCardImage, result);
                    }
                }

                @Override
                public void failure(int errNo, String retMsg, Throwable error) {
                    super.failure(errNo, retMsg, error);
                    DialogTools.instance().hideProgressDialog();
                    if (listener != null) {
                        listener.onFailed(retMsg);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            // Reached if the file cannot be opened after the exists() check. The listener then
            // receives a fixed message meaning "file does not exist".
            DialogTools.instance().hideProgressDialog();
            if(listener != null) {
                listener.onFailed("文件不存在");
            }
        }
    }

    public void setListener(IShippingAddrListener listener) {
        this.listener = listener;
    }

    public interface IShippingAddrListener {
        /**
         * The type of obj depends on type: a List<MOrderAddressEntity> for FindShippingAddr, and a
         * String for the other requests here.
         */
        void onSuccess(RequestType type, Object obj);

        void onFailed(String msg);
    }

    public interface VerifyAddressListener {
        void onVerifySuccess(VerifyAddressEntity obj);
        /**
         * Called by verifyAddressValid only for a NO_DATA failure, and always with null.
         */
        void onVerifyFailed(VerifyAddressEntity obj);
    }

    /**
     * Tags passed to IShippingAddrListener.onSuccess to identify which request finished.
     */
    public enum RequestType {
        FindShippingAddr, //获取邮寄地址列表
        AddShippingAddr, //添加邮寄地址
        UpdateShippingAddr, //更新邮寄地址
        DefaultShippingAddr, //更新默认邮寄地址
        DeleteShippingAddr, //删除邮寄地址
        FindStreetInfoByTownId, //获取街道信息
        UploadCardImage, //上传身份证
        DeleteCardImage, //删除身份证
        VerifyAddress //验证地址是否合法
    }
}
