/*
 * Screen for resetting a forgotten password with a mobile number, a verification code and a new
 * password typed twice. An optional "phone" extra fills the user name field when it passes the
 * phone check, and GetValidCodeView is given the tv_user_name id for the code request. The submit
 * button runs request(), which records a FindPwd statistics event, validates the fields in a fixed
 * order and hands an MUserParam to MForgetPwd. The model answers through this activity's
 * IResponseListener methods: success shows a toast and closes the screen, failure shows the
 * message.
 */
package com.seldafen.haitao.act.user;

import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.model.MForgetPwd;
import com.seldafen.haitao.act.user.model.MGetValidateCode;
import com.seldafen.haitao.act.user.model.MUserParam;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.getvalidcode.GetValidCodeView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.statics.STEventIDs;

/**
 * 忘记密码页面的逻辑处理
 *
 */

public class ActForgetPwd extends BaseActivity<EmptyPresenter> implements IResponseListener {
    /**
     * 用户名
     */
    private ClearEditText tvUserName;
    /**
     * 密码
     */
    private ClearEditText tvUserPwd;
    /**
     * 获取验证码
     */
    private GetValidCodeView viewGetValidCode;
    /**
     * 确认密码
     */
    private ClearEditText tvReEnterUserPwd;
    /**
     * Optional number from the intent; null when the extra is absent.
     */
    private String phone = null;
    private MForgetPwd forgetPwd = null;

    @Override
    protected int getLayoutId() {
        return R.layout.user_forget_pwd_page;
    }

    @Override
    protected void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        setBackTitle(R.string.STR_USER_09,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ActManager.instance().popActivity();
                    }
                });

        setupTitleBar();
        initViews();
    }

    /**
     * 初始化view
     */
    protected void initViews() {
        tvUserName = (ClearEditText) findViewById(R.id.tv_user_name);
        tvUserPwd = (ClearEditText) findViewById(R.id.tv_user_pwd);
        viewGetValidCode = (GetValidCodeView) findViewById(R.id.view_get_valid_code);
        tvReEnterUserPwd = (ClearEditText) findViewById(R.id.tv_re_enter_user_pwd);
        forgetPwd = new MForgetPwd();
        // Results of forgetPwd.request arrive in onSuccess and onFailed of this activity.
        forgetPwd.setListener(this);
        // A missing or malformed number leaves the field empty instead of filling it.
        if (!TextUtils.isEmpty(phone) && mobileCheck(phone)) {
            tvUserName.setCustomText(phone);
        }
        viewGetValidCode.setData(MGetValidateCode.ValidateCodeType.Forget_PWD, R.id.tv_user_name);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    /**
     * 找回密码接口
     */
    private void request() {
        // The event is logged on every tap, including taps that then fail validation.
        onStatEvent(STEventIDs.FindPwd);
        String pwd, reEnterPwd, userName, codeText;
        pwd = tvUserPwd.getText().toString();
        reEnterPwd = tvReEnterUserPwd.getText().toString();
        userName = tvUserName.getText().toString();
        codeText = viewGetValidCode.getCodeText();

        // The checks run in order and stop at the first failure: phone format, password rule,
        // matching confirmation, non-empty code.
        if (!mobileCheck(userName)) {
            CustomToast.toastLong(R.string.STR_USER_13);
            return;
        } else if (!DataCheckUtil.checkPwdRegex(pwd)) {
            CustomToast.toastLong(R.string.STR_USER_14);
            return;
        } else if (!TextUtils.isEmpty(pwd) && !TextUtils.equals(pwd, reEnterPwd)) {
            CustomToast.toastLong(R.string.STR_USER_19);
            return;
        } else if (TextUtils.isEmpty(codeText)) {
            CustomToast.toastLong(R.string.STR_USER_15);
            return;
        }
        MUserParam userParam = new MUserParam();
        userParam.setMobile(userName);
        // The password goes into MUserParam as typed.
        userParam.setPassword(pwd);
        userParam.setMobileCode(codeText);
        forgetPwd.request(userParam);
    }

    /**
     * 手机格式验证
     *
     * @param mobileStr
     * @return
     */
    private boolean mobileCheck(String mobileStr) {
        boolean success = false;
        // Any result other than CHECK_SUCCESS counts as an invalid number.
        switch (DataCheckUtil.checkPhoneNumber(mobileStr)) {
            case CHECK_SUCCESS:
                success = true;
                break;
            default:
                success = false;
                break;
        }
        return success;
    }

    @Override
    public void onSuccess(boolean success, Object data) {
        CustomToast.toastLong(R.string.STR_USER_16);
        ActManager.instance().popActivity();
    }

    @Override
    public void onFailed(String message) {
        CustomToast.toastShort(message);
    }

}
