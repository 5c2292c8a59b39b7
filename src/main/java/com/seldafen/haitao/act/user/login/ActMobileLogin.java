/*
 * Runs the phone-number and verification-code login screen, which also offers QQ and WeChat login
 * and a switch to password login. Taps go through one shared click listener into login, qqLogin or
 * wechatLogin, which all share a lazily created LoginHelper that reports back through the two
 * onSuccess overloads and onFailed. A separate MUserProperty request fills the intro text, whose
 * visibility depends on whether a previous user id was stored. After a phone login whose response
 * has an initPwdKey, the screen closes and opens ActMobileSetPsw. A third-party login that returns
 * a bindKey goes to ActBindPhone first and finishes in onActivityResult.
 */
package com.seldafen.haitao.act.user.login;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.login.helper.LoginHelper;
import com.seldafen.haitao.act.user.model.MGetValidateCode;
import com.seldafen.haitao.act.user.model.MLoginResp;
import com.seldafen.haitao.act.user.model.MPropertyResp;
import com.seldafen.haitao.act.user.model.MUserProperty;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.getvalidcode.GetValidCodeView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.SharedPrefsUtil;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.Map;

public class ActMobileLogin extends BaseActivity<EmptyPresenter> implements LoginHelper.ILoginListener, IResponseListener {
    //获取验证码
    private GetValidCodeView viewGetValidCode;
    /**
     * Phone number input; its text is also what loginAnalysis hashes and what onSuccess stores as
     * the login id.
     */
    private ClearEditText tvUserName;
    /**
     * Null until the first login attempt of any kind, then reused by all three login paths.
     */
    private LoginHelper loginHelper;
    //获取反馈语
    private CustomTextView tvIntroduce;
    //判断是否显示反馈语
    private boolean isShowIntro = true;
    /**
     * Read from the "isBack" extra, default false; it picks how the password-login button and a
     * successful login leave this screen.
     */
    private boolean isBack;
    /**
     * Intro text from the property response, assigned only when that response says to show it;
     * otherwise it stays null.
     */
    private String text;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mobile_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // The title back button uses checkStack(0), the same path as the hardware back key.
        initTitle(R.string.STR_USER_28, v -> checkStack(0));
        tvIntroduce = (CustomTextView) findViewById(R.id.tv_introduce);
        tvUserName = (ClearEditText) findViewById(R.id.tv_user_name);
        viewGetValidCode = (GetValidCodeView) findViewById(R.id.view_get_valid_code);
        PreferencesService preferencesService = new PreferencesService(this);
        // Any stored id hides the intro, even one that fails the phone check; only a valid number
        // is prefilled.
        if (!TextUtils.isEmpty(preferencesService.getLastUserId())) {
            if (mobileCheckNo(preferencesService.getLastUserId())) {
                tvUserName.setCustomText(preferencesService.getLastUserId());
                // Made non-focusable so the first tap reaches the click listener below, which
                // restores focus and opens the keyboard.
                tvUserName.setFocusable(false);
            }
            isShowIntro = false;
        }
        isBack = getIntent().getBooleanExtra("isBack", false);
        initLayout();
        initTitleRight(0,0,0,null);
        viewGetValidCode.setData(MGetValidateCode.ValidateCodeType.FastLogin, R.id.tv_user_name);
        MUserProperty mUserProperty = new MUserProperty();
        mUserProperty.setListener(this);
        // The reply arrives in onSuccess(boolean, Object).
        mUserProperty.request();
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvUserName.setFocusable(true);
                tvUserName.setFocusableInTouchMode(true);
                tvUserName.requestFocus();
                tvUserName.findFocus();
                KeyBoardUtils.openKeyboard(tvUserName);
            }
        });
        String introduce = "未注册的手机号登录时将自动注册且代表您同意《用户协议》";
        // "《用户协议》" is six characters, so the span from linkStart to linkStart + 6 covers exactly
        // the bracketed title; rewording the sentence must keep that length.
        int linkStart = introduce.indexOf("《");
        SpannableString clickLink = new SpannableString(introduce);
        clickLink.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                ActManager.instance().forwardHaitaoWebActivity(ActMobileLogin.this, IDs.getRegisterUrl(), getResString(R.string.STR_USER_23), null);
            }
        }, linkStart, linkStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CustomTextView customTextView = (CustomTextView) findViewById(R.id.link_service_policy);
        customTextView.setText(clickLink);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        customTextView.setMovementMethod(LinkMovementMethod.getInstance());
        View.OnClickListener onClickListener = view -> {
                switch (view.getId()) {
                    case R.id.btn_login:
                        login();
                        break;
                    case R.id.btn_psw_login:
                        // When isBack is true the previous screen is popped; otherwise ActLogin
                        // opens with isBack set to true.
                        if (isBack) {
                            ActManager.instance().popActivity();
                        } else {
                            ActManager.instance().forwardActivity(view.getContext(), ActLogin.class, "isBack", true);
                        }
                        break;
                    case R.id.btn_wechat_login:
                        wechatLogin();
                        break;
                    case R.id.btn_qq_login:
                        qqLogin();
                        break;
                    default:
                        break;
                }

        };
        viewGetValidCode.setOnClickListener(onClickListener);
        findViewById(R.id.btn_login).setOnClickListener(onClickListener);
        findViewById(R.id.btn_psw_login).setOnClickListener(onClickListener);
        findViewById(R.id.btn_wechat_login).setOnClickListener(onClickListener);
        findViewById(R.id.btn_qq_login).setOnClickListener(onClickListener);
    }

    private void login() {
        // The stat event is sent before validation, so it counts attempts with invalid input too.
        onStatEvent(STEventIDs.Login);
        String userName = tvUserName.getText().toString();
        String validCode = viewGetValidCode.getCodeText();
        if (!mobileCheck(userName)) {
            return;
        }
        if (!codeCheck(validCode)) {
            return;
        }
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        // The progress dialog is hidden in onSuccess or onFailed when the helper reports back.
        DialogTools.instance().showProgressDialog();
        loginHelper.mobileLogin(userName, validCode);
    }

    private void qqLogin() {
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        DialogTools.instance().showProgressDialog();
        loginHelper.qqLogin();
    }

    private void wechatLogin() {
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        DialogTools.instance().showProgressDialog();
        loginHelper.weChatLogin();
    }

    @Override
    public void onSuccess(MLoginResp mLoginResp) {
        DialogTools.instance().hideProgressDialog();
        loginAnalysis();
        PreferencesService preferencesService = new PreferencesService(this);
        String mobileNum = tvUserName.getText().toString();
        // The login status is saved under the number as typed in the field, not a value from the
        // response.
        preferencesService.setUserLoginStatus(mobileNum,true);
        preferencesService.setLoginUserInfo(false, null, mobileNum);
        SharedPrefsUtil.saveUserInfo(mLoginResp.getUserInfo().isNeedEditAvatar(),mLoginResp.getUserInfo().isNeedEditNickName());
        KeyBoardUtils.closeKeyboard(tvUserName);
        if (isBack) {
            setResult(Activity.RESULT_OK);
            ActManager.instance().popActivity(ActLogin.class);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
        if (!TextUtils.isEmpty(mLoginResp.getInitPwdKey())) {
            Intent intent = new Intent(this, ActMobileSetPsw.class);
            intent.putExtra("initPwdKey", mLoginResp.getInitPwdKey());
            if (!TextUtils.isEmpty(mLoginResp.getRegisterSuccessUrl())) {
                intent.putExtra("registerSuccessUrl", mLoginResp.getRegisterSuccessUrl());
            }
            // With isShowIntro false an empty string is sent, so the set-password screen hides its
            // intro; when true, text may still be null if the property reply never allowed
            // showing, which also hides it there.
            if (isShowIntro) {
                intent.putExtra("text",text);
            } else {
                intent.putExtra("text","");
            }
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(String platform, String openId,String bindKey) {
        DialogTools.instance().hideProgressDialog();
        // A null bindKey means the third-party login finished here; otherwise the account needs a
        // phone number, and ActBindPhone reports back under request code 10006.
        if (bindKey == null) {
            loginAnalysis();
            PreferencesService preferencesService = new PreferencesService(this);
            preferencesService.setUserLoginStatus(openId, true);
            preferencesService.setLoginUserInfo(false,platform,openId);
            if (isBack) {
                setResult(Activity.RESULT_OK);
                ActManager.instance().popActivity(ActLogin.class);
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            Intent intent = new Intent(this, ActBindPhone.class);
            intent.putExtra("bindKey", bindKey);
            intent.putExtra("platformName", platform);
            startActivityForResult(intent, 10006);
        }
    }

    @Override
    public void onSuccess(boolean cached, Object mPropertyResp) {
        // The reply object is cast without a check; missing data or value returns early and leaves
        // the intro view as the layout set it.
        MPropertyResp mPropertyResp1 = (MPropertyResp) mPropertyResp;
        if(mPropertyResp1.getData() == null) {
            return;
        }
        if (mPropertyResp1.getData().getValue() == null){
            return;
        }
        if (mPropertyResp1.getData().getValue().isShow()) {
            // Even when the server allows the intro, it stays hidden if a previous user id was
            // found in initData.
            if (isShowIntro) {
                tvIntroduce.setVisibility(View.VISIBLE);
            } else {
                tvIntroduce.setVisibility(View.GONE);
            }
            tvIntroduce.setText(mPropertyResp1.getData().getValue().getText());
            text = mPropertyResp1.getData().getValue().getText();
        } else {
            tvIntroduce.setVisibility(View.GONE);
            // In this branch the field text is not updated, so nothing is forwarded to the
            // set-password screen.
            tvIntroduce.setText(mPropertyResp1.getData().getValue().getText());
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogTools.instance().hideProgressDialog();
        // An empty message hides the dialog without a toast.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.toastShort(msg);
        }
    }

    /**
     * Returns true only for CHECK_SUCCESS; an empty number shows STR_USER_12 and every other
     * failure shows STR_USER_13.
     */
    private boolean mobileCheck(String userName) {
        boolean result = false;
        switch (DataCheckUtil.checkPhoneNumber(userName)) {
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

    /**
     * Same check as mobileCheck but silent, used to decide whether a stored id can prefill the
     * field.
     */
    private boolean mobileCheckNo(String userName) {
        boolean result = false;
        switch (DataCheckUtil.checkPhoneNumber(userName)) {
            case CHECK_SUCCESS:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only requires a non-empty code; its format is not checked here.
     */
    private boolean codeCheck(String s) {
        if (!TextUtils.isEmpty(s)){
            return true;
        } else{
            CustomToast.toastShort("验证码不能为空");
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed phone binding is recorded and the screen closes through checkStack with
        // RESULT_OK.
        if (10006 == requestCode && Activity.RESULT_OK == resultCode) {
            loginAnalysis();
            checkStack(Activity.RESULT_OK);
        }
    }

    private void loginAnalysis() {
        Map<String, String> map = new ArrayMap<>();
        // The event carries an MD5 of a fixed prefix joined to the current field text, not the
        // typed text itself.
        map.put("userid", MD5.md5("yht_app_v1" + tvUserName.getText().toString()));
        AppGlobal.getInstance().mobOnEvent(STEventIDs.__login, map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkStack(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With other activities on the stack, a nonzero fromId and isBack false set that result and
     * finish; every other case pops. With no other activity, ActManager.goMe is called instead.
     * Example: back key gives fromId 0, so it always pops or goes to goMe.
     */
    private void checkStack(int fromId) {
        KeyBoardUtils.closeKeyboard(tvUserName);
        if (ActManager.instance().hasOtherActivity(this)) {
            if (!isBack && fromId != 0) {
                setResult(fromId);
                finish();
            } else {
                ActManager.instance().popActivity();
            }
        } else {
            ActManager.instance().goMe();
        }
    }
}
