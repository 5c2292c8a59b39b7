/*
 * Login screen offering phone-and-password, QQ and WeChat login, plus a link to the mobile login
 * screen. All three login types share one lazily created LoginHelper that reports back through
 * ILoginListener; each opens the progress dialog that the callbacks close. A password login saves
 * the login state and the profile edit flags, then leaves. A third-party login either saves the
 * login directly, when no bind key is returned, or opens ActBindPhone under request 10006, whose
 * OK result completes the login. The "isBack" extra changes how the screen leaves: through
 * ActManager pops instead of a plain finish.
 */
package com.seldafen.haitao.act.user.login;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.ActForgetPwd;
import com.seldafen.haitao.act.user.login.helper.LoginHelper;
import com.seldafen.haitao.act.user.model.MLoginResp;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.SharedPrefsUtil;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.Map;

/**
 * description: 登录页面
 */
public class ActLogin extends BaseActivity<EmptyPresenter> implements LoginHelper.ILoginListener {

    ClearEditText tvUserName;
    ClearEditText tvUserPwd;
    CustomButton btnLogin;
    CustomTextView tvForgetPwd;
    ImageButton btnQqLogin;
    ImageButton btnWechatLogin;
    LinearLayout fastLayout;
    CustomTextView btnMobileLogin;

    private LoginHelper loginHelper;
    /**
     * From the "isBack" extra. When true, the mobile-login button pops this screen instead of
     * opening another ActMobileLogin, and successful logins pop through ActManager.
     */
    private boolean isBack;


    @Override
    protected int getLayoutId() {
        return R.layout.user_login_page;
    }

