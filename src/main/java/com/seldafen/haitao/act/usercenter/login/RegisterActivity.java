/*
 * Runs the phone-number-and-code sign-in screen, which also offers QQ and WeChat sign-in and a
 * switch to password login. initData prefills the last used number, reads the isBack, forwardWeb
 * and forwardEntity extras, and requests a user property whose reply decides whether an intro text
 * is shown. Each sign-in button shows a progress dialog and hands off to LoginHelper, which
 * reports back through onSuccess or onFailed on this activity. A successful result then opens
 * phone binding, opens password setup, forwards to a second page, or returns RESULT_OK. The back
 * key and the left title button both leave through checkStack, which pops or finishes depending on
 * what is below this activity.
 */
package com.seldafen.haitao.act.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.usercenter.login.helper.LoginHelper;
import com.seldafen.haitao.act.usercenter.model.MGetValidateCode;
import com.seldafen.haitao.act.usercenter.model.MLoginResp;
import com.seldafen.haitao.act.usercenter.model.MPropertyResp;
import com.seldafen.haitao.act.usercenter.model.MUserProperty;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.ClearEditText;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.GetValidCodeView;
import com.seldafen.haitao.huodong.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.util.DataCheckUtil;
import com.seldafen.haitao.util.MD5;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.STEventIDs;

import java.util.Map;

/**
 * Listens to two sources with like-named callbacks. ILoginListener's onSuccess/onFailed carry
 * sign-in results, and IResponseListener's onSuccess(boolean, Object)/onFailed(String) carry the
 * property request started in initData.
 */
