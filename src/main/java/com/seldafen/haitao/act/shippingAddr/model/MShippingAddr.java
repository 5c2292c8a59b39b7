/*
 * Sends the shipping-address requests (list, verify, add, update, set default, delete, ID-card
 * image upload) through HttpUtil and routes each result to one of two listener fields. Every
 * callback except verification reports to the IShippingAddrListener, tagging success with a
 * RequestType so one listener can tell the calls apart. Verification reports to the
 * VerifyAddressListener instead. Listeners are read when a response arrives, not when the request
 * is made, so they should be set before calling. A null listener simply drops the result.
 */
package com.seldafen.haitao.act.shippingAddr.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.VerifyAddressEntity;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

/**
 * 收货地址管理类
 */
public class MShippingAddr {
    /**
     * Receives the results of every request except verification; while null, those results are
     * discarded.
     */
    private IShippingAddrListener listener = null;
    private VerifyAddressListener verifyAddressListener = null;

    public enum RequestType {
        FindShippingAddr,//查询地址
        AddShippingAddr,//添加收货地址
        UpdateShippingAddr,//修改收货地址
        DefaultShippingAddr,
        DeleteShippingAddr,
        FindStreetInfoByTownId,
        UploadCardImage,//上传身份证照片
        DeleteCardImage,//删除身份证照片
        VerifyAddress,  //校验地址
    }

    /**
     * For onSuccess, data is a List<MOrderAddressEntity> for FindShippingAddr, the parsed response
     * string for UploadCardImage, and the raw response string for add, update, default and delete.
     */
    public interface IShippingAddrListener {
        void onSuccess(RequestType requestType, Object data);

        void onFailed(String message);
    }

    public interface VerifyAddressListener {
        //验证地址结束
        void onVerifySuccess(VerifyAddressEntity result);

        //地址验证不通过
        void onVerifyFailed(VerifyAddressEntity result);
    }

    public void setVerifyAddressListener(VerifyAddressListener listener) {
        verifyAddressListener = listener;
    }
    /*-------------------------------------  HTTP请求  ---------------------------------------*/

    /**
     * 获取收货地址信息
     *
     * @param addressId  收货地址id，为null时不传
     */
    public void requestFindShippingAddr(String addressId) {
        // A null addressId leaves the map null, so the request carries no addressId at all rather
        // than an empty value.
        Map<String, Object> param = null;
        if (addressId != null) {
            param = new ArrayMap<>();
            param.put("addressId", addressId);
        }
        HttpUtil.get(IDs.M_FIND_SHIPPING_ADDR, param,
                new BaseResponse<List<MOrderAddressEntity>>() {
                    @Override
                    public void success(List<MOrderAddressEntity> entity) {
                        if (listener != null) {
                            listener.onSuccess(RequestType.FindShippingAddr, entity);
                        }
                    }

                    @Override
                    public void failure(int errorCode, String msg, Throwable error) {
                        // Runs the base failure handling before passing only the message on.
                        super.failure(errorCode, msg, error);
                        if (listener != null) {
                            listener.onFailed(msg);
                        }
                    }
                });
    }

    /**
     * Checks an address on the server; a parsed success goes to onVerifySuccess. Every failure
     * runs the base handling, but only the one error code tested below also reaches
     * onVerifyFailed, with null as the entity. Any other failure is reported to neither listener.
     */
    public void verifyAddressValid(String addressId) {
        Map<String, Object> param = null;
        if (addressId != null) {
            param = new ArrayMap<>();
            param.put("addressId", addressId);
        }
        HttpUtil.get(IDs.M_VERIFY_ADDRESS, param, new BaseResponse<VerifyAddressEntity>() {
            @Override
            public void success(VerifyAddressEntity entity) {
                if (verifyAddressListener != null) {
                    verifyAddressListener.onVerifySuccess(entity);
                }
            }

            @Override
            public void failure(int errorCode, String msg, Throwable error) {
                super.failure(errorCode, msg, error);
                if (errorCode == 50000005) {//地址校验不通过
                    if(verifyAddressListener != null) {
                        verifyAddressListener.onVerifyFailed(null);
                    }
                }
            }
        });
    }

