/*
 * Reads and writes small app settings through private SharedPreferences files, one file per
 * concern. Guide-display flags live in the guide file, app-wide switches and dialog markers in the
 * app file, and login data in the user file. Filter string sets keyed by name go in a separate
 * file. Each method opens its file on every call, so nothing is cached between calls. Writes use
 * apply, which updates memory at once and saves to disk in the background. Getters return a fixed
 * default when a key has never been written.
 */
package com.seldafen.haitao.frame.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.Map;
import java.util.Set;

public class PreferencesService {

    private final static String USER_INFO ="User_Info";
    private final static String GUIDE_INFO ="Guide_Info";
    private final static String APP_INFO ="App_Info";
    private final static String FILTER_JS_INFO ="Filter_JS_INFO";
    private final static String ALI_INFO = "Ali_Info";

    /**
     * This field may be null. The first preference access then replaces it with the
     * application-wide context from AppGlobal, and that context stays in use for this instance.
     */
    private Context context;

    public PreferencesService(Context context) {
        super();
        this.context = context;
    }

    /**
     * Every accessor goes through this method. That is how a null constructor argument is
     * tolerated.
     */
    private SharedPreferences getSharedPreferences(String fileName, int mode) {
        if (context == null) {
            context = AppGlobal.getInstance().getContext();
        }
        return context.getSharedPreferences(fileName, mode);
    }

    /**
     * 隐藏首页值得海淘指南
     */
    public void disableHomeWorth2BuyGuide() {
        // Each guide flag starts out as true, meaning show the guide, and can only be set to false
        // here. Nothing in this class turns a guide back on.
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("homeWorth2Buy", false);
        editor.apply();
    }

