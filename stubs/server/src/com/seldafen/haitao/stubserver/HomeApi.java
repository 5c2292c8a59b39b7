// Stand-in for the app's server: what the start, the home tab and the community tab ask for
// (app config, home feed and modules, unread marks, community posts and topics).
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class HomeApi {

    private final Store store;

    HomeApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("m/web/app-examine", r -> store.data.getJSONObject("config"));
        routes.put("m/app/upload/crash", this::crash);
        routes.put("m/app/explosive/update", this::gender);
        routes.put("cart/platform/getPageFlag.htm", r -> pageFlags());
        routes.put("m/app/web", this::home);
        routes.put("m/app/web/simple", this::homeList);
        routes.put("m/app/notify/news", this::unread);
        routes.put("m/app/notify/myNews", this::messages);
        routes.put("m/app/forward/99810", this::recommendPosts);
        routes.put("m/app/forward/99809/v1", r -> newPosts(r, null));
        routes.put("m/app/forward/99809", r -> newPosts(r, topicOf(r.param("param"))));
        routes.put("m/app/forward/99802/v1", this::topics);
    }

    /** SplashActivity: keeps the size of an uploaded crash log. */
    private Object crash(StubServer.Request r) {
        store.crashReports.add(r.body.length());
        return "ok";
    }

    /** GenderSelectPresenter: the user's gender, or the device's before any sign-in. */
    private Object gender(StubServer.Request r) throws StubServer.ApiError {
        int gender = r.intParam("gender", 0);
        if (gender < 1 || gender > 2) throw new StubServer.ApiError("40000007", "请选择性别");
        JSONObject user = r.user();
        if (user != null) user.put("gender", gender);
        else store.guestGender = gender;
        return null;
    }

    /** HomePresenter.requestWebConditionUrl: per site domain, the pattern of its detail pages. */
    private Object pageFlags() {
        JSONObject flags = new JSONObject(true);
        for (int i = 0; i < store.list("sites").size(); i++) {
            JSONObject site = store.list("sites").getJSONObject(i);
            JSONObject flag = new JSONObject(true);
            flag.put("type1", site.getString("detailPattern"));
            flag.put("type2", "detail");
            flags.put(site.getString("domain"), flag);
        }
        // the app keeps it as text (BaseResponse<String>)
        return flags.toJSONString();
    }

    /** HomeFragment: version, tabs (subWebList), pop-up ads and the first tab's modules. */
    private Object home(StubServer.Request r) {
        JSONObject home = new JSONObject(true);
        home.put("edition", store.data.getJSONObject("edition"));
        // per site domain, the scripts its pages must not load
        JSONArray filters = new JSONArray();
        for (int i = 0; i < store.list("sites").size(); i++) {
            JSONObject site = store.list("sites").getJSONObject(i);
            if (site.getJSONArray("filterJs") == null) continue;
            JSONObject filter = new JSONObject();
            filter.put("source", site.getString("domain"));
            filter.put("url", site.getJSONArray("filterJs"));
            filters.add(filter);
        }
        JSONObject others = new JSONObject();
        others.put("filterJs", filters);
        home.put("others", others);
        home.put("ads", new JSONArray());
        JSONArray tabs = new JSONArray();
        for (int i = 0; i < store.list("webs").size(); i++) {
            JSONObject web = store.list("webs").getJSONObject(i);
            JSONObject tab = new JSONObject(true);
            tab.put("title", web.getString("title"));
            tab.put("icon", "");
            tab.put("webId", web.getString("webId"));
            tabs.add(tab);
        }
        home.put("subWebList", tabs);
        String first = tabs.isEmpty() ? null : tabs.getJSONObject(0).getString("webId");
        home.put("modules", Store.page(modules(first), r.intParam("page", 1), r.intParam("pageSize", 10)));
        return home;
    }

    /** HomeListPresenter: the modules of one tab (id), a page at a time. */
    private Object homeList(StubServer.Request r) {
        JSONObject list = new JSONObject();
        list.put("modules", Store.page(modules(r.param("id")), r.intParam("page", 1), r.intParam("pageSize", 10)));
        return list;
    }

    /** The modules of a tab; a "products" module lists the tab's products, best sellers first. */
    private List<JSONObject> modules(String webId) {
        JSONObject web = null;
        for (int i = 0; i < store.list("webs").size(); i++) {
            JSONObject w = store.list("webs").getJSONObject(i);
            if (w.getString("webId").equals(webId)) web = w;
        }
        List<JSONObject> modules = new ArrayList<>();
        if (web == null) return modules;
        int categoryId = web.getIntValue("categoryId");
        for (int i = 0; i < store.list("homeModules").size(); i++) {
            JSONObject spec = store.list("homeModules").getJSONObject(i);
            if (!webId.equals(spec.getString("web"))) continue;
            JSONObject module = new JSONObject(true);
            module.put("id", spec.getString("id"));
            module.put("type", spec.getIntValue("type"));
            module.put("title", spec.getString("title"));
            module.put("splitter", spec.getString("splitter"));
            if ("products".equals(spec.getString("source"))) {
                JSONArray items = new JSONArray();
                for (JSONObject product : bestSellers()) {
                    if (categoryId == 0 || store.rootCategory(product.getIntValue("categoryId")) == categoryId) {
                        items.add(productItem(product));
                    }
                }
                module.put("data", items);
            } else {
                module.put("data", spec.getJSONArray("data"));
            }
            modules.add(module);
        }
        return modules;
    }

    private List<JSONObject> bestSellers() {
        List<JSONObject> products = store.list("products").toJavaList(JSONObject.class);
        products.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
        return products;
    }

    /** A product as a home item (MHomeItemEntity), priced by its cheapest SKU. */
    JSONObject productItem(JSONObject product) {
        JSONObject sku = cheapestSku(product);
        JSONObject site = store.find("sites", product.getString("siteId"));
        JSONObject item = new JSONObject(true);
        item.put("id", product.getString("id"));
        item.put("title", product.getString("title"));
        item.put("subtitle", "¥" + sku.getString("price"));
        item.put("imageUrl", product.getString("image"));
        item.put("price", sku.getString("price"));
        item.put("rmbPrice", sku.getString("price"));
        item.put("rmbOriginPrice", sku.getString("originPrice"));
        item.put("salesVolume", product.getString("sales"));
        item.put("platformName", site == null ? null : site.getString("title"));
        item.put("forwardWeb", "99998");
        item.put("forwardUrl", Store.productForward(product));
        return item;
    }

    static JSONObject cheapestSku(JSONObject product) {
        JSONArray skus = product.getJSONArray("skus");
        JSONObject cheapest = skus.getJSONObject(0);
        for (int i = 1; i < skus.size(); i++) {
            JSONObject sku = skus.getJSONObject(i);
            if (new BigDecimal(sku.getString("price")).compareTo(new BigDecimal(cheapest.getString("price"))) < 0) {
                cheapest = sku;
            }
        }
        return cheapest;
    }

    /** MainActivity: per tab, the version of its newest content, for the red points. */
    private Object unread(StubServer.Request r) {
        JSONObject unread = new JSONObject(true);
        unread.put("homeNews", version(newest("products")));
        unread.put("discoverNews", version(newest("brands")));
        JSONObject user = r.user();
        if (user != null) {
            for (int i = 0; i < store.list("messages").size(); i++) {
                JSONObject message = store.list("messages").getJSONObject(i);
                if (!message.getBooleanValue("read")) {
                    unread.put("meNews", version(message.getString("id")));
                    break;
                }
            }
        }
        return unread;
    }

    private String newest(String key) {
        String newest = null;
        for (int i = 0; i < store.list(key).size(); i++) {
            String id = store.list(key).getJSONObject(i).getString("id");
            if (newest == null || id.compareTo(newest) > 0) newest = id;
        }
        return newest;
    }

    private static JSONObject version(String version) {
        JSONObject json = new JSONObject();
        json.put("version", version);
        return json;
    }

    /** HomeFragment's message badge: the user's messages, mark = unread count. */
    private Object messages(StubServer.Request r) throws StubServer.ApiError {
        r.needUser();
        JSONArray groups = new JSONArray();
        for (int i = 0; i < store.list("messages").size(); i++) {
            JSONObject message = store.list("messages").getJSONObject(i);
            JSONObject group = new JSONObject(true);
            group.put("title", message.getString("title"));
            group.put("introduction", message.getString("introduction"));
            group.put("icon", message.getString("icon"));
            group.put("mark", message.getBooleanValue("read") ? "0" : "1");
            group.put("forward", message.get("forward"));
            groups.add(group);
        }
        return groups;
    }

    /** SquarePresenter: posts with the most likes first. */
    private Object recommendPosts(StubServer.Request r) {
        List<JSONObject> posts = store.list("posts").toJavaList(JSONObject.class);
        posts.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("likes")).reversed());
        return postPage(r, posts);
    }

    /** TopNewPresenter: the newest posts first, of one topic when given. */
    private Object newPosts(StubServer.Request r, String topicId) {
        List<JSONObject> posts = new ArrayList<>();
        for (int i = 0; i < store.list("posts").size(); i++) {
            JSONObject post = store.list("posts").getJSONObject(i);
            if (topicId == null || topicId.equals(post.getString("topicId"))) posts.add(post);
        }
        posts.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("time")).reversed());
        return postPage(r, posts);
    }

    /** The param of 99809 is a topic id, or JSON holding one. */
    private String topicOf(String param) {
        if (param == null || param.isEmpty()) return null;
        if (param.trim().startsWith("{")) return JSON.parseObject(param).getString("topicId");
        return param;
    }

    private JSONArray postPage(StubServer.Request r, List<JSONObject> posts) {
        JSONArray page = new JSONArray();
        for (JSONObject post : Store.page(posts, r.intParam("pageNo", 1), r.intParam("pageSize", 10))) {
            page.add(CommunityApi.postModule(store, post, r.user()));
        }
        return page;
    }

    /** Opens the topic's page (99805) with its id. */
    static JSONObject topicForward(JSONObject topic) {
        JSONObject param = new JSONObject();
        param.put("topicId", topic.getString("id"));
        JSONObject url = new JSONObject();
        url.put("title", topic.getString("title"));
        url.put("param", param);
        JSONObject forward = new JSONObject(true);
        forward.put("id", topic.getString("id"));
        forward.put("title", topic.getString("title"));
        forward.put("forwardWeb", "99805");
        forward.put("forwardUrl", url);
        return forward;
    }

    /** TopicPresenter: topics, the most posted first, with their post counts and images. */
    private Object topics(StubServer.Request r) {
        List<JSONObject> topics = new ArrayList<>();
        for (int i = 0; i < store.list("topics").size(); i++) {
            JSONObject topic = store.list("topics").getJSONObject(i);
            JSONObject module = new JSONObject(true);
            module.put("id", topic.getString("id"));
            module.put("title", topic.getString("title"));
            module.put("subTitle", topic.getString("subTitle"));
            module.put("introduction", topic.getString("introduction"));
            module.put("image", topic.getString("image"));
            module.put("browseCount", topic.getIntValue("browseCount"));
            module.put("hotCount", topic.getIntValue("hotCount"));
            JSONArray images = new JSONArray();
            int count = 0;
            for (int j = 0; j < store.list("posts").size(); j++) {
                JSONObject post = store.list("posts").getJSONObject(j);
                if (topic.getString("id").equals(post.getString("topicId"))) {
                    count++;
                    images.addAll(post.getJSONArray("images"));
                }
            }
            module.put("postCount", count);
            module.put("imageList", images);
            module.put("forward", topicForward(topic));
            topics.add(module);
        }
        topics.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("postCount")).reversed());
        JSONObject result = new JSONObject(true);
        result.put("contents", new JSONArray());
        result.put("data", Store.page(topics, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
        return result;
    }
}
