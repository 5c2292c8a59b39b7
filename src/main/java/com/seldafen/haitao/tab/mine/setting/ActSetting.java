/*
 * Runs the settings screen. initData sets the title bar, finds the views and then binds one shared
 * click listener that dispatches on view id. A version check shows a progress dialog and asks
 * MVersion for data, which reports back through this activity's onSuccess or onFailed, and both
 * hide the progress dialog. The clear-cache and logout confirmations share the customDialog field,
 * so each one's buttons dismiss whichever dialog was last assigned. Feedback and rating open other
 * activities through an intent started at the end of the click handler.
 */
package com.seldafen.haitao.tab.mine.setting;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.login.helper.LoginHelper;
import com.seldafen.haitao.act.user.login.helper.LoginStateBean;
import com.seldafen.haitao.customService.CSUtilFactory;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.tools.acache.CacheUtils;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.model.MEditionEntity;
import com.seldafen.haitao.tab.mine.model.MVersion;
import com.seldafen.haitao.util.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * description：系统设置界面
 */
public class ActSetting extends BaseActivity<EmptyPresenter> implements IResponseListener {

    private LinearLayout btnChecknewversion; // 检查更新
    private LinearLayout btnSuggestion; // 意见反馈
    private LinearLayout btnScore; // 评分
    private CustomButton btnLoginout; // 退出
    private LinearLayout btnCache;
    private Button btnTest;
    /**
     * Its results arrive in onSuccess or onFailed here because initView registers this activity as
     * its listener.
     */
    private MVersion version;// 版本信息
    private CustomDialog customDialog;
    private PreferencesService preferencesService;
    /**
     * Built on the first setMode1 call and reused afterwards, so the stored mode index is read for
     * the initial checked item only once.
     */
    private AlertDialog alertDialog = null;
    /**
     * Indexed by the stored mode index, and index 0 is the only entry that also sets the debug
     * flag in setMode1.
     */
    final String[] modeNames = {"测试", "线上", "PROD"};


