// Stand-in for the app's server: the mine tab's screens. The notices behind the message list
// (data key "notices": 99975's activity notices, 99974's system notices), the user's points and
// their records ("pointRecords"), the coupon goods of forward 99968 (the "cpsGoods" with a coupon),
// the app's version ("edition") and the feedback it keeps.
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MineApi {

    /** IntegralBean pages: 10 records, counted from 0 */
    private static final int POINTS_PAGE = 10;

    private final Store store;

    MineApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("ubehavior/user/msg", this::activityNotices);
        routes.put("m/app/forward/99974", this::systemNotices);
        routes.put("pay/points/info", this::points);
        routes.put("pay/points/queryhis", this::pointRecords);
        routes.put("m/app/forward/99968", this::coupons);
        routes.put("m/api/edition", r -> store.data.getJSONObject("edition"));
        routes.put("m/api/feedback", this::feedback);
    }

    private List<JSONObject> notices(String msgType) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < store.list("notices").size(); i++) {
            JSONObject notice = store.list("notices").getJSONObject(i);
            if (msgType.equals(notice.getString("msgType"))) found.add(notice);
        }
        return found;
    }

    /** MMessage (Second99975Activity): a page (pageNo, pageSize) of the notices of the msgType. */
    private Object activityNotices(StubServer.Request r) throws StubServer.ApiError {
        r.needUser();
        if (r.param("msgType") == null) throw new StubServer.ApiError("40000006", "参数为空");
        JSONArray page = new JSONArray();
        for (JSONObject notice : Store.page(notices(r.param("msgType")), r.intParam("pageNo", 1), r.intParam("pageSize", 10))) {
            JSONObject bean = new JSONObject(true);
            bean.put("dateTime", notice.getString("time"));
            bean.put("title", notice.getString("title"));
            bean.put("subtitle", notice.getString("text"));
            bean.put("imageUrl", notice.getString("image"));
            JSONObject url = new JSONObject();
            url.put("url", notice.getString("url"));
            bean.put("forwardUrl", url);
            page.add(bean);
        }
        return page;
    }

    /** SettingNotifyPresenter (Second99974Activity): a page (page, pageSize) of the system notices (SetNotifyEntity). */
    private Object systemNotices(StubServer.Request r) throws StubServer.ApiError {
        r.needUser();
        JSONArray page = new JSONArray();
        for (JSONObject notice : Store.page(notices("SYSTEM_MSG"), r.intParam("page", 1), r.intParam("pageSize", 10))) {
            JSONObject bean = new JSONObject(true);
            bean.put("title", notice.getString("title"));
            bean.put("subTitle", notice.getString("time"));
            bean.put("introduction", notice.getString("text"));
            bean.put("image", notice.getString("image"));
            bean.put("content", notice.getString("content"));
            bean.put("forward", notice.get("forward"));
            page.add(bean);
        }
        return page;
    }

    private List<JSONObject> records(JSONObject user) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < store.list("pointRecords").size(); i++) {
            JSONObject record = store.list("pointRecords").getJSONObject(i);
            if (user.getString("userId").equals(record.getString("userId"))) found.add(record);
        }
        return found;
    }

    /** Second99976Activity.requestData (IntegralPointBean): the user's points. */
    private Object points(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject points = new JSONObject(true);
        points.put("points", user.getIntValue("point"));
        int expiring = 0;
        for (JSONObject record : records(user)) {
            if (record.getBooleanValue("expiring")) expiring += record.getIntValue("amount");
        }
        points.put("willExpiredDescr", expiring > 0 ? expiring + "积分将于年底过期" : "");
        return points;
    }

    /** Second99976Activity.getIntegral (IntegralBean): a page (from 0) of the records, of the direction "+" or "-" when given. */
    private Object pointRecords(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        String direction = r.param("direction");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : records(user)) {
            int amount = record.getIntValue("amount");
            if (direction == null || ("+".equals(direction) ? amount > 0 : amount < 0)) found.add(record);
        }
        int number = Math.max(0, r.intParam("page", 0));
        JSONObject page = new JSONObject(true);
        page.put("number", number);
        page.put("contents", Store.page(found, number + 1, POINTS_PAGE));
        return page;
    }

    /**
     * Second99968Activity and CouponLayout (CouponEntity): the domestic goods with a coupon; the
     * tabs (head) are 全部 and each category they are in, a tab's param its categoryId.
     */
    private Object coupons(StubServer.Request r) {
        String param = r.param("param");
        String categoryId = param == null || !param.startsWith("{") ? null : JSON.parseObject(param).getString("categoryId");
        List<JSONObject> goods = new ArrayList<>();
        Set<String> categories = new LinkedHashSet<>();
        for (int i = 0; i < store.list("cpsGoods").size(); i++) {
            JSONObject item = store.list("cpsGoods").getJSONObject(i);
            if (item.getString("coupon") == null) continue;
            categories.add(item.getString("categoryId"));
            if (categoryId == null || categoryId.equals(item.getString("categoryId"))) goods.add(item);
        }
        JSONArray head = new JSONArray();
        head.add(tab("全部", new JSONObject(), categoryId == null));
        for (String id : categories) {
            JSONObject tabParam = new JSONObject();
            tabParam.put("categoryId", Integer.valueOf(id));
            head.add(tab(store.find("categories", id).getString("title"), tabParam, id.equals(categoryId)));
        }
        JSONArray data = new JSONArray();
        for (JSONObject item : Store.page(goods, r.intParam("pageNo", 1), r.intParam("pageSize", 10))) {
            data.add(FilterApi.cpsRow(item));
        }
        JSONObject list = new JSONObject(true);
        list.put("head", head);
        list.put("data", data);
        return list;
    }

    private static JSONObject tab(String title, JSONObject param, boolean selected) {
        JSONObject tab = new JSONObject(true);
        tab.put("title", title);
        tab.put("param", param);
        tab.put("selected", selected);
        return tab;
    }

    /** SuggestionActivity: the user's feedback is kept (data key "feedback"); empty text is refused. */
    private Object feedback(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) throw new StubServer.ApiError("40000006", "请输入内容");
        JSONObject feedback = new JSONObject(true);
        feedback.put("userId", user.getString("userId"));
        feedback.put("content", content);
        feedback.put("time", System.currentTimeMillis());
        ((JSONArray) store.data.computeIfAbsent("feedback", k -> new JSONArray())).add(feedback);
        return "";
    }
}
