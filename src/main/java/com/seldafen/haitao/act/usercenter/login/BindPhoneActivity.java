/*
 * Binds a phone number to a third-party login identified by the "bindKey" and "platformName"
 * extras. GetValidCodeView gets the bind key and the phone field's id so it can request an SMS
 * code; the bind button checks the number and the code, then posts key, mobile and code. On
 * success it posts "login_status" on EventBus, logs a register event, stores the login state,
 * registers push, opens "registerSuccessUrl" if the response has one, and finishes with RESULT_OK.
 * The left button finishes with RESULT_CANCELED, so the caller can tell the two outcomes apart.
 */
package com.seldafen.haitao.act.usercenter.login;

import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.login.helper.LoginHelper;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.ClearEditText;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.GetValidCodeView;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;
import com.seldafen.haitao.util.DataCheckUtil;
import com.seldafen.haitao.util.MD5;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.STEventIDs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity<EmptyPresenter> {
    private ClearEditText tvUserName;
    private GetValidCodeView viewGetValidCode;
    /**
     * Both stay null until initData reads them from the intent.
     */
    private String platformName = null;
    private String bindKey = null;

    @Override
    protected void initData() {
        super.initData();
        platformName = getIntent().getStringExtra("platformName");
        bindKey = getIntent().getStringExtra("bindKey");
        setLeftButtonRes(R.string.STR_USER_24, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        showTitleDivider();

        tvUserName = (ClearEditText) findViewById(R.id.tv_user_name);
        viewGetValidCode = (GetValidCodeView) findViewById(R.id.view_get_valid_code);
        CustomButton btnBindPhone = (CustomButton) findViewById(R.id.btn_bind_phone);

        btnBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBindPhone();
            }
        });
        // The code view receives the bind key and the phone field's id.
        viewGetValidCode.setData(bindKey,R.id.tv_user_name);
    }

    private void requestBindPhone() {
        // Without a bind key nothing is sent; the user gets a toast and the screen is popped.
        if (TextUtils.isEmpty(bindKey)) {
            CustomToast.toastLong("服务器异常,请重新登录");
            ActManager.instance().popActivity();
            return;
        }

        final String mobile = tvUserName.getText().toString();
        String codeText = viewGetValidCode.getCodeText();
        // The number is checked before the code; mobileCheck shows its own toast when it fails.
        if (!mobileCheck(mobile)) return;

        if (TextUtils.isEmpty(codeText)) {
            CustomToast.toastLong(R.string.STR_USER_15);
            return;
        }

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("mobileBindKey", bindKey);
        arrayMap.put("mobile", mobile);
        arrayMap.put("mobileCode", codeText);
        // The cookie store is set on HttpUtil before the bind request is posted.
        HttpUtil.setCookieStore(AppGlobal.getInstance().getContext());
        HttpUtil.post(IDs.M_USER_BIND_PHONE, arrayMap, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                EventBus.getDefault().post("login_status");

                //注册成功后，调用Analytics事件
                ArrayMap<String, String> userMap = new ArrayMap<>();
                // The analytics user id is the MD5 of a fixed prefix joined to the mobile number,
                // so the event carries no raw number.
                userMap.put("userid", MD5.md5("yht_app_v1" + mobile));
                AppGlobal.getInstance().mobOnEvent(STEventIDs.__register, userMap);

                //保存登录后的信息
                PreferencesService sp = new PreferencesService(BindPhoneActivity.this);
                // The mobile is saved as the logged-in user, with the platform name, before the
                // screen closes.
                sp.setUserLoginStatus(mobile, true);
                sp.setLoginUserInfo(false, platformName, mobile);
                new LoginHelper(null).RegisterMiPush(mobile);

                String registerSuccessUrl = null;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws when the key is absent; the exception is caught and
                        // registerSuccessUrl stays null, so no page opens.
                        registerSuccessUrl = jsonObject.getString("registerSuccessUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(registerSuccessUrl)) {
                        ActManager.instance().forwardRedWebActivity(BindPhoneActivity.this, registerSuccessUrl, "", null);
                    }
                }
                // RESULT_OK is set whether or not a success page was opened.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String response) {
                if (!TextUtils.isEmpty(response)) {
                    CustomToast.toastShort(response);
                }
            }
        });
    }


    /**
     * Returns true only for CHECK_SUCCESS; an empty number gets STR_USER_12, and every other
     * result gets STR_USER_13.
     */
    private boolean mobileCheck(String mobile) {
        boolean success = false;
        switch (DataCheckUtil.checkPhoneNumber(mobile)) {
            case CHECK_SUCCESS:
                success = true;
                break;
            case NUMBER_IS_NULL:
                CustomToast.toastLong(R.string.STR_USER_12);
                break;
            default:
                CustomToast.toastLong(R.string.STR_USER_13);
                break;
        }
        return success;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_bind_phone_page;
    }
}
