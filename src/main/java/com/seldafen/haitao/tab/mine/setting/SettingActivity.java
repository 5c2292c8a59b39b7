/*
 * Builds the settings screen and wires six controls to one shared click listener. The listener
 * routes each click by view id, either to an Intent started at the end or to a helper that opens a
 * dialog. The version check goes through an MVersion whose listener is this activity: request
 * shows a progress dialog, and onSuccess or onFailed hides it before reacting. Logout and cache
 * clearing act only after a two-button confirmation. A test-mode selector writes its choice into
 * PreferencesService, but initView hides its button.
 */
package com.seldafen.haitao.tab.mine.setting;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.login.helper.LoginHelper;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.customview.dialog.UpdateDialog;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.home.model.MEditionEntity;
import com.seldafen.haitao.tab.mine.model.MVersion;
import com.seldafen.haitao.thirdhelper.multi_image_selector.utils.FileUtils;
import com.seldafen.haitao.util.GlideCacheUtil;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.Utils;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity<EmptyPresenter> implements IResponseListener {

    private LinearLayout btnChecknewversion;
    private LinearLayout btnSuggestion;      //意见反馈
    private LinearLayout btnCache;
    private LinearLayout btnScore;
    private CustomButton btnLoginout;
    private Button btnTest;
    /**
     * Shared by clearCache and showLoginOutDialog so their button listeners can dismiss whichever
     * dialog was built most recently.
     */
    private CustomDialog customDialog;

    private PreferencesService preferencesService;

    /**
     * Created in initView with this activity as its listener; request depends on it being set
     * first.
     */
    private MVersion version = null;
    /**
     * Built on first use in setMode1 and reused afterwards, so later shows reopen the same dialog
     * with its current selection.
     */
    private AlertDialog alertDialog = null;

    /**
     * Labels for the mode dialog; setMode1 treats index 0 as the choice that turns mode on.
     */
    private String[] ss = {"测试", "线上"};

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = null;

            // Cases that open another screen only set intent; the others run their action directly
            // and leave it null.
            switch (v.getId()) {
                case R.id.btn_suggestion:
                    intent = new Intent(SettingActivity.this, SuggestionActivity.class);
                    break;
                case R.id.btn_score:
                    // Opens the store listing through a market URI; NEW_TASK lets the store app
                    // start in its own task.
                    Uri uri = Uri.parse("market://details?id=com.example.shopping");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case R.id.btn_loginout:
                    showLoginOutDialog();
                    break;
                case R.id.btn_test:
                    setMode1();
                    break;
                case R.id.btn_checknewversion:
                    request();
                    break;
                case R.id.btn_cache:
                    clearCache();
                    break;
                default:
                    break;
            }

            // With no app able to handle the market URI, startActivity throws
            // ActivityNotFoundException, which is turned into a toast instead of a crash.
            if (intent != null) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CustomToast.toastLong("没有在您的手机里找到应用市场");
                }
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ss != null) {
            ss = null;
        }
        if (version != null) {
            version = null;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setLeftButtonRes(R.string.STR_SETTING_01, new View.OnClickListener() {
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        // initView must run first because bindClickListeners dereferences the views it looks up.
        initView();
        bindClickListeners();
    }

    private void initView() {
        btnChecknewversion = (LinearLayout) findViewById(R.id.btn_checknewversion);
        btnSuggestion = (LinearLayout) findViewById(R.id.btn_suggestion);
        btnScore = (LinearLayout) findViewById(R.id.btn_score);
        btnLoginout = (CustomButton) findViewById(R.id.btn_loginout);
        btnCache = (LinearLayout) findViewById(R.id.btn_cache);
        btnTest = (Button) findViewById(R.id.btn_test);
        version = new MVersion();
        version.setListener(this);

        if (AppGlobal.getInstance().isLogin()) {
            btnLoginout.setVisibility(View.VISIBLE);
        } else {
            btnLoginout.setVisibility(View.GONE);
        }

        //显示当前版本号
        CustomTextView tvNumber = (CustomTextView) findViewById(R.id.tv_version);
        tvNumber.setCustomText("1.8.3");

        btnTest.setVisibility(View.GONE);
    }

    /**
     * Lists the Umeng device ID and MAC in a dialog. Picking a row copies the text after the first
     * colon, so "友盟设备ID:abc" yields "abc", and a toast appears only if copying reports success.
     */
    private void showAppInfo(final Context context) {
        final String[] items = new String[]{"友盟设备ID:" + DeviceConfig.getDeviceIdForGeneral(context), "友盟设备MAC:" + DeviceConfig.getMac(context)};

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("APP相关参数")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String s = items[which].substring(items[which].indexOf(":") + 1);
                        if (AppConfig.copyTxt(context, s)) {
                            CustomToast.toastShort("复制成功");
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    /**
     * 检查新版本
     */
    private void request() {
        // The progress dialog shown here is hidden in both onSuccess and onFailed.
        DialogTools.instance().showProgressDialog();
        version.requestGetVersionInfo();
    }

    @Override
    public void onSuccess(boolean isSuccess, Object obj) {
        // Hidden first so it closes even when the result is ignored; isSuccess is never consulted,
        // only the type and content of obj.
        DialogTools.instance().hideProgressDialog();
        if (obj != null && obj instanceof MEditionEntity) {
            MEditionEntity entity = (MEditionEntity) obj;

            // An empty edition leaves the screen unchanged, with no dialog.
            if (TextUtils.isEmpty(entity.getEdition())) {
                return;
            }

            // A non-negative result from comparing the built-in 1.8.3 with the server edition
            // shows the up-to-date dialog; a negative result opens UpdateDialog with the entity.
            if (Utils.compare("1.8.3", entity.getEdition()) >= 0) {
                showNewVersionDialog();
            } else {
                new UpdateDialog(this, entity).show();
            }
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        DialogTools.instance().hideProgressDialog();
        // An empty message shows no toast, so the only visible effect is the progress dialog
        // closing.
        if (!TextUtils.isEmpty(errorMsg)) {
            CustomToast.toastShort(errorMsg);
        }
    }

    /**
     * Every control shares clickListener, which tells them apart by view id, so a new row needs
     * both a binding here and a case there.
     */
    protected void bindClickListeners() {
        btnChecknewversion.setOnClickListener(clickListener);
        btnSuggestion.setOnClickListener(clickListener);
        btnScore.setOnClickListener(clickListener);
        btnLoginout.setOnClickListener(clickListener);
        btnTest.setOnClickListener(clickListener);
        btnCache.setOnClickListener(clickListener);
    }

    private void setMode1() {
        if (alertDialog == null) {
            // The checked row comes from getMode1 at build time only. Picking a row stores its
            // index, sets mode to true only for index 0, and relabels btnTest with the chosen
            // label; the positive button just closes the dialog.
            alertDialog = new AlertDialog.Builder(this).setSingleChoiceItems(ss, preferencesService.getMode1(), new DialogInterface.OnClickListener() {

                @SuppressLint("StringFormatInvalid")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    preferencesService.setMode1(which);
                    preferencesService.setMode(which == 0);
                    btnTest.setText(getString(R.string.test_msg, ss[which]));
                }
            }).setPositiveButton("隐藏", null).create();
            alertDialog.setCanceledOnTouchOutside(false);
        }
        alertDialog.show();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Both listeners reach the dialog through the customDialog field, which is assigned before
        // show, so it is set by the time either button is pressed.
        customDialog = DialogTools.getDialogForTwoButtons(this, "确认清除缓存吗？", "", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialog.dismiss();
            }
        }, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialog.dismiss();
                customDialog.dismiss();
                //清除图片缓存
                GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this);
                // Image caches are cleared first, then the shared-card files under
                // FileUtils.SHARE_CARD_HTYH are deleted, and the success toast follows without
                // checking either result.
                GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                //删除本地文件分享使用图片
                FileUtils.deleteFile(FileUtils.SHARE_CARD_HTYH, true);
                CustomToast.toastShort("清理成功");
            }
        });
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.show();
    }

    /**
     * 退出登录
     */
    private void showLoginOutDialog() {
        // Title and message come from string resources, and the button texts are passed as 0. In
        // the confirm listener the order is kept: the cookie store is cleared, then
        // LoginHelper.loginOut runs, and the screen is popped last.
        customDialog = DialogTools.getDialogForTwoButtons(this, R.string.STR_SETTING_08, R.string.STR_SETTING_09, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialog.dismiss();
            }
        }, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialog.dismiss();
                //清除cookie
                HttpUtil.clearCookieStore(SettingActivity.this);
                //清除用户信息
                new LoginHelper(null).loginOut();
                //页面返回
                ActManager.instance().popActivity();
            }
        });
        customDialog.show();
    }

    /**
     * 已经是最新版本的弹窗
     */
    private void showNewVersionDialog() {
        // A null dialog from the factory is skipped rather than shown.
        CustomDialog customDialog = DialogTools.getDialogForSingleButton(this, null, "您使用的已经是最新版本！", "知道啦", null);
        if (customDialog == null) {
            return;
        }
        customDialog.show();
    }

    /**
     * Starts the package's launch intent with CLEAR_TOP added, then calls popAllActivity on
     * ActManager.
     */
    public void restartAPP() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(AppGlobal.getAppContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ActManager.instance().popAllActivity();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.setting_page;
    }
}
