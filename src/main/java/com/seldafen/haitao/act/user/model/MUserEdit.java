/*
 * Edits the user's profile through two requests: one uploads an avatar file, the other updates
 * avatar, nickname, gender and birthday. Both report to one IUserEditListener and tag each result
 * with a UserEditType, so a single listener can tell the two apart. Failures carry the server
 * code, or 0 for local file problems.
 */
package com.seldafen.haitao.act.user.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * 用户信息编辑类，包括头像上传，修改用户信息
 */
public class MUserEdit {
    /**
     * Null until set; every callback checks it, so results are dropped when no listener is set.
     */
    private IUserEditListener listener;

    public MUserEdit() {
        this.listener = null;
    }

    /**
     * 用户头像上传请求
     */
    public void requestUploadAvatar(String avatarPath) {
        File file = new File(avatarPath);
        // A missing or empty file fails at once with code 0 and an empty reason, and no request is
        // sent.
        if (!file.exists() || file.length() <= 0) {
            if (listener != null) {
                listener.onFailed(UserEditType.UploadAvatar, 0, "");
            }
            return;
        }

        RequestParams params = new RequestParams();
        // RequestParams.put throws FileNotFoundException if the file is gone by now; that case
        // also fails with code 0.
        try {
            params.put("image", file);
            HttpUtil.post(IDs.M_UPLOAD_USER_AVATAR, params, new BaseResponse<String>() {
                @Override
                public void success(String uploadedUrl) {
                    // Success is reported only when the response code is "2000"; any other code
                    // reaches neither callback.
                    if (TextUtils.equals("2000", getCode())
                            && listener != null) {
                        listener.onSuccess(UserEditType.UploadAvatar, uploadedUrl);
                    }
                }

                @Override
                public void failure(int code, String msg, Throwable error) {
                    super.failure(code, msg, error);
                    if (listener != null) {
                        listener.onFailed(UserEditType.UploadAvatar, code, msg);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            if (listener != null) listener.onFailed(UserEditType.UploadAvatar, 0, "文件不存在");
        }
    }

    /**
     * 更新用户信息请求
     *
     * @param avatar   用户头像
     * @param nickName 用户昵称
     * @param gender   用户性别
     * @param birthday 用户生日
     */
    public void requestUpdateUserInfo(final String avatar, final String nickName,
                                      final UserGender gender, String birthday) {
        // Only supplied values are added, so null or empty fields are left out of the request
        // entirely.
        Map<String, String> pram = new ArrayMap<>();
        if (!TextUtils.isEmpty(avatar)) {
            pram.put("avatar", avatar);
        }

        if (!TextUtils.isEmpty(nickName)) {
            pram.put("nickName", nickName);
        }

        if (gender != null) {
            // Gender goes out as its numeric type; for example, Women becomes "2".
            pram.put("gender", gender.getType() + "");
        }

        if (!TextUtils.isEmpty(birthday)) {
            pram.put("birthday", birthday);
        }

        HttpUtil.get(IDs.M_UPDATE_USER_INFO, pram, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    // The listener gets a fresh MUserInfo whose userName holds the raw reply body.
                    // It also carries one edited field: the avatar if one was sent, otherwise the
                    // nickname. Gender and birthday are not copied.
                    MUserInfo info = new MUserInfo();
                    info.setUserName(result);
                    if (!TextUtils.isEmpty(avatar)) {
                        info.setAvatar(avatar);
                    } else if (!TextUtils.isEmpty(nickName)) {
                        info.setNickName(nickName);
                    }
                    listener.onSuccess(UserEditType.UpdateUserInfo, info);
                }
            }

            @Override
            public void onFailure(int Code, Throwable Error, String ErrorMsg) {
                if (listener != null) listener.onFailed(UserEditType.UpdateUserInfo, Code, ErrorMsg);
            }
        });
    }

    public void setListener(IUserEditListener listener) {
        this.listener = listener;
    }

    public enum UserEditType {
        UploadAvatar,//头像上传
        UpdateUserInfo//修改用户信息
    }

    /**
     * 用户性别
     */
    public enum UserGender {
        /**
         * type is the value sent to the server as "gender"; name is the display label.
         */
        Secret("保密", 0),
        Man("男", 1),
        Women("女", 2);
        private String name;
        private int type;

        UserGender(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * For UploadAvatar, param is the uploaded URL string; for UpdateUserInfo, it is an MUserInfo.
     */
    public interface IUserEditListener {
        void onSuccess(UserEditType editType, Object param);

        void onFailed(UserEditType editType, int code, String reason);
    }
}
