/*
 * Binds a phone number to an account after a third-party login, using the "bindKey" and
 * "platformName" extras that ActLogin passes in. The user types a phone number and a code from
 * GetValidCodeView. The bind button validates the input and posts it to M_USER_BIND_PHONE. On
 * success the screen records a register event, saves the login under the phone number, may open a
 * returned web page, then finishes with RESULT_OK. Back from the title finishes with
 * RESULT_CANCELED.
 */
package com.seldafen.haitao.act.user.login;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.getvalidcode.GetValidCodeView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.util.statics.STEventIDs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * description: 第三方登录后绑定手机号码
 */
public class ActBindPhone extends BaseActivity<EmptyPresenter> {
    private ClearEditText tvUserName;
    private GetValidCodeView viewGetValidCode;
    /**
     * Platform name from the caller, saved with the login info after a successful bind.
     */
    private String platformName = null;
    /**
     * Key from the third-party login; both the code view and the bind request need it.
     */
    private String bindKey = null;

    @Override
    protected int getLayoutId() {
        return R.layout.user_bind_phone_page;
    }

    @Override
    protected void initData() {
        super.initData();

        platformName = getIntent().getStringExtra("platformName");
        bindKey = getIntent().getStringExtra("bindKey");

        // Actionbar
        initTitleRes(R.string.STR_USER_24, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED makes ActLogin skip its 10006 success branch.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        initStatusBar();

        // find control
        tvUserName = (ClearEditText) findViewById(R.id.tv_user_name);
        viewGetValidCode = (GetValidCodeView) findViewById(R.id.view_get_valid_code);
        CustomButton btnBindPhone = (CustomButton) findViewById(R.id.btn_bind_phone);

        // 监听绑定手机号
        btnBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBindPhone();
            }
        });

        // Hands the code view the bind key and the id of the phone field.
        viewGetValidCode.setData(bindKey, R.id.tv_user_name);
    }


    /**
     * 请求绑定手机号
     */
    private void requestBindPhone() {
        // Without a bind key no request is sent; the screen toasts and pops itself. Checks run in
        // order: key, phone, code, and the first failure stops the bind.
        if (TextUtils.isEmpty(bindKey)) {
            CustomToast.toastLong("服务器异常,请重新登录");
            ActManager.instance().popActivity();
            return;
        }
        final String phone = tvUserName.getText().toString();
        String validCode = viewGetValidCode.getCodeText();
        if (!mobileCheck(phone))
            return;
        if (TextUtils.isEmpty(validCode)) {
            CustomToast.toastLong(R.string.STR_USER_15);
            return;
        }
        Map<String, String> parameters = new ArrayMap<String, String>();
        parameters.put("mobileBindKey", bindKey);
        parameters.put("mobile", phone);
        parameters.put("mobileCode", validCode);

        // The cookie store is set up before the post.
        HttpUtil.setCookieStore(AppGlobal.getInstance().getContext());
        HttpUtil.post(IDs.M_USER_BIND_PHONE, parameters, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                // 统计注册事件
                Map<String, String> map = new ArrayMap<>();
                // The event carries the MD5 of a fixed prefix plus the phone number, not the raw
                // number.
                map.put("userid", MD5.md5(("yht_app_v1" + phone)));
                AppGlobal.getInstance().mobOnEvent(STEventIDs.__register, map);

                PreferencesService preferencesService = new PreferencesService(ActBindPhone.this);
                preferencesService.setUserLoginStatus(phone, true);
                // PreferencesService保存登录用户信息
                preferencesService.setLoginUserInfo(false, platformName, phone);

                // The URL is optional. getString throws when the key is absent, so it stays null
                // and no web page opens. Either way the screen still finishes.
                String registerSuccessUrl = null;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        registerSuccessUrl = jsonObject.getString("registerSuccessUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(registerSuccessUrl)) {
                        ActManager.instance().forwardRedWebActivity(ActBindPhone.this, registerSuccessUrl, "", null);
                    }
                }

                // ActLogin reads this result under request code 10006.
                setResult(RESULT_OK);
                finish();
            }

            // A failure only toasts, so the user can retry on the same screen.
            @Override
            public void onFailure(int errorNo, Throwable error, String strMsg) {
                if (!TextUtils.isEmpty(strMsg)) {
                    CustomToast.toastShort(strMsg);
                }
            }

            ;
        });
    }


    /**
     * Only CHECK_SUCCESS returns true. An empty number shows STR_USER_12 and any other failure
     * shows STR_USER_13.
     */
    private boolean mobileCheck(String phone) {
        boolean result = false;
        switch (DataCheckUtil.checkPhoneNumber(phone)) {
            case CHECK_SUCCESS:
                result = true;
                break;
            case NUMBER_IS_NULL:
                CustomToast.toastLong(R.string.STR_USER_12);
                break;
            default:
                CustomToast.toastLong(R.string.STR_USER_13);
                break;
        }
        return result;
    }
}
