/*
 * Lets a newly registered phone user set an initial password, using the initPwdKey and optional
 * registerSuccessUrl and intro text passed in by ActMobileLogin. The password is checked against
 * DataCheckUtil.checkPwdRegex, MD5-hashed and posted with initPwdKey. Success, either title button
 * and the back key all close the screen the same way: pop it and, when registerSuccessUrl is
 * non-empty, open that page in the web activity.
 */
package com.seldafen.haitao.act.user.login;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;

import java.util.Map;

public class ActMobileSetPsw extends BaseActivity<EmptyPresenter> {

    /**
     * Server key from the login reply that ties the new password to the account; sent unchanged
     * with the request.
     */
    private String initPwdKey;
    private ClearEditText tvPsw;
    /**
     * Optional page opened after the screen closes; null or empty means just pop.
     */
    private String registerSuccessUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mobile_set_psw;
    }

    @Override
    protected void initData() {
        super.initData();
        // The left and right title listeners run the same close routine, so both act as skip.
        initTitleBar(R.string.STR_USER_30, 0,0,0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(registerSuccessUrl)) {
                    ActManager.instance().popActivity();
                    ActManager.instance().forwardRedWebActivity(ActMobileSetPsw.this, registerSuccessUrl, "", null);
                } else {
                    ActManager.instance().popActivity();
                }
            }
        },0,0,0, null, 0, 0,R.string.STR_USER_31,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(registerSuccessUrl)) {
                    ActManager.instance().popActivity();
                    ActManager.instance().forwardRedWebActivity(ActMobileSetPsw.this, registerSuccessUrl, "", null);
                } else {
                    ActManager.instance().popActivity();
                }
            }
        });
        initPwdKey = getIntent().getStringExtra("initPwdKey");
        registerSuccessUrl = getIntent().getStringExtra("registerSuccessUrl");
        // An empty text, which ActMobileLogin sends when it hid its own intro, hides the intro
        // here too.
        String text = getIntent().getStringExtra("text");
        tvPsw = (ClearEditText) findViewById(R.id.tv_psw);
        CustomTextView tvIntroduce = (CustomTextView)findViewById(R.id.tv_introduce);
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
                        // A password failing the regex shows STR_USER_14 and sends no request.
                        if (!DataCheckUtil.checkPwdRegex(tvPsw.getText().toString())) {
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
     * The password is hashed before it leaves the device, and initPwdKey is posted as received,
     * even if it is null.
     */
    public void requestSetPsw() {
        Map<String, String> map = new ArrayMap<>();
        map.put("initPwdKey", initPwdKey);
        map.put("password", MD5.md5(tvPsw.getText().toString()));
        HttpUtil.postWithHeaderResp(IDs.M_MOBILE_SET_PWD, map, new IRequestListener() {
            @Override
            public void onSuccess(String data) {
                if(!TextUtils.isEmpty(registerSuccessUrl)) {
                    ActManager.instance().popActivity();
                    ActManager.instance().forwardRedWebActivity(ActMobileSetPsw.this, registerSuccessUrl, "", null);
                } else {
                    ActManager.instance().popActivity();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // On failure the screen stays open so the user can retry; an empty message shows
                // no toast.
                if (!TextUtils.isEmpty(content)) {
                    CustomToast.toastShort(content);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of back is handled, and returning true keeps the default back
        // handling from also closing the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(!TextUtils.isEmpty(registerSuccessUrl)) {
                    ActManager.instance().popActivity();
                    ActManager.instance().forwardRedWebActivity(this, registerSuccessUrl, "", null);
                }else {
                    ActManager.instance().popActivity();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
