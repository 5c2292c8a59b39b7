// Stand-in for the app's server: the account. SMS codes (kept by phone in Store.smsCodes, where
// StubServer.textedCode reads them as the phone would), sign-in by code that makes a new phone a new
// user, setting, resetting and changing the password, the profile edit, the login screen's text
// (a server property) and the community block notice.
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class AccountApi {

    private final Store store;
    private final UserApi userApi;
    private final SecureRandom random = new SecureRandom();
    /** initPwdKey -> userId: a new user's leave to set the first password */
    private final Map<String, String> initPwdKeys = new HashMap<>();

    AccountApi(Store store) {
        this.store = store;
        this.userApi = new UserApi(store);
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("ucenter/vc/mobile/getCode4Login.htm", r -> textCode(r, false));
        routes.put("ucenter/vc/mobile/getCode4FPByImageCode.htm", r -> textCode(r, true));
        routes.put("ucenter/vc/mobile/getCode4SPByImageCode.htm", r -> textCode(r, true));
        routes.put("ucenter/passport/sms/login.htm", this::smsLogin);
        routes.put("ucenter/passport/pwd/init.htm", this::initPassword);
        routes.put("ucenter/user/pwd/set.htm", r -> setPassword(r.needUser(), password(r)));
        routes.put("ucenter/passport/findPassword.htm", this::findPassword);
        routes.put("ucenter/passport/pwd/edit.htm", this::changePassword);
        routes.put("ucenter/user/edit.htm", this::edit);
        routes.put("ucenter/server/property/value.htm", this::property);
        routes.put("ubehavior/user/global/block/info", this::block);
    }

    private static String mobile(StubServer.Request r) throws StubServer.ApiError {
        String mobile = r.param("mobile");
        if (mobile == null || mobile.isEmpty()) throw new StubServer.ApiError("40000006", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new StubServer.ApiError("40000007", "手机号格式不正确");
        return mobile;
    }

    /** MGetValidateCode: texts a new six-digit code to the phone; resetting needs a known phone. */
    private Object textCode(StubServer.Request r, boolean known) throws StubServer.ApiError {
        String mobile = mobile(r);
        if (known && store.userOfMobile(mobile) == null) throw new StubServer.ApiError("40000008", "该手机号未注册");
        store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return "";
    }

    /** The code last texted to the phone, used up once it matches. */
    private void checkCode(String mobile, String code) throws StubServer.ApiError {
        if (code == null || code.isEmpty()) throw new StubServer.ApiError("40000006", "请输入验证码");
        if (!code.equals(store.smsCodes.get(mobile))) throw new StubServer.ApiError("40000007", "验证码错误");
        store.smsCodes.remove(mobile);
    }

    /** The md5 of the new password (MD5.md5 of the app). */
    private static String password(StubServer.Request r) throws StubServer.ApiError {
        String password = r.param("password");
        if (password == null || !password.matches("[0-9a-fA-F]{32}")) throw new StubServer.ApiError("40000006", "请输入密码");
        return password;
    }

    private static Object setPassword(JSONObject user, String passwordMd5) {
        user.remove("password");
        user.put("passwordMd5", passwordMd5.toLowerCase());
        return "";
    }

    /**
     * LoginHelper.mobileLogin: the phone's code signs its user in; a new phone is a new user, who
     * gets an initPwdKey to set a password with (ActMobileSetPsw).
     */
    private Object smsLogin(StubServer.Request r) throws StubServer.ApiError {
        String mobile = mobile(r);
        checkCode(mobile, r.param("mobileCode"));
        JSONObject user = store.userOfMobile(mobile);
        if (user == null) {
            user = new JSONObject(true);
            user.put("userId", String.valueOf(10000 + store.users.size() + 1));
            user.put("mobile", mobile);
            user.put("userName", mobile);
            user.put("nickName", "海淘" + mobile.substring(7));
            user.put("gender", Math.max(store.guestGender, 0));
            user.put("avatar", "");
            user.put("registerTime", System.currentTimeMillis());
            user.put("isVip", 0);
            user.put("point", 0);
            user.put("needEditNickName", true);
            store.users.add(user);
        }
        r.setCookies.add("ck1=" + store.signIn(user) + "; Domain=" + r.scope() + "; Path=/");
        JSONObject reply = userApi.loginReply(user);
        if (Store.passwordMd5(user) == null) {
            String key = UUID.randomUUID().toString().replace("-", "");
            initPwdKeys.put(key, user.getString("userId"));
            reply.put("initPwdKey", key);
        }
        return reply;
    }

    /** ActMobileSetPsw: the first password, with the key of the code sign-in. */
    private Object initPassword(StubServer.Request r) throws StubServer.ApiError {
        String userId = initPwdKeys.get(r.param("initPwdKey"));
        if (userId == null) throw new StubServer.ApiError("40000007", "设置密码已失效，请重新登录");
        String password = password(r);
        initPwdKeys.remove(r.param("initPwdKey"));
        for (JSONObject user : store.users) {
            if (user.getString("userId").equals(userId)) setPassword(user, password);
        }
        return "";
    }

    /** MForgetPwd: the code texted to a known phone sets its new password. */
    private Object findPassword(StubServer.Request r) throws StubServer.ApiError {
        String mobile = mobile(r);
        JSONObject user = store.userOfMobile(mobile);
        if (user == null) throw new StubServer.ApiError("40000008", "该手机号未注册");
        String password = password(r);
        checkCode(mobile, r.param("mobileCode"));
        return setPassword(user, password);
    }

    /** ChangePasswordActivity: the signed-in user's new password, with the code texted to the phone. */
    private Object changePassword(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        if (!user.getString("mobile").equals(r.param("mobile"))) throw new StubServer.ApiError("40000007", "手机号不一致");
        String password = password(r);
        checkCode(user.getString("mobile"), r.param("mobileCode"));
        return setPassword(user, password);
    }

    /** MUserEdit.requestUpdateUserInfo: the fields sent (nickname, gender, avatar, birthday); gives the user. */
    private Object edit(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        String gender = r.param("gender");
        if (gender != null && !gender.matches("[012]")) throw new StubServer.ApiError("40000007", "性别不正确");
        if (r.param("nickName") != null) {
            user.put("nickName", r.param("nickName"));
            user.put("needEditNickName", false);
        }
        if (gender != null) user.put("gender", Integer.parseInt(gender));
        if (r.param("avatar") != null) user.put("avatar", r.param("avatar"));
        if (r.param("birthday") != null) user.put("birthday", r.param("birthday"));
        return UserApi.userInfo(user);
    }

    /** MUserProperty: the value of the data's "properties" under the key. */
    private Object property(StubServer.Request r) {
        JSONObject property = new JSONObject(true);
        property.put("key", r.param("key"));
        JSONObject properties = store.data.getJSONObject("properties");
        property.put("value", properties == null ? null : properties.get(r.param("key")));
        return property;
    }

    /** ClosureHelper: the end of the user's block (blockEndTime), or no data when not blocked. */
    private Object block(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        if (user.getLongValue("blockEndTime") <= System.currentTimeMillis()) return null;
        JSONObject closure = new JSONObject();
        closure.put("endTime", user.getLongValue("blockEndTime"));
        return closure;
    }
}
