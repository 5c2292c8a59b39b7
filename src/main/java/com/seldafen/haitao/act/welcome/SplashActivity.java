/*
 * Runs the startup sequence: ask for two runtime permissions, start the login and error-code
 * helpers, fetch the app configuration, then either show the agreement dialog or route to the next
 * screen. Control goes from initPermission through onRequestPermissionsResult or onActivityResult
 * to gotoNextScreen, then requestAppConfig and its finish callback, and ends in forwardAct. A
 * denied permission loops through PermissionDialog and the system settings page until every
 * permission is granted or the user exits. The agreement choice is kept under the "isAgree"
 * preference.
 */
package com.seldafen.haitao.act.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.loopj.android.http.RequestParams;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.act.usercenter.login.helper.LoginHelper;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.dialog.PermissionDialog;
import com.seldafen.haitao.customview.dialog.SplashDialog;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.thirdhelper.multi_image_selector.utils.FileUtils;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.RequestErrorCode;
import com.seldafen.haitao.util.SharedPrefsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Both permissions must be granted before startup continues.
     */
    String[] permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Rebuilt on each initPermission call. It only decides whether a request is needed, because
     * the request itself passes the full permissions array.
     */
    List<String> pendingPermissions = new ArrayList<>();
    /**
     * Matched in onRequestPermissionsResult. The settings page uses request code 1 and returns
     * through onActivityResult instead.
     */
    private final int mRequestCode = 100;
    PermissionDialog permissionDialog;
    private SplashDialog splashDialog;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActManager.instance().pushActivity(this);
        if (splashDialog == null) {
            splashDialog = new SplashDialog(this, this);
            // Consumes the back key, so the agreement dialog cannot be dismissed without choosing
            // cancel or agree.
            splashDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }else {
                        return false;
                    }
                }
            });
        }
        // Permission handling comes first; every later startup step is reached from its outcome.
        initPermission();
    }

    /**
     * 上传崩溃日志
     *
     * @param path
     */
    public void uploadFile(final String path) {
        File file = new File(path);
        // A missing or empty file is skipped without a request.
        if (!file.exists() || file.length() <= 0) return;
        RequestParams params = new RequestParams();
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.post(IDs.M_CRASH_FILE, params, new BaseResponse<String>() {
            @Override
            public void success(String response) {
                // The log is deleted only after a successful upload, so a failed upload leaves it
                // on disk for a later attempt.
                FileUtils.deleteFile(path, true);
            }

            @Override
            public void failure(int code, String message, Throwable throwable) {
                super.failure(code, message, throwable);
            }
        });
    }

    public static String[] getTestDeviceInfo(Context context) {
        // Slot 0 holds the device id and slot 1 the MAC address. Both stay null when the context
        // is null or either lookup throws, since they are assigned only after both lookups.
        String[] devInfos = new String[2];
        if (context != null) {
            try {
                String device_id = DeviceConfig.getDeviceIdForGeneral(context);
                String mac = DeviceConfig.getMac(context);
                devInfos[0] = device_id;
                devInfos[1] = mac;
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < devInfos.length; i++) {
            Log.e("!!!!!!!!!!!!", String.valueOf(devInfos[i]));
        }
        return devInfos;
    }

    private void initPermission() {
        pendingPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permissions[i]);
            }
        }
        // Example: phone state granted and storage not gives one pending entry, so the system
        // prompt is shown. Zero pending entries go straight to gotoNextScreen.
        if (pendingPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else gotoNextScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestCode == requestCode) {
            boolean neverAsk = false;
            for (int i = 0; i < grantResults.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED; a single denial in the results shows the
                // dialog instead of continuing.
                if (grantResults[i] == -1) {
                    neverAsk = true;
                }
            }
            if (neverAsk) {
                showNeverAskForPhoneStatus();
            } else gotoNextScreen();
        }
    }

    /**
     * 权限被拒的
     */
    public void showNeverAskForPhoneStatus() {
        // Built once and reused. Back is consumed, so the user must choose exit or settings.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(this, this);
            permissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }else {
                        return false;
                    }
                }
            });
        }
        // Skipped while the activity is finishing or the dialog is already showing.
        if (!isFinishing() && !permissionDialog.isShowing()) permissionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached on return from the settings page opened by the go-set button. The permissions
        // are checked again from scratch; the result code is ignored.
        if (checkPermissions(permissions)) gotoNextScreen();
        else showNeverAskForPhoneStatus();
    }

    @SuppressLint("WrongConstant")
    private boolean checkPermissions(String[] permissions) {
        // Before Android 6.0 permissions are granted at install time, so there is nothing to
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void gotoNextScreen() {
        // Both permission paths lead here, so these setup steps run only once the permission step
        // has passed.
        OneLoginUtils.getInstance().oneLoginApplicationInit(this);
        RequestErrorCode.instance().init();
        requestAppConfig();
    }

    /**
     * 请求审核模式信息
     */
    private void requestAppConfig() {
        HttpUtil.get(IDs.M_APP_CONFIG, new BaseResponse<AppExamine>() {
            @Override
            public void success(AppExamine response) {
                PreferencesService service = new PreferencesService(AppGlobal.getInstance());
                service.setNeedUploadIdCard(false);
                // AppConfig.type gets the same globalSiteLinkShow value as
                // AppConfig.globalSiteLinkShow.
                AppConfig.type = response.getGlobalSiteLinkShow();
                AppConfig.globalSiteLinkShow = response.getGlobalSiteLinkShow();
                AppConfig.communityShow = response.getCommunityShow();
                AppConfig.hiddenTabs = response.getHiddenTabs();
            }

            @Override
            public void finish(boolean success) {
                super.finish(success);
                autoLogin();
                init();
                // Until the user has agreed once, the agreement dialog is shown and its sure
                // button calls forwardAct. After that, routing happens directly.
                if (!SharedPrefsUtil.getValue("isAgree", false)) {
                    if (!isFinishing() && !splashDialog.isShowing()) {
                        splashDialog.show();
                    }
                } else {
                    forwardAct();
                }
            }
        });
    }

    public void autoLogin() {
        new LoginHelper(null).autoLogin();
    }

    /**
     * 页面分发
     */
    private void forwardAct() {
        Intent intent;
        PreferencesService service = new PreferencesService(AppGlobal.getInstance());
        // Routing order: a first run goes to the intro pages, a stored gender below 0 goes to
        // gender selection, and anything else goes to MainActivity. For example, a returning user
        // with stored gender 2 lands in MainActivity.
        if (service.isFirstJoin()) {
            intent = new Intent(this, WelcomeActivity.class);
        } else {
            int gender = service.getGender();
            if (gender < 0) intent = new Intent(this, GenderSelectActivity.class);
            else intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        ActManager.instance().popActivity();
    }

    private void init() {
        // 设置文件存储路径
        File file = getApplicationContext().getFilesDir();
        if (file != null) {
            // Stores the internal files directory as AppGlobal's app path.
            AppGlobal.getInstance().setAppPath(file.getAbsolutePath());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back ends the whole process, and false is returned instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = false;
            exit();
        } else flag = super.onKeyDown(keyCode, event);
        return flag;
    }

    private void exit() {
        System.exit(0);
        ActManager.instance().popActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onDestroy() {
        // Balances the pushActivity call in onCreate.
        ActManager.instance().popActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (splashDialog != null) splashDialog.dismiss();
                // Declining records false and leaves without routing anywhere.
                SharedPrefsUtil.putValue("isAgree", false);
                ActManager.instance().popActivity(this);
                break;
            case R.id.tv_sure:
                if (splashDialog != null) splashDialog.dismiss();
                // Saving true lets later launches skip the dialog in requestAppConfig's finish
                // callback.
                SharedPrefsUtil.putValue("isAgree", true);
                forwardAct();
                break;
            case R.id.tv_exit://权限退出
                if (permissionDialog != null)
                    permissionDialog.dismiss();
                ActManager.instance().popActivity(this);
                break;
            case R.id.tv_go_set://去开启
                if (permissionDialog != null)
                    permissionDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                // The result comes back through onActivityResult, which checks the permissions
                // again.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            // Pins the font scale to 1.0 so the system font-size setting does not resize the
            // layouts. For example, a user scale of 1.3 is reset to 1.0 before the resources are
            // returned.
            if (configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }
}
