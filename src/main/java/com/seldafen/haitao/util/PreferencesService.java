/*
 * Reads and writes app settings in four private SharedPreferences files: one-time guide flags,
 * stored script sets, app-level flags such as mode, gender and the last update version prompted,
 * and the logged-in user's details. Each method opens its file through getSharedPreferences, which
 * falls back to the global app context when none was given. Each write uses apply, so memory
 * updates at once and the disk write follows in the background. Login state spans several keys:
 * setLoginUserInfo records the user, setUserLoginStatus marks that user logged in, isLogin reads
 * the mark for the stored user, and clearUserInfo wipes the file except for two keys.
 */
package com.seldafen.haitao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.HttpUtil;

import java.util.Map;
import java.util.Set;

public class PreferencesService {
    /**
     * File names; each groups the keys of one area, and clearUserInfo empties only the USER_INFO
     * file.
     */
    private static final String GUIDE_INFO = "Guide_Info";
    private static final String FILTER_JS_INFO = "Filter_JS_INFO";
    private static final String USER_INFO = "User_Info";
    private static final String APP_INFO = "App_Info";
    /**
     * May start null; on first use it is replaced by the app-global context, which is then kept.
     */
    private Context context;

    public PreferencesService(Context context) {
        this.context = context;
    }

    private SharedPreferences getSharedPreferences(String preferenceName, int mode) {
        if (context == null) {
            context = AppGlobal.getInstance().getContext();
        }
        return context.getSharedPreferences(preferenceName, mode);
    }