    /**
     * 添加收货地址
     *
     * @param addrEntity   收货地址实体类
     * @param frontURL     身份证正面照地址
     * @param reverseURL   身份证反面照地址
     */
    public void addShippingAddr(
            MOrderAddressEntity addrEntity, String frontURL, String reverseURL) {
        // Copies the entity's fields one to one into form fields; the id is sent here too, with
        // whatever value the entity holds.
        Map<String, Object> param = new ArrayMap<>();
        param.put("id", addrEntity.getId());
        param.put("userName", addrEntity.getUserName());
        param.put("mobile", addrEntity.getMobile());
        param.put("provinceId", addrEntity.getProvinceId());
        param.put("cityId", addrEntity.getCityId());
        param.put("townId", addrEntity.getTownId());
        param.put("districtId", addrEntity.getDistrictId());
        param.put("detailAddress", addrEntity.getDetailAddress());
        param.put("idCard", addrEntity.getIdCard());
        param.put("isDefault", addrEntity.getIsDefault());
        // Image URLs are sent only when non-empty, so null or "" omits the field instead of
        // sending a blank value.
        if (!TextUtils.isEmpty(frontURL)) {
            param.put("idcardFrontImage", frontURL);
        }
        if (!TextUtils.isEmpty(reverseURL)) {
            param.put("idcardBackImage", reverseURL);
        }
        // Uses the raw IRequestListener, so success hands the unparsed response string to the
        // listener and failure forwards only the message.
        HttpUtil.post(IDs.M_ADD_SHIPPING_ADDR, param, new IRequestListener() {
            @Override
            public void onSuccess(String o) {
                if (listener != null) {
                    listener.onSuccess(RequestType.AddShippingAddr, o);
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                if (listener != null) {
                    listener.onFailed(s);
                }
            }
        });
    }

    /**
     * 修改收货地址
     *
     * @param addrEntity 收货地址实体类
     */
    public void updateShippingAddr(
            MOrderAddressEntity addrEntity, String frontURL, String reverseURL) {
        // Sends the same fields as addShippingAddr; only the endpoint and the RequestType reported
        // on success differ.
        Map<String, Object> param = new ArrayMap<>();
        param.put("id", addrEntity.getId());
        param.put("userName", addrEntity.getUserName());
        param.put("mobile", addrEntity.getMobile());
        param.put("provinceId", addrEntity.getProvinceId());
        param.put("cityId", addrEntity.getCityId());
        param.put("townId", addrEntity.getTownId());
        param.put("districtId", addrEntity.getDistrictId());
        param.put("detailAddress", addrEntity.getDetailAddress());
        param.put("idCard", addrEntity.getIdCard());
        param.put("isDefault", addrEntity.getIsDefault());
        if (!TextUtils.isEmpty(frontURL)) {
            param.put("idcardFrontImage", frontURL);
        }
        if (!TextUtils.isEmpty(reverseURL)) {
            param.put("idcardBackImage", reverseURL);
        }
        HttpUtil.post(IDs.M_UPDATE_SHIPPING_ADDR, param, new IRequestListener() {
            @Override
            public void onSuccess(String o) {
                if (listener != null) {
                    listener.onSuccess(RequestType.UpdateShippingAddr, o);
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                if (listener != null) {
                    listener.onFailed(s);
                }
            }
        });
    }

    /**
     * 设置默认收货地址
     *
     * @param addressId 收货地址的id
     */
    public void updateDefaultAddr(String addressId) {
        // Sends addressId as given, including null; unlike requestFindShippingAddr, the map is
        // always created.
        Map<String, String> param = new ArrayMap<>();
        param.put("addressId", addressId);
        HttpUtil.get(IDs.M_SET_DEFAULT_ADDR, param, new IRequestListener() {
            @Override
            public void onSuccess(String o) {
                if (listener != null) {
                    listener.onSuccess(RequestType.DefaultShippingAddr, o);
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                if (listener != null) {
                    listener.onFailed(s);
                }
            }
        });
    }

    /**
     * 删除收货地址
     *
     * @param addressId 收货地址的id
     */
    public void delShippingAddr(String addressId) {
        Map<String, String> param = new ArrayMap<>();
        // This endpoint takes the id under the key deliveryId rather than addressId.
        param.put("deliveryId", addressId);
        HttpUtil.get(IDs.M_DEL_SHIPPING_ADDR, param, new IRequestListener() {
            @Override
            public void onSuccess(String o) {
                if (listener != null) {
                    listener.onSuccess(RequestType.DeleteShippingAddr, o);
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                if (listener != null) {
                    listener.onFailed(s);
                }
            }
        });
    }

    /**
     * 上传身份证照片
     *
     * @param token 上传照片flag标识
     * @param file 文件
     */
    public void uploadCardImage(String token, File file) {
        // A missing or zero-length file returns at once with no loading dialog and no callback, so
        // the listener hears nothing in that case.
        if (!file.exists() || file.length() == 0) return;

        //显示Loading
        DialogTools.instance().showProgressDialog();

        // The loading dialog opened above is closed on each later path: success, failure, and the
        // FileNotFoundException branch.
        RequestParams param = new RequestParams();
        try {

            //参数
            param.put("header", token);
            // RequestParams.put with a File throws FileNotFoundException if the file cannot be
            // found, which the catch below turns into onFailed.
            param.put("image", file);

            //请求
            HttpUtil.post(IDs.M_UPLOAD_ID_CARD, param, new BaseResponse<String>() {
                @Override
                public void success(String data) {
                    //隐藏Loading
                    DialogTools.instance().hideProgressDialog();
                    if (listener != null) {
                        listener.onSuccess(RequestType.UploadCardImage, data);
                    }
                }

                @Override
                public void failure(int errorCode, String msg, Throwable error) {
                    super.failure(errorCode, msg, error);
                    //隐藏Loading
                    DialogTools.instance().hideProgressDialog();
                    if (listener != null) {
                        listener.onFailed(msg);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            //隐藏Loading
            DialogTools.instance().hideProgressDialog();

            if (listener != null) {
                listener.onFailed("文件不存在");
            }
        }

    }

    /**
     * Replaces the single listener shared by all non-verification requests; only one can be
     * registered at a time.
     */
    public void setListener(IShippingAddrListener listener) {
        this.listener = listener;
    }
}