    /**
     * 判断是否需要加载首页值得海淘指南
     */
    public boolean showHomeWorth2BuyGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        // The default of true means a fresh install shows the guide until its matching disable
        // method has run.
        return preferences.getBoolean("homeWorth2Buy", true);
    }

    /**
     * 隐藏首页搜索指南
     */
    public void disableHomeSearchGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("homeSearchGuide", false);
        editor.apply();
    }

    /**
     * 判断是否需要加载首页搜索指南
     */
    public boolean showHomeSearchGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        return preferences.getBoolean("homeSearchGuide", true);
    }

    /**
     * 隐藏添加购物车适口指南
     */
    public void disableAddToCartGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("add2cart", false);
        editor.apply();
    }

    /**
     * 判断是否需要加载添加购物车适口指南
     */
    public boolean showForienWebAdd2CartGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        return preferences.getBoolean("add2cart", true);
    }

    /**
     * 隐藏代购下单流程指南
     */
    public void disablePurchaseGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("purchase", false);
        editor.apply();
    }

    /**
     * 判断是否需要加载下单流程指南
     */
    public boolean showForienWebPurchaseGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        return preferences.getBoolean("purchase", true);
    }


    public void disableProductDetailLinkGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("productDetailLink", false);
        editor.apply();
    }

    public boolean showProductDetailLinkGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        return preferences.getBoolean("productDetailLink", true);
    }

    public void disableProductDetailCustomerGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("productDetailCustomer", false);
        editor.apply();
    }

    public boolean showProductDetailCustomerGuide() {
        SharedPreferences preferences = getSharedPreferences(GUIDE_INFO,
                Context.MODE_PRIVATE);
        return preferences.getBoolean("productDetailCustomer", true);
    }

    /**
     * 筛选删除的过滤元素
     * @param map
     */
    public void setFilterJsInfo(Map<String, Set<String>> map){
        // A null map writes nothing. For each entry, the key becomes the preference key and its
        // string set becomes the value, replacing any set already stored under that key.
        SharedPreferences FilterJs = getSharedPreferences(FILTER_JS_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = FilterJs.edit();
        if (map!=null){
            Set<Map.Entry<String, Set<String>>> entries = map.entrySet();
            for (Map.Entry<String, Set<String>> entry : entries) {
                editor.putStringSet(entry.getKey(),entry.getValue());
                editor.apply();
            }
        }
    }
    /**
     * 筛选删除的过滤元素
     */
    public Set<String> getFilterJsInfo(String key){
        SharedPreferences FilterJs = getSharedPreferences(FILTER_JS_INFO, Context.MODE_PRIVATE);
        // Returns null when nothing has been stored for the key, so callers must check for null
        // before using the set.
        return FilterJs.getStringSet(key,null);
    }

    /**
     * Stores a marker string, passed as time, for the update dialog. showUpdateDialog later
     * compares its argument against this marker.
     */
    public void setUpdateDialog(String time){
        SharedPreferences App_Info = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = App_Info.edit();
        editor.putString("updateVersion",time);
        editor.apply();
    }

    /**
     * Returns true when no marker has been stored or the stored one differs from time, so the
     * dialog shows once per new value. Example: stored "v2", asked "v3" gives true; asked "v2"
     * gives false. TextUtils.equals also treats two nulls as equal.
     */
    public boolean showUpdateDialog(String time){
        SharedPreferences info = getSharedPreferences(APP_INFO,Context.MODE_PRIVATE);
        String updateVersion = info.getString("updateVersion",null);
        if (TextUtils.isEmpty(updateVersion)){
            return  true;
        }
        if (!TextUtils.equals(updateVersion,time)){
            return true;
        }
        return false;
    }

    public void setAdverstDialog(String time){
        SharedPreferences App_Info = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = App_Info.edit();
        editor.putString("adverstId",time);
        editor.apply();
    }

    /**
     * Uses the same once-per-value rule as showUpdateDialog, but with its own key. The local
     * variable reads the advert marker, not a version.
     */
    public boolean showAdverstDialog(String time){
        SharedPreferences info = getSharedPreferences(APP_INFO,Context.MODE_PRIVATE);
        String updateVersion = info.getString("adverstId",null);
        if (TextUtils.isEmpty(updateVersion)){
            return  true;
        }
        if (!TextUtils.equals(updateVersion,time)){
            return true;
        }
        return false;
    }

    /**
     * 设置app使用模式是否为测试版
     */
    public void setMode(boolean key){
        SharedPreferences App_Info = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = App_Info.edit();
        editor.putBoolean("mode",key);
        editor.apply();
    }

    /**
     * 设置app URL
     */
    public void setMode1(int key){
        SharedPreferences App_Info = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = App_Info.edit();
        editor.putInt("mode1",key);
        editor.apply();
    }

    /**
     * 获取app的URL
     */
    public int getMode1(){
        SharedPreferences info = getSharedPreferences(APP_INFO,Context.MODE_PRIVATE);
        // Returns 0 until setMode1 has been called.
        return info.getInt("mode1",0);
    }

    /**
     * 获取app的使用模式，正式版还是测试版
     */
    public boolean getMode(){
        SharedPreferences info = getSharedPreferences(APP_INFO,Context.MODE_PRIVATE);
        // If no mode was ever saved, the build's debug flag from AppGlobal is the default. An
        // explicit setMode call then overrides it for good.
        return info.getBoolean("mode", AppGlobal.getInstance().isApkDebug());
    }

    /**
     * 设置用户是否是第一次进入app
     */
    public void setFristJoin(boolean key){
        SharedPreferences App_Info = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = App_Info.edit();
        editor.putBoolean("join",key);
        editor.apply();
    }

    /**
     * 是否是第一次进入
     */
    public boolean isFristJoin(){
        SharedPreferences info = getSharedPreferences(APP_INFO,Context.MODE_PRIVATE);
        // Returns true until setFristJoin(false) has been stored.
        return info.getBoolean("join",true);
    }

    /**
     * 设置性别，默认-1
     */
    public void setGender(int gender) {
        SharedPreferences pre = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        pre.edit().putInt("gender", gender).apply();
    }

    public int getGender() {
        SharedPreferences pre = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        // Returns -1 when no gender has been saved.
        return pre.getInt("gender", -1);
    }

    public void setNeedUploadIdcard(boolean b) {
        SharedPreferences App_Info = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = App_Info.edit();
        editor.putBoolean("needUploadIdcard", b);
        editor.apply();
    }

    public boolean needUploadIdcard(){
        SharedPreferences App_Info = getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
        // Returns false until setNeedUploadIdcard(true) is stored.
        return App_Info.getBoolean("needUploadIdcard", false);
    }
    /**
     * 获取用户号码
     */
    public String getUserId(){
        SharedPreferences info = getSharedPreferences(USER_INFO,Context.MODE_PRIVATE);
        // Returns null when logged out, because clearUserInfo wipes this key.
        return info.getString("userId",null);
    }

    /**
     * 获取上次登录的用户号码
     */
    public String getLastUserId(){
        SharedPreferences info = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // Reads lastPhone, which clearUserInfo keeps on purpose. This is why the previous user id
        // survives a logout, with "" as the default.
        return info.getString("lastPhone", "");
    }

    /**
     * 获取登录的平台
     */
    public String getLoginPlatform(){
        SharedPreferences info = getSharedPreferences(USER_INFO,Context.MODE_PRIVATE);
        return info.getString("platformName",null);
    }

    /**
     * 用户登录设置,并设置登录状态
     * @param platformName 平台
     * @param userId 用户名
     */
    public void setLoginUserInfo(boolean isPswLogin, String platformName, String userId){
        SharedPreferences App_Info = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = App_Info.edit();
        editor.putString("platformName",platformName);
        editor.putString("userId",userId);
        // The user id is also saved as lastPhone so it outlives the next clearUserInfo call.
        editor.putString("lastPhone", userId);
        editor.putBoolean("isPswLogin", isPswLogin);
        // setTk commits tk through its own editor first. This editor then applies only the keys it
        // set itself, so the token is not overwritten.
        setTk(); // 同步 token 信息
        editor.apply();
    }

    /**
     * 清除登录状态
     */
    public void clearUserInfo(){
        SharedPreferences info = getSharedPreferences(USER_INFO,Context.MODE_PRIVATE);
        // Both kept values are read before clearing. The preferences object still holds the old
        // data until apply runs.
        boolean isPswLogin = info.getBoolean("isPswLogin", false);
        SharedPreferences.Editor editor = info.edit();
        // The Editor runs clear before any puts, whatever order they were called in. This removes
        // userId, platformName, tk, isAutoLogin and every isLogin flag, while lastPhone and
        // isPswLogin are written back.
        editor.clear();
        editor.putString("lastPhone", info.getString("lastPhone", ""));
        editor.putBoolean("isPswLogin", isPswLogin);
        editor.apply();
    }

    public void setLoginUserId(String userId){
        SharedPreferences App_Info = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = App_Info.edit();
        editor.putString("userId",userId);
        editor.apply();
    }

    /**
     * 设置用户登录状态
     * @param userName 用户邮箱
     */
    public void setUserLoginStatus(String userName, boolean isLogin) {
        SharedPreferences sp = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The flag is stored per user by adding the name to the key. Example: userName "a" gives
        // key "isLogina"; a null name gives "isLoginnull".
        editor.putBoolean("isLogin" + userName, isLogin);
        editor.apply();
    }

    /**
     * 将cookie中的token写入缓存中
     */
    private void setTk(){
        SharedPreferences App_Info = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = App_Info.edit();
        // Copies the value of the cookie named "ck1" into the user file under "tk". The lookup
        // uses the global context, not this instance's.
        editor.putString("tk", HttpUtil.getCookieTextValue(AppGlobal.getInstance().getContext(), "ck1"));
        editor.apply();
    }

    /**
     * 设置该用户的自动登陆状态
     */
    public void setAutoLogin(boolean autoLogin) {
        SharedPreferences User_Info = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = User_Info.edit();
        editor.putBoolean("isAutoLogin", autoLogin);
        editor.apply();
    }

    /**
     * 是否自动登陆
     */
    public boolean isAutoLogin() {
        SharedPreferences User_Info = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return User_Info.getBoolean("isAutoLogin", false);
    }

    /**
     * 根据用户邮箱判断该用户是否已经登陆
     * @param userName 用户邮箱
     */
    public boolean isLogin(String userName) {
        SharedPreferences sp = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // Any name that has never been stored returns false.
        return sp.getBoolean("isLogin" + userName, false);
    }

    public boolean isPswLogin(){
        SharedPreferences sp = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getBoolean("isPswLogin", false);
    }

}