    @Override
    protected int getLayoutId() {
        return R.layout.setting_page;
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar(R.string.STR_SETTING_01, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        // initView must run first, because bindListeners attaches clickListener to the views it
        // looks up and would hit null fields otherwise.
        initView();
        bindListeners();
    }

    private void initView() {
        btnChecknewversion = (LinearLayout) findViewById(R.id.btn_checknewversion);
        btnSuggestion = (LinearLayout) findViewById(R.id.btn_suggestion);
        btnScore = (LinearLayout) findViewById(R.id.btn_score);
        btnLoginout = (CustomButton) findViewById(R.id.btn_loginout);
        btnCache = (LinearLayout) findViewById(R.id.btn_cache);
        btnTest = (Button) findViewById(R.id.btn_test);

        version = new MVersion(); // 版本信息
        version.setListener(this);

        // Logout button visibility reflects the login state only when the screen is created and is
        // not re-checked later here.
        if (AppGlobal.getInstance().isLogin()) {
            btnLoginout.setVisibility(View.VISIBLE);
        } else {
            btnLoginout.setVisibility(View.GONE);
        }

        CustomTextView tvVersion = (CustomTextView) findViewById(R.id.tv_version);
        tvVersion.setCustomText("1.2.1");
        btnTest.setVisibility(View.GONE);
    }

    private void showAppInfo(final Context context) {
        final String[] infos = {"友盟设备ID:" + DeviceConfig.getDeviceIdForGeneral(context), "友盟设备MAC:" + DeviceConfig.getMac(context)};
        new AlertDialog.Builder(context).setTitle("APP相关参数").setItems(infos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String data = infos[which].substring(infos[which].indexOf(":") + 1);
                if (AppConfig.copyTxt(context, data))
                    CustomToast.toastShort("复制成功");
            }
        }).setNegativeButton(android.R.string.cancel, null).create().show();
    }

    // 检查更新
    private void request() {
        // The progress dialog stays up until onSuccess or onFailed hides it.
        DialogTools.instance().showProgressDialog();
        version.requestGetVersionInfo();
    }

    @Override
    public void onSuccess(boolean isRefresh, Object obj) {
        DialogTools.instance().hideProgressDialog();
        // A null result, a result of another type or an entity with an empty edition returns
        // silently once the progress dialog is hidden.
        if (obj == null || !(obj instanceof MEditionEntity))
            return;
        MEditionEntity entity = (MEditionEntity) obj;
        if (TextUtils.isEmpty(entity.getEdition()))
            return;
        // Compares the built-in version string with the server edition. A result of zero or more
        // shows the up-to-date dialog; otherwise the update dialog opens, marked forced only when
        // isForce is exactly "1".
        if (Utils.compare("1.2.1", entity.getEdition()) >= 0) {
            showNewVersionDialog();
        } else {
            DialogTools.instance().showUpdateDialog(this, entity.getUrl(), entity.getContent(), TextUtils.equals("1", entity.getIsForce()));
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogTools.instance().hideProgressDialog();
        // A failure with an empty message closes the progress dialog without any toast.
        if (!TextUtils.isEmpty(msg))
            CustomToast.toastShort(msg);
    }

    /**
     * 绑定点击事件监听器
     */
    protected void bindListeners() {
        btnChecknewversion.setOnClickListener(clickListener);
        btnSuggestion.setOnClickListener(clickListener);
        btnScore.setOnClickListener(clickListener);
        btnLoginout.setOnClickListener(clickListener);
        btnTest.setOnClickListener(clickListener);
        btnCache.setOnClickListener(clickListener);
    }


    private void setMode1() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setSingleChoiceItems(modeNames, preferencesService.getMode1(), new DialogInterface.OnClickListener() {
                        @SuppressLint("StringFormatInvalid")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each pick stores the index, sets the debug flag only for index 0 and
                            // relabels the test button with the chosen name.
                            preferencesService.setMode1(which);
                            preferencesService.setMode(which == 0);
                            btnTest.setText(getString(R.string.test_msg, modeNames[which]));
                        }
                    }).setPositiveButton("隐藏", null).create();
            // Touching outside does not close it, so the "隐藏" button is the on-screen way out.
            alertDialog.setCanceledOnTouchOutside(false);
        }
        alertDialog.show();
    }

    // 设置页各按钮的点击处理
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the feedback and rating cases set an intent. The other cases act directly and
            // leave it null, so nothing is started for them.
            Intent intent = null;
            switch (v.getId()) {
                case R.id.btn_checknewversion: // 检查更新
                    request();
                    break;
                case R.id.btn_suggestion: // 意见反馈
                    intent = new Intent(ActSetting.this,
                            ActSuggestion.class);
                    break;
                case R.id.btn_score: // 跳转评分层
                    Uri uri = Uri.parse("market://details?id=com.easyhaitao.global");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case R.id.btn_loginout: // 退出
                    showLoginOutDialog();
                    break;
                case R.id.btn_test:
                    setMode1();
                    break;
                case R.id.btn_cache: //清除缓存
                    clearCache();
                    break;
            }
            if (intent != null)
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CustomToast.toastLong("没有在您的手机里找到应用市场");
                }
        }
    };

    /**
     * 清除缓存的Dialog
     */
    private void clearCache() {
        // customDialog is assigned before show, so both button callbacks can dismiss it through
        // the field.
        customDialog = DialogTools.getDialogForTwoButtons(this,
                "确认清除缓存吗？", "",
                "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        customDialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        customDialog.dismiss();
                        CacheUtils mCache = CacheUtils.instance(AppGlobal.getInstance());
                        // A null cache instance ends the action after the dialog is already
                        // dismissed, with no message to the user.
                        if (mCache == null)
                            return;
                        mCache.clearAllCache();
                    }
                });
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.show();
    }

    // 显示退出登录Dialog
    private void showLoginOutDialog() {
        customDialog = DialogTools.getDialogForTwoButtons(this, R.string.STR_SETTING_08, R.string.STR_SETTING_09, 0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        customDialog.dismiss();
                    }

                }, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, the login-state event is posted and the dialog dismissed,
                        // then cookies are cleared and LoginHelper logs out. After that this
                        // screen is popped, "refresh_me" is posted and the CSUtilFactory util logs
                        // out, in that order.
                        EventBus.getDefault().post(new LoginStateBean());
                        customDialog.dismiss();
                        HttpUtil.clearCookieStore(ActSetting.this);
                        LoginHelper helper = new LoginHelper(null);
                        helper.loginOut();
                        ActManager.instance().popActivity();
                        EventBus.getDefault().post("refresh_me");
                        CSUtilFactory.getUtil().logout();
                    }

                });
        customDialog.show();
    }

    // 已经是最新版本
    private void showNewVersionDialog() {
        // Single-button notice with no title and no click callback passed.
        CustomDialog dialog = DialogTools.getDialogForSingleButton(this, null,
                "您使用的已经是最新版本！", "知道啦", null);
        dialog.show();
    }
}