    /**
     * Guide flags default to true, so each guide shows until its disable method has run once; the
     * four pairs differ only in key.
     */
    public void disableAdd2CartGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("add2cart", false);
        edit.apply();
    }

    public boolean showForienWebAdd2CartGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO, Context.MODE_PRIVATE);
        return preferences.getBoolean("add2cart", true);
    }

    public void disablePurchaseGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("purchase", false);
        edit.apply();
    }

    public boolean showForienWebPurchaseGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO, Context.MODE_PRIVATE);
        return preferences.getBoolean("purchase", true);
    }

    public void disableProductDetailLinkGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("productDetailLink", false);
        edit.apply();
    }

    public boolean showProductDetailLinkGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO, Context.MODE_PRIVATE);
        return preferences.getBoolean("productDetailLink", true);
    }

    public void disableProductDetailCustomerGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("productDetailCustomer", false);
        edit.apply();
    }

    public boolean showProductDetailCustomerGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO, Context.MODE_PRIVATE);
        return preferences.getBoolean("productDetailCustomer", true);
    }

    /**
     * Writes each entry as a string set under its own key; keys absent from the map keep their old
     * sets, and a null map writes nothing.
     */
    public void setFilterJsInfo(Map<String, Set<String>> jsInfoMap) {
        SharedPreferences preferences = getSharedPreferences(FILTER_JS_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        if (jsInfoMap != null) {
            for (Map.Entry<String, Set<String>> set : jsInfoMap.entrySet()) {
                edit.putStringSet(set.getKey(), set.getValue());
                edit.apply();
            }
        }
    }

    /**
     * Null when nothing was stored under the key.
     */
    public Set<String> getFilterJsInfo(String key) {
        SharedPreferences preferences = getSharedPreferences(FILTER_JS_INFO, Context.MODE_PRIVATE);
        return preferences.getStringSet(key, null);
    }

    public void setUpdateDialog(String version) {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("updateVersion", version);
        edit.apply();
    }

    /**
     * Prompts again unless the stored version equals the latest one. Example: stored "2.1" with
     * latest "2.2" gives true; stored "2.2" gives false; nothing stored gives true.
     */
    public boolean showUpdateDialog(String latestVersion) {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        String updateVersion = preferences.getString("updateVersion", null);
        if (TextUtils.isEmpty(updateVersion) || !TextUtils.equals(updateVersion, latestVersion)) {
            return true;
        }
        return false;
    }

    public void setMode(boolean mode) {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("mode", mode);
        edit.apply();
    }

    public void setMode1(int isB2C) {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // The int is stored under "mode1"; getMode1 returns 0 when it was never set.
        edit.putInt("mode1", isB2C);
        edit.apply();
    }

    public int getMode1() {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        int mode1 = preferences.getInt("mode1", 0);
        return mode1;
    }

    /**
     * With no stored choice, the default follows the app's debug flag.
     */
    public boolean getMode() {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        boolean mode = preferences.getBoolean("mode", AppGlobal.getInstance().isApkDebug());
        return mode;
    }
    public void setFirstJoin(boolean isFirstJoin) {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("join", isFirstJoin);
        edit.apply();
    }

    public boolean isFirstJoin() {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        // True until setFirstJoin(false) has been stored.
        return preferences.getBoolean("join", true);
    }

    public void setGender(int gender) {
        getSharedPreferences(APP_INFO, Context.MODE_PRIVATE).edit().putInt("gender", gender).apply();
    }

    public int getGender() {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        // -1 marks a gender that was never set.
        return preferences.getInt("gender", -1);
    }

    public void setNeedUploadIdCard(boolean needUploadIdcard) {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("needUploadIdcard", needUploadIdcard);
        edit.apply();
    }

    /**
     * False unless setNeedUploadIdCard(true) has been stored.
     */
    public boolean needUploadIdCard() {
        SharedPreferences preferences = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        return preferences.getBoolean("needUploadIdcard", false);
    }

    public String getUserId() {
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return preferences.getString("userId", null);
    }
    public String getLastUserId() {
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // Falls back to an empty string, unlike getUserId, which gives null.
        return preferences.getString("lastPhone", "");
    }
    public String getLoginPlatform() {
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return preferences.getString("platformName", null);
    }

    /**
     * lastPhone gets the same value as userId, so after clearUserInfo it still holds the last
     * account used.
     */
    public void setLoginUserInfo(boolean isPswLogin, String platformName, String userId) {
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("platformName", platformName);
        edit.putString("userId", userId);
        edit.putString("lastPhone", userId);
        edit.putBoolean("isPswLogin", isPswLogin);
        // setTk opens its own editor and applies before this one does; both edit the USER_INFO
        // file, on different keys.
        setTk();
        edit.apply();
    }

    private void setTk() {
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Copies the ck1 cookie value from HttpUtil into the tk key.
        edit.putString("tk", HttpUtil.getCookieTextValue(AppGlobal.getInstance().getContext(), "ck1"));
        edit.apply();
    }

    /**
     * Reads lastPhone and isPswLogin first, clears every key in the file, then writes those two
     * back. userId, platformName, tk, isAutoLogin and all isLogin marks are removed.
     */
    public void clearUserInfo() {
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        boolean isPswLogin = preferences.getBoolean("isPswLogin", false);
        String lastPhone = preferences.getString("lastPhone", "");
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.putString("lastPhone", lastPhone);
        edit.putBoolean("isPswLogin", isPswLogin);
        edit.apply();
    }

    /**
     * The key carries the user ID, so each account has its own mark; for example, userId "42" is
     * stored under "isLogin42".
     */
    public void setUserLoginStatus(String userId, boolean isLogin) {
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("isLogin" + userId, isLogin);
        edit.apply();
    }

    public void setAutoLogin(boolean isAutoLogin) {
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("isAutoLogin", isAutoLogin);
        edit.apply();
    }

    /**
     * False until setAutoLogin(true) is stored; clearUserInfo resets it to this default.
     */
    public boolean isAutoLogin() {
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return preferences.getBoolean("isAutoLogin", false);
    }

    /**
     * Looks up the mark for the current userId. With no user stored, the key becomes
     * "isLoginnull", which is false unless setUserLoginStatus was called with a null ID.
     */
    public boolean isLogin() {
        String userId = getUserId();
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return preferences.getBoolean("isLogin" + userId, false);
    }

    public boolean isPswLogin() {
        SharedPreferences preferences = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return preferences.getBoolean("isPswLogin", false);
    }
}
