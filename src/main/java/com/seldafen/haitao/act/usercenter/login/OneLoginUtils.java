/*
 * Drives one-tap number login through the OneLogin SDK from a single shared instance.
 * checkJiYanLogin initialises the SDK if needed. It then either pre-fetches the number or, when a
 * valid pre-fetch already exists, goes straight to the token request, which shows the
 * authorisation page built by initConfig. A successful token is passed with the pre-fetched number
 * to LoginHelper.oneLoginVerify, and the outcome comes back through onSuccess or onFailed. Most
 * failures close the page and fall back to goLogin, which opens the password or register screen.
 * setForward must come before checkJiYanLogin, because the forward pair is read on success and on
 * fallback.
 */
package com.seldafen.haitao.act.usercenter.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.usercenter.login.helper.LoginHelper;
import com.seldafen.haitao.act.usercenter.model.MLoginResp;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.util.DisplayUtils;
import com.seldafen.haitao.util.Utils;

import org.json.JSONObject;

public class OneLoginUtils implements LoginHelper.ILoginListener {
    /**
     * Replaced on each checkJiYanLogin call and read later by onSuccess to run the forward, so it
     * holds the most recent caller.
     */
    private Context context;
    //预取号返回的号码
    private String number;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile OneLoginUtils oneLoginUtils;
    private LoginHelper loginHelper;
    /**
     * Status value that every SDK result is compared with to decide success.
     */
    private static final int ONE_LOGIN_SUCCESS_STATUS = 200;
    /**
     * The forward pair stays on the shared instance until the next setForward, and is used only
     * when both parts are set.
     */
    private String forwardWeb;
    private MHomeForwardEntity forwardEntity;

    private OneLoginUtils() {
    }

    /**
     * Returns this so calls can be chained, e.g. getInstance().setForward(web,
     * entity).checkJiYanLogin(ctx).
     */
    public OneLoginUtils setForward(String forwardWeb, MHomeForwardEntity forwardEntity) {
        this.forwardWeb = forwardWeb;
        this.forwardEntity = forwardEntity;
        return this;
    }

    public static OneLoginUtils getInstance() {
        if (oneLoginUtils == null) {
            synchronized (OneLoginUtils.class) {
                if (oneLoginUtils == null) {
                    oneLoginUtils = new OneLoginUtils();
                }
            }
        }
        return oneLoginUtils;
    }

    /**
     * 检测极验是否进行登陆返回
     *
     * @param context
     */
    @SuppressLint("CheckResult")
    public void checkJiYanLogin(Context context) {
        // The context is stored before the null check, so a null call also clears the stored one.
        this.context = context;
        if (context == null) {
            return;
        }
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        // The whole one-tap flow runs only when ActManager.checkForward() returns true.
        if (ActManager.instance().checkForward()) {
            if (!OneLoginHelper.with().isInitSuccess()) {
                //预初始化极验SDK文件
                OneLoginHelper.with().init(context);
            }
            // The pre-fetch is skipped only when one has already succeeded, its access code has
            // not expired and no token request has succeeded yet; otherwise it runs again.
            if (OneLoginHelper.with().isPreGetTokenSuccess() && !OneLoginHelper.with().isAccessCodeExpired() && !OneLoginHelper.with().isRequestTokenSuccess()) {
                oneLoginRequestToken(context);
            } else {
                oneLoginPreGetToken(context);
            }
        }
    }

    /**
     * Initialises the SDK and starts a pre-fetch with a 5000 ms timeout, so a later
     * checkJiYanLogin may find isPreGetTokenSuccess true and go straight to requestToken.
     */
    public void oneLoginApplicationInit(Context context) {
        OneLoginHelper.with().init(context);
        OneLoginHelper.with().preGetToken("YOUR_ONELOGIN_APP_ID", 5000, new AbstractOneLoginListener() {
            @Override
            public void onPrivacyClick(String privacyName, String privacyUrl) {

            }

            @Override
            public void onResult(JSONObject jsonObject) {

            }
        });
    }

