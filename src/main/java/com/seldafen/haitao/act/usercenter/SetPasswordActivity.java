/*
 * A screen for setting a password, which reports the outcome to its caller through the activity
 * result. The button checks the entry with checkPwdRegex, then posts its MD5 digest together with
 * a sign. On success the result is RESULT_OK with extra "setPsw" set to "true" and the screen
 * closes. The title-bar back button and the hardware back key both set RESULT_CANCELED before
 * leaving.
 */
package com.seldafen.haitao.act.usercenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.ClearEditText;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.DataCheckUtil;
import com.seldafen.haitao.util.MD5;

public class SetPasswordActivity extends BaseActivity<EmptyPresenter> {
    private ClearEditText tvPsw;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_set_psw;
    }

    @Override
    protected void initData() {
        super.initData();
        setLeftButtonRes(R.string.STR_USER_30, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before popActivity, so the caller receives it when this screen
                // closes.
                setResult(RESULT_CANCELED);
                ActManager.instance().popActivity();
            }
        });
        showTitleDivider();
        setRightButton(0, 0, 0, null);
        tvPsw = (ClearEditText) findViewById(R.id.tv_psw);
        findViewById(R.id.tv_set_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_set_psw) {
                    if (!DataCheckUtil.checkPwdRegex(tvPsw.getText().toString())) {
                        CustomToast.toastLong(R.string.STR_USER_14);
                        return;
                    }
                    requestSetPsw();
                }
            }
        });
    }

    public void requestSetPsw() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The digest is computed once and used both as the password value and inside the sign, so
        // the two always agree.
        String md5Pwd = MD5.md5(tvPsw.getText().toString());
        params.put("password", md5Pwd);
        // Unlike the change-password sign, this one covers only the salt string and the password
        // digest, with no mobile number.
        params.put("sign", MD5.md5("SIGN_SALT_PLACEHOLDER" + md5Pwd));
        HttpUtil.postWithHeaderResp(IDs.M_SET_PWD, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                CustomToast.toastLong("设置密码成功");
                Intent intent = new Intent();
                // The flag is the string "true", not a boolean, so the caller must read it with
                // getStringExtra.
                intent.putExtra("setPsw", "true");
                setResult(RESULT_OK, intent);
                ActManager.instance().popActivity();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // An empty error body produces no toast, and the screen stays open.
                if (!TextUtils.isEmpty(content)) {
                    CustomToast.toastShort(content);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here so that a cancel result is set before the screen is popped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            ActManager.instance().popActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
}
