// Stand-in for the app's server: sign-in (the ck1 cookie), the push alias that sign-in subscribes
// and logout cancels, and what the mine tab reads (user centre, order counts, ads, the grid of
// entries, user info).
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class UserApi {

    private final Store store;
    /** push aliases subscribed (LoginHelper.RegisterMiPush) and not cancelled since */
    private final Set<String> pushAliases = new HashSet<>();

    UserApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("ucenter/passport/login.htm", this::login);
        routes.put("ucenter/passport/auto/login.htm", this::autoLogin);
        routes.put("ucenter/user/info.htm", r -> userInfo(r.needUser()));
        routes.put("m/app/user/center", this::center);
        routes.put("m/app/user/order", this::orderCounts);
        routes.put("m/app/ad/get", this::ads);
        routes.put("m/app/web/home", r -> store.list("mineGrid"));
        routes.put("m/app/msg/subscribe", this::subscribe);
        routes.put("m/app/msg/subscribed/cancel", r -> {
            pushAliases.remove(r.param("alias"));
            return "";
        });
    }

    /** LoginHelper.login: mobile and md5 of the password; the session goes in the ck1 cookie. */
    private Object login(StubServer.Request r) throws StubServer.ApiError {
        String token = store.login(r.param("mobile"), r.param("password"));
        if (token == null) throw new StubServer.ApiError("40000007", "手机号或密码错误");
        r.setCookies.add("ck1=" + token + "; Domain=" + r.scope() + "; Path=/");
        return loginReply(store.userOfToken(token));
    }

    /** LoginHelper.autoLogin: the session of the ck1 cookie, for the user of the given mobile. */
    private Object autoLogin(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        if (!user.getString("mobile").equals(r.param("mobile"))) {
            throw new StubServer.ApiError(StubServer.UNLOGIN, "请重新登录");
        }
        return loginReply(user);
    }

    /** LoginHelper.RegisterMiPush, after a sign-in: the signed-in user's push alias. */
    private Object subscribe(StubServer.Request r) throws StubServer.ApiError {
        r.needUser();
        pushAliases.add(r.param("alias"));
        return "";
    }

    JSONObject loginReply(JSONObject user) {
        if (user.getIntValue("gender") < 1 && store.guestGender > 0) user.put("gender", store.guestGender);
        JSONObject reply = new JSONObject();
        reply.put("userInfo", userInfo(user));
        return reply;
    }

    /** MUserInfo: the user without the password. */
    static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        String[] keys = {"userName", "email", "mobile", "nickName", "gender", "birthday", "avatar", "registerTime"};
        for (String key : keys) {
            info.put(key, user.get(key));
        }
        info.put("vip", user.getIntValue("isVip") == 1);
        info.put("needEditAvatar", false);
        info.put("needEditNickName", user.getBooleanValue("needEditNickName"));
        info.put("setPasswd", String.valueOf(Store.passwordMd5(user) != null));
        return info;
    }

    /** MUser.requestUserInfo: the user's name, counts and the VIP pop-up; a guest gets the pop-up only. */
    private Object center(StubServer.Request r) {
        JSONObject user = r.user();
        JSONObject center = new JSONObject(true);
        center.put("popAd", store.data.getJSONObject("popAd"));
        if (user == null) {
            center.put("title", "登录/注册");
            return center;
        }
        center.put("title", user.getString("nickName"));
        center.put("image", user.getString("avatar"));
        center.put("isVip", user.getIntValue("isVip"));
        // the header's 会员中心 button opens the VIP centre (forward 99983)
        JSONObject vip = new JSONObject(true);
        vip.put("forwardWeb", "99983");
        vip.put("forwardUrl", new JSONObject());
        center.put("forward", vip);
        center.put("collectCount", store.collections(user, BehaviourApi.PRODUCT).size());
        center.put("traceCount", store.footprints(user).size());
        center.put("point", user.getIntValue("point"));
        center.put("cartCount", store.cartCount(user));
        return center;
    }

    /** MUser.requestOrderCount: the user's orders counted by status, and the newest message. */
    private Object orderCounts(StubServer.Request r) {
        JSONObject user = r.user();
        int[] counts = new int[6];
        Set<String> unpaid = new HashSet<>();
        if (user != null) {
            for (JSONObject order : store.orders) {
                if (!user.getString("userId").equals(order.getString("userId"))) continue;
                if (order.getIntValue("status") == 100) unpaid.add(order.getString("groupUuid"));
                for (int i = 0; i < order.getJSONArray("goods").size(); i++) {
                    // waitShipping, shipping, afterSale, waitEvaluate: the goods lines of OrderApi's lists
                    for (int type = 1; type <= 4; type++) {
                        if (OrderApi.inList(order.getJSONArray("goods").getJSONObject(i), type, true)) counts[type]++;
                    }
                }
            }
        }
        counts[0] = unpaid.size();
        JSONObject order = new JSONObject(true);
        order.put("title", "我的订单");
        order.put("waitPayCount", counts[0]);
        order.put("waitShippingCount", counts[1]);
        order.put("shippingCount", counts[2]);
        order.put("waitEvaluateCount", counts[4]);
        order.put("afterSaleCount", counts[3]);
        order.put("groupBuyCount", counts[5]);
        JSONObject news = new JSONObject(true);
        news.put("title", "消息通知");
        news.put("mark", "");
        JSONArray messages = store.list("messages");
        if (user != null && !messages.isEmpty()) {
            int unread = 0;
            for (int i = 0; i < messages.size(); i++) {
                if (!messages.getJSONObject(i).getBooleanValue("read")) unread++;
            }
            news.put("title", messages.getJSONObject(0).getString("introduction"));
            news.put("icon", messages.getJSONObject(0).getString("icon"));
            news.put("mark", unread > 0 ? String.valueOf(unread) : "");
        }
        order.put("newsModule", news);
        return order;
    }

    /** MUser.requestGetUserAd: the ads of the asked types ("4,7"), keyed by type (AdPopEntity). */
    private Object ads(StubServer.Request r) {
        JSONObject ads = new JSONObject(true);
        String types = "," + (r.param("adTypes") == null ? "" : r.param("adTypes")) + ",";
        for (int i = 0; i < store.list("ads").size(); i++) {
            JSONObject ad = store.list("ads").getJSONObject(i);
            if (types.contains("," + ad.getString("type") + ",")) {
                JSONObject pop = new JSONObject(true);
                pop.put("image", ad.getString("image"));
                pop.put("forwardWeb", ad.getString("forwardWeb"));
                pop.put("forwardUrl", ad.getString("forwardUrl"));
                ads.put(ad.getString("type"), pop);
            }
        }
        return ads;
    }
}
