/*
 * Password login screen: it reads an optional forward target and an isBack flag from the launching
 * intent, prefills the last stored phone number when it passes the phone check, and validates
 * input before handing credentials to a LoginHelper. The helper reports back through onSuccess or
 * onFailed, and both hide the progress dialog opened before each request. On success the screen
 * does one of three things: it opens phone binding when a bind key came back, runs the stored
 * forward, or returns RESULT_OK. It then finishes. The title button and the back key both leave
 * through checkStack.
 */
package com.seldafen.haitao.act.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.usercenter.ForgetPasswordActivity;
import com.seldafen.haitao.act.usercenter.login.helper.LoginHelper;
import com.seldafen.haitao.act.usercenter.model.MLoginResp;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.ClearEditText;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.huodong.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.util.DataCheckUtil;
import com.seldafen.haitao.util.MD5;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity<EmptyPresenter> implements LoginHelper.ILoginListener {
    ClearEditText userNameInput;
    ClearEditText passwordInput;
    CustomButton loginButton;
    CustomTextView forgetPwdText;
    ImageButton qqLoginButton;
    ImageButton wechatLoginButton;
    LinearLayout fastLoginLayout;
    CustomTextView mobileLoginText;

    /**
     * Read from the intent extra. When true, leaving this screen or switching to register pops the
     * activity stack instead of starting or finishing normally.
     */
    private boolean isBack;
    /**
     * forwardWeb and forwardEntity are only used as a pair: every check needs the entity non-null
     * and the string non-empty.
     */
    private String forwardWeb;
    private MHomeForwardEntity forwardEntity;
    /**
     * Created lazily by the first login action and then reused; this activity is its listener.
     */
    private LoginHelper loginHelper;

    @Override
    protected void initData() {
        super.initData();
        setLeftButtonRes(R.string.STR_USER_02, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStack(0);
            }
        });
        isBack = getIntent().getBooleanExtra("isBack", false);
        forwardWeb = getIntent().getStringExtra("forwardWeb");
        forwardEntity = (MHomeForwardEntity) getIntent().getSerializableExtra("forwardEntity");
        userNameInput = (ClearEditText) findViewById(R.id.tv_user_name);

        //读取最后一次登录的手机号
        PreferencesService preferencesService = new PreferencesService(this);
        // Prefill only when a stored id passes the silent phone check. Focus is removed so the
        // field is not active on open, and the click listener below restores it.
        if (!TextUtils.isEmpty(preferencesService.getLastUserId())
                && mobileCheckNo(preferencesService.getLastUserId())) {
            userNameInput.setCustomText(preferencesService.getLastUserId());
            userNameInput.setFocusable(false);
        }
        showTitleDivider();
        passwordInput = (ClearEditText) findViewById(R.id.tv_user_pwd);
        loginButton = (CustomButton) findViewById(R.id.btn_login);
        forgetPwdText = (CustomTextView) findViewById(R.id.tv_forget_pwd);
        qqLoginButton = (ImageButton) findViewById(R.id.btn_qq_login);
        wechatLoginButton = (ImageButton) findViewById(R.id.btn_wechat_login);
        fastLoginLayout = (LinearLayout) findViewById(R.id.fast_lyout);
        mobileLoginText = (CustomTextView) findViewById(R.id.btn_mobile_login);

        loginButton.setOnClickListener(onClickListener);
        forgetPwdText.setOnClickListener(onClickListener);
        qqLoginButton.setOnClickListener(onClickListener);
        wechatLoginButton.setOnClickListener(onClickListener);
        mobileLoginText.setOnClickListener(onClickListener);

        wechatLoginButton.setVisibility(View.VISIBLE);
        fastLoginLayout.setVisibility(View.VISIBLE);
        //点击输入框时恢复焦点并弹出键盘
        userNameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userNameInput.setFocusable(true);
                userNameInput.setFocusableInTouchMode(true);
                userNameInput.requestFocus();
                userNameInput.findFocus();
                KeyBoardUtils.openKeyboard(userNameInput);
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_login_page;
    }

    private void login() {
        // The event is recorded on every tap, before validation, so failed attempts are counted
        // too.
        trackEvent(STEventIDs.Login);
        String psw = passwordInput.getText().toString();
        String uid = userNameInput.getText().toString();
        // mobileCheck shows its own toast, so returning here needs no further message.
        if (!mobileCheck(uid)) {
            return;
        }
        if (Utils.isNull(psw)) {
            CustomToast.toastShort("请输入密码");
            return;
        }
        if (loginHelper == null) loginHelper = new LoginHelper(this);
        // The dialog stays up until the helper calls onSuccess or onFailed.
        showProgressDialog();
        loginHelper.login(uid, psw);
    }

    private void qqLogin() {
        if (loginHelper == null) loginHelper = new LoginHelper(this);
        showProgressDialog();
        loginHelper.qqLogin();
    }

    private void wechatLogin() {
        if (loginHelper == null) loginHelper = new LoginHelper(this);
        showProgressDialog();
        loginHelper.weChatLogin();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_mobile_login:
                    // With isBack set, the top activity is popped instead of opening another
                    // register screen. Otherwise RegisterActivity always gets isBack true, and the
                    // forward pair is copied only when both parts are present.
                    if (isBack) {
                        ActManager.instance().popActivity();
                    } else {
                        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                        if (null != forwardEntity && !TextUtils.isEmpty(forwardWeb)) {
                            intent.putExtra("forwardWeb", forwardWeb);
                            intent.putExtra("forwardEntity", forwardEntity);
                            intent.putExtra("isBack", true);
                        } else {
                            intent.putExtra("isBack", true);
                        }
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_forget_pwd:
                    // The typed phone text is passed under the key "phone" even when it is empty
                    // or invalid.
                    ActManager.instance().forwardActivity(LoginActivity.this, ForgetPasswordActivity.class, "phone", userNameInput.getText().toString());
                    break;
                case R.id.btn_login:
                    login();
                    break;
                case R.id.btn_qq_login:
                    qqLogin();
                    break;
                case R.id.btn_wechat_login:
                    wechatLogin();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true only for CHECK_SUCCESS. An empty number shows STR_USER_12, and any other result
     * shows STR_USER_13.
     */
    private boolean mobileCheck(String phone) {
        boolean success = false;
        switch (DataCheckUtil.checkPhoneNumber(phone)) {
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
    public void onFailed(LoginType loginType, String error) {
        CustomToast.toastShort(error);
        hideProgressDialog();
    }

    @Override
    public void onSuccess(LoginType loginType, MLoginResp mLoginResp, String thirdBindKey) {
        hideProgressDialog();
        KeyBoardUtils.closeKeyboard(userNameInput);
        // A non-empty bind key sends the user to BindPhoneActivity instead of completing the login
        // here. loginType.name() passes the constant's name, e.g. "QQ_LOGIN", as the platform.
        if (!TextUtils.isEmpty(thirdBindKey)) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("bindKey", thirdBindKey);
            intent.putExtra("platformName", loginType.name());
            startActivity(intent);
        } else {
            loginAnalysis();
            // When isBack is set, ActManager is also asked to pop RegisterActivity before this
            // activity finishes.
            if (isBack) {
                ActManager.instance().popActivity(RegisterActivity.class);
            }
            //点击登录，登录成功的页面加载
            if (null != forwardEntity && !TextUtils.isEmpty(forwardWeb)) {
                SecondForwardHelper.forward(this, forwardWeb, forwardEntity, null);
            } else {
                // Without a complete forward pair, the caller simply gets RESULT_OK.
                setResult(Activity.RESULT_OK);
            }
        }
        // Every success path finishes this screen, including the bind-phone branch.
        finish();
    }

    /**
     * Reports the login event with the entered phone text hashed together with a fixed prefix, so
     * the event carries a digest rather than the number itself.
     */
    private void loginAnalysis() {
        Map<String, String> antMap = new ArrayMap<>();
        antMap.put("userid", MD5.md5("yht_app_v1" + userNameInput.getText().toString()));//MD5算法，app关键字+输入的手机号
        AppGlobal.getInstance().mobOnEvent(STEventIDs.__login, antMap);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back runs the same stack check as the title button, and the key event is still
                // passed to super afterwards.
                checkStack(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * code becomes the activity result only when this screen simply finishes. Both callers pass 0,
     * which equals Activity.RESULT_CANCELED. If ActManager reports no other activity, goMe() is
     * called instead.
     */
    private void checkStack(int code) {
        KeyBoardUtils.closeKeyboard(userNameInput);
        if(ActManager.instance().hasOtherActivity(this)){
            if (isBack) {
                ActManager.instance().popActivity();
            } else {
                setResult(code);
                finish();
            }
        }else{
            ActManager.instance().goMe();
        }
    }

    /**
     * Same check as mobileCheck but with no toast, used for the prefill so that a bad stored id
     * fails silently.
     */
    private boolean mobileCheckNo(String phone) {
        boolean success = false;
        switch (DataCheckUtil.checkPhoneNumber(phone)) {
            case CHECK_SUCCESS:
                success = true;
                break;
            default:
                break;
        }
        return success;
    }
}