public class RegisterActivity extends BaseActivity<EmptyPresenter> implements LoginHelper.ILoginListener, IResponseListener {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }


    private ClearEditText tvUserName;

    private GetValidCodeView viewGetValidCode;
    private CustomTextView tvIntroduce;

    PreferencesService preferencesService;
    MUserProperty userProperty;
    /**
     * Built at field init so it exists before any click; the login methods still rebuild it if it
     * has become null.
     */
    private LoginHelper loginHelper = new LoginHelper(this);
    private String forwardWeb;//二次跳转
    private MHomeForwardEntity forwardEntity;//首页各模块跳页面用到的实体
    /**
     * True when this screen was opened from LoginActivity with "isBack". Switching to password
     * login then pops back instead of stacking a new LoginActivity, and a successful login also
     * pops LoginActivity.
     */
    private boolean isBack = false;

    /**
     * Stays true only while no last user id is stored. It controls both tvIntroduce's visibility
     * and whether the intro text is passed on to ActMobileSetPsw.
     */
    private boolean isShowIntro = true;

    @Override
    protected void initData() {
        super.initData();
        setLeftButtonRes(R.string.STR_USER_28, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStack(Activity.RESULT_CANCELED);
            }
        });
        tvIntroduce = findViewById(R.id.tv_introduce);
        tvUserName = findViewById(R.id.tv_user_name);
        viewGetValidCode = findViewById(R.id.view_get_valid_code);
        preferencesService = new PreferencesService(this);
        String userId = preferencesService.getLastUserId();
        // Any non-empty stored id hides the intro, even one that fails the phone check. Only a
        // valid number is prefilled, and the field is made non-focusable until its click listener
        // below turns focus back on.
        if (!TextUtils.isEmpty(userId)) {
            if (mobileCheckNo(userId)) {
                tvUserName.setCustomText(userId);
                tvUserName.setFocusable(false);
            }
            isShowIntro = false;
        }
        isBack = getIntent().getBooleanExtra("isBack",false);
        this.forwardWeb = getIntent().getStringExtra("forwardWeb");
        this.forwardEntity = (MHomeForwardEntity)getIntent().getSerializableExtra("forwardEntity");

        showTitleDivider();
        setRightButton(0, 0, 0, null);

        // Gives the code view the FastLogin code type and the id of the number field.
        viewGetValidCode.setData(MGetValidateCode.ValidateCodeType.FastLogin, R.id.tv_user_name);
        userProperty = new MUserProperty();
        userProperty.setListener(this);
        // The reply arrives in onSuccess(boolean, Object), which may show the intro text.
        userProperty.request();

        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取焦点并显示光标以及打开键盘
                tvUserName.setFocusable(true);
                tvUserName.setFocusableInTouchMode(true);
                tvUserName.requestFocus();
                tvUserName.findFocus();
                KeyBoardUtils.openKeyboard(tvUserName);
            }
        });

        findViewById(R.id.link_service_policy).setOnClickListener(clickListener);
        viewGetValidCode.setOnClickListener(clickListener);
        findViewById(R.id.btn_login).setOnClickListener(clickListener);
        findViewById(R.id.btn_psw_login).setOnClickListener(clickListener);
        findViewById(R.id.btn_wechat_login).setOnClickListener(clickListener);
        findViewById(R.id.btn_qq_login).setOnClickListener(clickListener);
    }

    /**
     * One handler for the policy link, the code view and four buttons, dispatched by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.link_service_policy:
                    ActManager.instance().forwardHaitaoWebActivity(RegisterActivity.this, IDs.getRegisterUrl(), getResourceString(R.string.STR_USER_23), null);
                    break;
                case R.id.btn_login:
                    login();
                    break;
                case R.id.btn_psw_login:
                    // Coming from LoginActivity, this just pops back to it. Otherwise it opens
                    // LoginActivity with isBack true, and passes the forward extras only when both
                    // are present, so that screen can finish the same second jump.
                    if (isBack) {
                        ActManager.instance().popActivity();
                    } else {
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        if (forwardEntity != null && !TextUtils.isEmpty(forwardWeb)) {
                            intent.putExtra("forwardWeb", forwardWeb);
                            intent.putExtra("forwardEntity", forwardEntity);
                            intent.putExtra("isBack", true);
                        } else {
                            intent.putExtra("isBack", true);
                        }
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_wechat_login://微信登陆
                    wechatLogin();
                    break;
                case R.id.btn_qq_login://qq登陆
                    qqLogin();
                    break;
            }
        }
    };

    /**
     * Checks the number first and then the code; each check toasts its own message and stops here
     * on failure. Only then does it show progress and call mobileLogin, whose result comes back
     * through onSuccess or onFailed.
     */
    private void login() {
        trackEvent(STEventIDs.Login);
        String userName = tvUserName.getText().toString();
        String code = viewGetValidCode.getCodeText();
        //校验手机号码
        if (!mobileCheck(userName)) {
            return;
        }
        //校验验证码
        if (!codeCheck(code)) {
            return;
        }
        showProgressDialog();
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        loginHelper.mobileLogin(userName, code);
    }

    private void qqLogin() {
        showProgressDialog();
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        loginHelper.qqLogin();
    }

    private void wechatLogin() {
        showProgressDialog();
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        loginHelper.weChatLogin();
    }


    /**
     * A non-empty token opens BindPhoneActivity with the token and platform name, and this
     * activity stays open. Otherwise it records analytics and pops LoginActivity if that is where
     * it came from. It then opens ActMobileSetPsw when the reply has an initPwdKey, else forwards
     * to the second page when both forward extras exist, else sets RESULT_OK, and it finishes in
     * all three cases.
     */
    @Override
    public void onSuccess(LoginType loginType, MLoginResp response, String token) {
        hideProgressDialog();
        KeyBoardUtils.closeKeyboard(this.tvUserName);
        if (!TextUtils.isEmpty(token)) {//绑定手机
            Intent intent = new Intent(RegisterActivity.this, BindPhoneActivity.class);
            intent.putExtra("bindKey", token);
            intent.putExtra("platformName", loginType.name());
            startActivity(intent);
        } else {
            loginAnalysis();
            if (isBack) {//finish login
                ActManager.instance().popActivity(LoginActivity.class);
            }

            if (!TextUtils.isEmpty(response.getInitPwdKey())) {
                Intent intent = new Intent(RegisterActivity.this, ActMobileSetPsw.class);
                intent.putExtra("initPwdKey", response.getInitPwdKey());
                if(!TextUtils.isEmpty(response.getRegisterSuccessUrl())){
                    intent.putExtra("registerSuccessUrl", response.getRegisterSuccessUrl());
                }
                // The intro text goes along only when the intro was shown. text stays null until
                // the property reply sets it, so the extra can be null.
                intent.putExtra("text",isShowIntro?text:"");
                startActivity(intent);
            }else {//二跳页面
                if (forwardEntity != null && !TextUtils.isEmpty(forwardWeb)) {
                    SecondForwardHelper.forward(this, forwardWeb, forwardEntity,null);
                }else{
                    setResult(RESULT_OK);
                }
            }
            finish();
        }
    }

    /**
     * Always hides the progress dialog; an empty error message shows no toast.
     */
    @Override
    public void onFailed(LoginType loginType, String error) {
        hideProgressDialog();
        if (!TextUtils.isEmpty(error)) {
            CustomToast.toastShort(error);
        }
    }

    /**
     * Set by the property reply and read by the login success path.
     */
    private String text;

    /**
     * Returns early, leaving tvIntroduce as it was, if the data or its value is missing. When
     * isShow is set, the view becomes visible only if isShowIntro holds, but the text is stored
     * either way for ActMobileSetPsw.
     */
    @Override
    public void onSuccess(boolean isLocal, Object data) {
        MPropertyResp response = (MPropertyResp) data;
        if (response.getData() == null) {
            return;
        }
        if (response.getData().getValue() == null) {
            return;
        }
        if (response.getData().getValue().isShow()) {
            if(isShowIntro){
                tvIntroduce.setVisibility(View.VISIBLE);
            }else{
                tvIntroduce.setVisibility(View.GONE);
            }
            tvIntroduce.setText(response.getData().getValue().getText());
            text = response.getData().getValue().getText();
        } else {
            tvIntroduce.setVisibility(View.GONE);
        }
    }

    /**
     * A failed property request only toasts its message; the intro keeps its layout state.
     */
    @Override
    public void onFailed(String message) {
        CustomToast.toastShort(message);
    }

    /**
     * 验证电话号码
     *
     * @param number
     * @return
     */
    private boolean mobileCheck(String number) {
        DataCheckUtil.CHECK_STATUS status = DataCheckUtil.checkPhoneNumber(number);
        boolean res = false;
        switch (status) {
            case CHECK_SUCCESS:
                return true;
            case NUMBER_IS_NULL:
                CustomToast.toastLong(R.string.STR_USER_12);
                break;
            default:
                CustomToast.toastLong(R.string.STR_USER_13);
                break;
        }
        return res;
    }

    /**
     * Same phone check as mobileCheck but silent; used on the stored id when prefilling.
     */
    private boolean mobileCheckNo(String number) {

        DataCheckUtil.CHECK_STATUS status = DataCheckUtil.checkPhoneNumber(number);
        boolean res = true;

        switch (status) {
            case CHECK_SUCCESS:
                return true;
            default:
                res = false;
                break;
        }
        return res;
    }

    /**
     * 校检验证码
     *
     * @param pwd
     * @return
     */
    private boolean codeCheck(String pwd) {
        if (!TextUtils.isEmpty(pwd)) {
            return true;
        } else {
            CustomToast.toastShort("验证码不能为空");
            return false;
        }
    }


    /**
     * The event carries an MD5 of a fixed prefix joined to the number in the field, not the number
     * itself.
     */
    private void loginAnalysis() {
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MD5.md5("yht_app_v1" + tvUserName.getText().toString()));
        AppGlobal.getInstance().mobOnEvent(STEventIDs.__login, map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击了返回键
            checkStack(Activity.RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据不同的情况 return to target page
     */
    private void checkStack(int returnCode) {
        KeyBoardUtils.closeKeyboard(this.tvUserName);
        if (ActManager.instance().hasOtherActivity(this)) {//has Page before RegisterActivity
            if (isBack || returnCode == Activity.RESULT_CANCELED) {
                ActManager.instance().popActivity();
            } else {
                setResult(returnCode);
                finish();
            }
        } else {//has no Page
            ActManager.instance().goMe();
        }
    }

    /**
     * destroy the object
     */
    @Override
    protected void onDestroy() {
        // Lets the code view release its resources before the activity goes away.
        if(viewGetValidCode != null){
            viewGetValidCode.freeMemory();
        }
        if(text != null){
            text = null;
        }
        super.onDestroy();
    }
}