    @Override
    protected void initData() {
        super.initData();

        initTitleRes(R.string.STR_USER_02, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStack(RESULT_CANCELED);
            }
        });

        isBack = getIntent().getBooleanExtra("isBack", false);

        tvUserName = (ClearEditText) findViewById(R.id.tv_user_name);
        PreferencesService preferencesService = new PreferencesService(this);
        // The last user id is prefilled only when it passes the silent phone check. The field is
        // made unfocusable so no keyboard opens on entry; the click listener below restores focus
        // and opens the keyboard.
        if (!TextUtils.isEmpty(preferencesService.getLastUserId()) && mobileCheckNo(preferencesService.getLastUserId())) {
            tvUserName.setCustomText(preferencesService.getLastUserId());
            tvUserName.setFocusable(false);
        }
        initStatusBar();

        tvUserPwd = (ClearEditText) findViewById(R.id.tv_user_pwd);
        btnLogin = (CustomButton) findViewById(R.id.btn_login);
        tvForgetPwd = (CustomTextView) findViewById(R.id.tv_forget_pwd);
        btnQqLogin = (ImageButton) findViewById(R.id.btn_qq_login);
        btnWechatLogin = (ImageButton) findViewById(R.id.btn_wechat_login);
        fastLayout = (LinearLayout) findViewById(R.id.fast_lyout);
        btnMobileLogin = (CustomTextView) findViewById(R.id.btn_mobile_login);

        btnLogin.setOnClickListener(onClickListener);
        tvForgetPwd.setOnClickListener(onClickListener);
        btnQqLogin.setOnClickListener(onClickListener);
        btnWechatLogin.setOnClickListener(onClickListener);
        btnMobileLogin.setOnClickListener(onClickListener);

        // Both are forced visible whatever the layout sets.
        btnWechatLogin.setVisibility(View.VISIBLE);
        fastLayout.setVisibility(View.VISIBLE);


        // 这个主要目的是在点击手机号码后即起弹出键盘,而不需要再点击一次输入框
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvUserName.setFocusable(true);
                tvUserName.setFocusableInTouchMode(true);
                tvUserName.requestFocus();
                tvUserName.findFocus();
                KeyBoardUtils.openKeyboard(tvUserName);
            }
        });

    }

    /**
     * 点击事件监听器
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login:// 登录
                    login();
                    break;
                case R.id.tv_forget_pwd:// 忘记密码
                    // Passes the current phone text to ActForgetPwd under "phone".
                    ActManager.instance().forwardActivity(ActLogin.this, ActForgetPwd.class, "phone", tvUserName.getText().toString());
                    break;
                case R.id.btn_qq_login://QQ登录
                    qqLogin();
                    break;
                case R.id.btn_wechat_login://微信登录
                    wechatLogin();
                    break;
                case R.id.btn_mobile_login://免密登录
                    if (isBack) {
                        ActManager.instance().popActivity();
                    } else {
                        // Opens ActMobileLogin with isBack set to true.
                        ActManager.instance().forwardActivity(v.getContext(), ActMobileLogin.class, "isBack", true);
                    }
                    break;
            }
        }
    };

    /**
     * 登录
     */
    private void login() {
        // The event is tracked before validation, so taps with invalid input are counted too. The
        // password must match DataCheckUtil's regex; otherwise STR_USER_14 is shown.
        trackEvent(STEventIDs.Login);
        String pwd = tvUserPwd.getText().toString();
        String phone = tvUserName.getText().toString();
        if (!mobileCheck(phone))
            return;

        if (!DataCheckUtil.checkPwdRegex(pwd)) {
            CustomToast.toastLong(R.string.STR_USER_14);
            return;
        }

        // The first login of any type creates the helper, and later logins reuse it.
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        DialogTools.instance().showProgressDialog();
        loginHelper.login(phone, pwd);
    }

    /**
     * QQ登录
     */
    private void qqLogin() {
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        DialogTools.instance().showProgressDialog();
        loginHelper.qqLogin();
    }


    /**
     * 微信登录
     */
    private void wechatLogin() {
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        DialogTools.instance().showProgressDialog();
        loginHelper.weChatLogin();
    }


    /**
     * 检查手机号输入情况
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

    // 登录失败
    @Override
    public void onFailed(String errot) {
        // Shows the helper's error text and hides the dialog opened by the login call.
        CustomToast.toastShort(errot);
        DialogTools.instance().hideProgressDialog();
    }

    /**
     * 微信 QQ 登录成功
     */
    @Override
    public void onSuccess(String source, String userId, String bindKey) {
        // A null bindKey means the third-party account already has a phone bound, so its userId is
        // saved as the login. Otherwise ActBindPhone is opened with the key and platform, and the
        // login finishes in onActivityResult.
        DialogTools.instance().hideProgressDialog();
        if (bindKey == null) {// 本已绑定了手机号码
            loginAnalysis();
            PreferencesService preferencesService = new PreferencesService(this);
            // 保存登录状态
            preferencesService.setUserLoginStatus(userId, true);
            // PreferencesService保存登录用户信息
            preferencesService.setLoginUserInfo(false, source, userId);

            // Both branches set RESULT_OK. With isBack set, leaving goes through
            // ActManager.popActivity(ActMobileLogin.class) instead of finishing only this screen.
            if (isBack) {
                setResult(RESULT_OK);
                ActManager.instance().popActivity(ActMobileLogin.class);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {                     // 跳转绑定手机页面
            Intent intent = new Intent(this, ActBindPhone.class);
            intent.putExtra("bindKey", bindKey);
            intent.putExtra("platformName", source);
            startActivityForResult(intent, 10006);
        }

    }

    /**
     * 登录成功
     */
    @Override
    public void onSuccess(MLoginResp resp) {
        // The phone is read from the input field, not from the response.
        DialogTools.instance().hideProgressDialog();

        loginAnalysis();

        PreferencesService preferencesService = new PreferencesService(this);
        String phone = tvUserName.getText().toString();
        // 保存登录状态
        preferencesService.setUserLoginStatus(phone, true);
        // PreferencesService保存登录用户信息
        preferencesService.setLoginUserInfo(true, null, phone);
        // Stores whether the server requires an avatar or a nickname. UserInfoVerifyActivity
        // clears these flags with saveUserInfo(false, false) after a successful update.
        SharedPrefsUtil.saveUserInfo(resp.getUserInfo().isNeedEditAvatar(),resp.getUserInfo().isNeedEditNickName());
        KeyBoardUtils.closeKeyboard(tvUserName);
         if (isBack) {
             setResult(RESULT_OK);
             ActManager.instance().popActivity(ActMobileLogin.class);
        } else {
             setResult(RESULT_OK);
             finish();
         }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the bind screen completes the login. A cancelled bind leaves this
        // screen open.
        if (10006 == requestCode && RESULT_OK == resultCode) {// 微信， QQ 绑定手机号成功
            loginAnalysis();
            checkStack(RESULT_OK);
        }
    }


    /**
     * 统计登录成功事件
     */
    private void loginAnalysis() {
        // Hashes a fixed prefix plus the text currently in the phone field.
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MD5.md5(("yht_app_v1" + tvUserName.getText().toString())));
        AppGlobal.getInstance().mobOnEvent(STEventIDs.__login, map);
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // checkStack runs before the default handling, which still runs and supplies the return
        // value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkStack(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查ActManager堆栈 跳转到不同界面
     */
    private void checkStack(int result) {
        // When other activities are on ActManager's stack, isBack pops and otherwise the result is
        // set and this screen finishes. When this is the only one, goMe is called instead.
        KeyBoardUtils.closeKeyboard(tvUserName);
        if (ActManager.instance().hasOtherActivity(this)) {// 堆栈中有其他页面时
            if (isBack) {
                ActManager.instance().popActivity();
            } else {
                setResult(result);
                finish();
            }
        } else {
            ActManager.instance().goMe();
        }
    }

    /**
     * Silent version of mobileCheck: it shows no toast and returns true only for CHECK_SUCCESS. It
     * is used only to decide the prefill.
     */
    private boolean mobileCheckNo(String phone) {
        boolean result = false;
        switch (DataCheckUtil.checkPhoneNumber(phone)) {
            case CHECK_SUCCESS:
                result = true;
                break;
        }
        return result;
    }

}
