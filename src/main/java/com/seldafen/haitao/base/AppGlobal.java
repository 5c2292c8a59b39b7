/*
 * Application subclass that keeps a static reference to itself, set as early as attachBaseContext,
 * so other code can reach the context and app-wide state through getInstance. Login state and the
 * test switch come from a new PreferencesService on each call, while the user info, app path and
 * user agent are held in fields for the life of the process. Analytics events go either through
 * STEventUtil or straight to MobclickAgent.
 */
package com.seldafen.haitao.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.seldafen.haitao.act.usercenter.model.MUserInfo;
import com.seldafen.haitao.swipeback.ActivityLifecycleHelper;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.STEventUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.UUID;

/**
 * 应用全局: 上下文、调试开关、登录用户信息、统计事件
 */
public class AppGlobal extends Application {

    /**
     * Null until the Application is attached; set in attachBaseContext and again in onCreate.
     */
    private static AppGlobal instance;

    /** 折扣筛选的当前值(Second99965Fragment 读写) */
    public static String tagSale;

    private MUserInfo userInfo;
    private String appPath;
    private String userAgent;

    public static AppGlobal getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws if called before attachBaseContext, because instance is still null then.
        return instance.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned here as well as in onCreate, so getInstance already works for code that runs
        // between attach and onCreate.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Defaults to the internal files directory; setAppPath can replace it.
        appPath = getFilesDir().getAbsolutePath();
        // 侧滑返回(BaseActivity)从这里找下层页面
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper.build());
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /** 安装包是否为调试包 */
    public boolean isApkDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 测试环境开关: 设置页可切换, 默认随安装包 */
    public boolean isDebug() {
        // A new PreferencesService is made on each call, so a switch changed in settings shows on
        // the next read.
        return new PreferencesService(this).getMode();
    }

    /** 0 调试, 1 测试, 2 线上 */
    public int getBuildType() {
        // A debuggable package returns 0 whatever the switch says; otherwise the result is 1 when
        // the test switch is on, else 2.
        if (isApkDebug()) {
            return 0;
        }
        return isDebug() ? 1 : 2;
    }

    public boolean isLogin() {
        return new PreferencesService(this).isLogin();
    }

    /** 登录状态所记的用户id(手机号) */
    public String getUserId_2() {
        return new PreferencesService(this).getUserId();
    }

    public MUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** 设备唯一标识 */
    public String getUnionId() {
        // ANDROID_ID is used when present. Otherwise a random 32-character hex id is made once and
        // stored under unionId in the app_info preferences, so later calls return that same value
        // until the app's data is cleared.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            android.content.SharedPreferences sp = getSharedPreferences("app_info", MODE_PRIVATE);
            id = sp.getString("unionId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("unionId", id).apply();
            }
        }
        return id;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    /** 追加在WebView和请求头的UA */
    public String getUserAgent() {
        // Built once per process and then cached; if the package lookup fails, the version part is
        // left empty.
        if (userAgent == null) {
            String version = "";
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                if (info.versionName != null) version = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            userAgent = "haitao/" + version + " (Android " + Build.VERSION.RELEASE + ")";
        }
        return userAgent;
    }

    public void mobOnEvent(STEventIDs eventID) {
        // Delegates the whole event to STEventUtil.
        STEventUtil.postEvent(this, eventID);
    }

    /** 带属性的统计事件 */
    public void mobOnEvent(STEventIDs eventID, Map<String, String> map) {
        // A null event id is skipped; the map is sent along as the event's attributes.
        if (eventID != null) {
            MobclickAgent.onEvent(this, eventID.getEventId(), map);
        }
    }

    public void mobOnEvent(String eventId) {
        // Null or empty ids are skipped.
        if (!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(this, eventId);
        }
    }
}
