/*
 * A password-reset screen. The user enters a mobile number, an SMS code and a new password twice,
 * and MForgetPwd submits them, reporting back through this activity as its IResponseListener. An
 * optional "phone" extra fills in the number field if it passes the phone check. request() checks
 * the number, the password rule, the match and the code in that order, and stops with a toast at
 * the first failure, so only one message shows at a time. Success shows a toast and closes the
 * screen; failure shows the description that comes back.
 */
package com.seldafen.haitao.act.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.model.MForgetPwd;
import com.seldafen.haitao.act.usercenter.model.MGetValidateCode;
import com.seldafen.haitao.act.usercenter.model.MUserParam;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.ClearEditText;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.GetValidCodeView;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.util.DataCheckUtil;
import com.seldafen.haitao.util.STEventIDs;

public class ForgetPasswordActivity extends BaseActivity<EmptyPresenter> implements IResponseListener {
    private ClearEditText tvUserName;
    private ClearEditText tvUserPwd;
    private GetValidCodeView viewGetValidCode;
    private ClearEditText tvReEnterUserPwd;
    private String phone = null;
    private MForgetPwd forgetPwd = null;

    @Override
    protected void initData() {
        super.initData();
        // This may be null; initViews guards it with TextUtils.isEmpty before using it.
        phone = getIntent().getStringExtra("phone");
        setLeftButtonRes(R.string.STR_USER_09, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        showTitleDivider();
        initViews();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_forget_pwd_page;
    }

    protected void initViews() {
        tvUserName = (ClearEditText) findViewById(R.id.tv_user_name);
        tvUserPwd = (ClearEditText) findViewById(R.id.tv_user_pwd);
        viewGetValidCode = (GetValidCodeView) findViewById(R.id.view_get_valid_code);
        tvReEnterUserPwd = (ClearEditText) findViewById(R.id.tv_re_enter_user_pwd);
        forgetPwd = new MForgetPwd();
        // The listener is set once here, before any request, so onSuccess and onFailed reach this
        // activity.
        forgetPwd.setListener(this);
        if (!TextUtils.isEmpty(phone) && mobileCheck(phone)) {
            tvUserName.setCustomText(phone);
        }
        // The code view is given the view id of the number field, not a number string as on the
        // change-password screen.
        viewGetValidCode.setData(MGetValidateCode.ValidateCodeType.Forget_PWD, R.id.tv_user_name);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    private void request() {
        // The event is tracked on every submit tap, before validation, so rejected attempts are
        // counted too.
        trackEvent(STEventIDs.FindPwd);

        String passWord = tvUserPwd.getText().toString();
        String enterPassWord = tvReEnterUserPwd.getText().toString();
        String userName = tvUserName.getText().toString();
        String mobileCode = viewGetValidCode.getCodeText();

        if (!mobileCheck(userName)) {
            CustomToast.toastLong(R.string.STR_USER_13);
            return;
        }
        if (!DataCheckUtil.checkPwdRegex(passWord)) {
            CustomToast.toastLong(R.string.STR_USER_14);
            return;
        }

        // The two entries must match exactly. For example, "abc123" and "abc124" show STR_USER_19
        // and stop here.
        if (!TextUtils.isEmpty(passWord) && !TextUtils.equals(passWord, enterPassWord)) {
            CustomToast.toastLong(R.string.STR_USER_19);
            return;
        }

        // 验证码
        if (TextUtils.isEmpty(mobileCode)) {
            CustomToast.toastLong(R.string.STR_USER_15);
            return;
        }

        MUserParam userParam = new MUserParam();
        userParam.setMobile(userName);
        userParam.setPassword(passWord);
        userParam.setMobileCode(mobileCode);
        // Only input that passed every check above reaches this call.
        forgetPwd.request(userParam);
    }

    /**
     * 校验手机号
     */
    private boolean mobileCheck(String mobileNumber) {
        // Every result other than CHECK_SUCCESS counts as invalid, so callers see only a boolean.
        switch (DataCheckUtil.checkPhoneNumber(mobileNumber)) {
            case CHECK_SUCCESS:
                return true;
            default:
                return false;
        }
    }


    @Override
    public void onSuccess(boolean isWork, Object bean) {
        // Both isWork and bean are ignored; any success shows the same toast and closes the
        // screen.
        CustomToast.toastLong(R.string.STR_USER_16);
        ActManager.instance().popActivity();
    }

    @Override
    public void onFailed(String desc) {
        CustomToast.toastShort(desc);
    }

}
