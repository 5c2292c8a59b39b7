/*
 * Lets a user who signed in by SMS set a password, posting the MD5 hash of the entered password
 * with the "initPwdKey" from the intent. The title bar's two buttons, the hardware back key and a
 * successful request all leave the same way: pop this activity and, if the intent carried
 * "registerSuccessUrl", open that page in the web activity. A failed request only toasts the
 * server response and keeps the screen open. The optional "text" extra is shown as an introduction
 * and hidden when empty.
 */
package com.seldafen.haitao.act.usercenter.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.ClearEditText;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.DataCheckUtil;
import com.seldafen.haitao.util.MD5;

import java.util.Map;

/**
 * 短信登录 设置密码
 */
public class ActMobileSetPsw extends BaseActivity<EmptyPresenter> {

    /**
     * Taken from the "initPwdKey" extra and posted unchanged with the hashed password.
     */
    private String initPwdKey;
    private ClearEditText tvPsw;
    private String registerSuccessUrl;

    @Override
    protected void initData() {
        super.initData();
        // Both title-bar listeners do the same exit as onKeyDown and a successful request.
        setTitleBarRes(R.string.STR_USER_30, 0, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(registerSuccessUrl)) {
                    ActManager.instance().popActivity();
                    ActManager.instance().forwardRedWebActivity(ActMobileSetPsw.this, registerSuccessUrl, "", null);
                } else {
                    ActManager.instance().popActivity();
                }
            }
        }, 0, 0, 0, null, 0, 0, R.string.STR_USER_31, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(registerSuccessUrl)) {
                    ActManager.instance().popActivity();
                    ActManager.instance().forwardRedWebActivity(ActMobileSetPsw.this, registerSuccessUrl, "", null);
                } else {
                    ActManager.instance().popActivity();
                }
            }
        });

        // The extras are read after the listeners are set, but the listeners read
        // registerSuccessUrl only when clicked, so they see the loaded value.
        initPwdKey = getIntent().getStringExtra("initPwdKey");
        registerSuccessUrl = getIntent().getStringExtra("registerSuccessUrl");
        String text = getIntent().getStringExtra("text");

        tvPsw = (ClearEditText) findViewById(R.id.tv_psw);
        CustomTextView tvIntroduce = (CustomTextView) findViewById(R.id.tv_introduce);
        if (!TextUtils.isEmpty(text)) {
            tvIntroduce.setVisibility(View.VISIBLE);
            tvIntroduce.setText(text);
        } else {
            tvIntroduce.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_set_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_set_psw:
                        // A password that fails checkPwdRegex gets a toast and no request is sent.
                        if(!DataCheckUtil.checkPwdRegex(tvPsw.getText().toString())){
                            CustomToast.toastLong(R.string.STR_USER_14);
                            return;
                        }
                        requestSetPsw();
                        break;
                }
            }

        });
    }


    /**
     * The password is hashed with MD5 before posting; the key and the hash are the only
     * parameters.
     */
    public void requestSetPsw() {
        Map<String, String> params = new ArrayMap<>();
        params.put("initPwdKey", initPwdKey);
        params.put("password", MD5.md5(tvPsw.getText().toString()));
        HttpUtil.postWithHeaderResp(IDs.M_MOBILE_SET_PWD, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(registerSuccessUrl)) {
                    ActManager.instance().popActivity();
                    ActManager.instance().forwardRedWebActivity(ActMobileSetPsw.this, registerSuccessUrl, "", null);
                } else {
                    ActManager.instance().popActivity();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String response) {
                // An empty failure response shows nothing.
                if (!TextUtils.isEmpty(response)) {
                    CustomToast.toastShort(response);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is taken over; returning true stops the default back
        // handling, and other keys go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(registerSuccessUrl)) {
                ActManager.instance().popActivity();
                ActManager.instance().forwardRedWebActivity(ActMobileSetPsw.this, registerSuccessUrl, "", null);
            } else {
                ActManager.instance().popActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_mobile_set_psw;
    }
}