    private void oneLoginPreGetToken(final Context context) {
        // The dialog opened here stays up on success through the token request and verification.
        // The failure branches and both listener callbacks hide it.
        DialogTools.instance().showProgressDialog();
        OneLoginHelper.with().preGetToken(
                "YOUR_ONELOGIN_APP_ID",//极验一键登录 appId
                5000,//超时时长
                new AbstractOneLoginListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        int statusCode = result.optInt("status");
                        // The number is stored whatever the status, and it is the value later sent
                        // to oneLoginVerify.
                        number = result.optString("number");
                        if (statusCode == ONE_LOGIN_SUCCESS_STATUS) {
                            oneLoginRequestToken(context);
                        } else {
                            DialogTools.instance().hideProgressDialog();
                            OneLoginHelper.with().dismissAuthActivity();
                            goLogin(context);
                        }
                    }

                    @Override
                    public void onPrivacyClick(String url, String clause) {

                    }
                });
    }

    private void oneLoginRequestToken(final Context context) {
        // A fresh theme configuration is built for every token request.
        OneLoginHelper.with().requestToken(initConfig(), new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject result) {
                int statusCode = result.optInt("status");
                // optString returns an empty string when errorCode is absent, so the comparisons
                // below never meet null.
                String errorCode = result.optString("errorCode");
                if (statusCode == ONE_LOGIN_SUCCESS_STATUS) {
                    String processId = result.optString("process_id");
                    String token = result.optString("token");
                    String authcode = result.optString("authcode");
                    // loginHelper was created in checkJiYanLogin, and the verify result arrives
                    // through onSuccess or onFailed.
                    loginHelper.oneLoginVerify(number, processId, token, authcode);
                } else {
                    DialogTools.instance().hideProgressDialog();
                    if (errorCode.equals("-20301") || errorCode.equals("-20302")) {
                        //这两个错误码不关闭授权页，也不跳转登录页
                    } else {
                        OneLoginHelper.with().dismissAuthActivity();
                        goLogin(context);
                    }
                }
            }

            @Override
            public void onPrivacyClick(String url, String des) {
            }
        });
    }

    /**
     * 获取一键登录需要的配置信息
     */
    private OneLoginThemeConfig initConfig() {
        // Sizes and offsets go to the SDK builder as plain numbers. The two privacy clauses link
        // to the register and privacy URLs supplied by IDs.
        OneLoginThemeConfig config = new OneLoginThemeConfig.Builder()
                .setAuthBGImgPath("gt_one_login_bg")//授权页面背景图
                .setDialogTheme(false, 300, 500, 0, 0, false, false)//弹窗样式
                .setStatusBar(Color.WHITE, Color.WHITE, true)//设置状态栏
                .setAuthNavLayout(Color.WHITE, 49, true, false)//标题栏
                .setAuthNavTextView("本机号码登录", 0xFF333333, 17,
                        false, "服务条款", Color.BLACK, 17)//标题
                .setAuthNavReturnImgView("app_title_back_selector", 13, 18, false,
                        12)//返回按钮
                .setLogoImgView("gt_one_login_logo", 71, 71, true,
                        50, 0, 0)//logo
                .setNumberView(0xFF333333, 24, 100, 0, 0)//手机号码
                .setSwitchView("切换账号", 0xFF3875B3, 14, false,
                        150, 0, 0)//登录方式切换
                .setLogBtnLayout("shape_btn_blue_22", 268, 36,
                        220, 0, 0)//登录按钮背景图和位置
                .setLogBtnTextView("一键登录", Color.WHITE, 15)//登录按钮文本
                .setLogBtnLoadingView("umcsdk_load_dot_white", 20, 20, 12)//登录按钮点击加载
                .setSloganView(0xFFA8A8A8, 10, 270, 0, 0)//slogan
                .setPrivacyCheckBox("icon_one_login_unselect","icon_one_login_select",true,9,9)//隐私条款栏
                .setPrivacyClauseText("一海淘注册协议", IDs.getRegisterUrl(), "隐私协议", IDs.getSecretsUrl(),
                        "", "").setPrivacyLayout(256, 0, 18, 0,true)
                .setPrivacyClauseView(0xFF777777, 0xFF27C3DC, 10)
                .setPrivacyTextView("登录即同意", "和", "、", "并使用本机号码登录")
                .build();
        return config;
    }

    private void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_third_login_layout, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.dp2px(context, 380.0F), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(params);
        ImageView wechatLoginView = view.findViewById(R.id.wei_xin);
        ImageView qqLoginView = view.findViewById(R.id.qq);
        wechatLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weChatLogin();
            }
        });
        qqLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                qqLogin();
            }
        });
        OneLoginHelper.with().addOneLoginRegisterViewConfig("title_button", new AuthRegisterViewConfig.Builder()
                .setView(view)
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {

                    }
                }).build());
    }

    private void weChatLogin() {
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        loginHelper.weChatLogin();
    }

    private void qqLogin() {
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
        loginHelper.qqLogin();

    }

    @Override
    public void onSuccess(LoginType loginType, MLoginResp loginResp, String thirdBindKey) {
        // On success only the forward is run, and only with a complete pair. The auth page is
        // closed afterwards either way.
        DialogTools.instance().hideProgressDialog();
        if (null != forwardEntity && !TextUtils.isEmpty(forwardWeb)) {
            SecondForwardHelper.forward(context, forwardWeb, forwardEntity, null);
        }
        OneLoginHelper.with().dismissAuthActivity();
    }

    @Override
    public void onFailed(LoginType loginType, String error) {
        // Failures always close the auth page, and an empty error message produces no toast.
        DialogTools.instance().hideProgressDialog();
        OneLoginHelper.with().dismissAuthActivity();
        if (!TextUtils.isEmpty(error)) {
            CustomToast.toastShort(error);
        }
    }

    /**
     * Utils.isPswLogin chooses the password screen over the register screen. Neither intent sets
     * isBack, so LoginActivity starts with it false. A null context returns without opening
     * anything.
     */
    private void goLogin(Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        if (Utils.isPswLogin(context)) {
            intent = new Intent(context, LoginActivity.class);
            if (null != forwardEntity && !TextUtils.isEmpty(forwardWeb)) {
                intent.putExtra("forwardWeb", forwardWeb);
                intent.putExtra("forwardEntity", forwardEntity);
            }
        } else {
            intent = new Intent(context, RegisterActivity.class);
            if (null != forwardEntity && !TextUtils.isEmpty(forwardWeb)) {
                intent.putExtra("forwardWeb", forwardWeb);
                intent.putExtra("forwardEntity", forwardEntity);
            }
        }
        // A result is requested (code 10003) only from an Activity context. Other contexts just
        // start the screen, in a new task.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10003);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
