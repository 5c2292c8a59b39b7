/*
 * Edits the user profile over HTTP. requestUploadAvatar posts an image file, and
 * requestUpdateUserInfo sends the changed fields as a GET. Both report through one
 * IUserEditListener and tag each callback with a UserEditType, so a single listener can tell the
 * two requests apart. With no listener set, results are dropped. UserGender pairs a display label
 * with the numeric code sent to the server.
 */
package com.seldafen.haitao.act.usercenter.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.loopj.android.http.RequestParams;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

public class MUserEdit {

    public enum UserEditType {
        /**
         * 上传头像
         **/
        UploadAvatar,
        /**
         * 更新用户信息
         **/
        UpdateUserInfo;
    }

    /**
     * 性别
     */
    public enum UserGender {
        /**
         * 保密
         **/
        Secret("保密", 0),
        /**
         * 男
         **/
        Man("男", 1),
        /**
         * 女
         **/
        Women("女", 2);

        private String name;
        private int type;

        /**
         * type is the value sent as gender: 0 for Secret, 1 for Man, 2 for Women.
         */
        UserGender(String n, int t) {
            this.name = n;
            this.type = t;
        }

        public String getName() {
            return name;
        }
        public int getType() {
            return type;
        }

    }

    public interface IUserEditListener {
        void onSuccess(UserEditType type, String avatar);

        /**
         * @param type    失败类型
         * @param errCode 错误码
         * @param data 内容
         * @param message 错误消息
         */
        void onFailed(UserEditType type, int errCode,String data, String message);
    }

    private IUserEditListener listener = null;

    /**
     * A missing or zero-length file fails at once with code 0, null data and an empty message,
     * before any request is made.
     */
    public void requestUploadAvatar(String avatarPath) {
        File f = new File(avatarPath);
        if (!f.exists() || f.length() <= 0) {
            if (listener != null) {
                listener.onFailed(UserEditType.UploadAvatar, 0,null, "");
            }
            return;
        }
        RequestParams param = new RequestParams();
        // RequestParams.put with a File throws FileNotFoundException if the file cannot be opened
        // even after the check above. That case is also reported with code 0.
        try {
            param.put("image", f);
        } catch (FileNotFoundException e) {
            if (listener != null) {
                listener.onFailed(UserEditType.UploadAvatar, 0,null, "文件不存在");
            }
            return;
        }

        HttpUtil.post(IDs.M_UPLOAD_USER_AVATAR, param,
                new BaseResponse<String>() {
                    @Override
                    public void success(String data) {
                        // Success is forwarded only when the response code equals IDs.CODE_OK. Any
                        // other code ends the success path without calling the listener.
                        if (TextUtils.equals(IDs.CODE_OK, getCode())) {
                            if (listener != null) {
                                listener.onSuccess(UserEditType.UploadAvatar,
                                        data);
                            }
                        }
                    }

                    @Override
                    public void failure(int code, String msg, Throwable cause) {
                        super.failure(code, msg, cause);
                        if (listener != null) {
                            listener.onFailed(UserEditType.UploadAvatar, code, null,msg);
                        }
                    }
                });
    }

    /**
     * 编辑用户信息
     *
     * @param avatar 需要保存的用户信息字段
     * @param nickName 需要保存的用户信息字段
     * @param gender 需要保存的用户信息字段
     * @param birthday 需要保存的用户信息字段
     */

    public void requestUpdateUserInfo(String avatar, String nickName, UserGender gender, String birthday) {
        // Only non-empty arguments become query fields, so a null or empty one is left out of the
        // request. For example, nickName "Ann" and gender Man with the rest null send nickName=Ann
        // and gender=1.
        Map<String, Object> arg = new ArrayMap<String, Object>();

        if (!TextUtils.isEmpty(avatar)) {
            arg.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(nickName)) {
            arg.put("nickName", nickName);
        }
        if (gender != null) {
            arg.put("gender", gender.getType() + "");
        }
        if (!TextUtils.isEmpty(birthday)) {
            arg.put("birthday", birthday);
        }
        HttpUtil.get(IDs.M_UPDATE_USER_INFO, arg,
                new BaseResponse<String>() {
                    @Override
                    public void success(String data) {

                        if (listener != null) {
                            listener.onSuccess(UserEditType.UpdateUserInfo,data);
                        }

                    }

                    @Override
                    public void failure(int code, String msg, Throwable cause) {
                        // The failure callback gets the code plus the response's own data and
                        // message, read through getData and getMsg.
                        if (listener != null) {
                            listener.onFailed(UserEditType.UpdateUserInfo,code, getData(),getMsg());
                        }
                    }
                });
    }


    public void setListener(IUserEditListener listener) {
        this.listener = listener;
    }
}
