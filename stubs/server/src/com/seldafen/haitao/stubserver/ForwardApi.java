// Stand-in for the app's server: the lists behind the forward ids a home module opens (99960 to
// 99995), the m/web lists chosen by id, and the dislike of an item (see StubServer). Every list is
// computed from the catalogue; its param (JSON) filters it by categoryId, brandId or keyword and
// orders it by rank ("sales", "discount"); an item the user disliked leaves every list.
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ForwardApi {

    private static final int PAGE_SIZE = 10;
    private final Store store;
    /** ids of the items the user disliked */
    private final Set<String> dislikes = new HashSet<>();
    /** user id -> keys of the VIP gifts received */
    private final Map<String, Set<String>> gifts = new HashMap<>();

    ForwardApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("m/app/forward/99960", this::topList);
        routes.put("m/app/forward/99965/v1", this::topList);
        routes.put("m/app/forward/99961", this::tabList);
        routes.put("m/app/forward/99962", this::tabList);
        routes.put("m/app/forward/99973/v1", this::tabList);
        routes.put("m/app/forward/99963", this::coupons);
        routes.put("m/app/forward/99979/v1", this::grass);
        routes.put("m/web", this::web);
        routes.put("m/activity/dislike", this::dislike);
        routes.put("ucenter/vip/gift.htm", this::receiveGift);
        routes.put("m/app/explosive/result", this::explosive);
        routes.put("m/app/web/flow", this::flow);
        routes.put("m/app/goods/category/recommend", this::sameCategory);
        routes.put("m/help/size-info", this::sizeInfo);
        // m/app/web is the home feed; the ids 99978 (worth buying) and 99985 (custom list) are ours
        StubServer.Api home = routes.get("m/app/web");
        routes.put("m/app/web", r -> "99978".equals(r.param("id")) ? worth(r)
                : "99985".equals(r.param("id")) ? custom(r) : home.answer(r));
        StubServer.Api tab = routes.get("m/app/web/simple");
        routes.put("m/app/web/simple", r -> withLists((JSONObject) tab.answer(r)));
    }

    /** A home tab's modules 122 (explosive) and 128 (flow) get their tabs and first page (dataNew). */
    private JSONObject withLists(JSONObject tab) {
        for (Object o : tab.getJSONArray("modules")) {
            JSONObject module = (JSONObject) o;
            int type = module.getIntValue("type");
            if (type != 122 && type != 128) continue;
            JSONObject param = new JSONObject();
            param.put("rank", "sales");
            JSONObject list = new JSONObject(true);
            list.put("category", heads(param));
            list.put("data", items(Store.page(products(param), 1, PAGE_SIZE), type == 122 ? 1 : 71203));
            module.put("dataNew", list);
        }
        return tab;
    }

    /** Model122Adapter: a page of the best sellers of the tab's param. */
    private Object explosive(StubServer.Request r) {
        JSONObject list = new JSONObject(true);
        list.put("data", items(Store.page(products(param(r.param("param"))), r.intParam("page", 1), r.intParam("pageSize", PAGE_SIZE)), 1));
        return list;
    }

    /** Model128Adapter: a page (pageNo) of the tab's products as the flow's cards. */
    private Object flow(StubServer.Request r) {
        return items(Store.page(products(param(r.param("param"))), r.intParam("pageNo", 1), PAGE_SIZE), 71203);
    }

    /** The param of a request as JSON; text that is no JSON object gives an empty one. */
    static JSONObject param(String text) {
        return text != null && text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
    }

    /** The products the param selects, in its order, without the disliked ones. */
    List<JSONObject> products(JSONObject param) {
        int categoryId = param.getIntValue("categoryId");
        String brandId = param.getString("brandId");
        String keyword = param.getString("keyword");
        List<JSONObject> products = new ArrayList<>();
        for (int i = 0; i < store.list("products").size(); i++) {
            JSONObject product = store.list("products").getJSONObject(i);
            if (dislikes.contains(product.getString("id"))) continue;
            if (categoryId != 0 && !inCategory(product, categoryId)) continue;
            if (brandId != null && !brandId.equals(product.getString("brandId"))) continue;
            if (keyword != null && !product.getString("title").contains(keyword)) continue;
            products.add(product);
        }
        if ("sales".equals(param.getString("rank"))) {
            products.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
        } else if ("discount".equals(param.getString("rank"))) {
            products.sort(Comparator.comparing(ForwardApi::saving).reversed());
        }
        return products;
    }

    private boolean inCategory(JSONObject product, int categoryId) {
        JSONObject category = store.find("categories", product.getIntValue("categoryId"));
        while (category != null) {
            if (category.getIntValue("id") == categoryId) return true;
            category = store.find("categories", category.getIntValue("parentId"));
        }
        return false;
    }

    /** What the cheapest SKU saves against its original price. */
    private static BigDecimal saving(JSONObject product) {
        JSONObject sku = HomeApi.cheapestSku(product);
        return new BigDecimal(sku.getString("originPrice")).subtract(new BigDecimal(sku.getString("price")));
    }

    /** A product as a list item (MHomeItemEntity) of the given type; it opens the product page. */
    JSONObject item(JSONObject product, int type) {
        JSONObject sku = HomeApi.cheapestSku(product);
        JSONObject site = store.find("sites", product.getString("siteId"));
        JSONObject brand = store.find("brands", product.getString("brandId"));
        JSONObject item = new JSONObject(true);
        item.put("id", product.getString("id"));
        item.put("type", type);
        item.put("title", product.getString("title"));
        item.put("image", product.getString("image"));
        item.put("imageUrl", product.getString("image"));
        item.put("price", sku.getString("price"));
        item.put("rmbPrice", sku.getString("price"));
        item.put("rmbOriginPrice", sku.getString("originPrice"));
        item.put("reservedTitle", sku.getString("originPrice"));
        item.put("salesVolume", product.getString("sales"));
        item.put("platformName", site == null ? null : site.getString("title"));
        item.put("introduction", brand == null ? "" : brand.getString("name") + " " + brand.getString("nameDescr"));
        BigDecimal saving = saving(product);
        if (saving.signum() > 0) {
            JSONObject promotion = new JSONObject();
            promotion.put("title", "直降" + saving.stripTrailingZeros().toPlainString() + "元");
            item.put("promotion", promotion);
        }
        JSONObject category = new JSONObject();
        category.put("id", product.getString("categoryId"));
        item.put("category", category);
        item.put("forwardWeb", "99998");
        item.put("forwardUrl", Store.productForward(product));
        JSONObject forward = new JSONObject(true);
        forward.put("forwardWeb", "99998");
        forward.put("forwardUrl", Store.productForward(product));
        item.put("forward", forward);
        return item;
    }

    private JSONArray items(List<JSONObject> products, int type) {
        JSONArray items = new JSONArray();
        for (JSONObject product : products) items.add(item(product, type));
        return items;
    }

    /** Where an entry opens: the forward id, its title and param. */
    static JSONObject forward(String web, String title, JSONObject param) {
        JSONObject url = new JSONObject(true);
        url.put("title", title);
        url.put("param", param);
        JSONObject forward = new JSONObject(true);
        forward.put("forwardWeb", web);
        forward.put("forwardTitle", title);
        forward.put("forwardUrl", url);
        return forward;
    }

    private static JSONObject categoryParam(JSONObject param, int categoryId) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(param);
        copy.put("categoryId", categoryId);
        return copy;
    }

    /** The top-level categories as heads (MCategoryEntity): 全部 first, the param's one selected. */
    private JSONArray heads(JSONObject param) {
        JSONArray heads = new JSONArray();
        int selected = param.getIntValue("categoryId");
        JSONObject all = new JSONObject(true);
        all.put("id", 0);
        all.put("title", "全部");
        all.put("param", categoryParam(param, 0));
        all.put("selected", selected == 0);
        heads.add(all);
        for (int i = 0; i < store.list("categories").size(); i++) {
            JSONObject category = store.list("categories").getJSONObject(i);
            if (category.getIntValue("parentId") != 0) continue;
            JSONObject head = new JSONObject(true);
            head.put("id", category.getIntValue("id"));
            head.put("title", category.getString("title"));
            head.put("param", categoryParam(param, category.getIntValue("id")));
            head.put("selected", selected == category.getIntValue("id"));
            heads.add(head);
        }
        return heads;
    }

    /**
     * Second99960Activity, Second99965Activity: a page of the products with the list's head (its
     * category or brand) on page 1; past the last page, the best sellers of the rest as "more".
     */
    private Object topList(StubServer.Request r) {
        JSONObject param = param(r.param("param"));
        List<JSONObject> products = products(param);
        int page = r.intParam("page", 1);
        List<JSONObject> shown = Store.page(products, page, PAGE_SIZE);
        JSONObject list = new JSONObject(true);
        if (page == 1) {
            JSONObject info = new JSONObject(true);
            JSONObject category = store.find("categories", param.getIntValue("categoryId"));
            JSONObject brand = store.find("brands", param.getString("brandId"));
            info.put("title", brand != null ? brand.getString("nameDescr") : category != null ? category.getString("title") : "全部商品");
            info.put("subtitle", brand != null ? brand.getString("name") : "精选好物");
            info.put("mark", "共" + products.size() + "件");
            info.put("introduction", "共" + products.size() + "件好物");
            list.put("type", 71104);
            list.put("info", info);
            list.put("data", items(shown, 71101));
        } else if (!shown.isEmpty()) {
            list.put("data", items(shown, 71101));
        } else {
            List<JSONObject> rest = products(new JSONObject());
            rest.removeAll(products);
            rest.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
            list.put("more", items(Store.page(rest, 1, 3), 71101));
        }
        return list;
    }

    /**
     * Second99961Activity (99961, 99962, 99973): the tabs (pageNo given), one per top-level
     * category, and the filters of each tab; a tab's page (page given) of its products, type 0
     * those its site ships direct (直邮), type 1 those on sale. Past the last page there is no data.
     */
    private Object tabList(StubServer.Request r) {
        JSONObject param = param(r.param("param"));
        JSONObject list = new JSONObject(true);
        if (r.param("pageNo") != null) {
            list.put("head", heads(param));
            JSONArray filters = new JSONArray();
            filters.add(filter("直邮", 0));
            filters.add(filter("直降", 1));
            list.put("secondHead", filters);
            return list;
        }
        int type = r.intParam("type", -1);
        List<JSONObject> products = new ArrayList<>();
        for (JSONObject product : products(param)) {
            if (type == 0 && !shipsDirect(product)) continue;
            if (type == 1 && saving(product).signum() <= 0) continue;
            products.add(product);
        }
        int page = r.intParam("page", 1);
        List<JSONObject> shown = Store.page(products, page, PAGE_SIZE);
        if (page == 1 || !shown.isEmpty()) list.put("data", items(shown, 71101));
        return list;
    }

    private static JSONObject filter(String title, int type) {
        JSONObject param = new JSONObject();
        param.put("type", type);
        JSONObject filter = new JSONObject(true);
        filter.put("title", title);
        filter.put("param", param);
        return filter;
    }

    private boolean shipsDirect(JSONObject product) {
        JSONObject site = store.find("sites", product.getString("siteId"));
        return site != null && site.getJSONArray("tags") != null && site.getJSONArray("tags").contains("直邮");
    }

    /** Second99963Activity: the category tabs and all products of the selected one on sale. */
    private Object coupons(StubServer.Request r) {
        JSONObject param = param(r.param("param"));
        JSONArray items = new JSONArray();
        for (JSONObject product : products(param)) {
            if (saving(product).signum() > 0) items.add(item(product, 1));
        }
        JSONObject list = new JSONObject(true);
        list.put("head", heads(param));
        list.put("data", items);
        return list;
    }

    /** Second99979Activity: a page (pageNo) of the param's products as articles (type 1). */
    private Object grass(StubServer.Request r) {
        JSONObject param = param(r.param("param"));
        JSONObject list = new JSONObject(true);
        list.put("data", items(Store.page(products(param), r.intParam("pageNo", 1), r.intParam("pageSize", PAGE_SIZE)), 1));
        return list;
    }

    /** m/web: the list of the id the app sends. */
    private Object web(StubServer.Request r) throws StubServer.ApiError {
        JSONObject param = param(r.param("param"));
        int page = r.intParam("page", 1);
        int size = r.intParam("pageSize", PAGE_SIZE);
        switch (String.valueOf(r.param("id"))) {
            case "99981":
                return Store.page(activities(param), page, size);
            case "99982":
                return items(Store.page(products(param), page, size), 1);
            case "99986":
                return Store.page(inventories(), page, size);
            case "99989":
                return Store.page(billModules(param), page, size);
            case "99995":
                return topic(param, page);
            default:
                throw new StubServer.ApiError("40000007", "未知的列表 " + r.param("id"));
        }
    }

    /** The top-level categories that hold products of the param, with their products. */
    private List<JSONObject> groups(JSONObject param, List<List<JSONObject>> products) {
        List<JSONObject> groups = new ArrayList<>();
        for (int i = 0; i < store.list("categories").size(); i++) {
            JSONObject category = store.list("categories").getJSONObject(i);
            if (category.getIntValue("parentId") != 0) continue;
            if (param.getIntValue("categoryId") != 0 && param.getIntValue("categoryId") != category.getIntValue("id")) continue;
            List<JSONObject> of = products(categoryParam(param, category.getIntValue("id")));
            if (of.isEmpty()) continue;
            groups.add(category);
            products.add(of);
        }
        return groups;
    }

    /** Second99981Activity (ActivityListEntity): per category a title row and its products. */
    private List<JSONObject> activities(JSONObject param) {
        List<List<JSONObject>> products = new ArrayList<>();
        List<JSONObject> groups = groups(param, products);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            JSONObject category = groups.get(i);
            JSONObject more = forward("99960", category.getString("title"), categoryParam(new JSONObject(), category.getIntValue("id")));
            JSONObject title = new JSONObject(true);
            title.put("type", 1002);
            title.put("title", category.getString("title") + "专场");
            title.put("more", more);
            rows.add(title);
            JSONObject row = new JSONObject(true);
            row.put("type", 1001);
            row.put("more", more);
            row.put("data", items(products.get(i), 1));
            rows.add(row);
        }
        return rows;
    }

    /** Second99986Activity: the inventories, one a category, each opens its list (99960). */
    private List<JSONObject> inventories() {
        List<List<JSONObject>> products = new ArrayList<>();
        List<JSONObject> groups = groups(new JSONObject(), products);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            JSONObject category = groups.get(i);
            JSONObject forward = forward("99960", category.getString("title"), categoryParam(new JSONObject(), category.getIntValue("id")));
            JSONObject row = new JSONObject(true);
            row.put("id", "inv" + category.getString("id"));
            row.put("title", category.getString("title") + "好物清单");
            row.put("subtitle", products.get(i).size() + "件好物");
            row.put("updateTime", "今日更新");
            row.put("imageUrl", products.get(i).get(0).getString("image"));
            row.put("forwardWeb", forward.getString("forwardWeb"));
            row.put("forwardUrl", forward.getJSONObject("forwardUrl"));
            rows.add(row);
        }
        return rows;
    }

    /** Second99989Activity (MBillFeaturedRecommendData): per category a banner and its products. */
    private List<JSONObject> billModules(JSONObject param) {
        List<List<JSONObject>> products = new ArrayList<>();
        List<JSONObject> groups = groups(param, products);
        List<JSONObject> modules = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            JSONObject category = groups.get(i);
            JSONObject more = forward("99960", category.getString("title"), categoryParam(new JSONObject(), category.getIntValue("id")));
            JSONObject banner = new JSONObject(true);
            banner.put("title", category.getString("title"));
            banner.put("imageUrl", category.getString("imageUrl") == null ? products.get(i).get(0).getString("image") : category.getString("imageUrl"));
            banner.put("forwardWeb", more.getString("forwardWeb"));
            banner.put("forwardUrl", more.getJSONObject("forwardUrl"));
            JSONObject bannerModule = new JSONObject(true);
            bannerModule.put("type", 1000);
            bannerModule.put("title", category.getString("title"));
            JSONArray data = new JSONArray();
            data.add(banner);
            bannerModule.put("data", data);
            modules.add(bannerModule);
            JSONObject productModule = new JSONObject(true);
            productModule.put("type", 1001);
            productModule.put("title", category.getString("title"));
            productModule.put("more", more);
            productModule.put("data", items(products.get(i), 1));
            modules.add(productModule);
        }
        return modules;
    }

    /** Second99995Activity (ActTopListEntity): the topic's head on page 1 and a page of goods. */
    private Object topic(JSONObject param, int page) {
        List<JSONObject> products = products(param);
        JSONObject category = store.find("categories", param.getIntValue("categoryId"));
        JSONObject topic = new JSONObject(true);
        if (page == 1) {
            topic.put("image", category == null ? null : category.getString("imageUrl"));
            topic.put("content", (category == null ? "全部" : category.getString("title")) + "专题，共" + products.size() + "件好物");
        }
        List<JSONObject> shown = Store.page(products, page, PAGE_SIZE);
        if (page == 1 || !shown.isEmpty()) topic.put("goods", items(shown, 1));
        return topic;
    }

    /**
     * Second99967Activity: the category tabs (withoutHead false), or a tab's page of products, the
     * first led by the tab's category's worthRows.
     */
    private Object worth(StubServer.Request r) {
        JSONObject param = param(r.param("param"));
        JSONObject list = new JSONObject(true);
        if (!Boolean.parseBoolean(r.param("withoutHead"))) {
            list.put("category", heads(param));
            return list;
        }
        JSONArray data = items(Store.page(products(param), r.intParam("page", 1), r.intParam("pageSize", PAGE_SIZE)), 1);
        if (r.intParam("page", 1) == 1) data.addAll(0, worthRows(param.getIntValue("categoryId")));
        list.put("data", data);
        return list;
    }

    /** data.json's worthRows of the category: a row of its type whose products are its childList. */
    private List<JSONObject> worthRows(int categoryId) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < store.list("worthRows").size(); i++) {
            JSONObject spec = store.list("worthRows").getJSONObject(i);
            if (spec.getIntValue("categoryId") != categoryId) continue;
            JSONObject row = new JSONObject(true);
            row.put("id", spec.getString("id"));
            row.put("type", spec.getIntValue("type"));
            row.put("title", spec.getString("title"));
            row.put("introduction", spec.getString("introduction"));
            JSONArray children = new JSONArray();
            for (Object id : spec.getJSONArray("products")) {
                if (!dislikes.contains(id)) children.add(item(store.find("products", id), 1));
            }
            row.put("childList", children);
            rows.add(row);
        }
        return rows;
    }

    /** Second99985Activity (SecondListPresenter): the param's products as one home module (117). */
    private Object custom(StubServer.Request r) {
        JSONObject param = param(r.param("param"));
        JSONObject query = new JSONObject();
        query.put("keyword", param.getString("title"));
        List<JSONObject> products = products(query);
        JSONArray modules = new JSONArray();
        if (r.intParam("page", 1) == 1 && !products.isEmpty()) {
            JSONObject module = new JSONObject(true);
            module.put("id", 117);
            module.put("type", 117);
            module.put("title", param.getString("title") + "精选");
            module.put("splitter", "0");
            module.put("more", forward("99977", "更多" + param.getString("title"), query));
            module.put("data", items(products, 1));
            modules.add(module);
        }
        JSONObject home = new JSONObject(true);
        home.put("modules", modules);
        return home;
    }

    /**
     * SameRecommendView (CouponEntity): the best sellers of the product's category, its brand's
     * first, the three best as hot (type 1); more opens the category's list (99960).
     */
    private Object sameCategory(StubServer.Request r) throws StubServer.ApiError {
        String categoryId = r.param("categoryId");
        if (categoryId == null || categoryId.isEmpty()) throw new StubServer.ApiError("40000006", "缺少参数 categoryId");
        JSONObject param = new JSONObject();
        param.put("categoryId", Integer.parseInt(categoryId));
        param.put("rank", "sales");
        List<JSONObject> products = products(param);
        List<JSONObject> hot = Store.page(products, 1, 3);
        products.sort(Comparator.comparing((JSONObject p) -> !p.getString("brandId").equals(r.param("brandId"))));
        JSONArray data = new JSONArray();
        for (JSONObject product : products) data.add(item(product, hot.contains(product) ? 1 : 0));
        JSONObject category = store.find("categories", Integer.parseInt(categoryId));
        JSONObject list = new JSONObject(true);
        list.put("forward", forward("99960", category == null ? "同类推荐" : category.getString("title"), categoryParam(new JSONObject(), Integer.parseInt(categoryId))));
        list.put("data", data);
        return list;
    }

    /**
     * SKUSelectAdapter (SizeInfosEntity.DataBean): the row of the size in data.json's size chart of
     * the product's category, the chart's titles above it; a size the chart lacks has no row.
     */
    private Object sizeInfo(StubServer.Request r) throws StubServer.ApiError {
        if (r.param("categoryId") == null || r.param("size") == null) throw new StubServer.ApiError("40000006", "缺少参数 size");
        JSONObject chart = sizeChart(store, r.intParam("categoryId", 0));
        if (chart == null) throw new StubServer.ApiError("40000008", "该品类没有尺码表");
        JSONObject info = new JSONObject(true);
        info.put("title", chart.getJSONArray("title"));
        info.put("key", 0);
        for (Object row : chart.getJSONArray("sizes")) {
            if (((JSONArray) row).getString(0).equals(r.param("size"))) info.put("size", row);
        }
        return info;
    }

    /** data.json's size chart of the category, or null. */
    static JSONObject sizeChart(Store store, int categoryId) {
        for (int i = 0; i < store.list("sizeCharts").size(); i++) {
            if (store.list("sizeCharts").getJSONObject(i).getIntValue("categoryId") == categoryId) return store.list("sizeCharts").getJSONObject(i);
        }
        return null;
    }

    /** An item the user doesn't want to see: no list shows it again. */
    private Object dislike(StubServer.Request r) throws StubServer.ApiError {
        String id = r.param("id");
        if (id == null || id.isEmpty()) throw new StubServer.ApiError("40000006", "缺少参数 id");
        dislikes.add(id);
        return null;
    }

    /**
     * The VIP gift of a web page (MWebView, M_ReceiveKey): a key of data.json's vipGifts, signed
     * with the device's number; a user receives it once, and its points go to the user's.
     */
    private Object receiveGift(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        String key = r.param("giftKey");
        if (!Store.md5("YOUR_SIGN_SALT" + r.param("deviceNo") + key).equalsIgnoreCase(String.valueOf(r.param("sign")))) {
            throw new StubServer.ApiError("40000012", "签名错误");
        }
        JSONObject gift = null;
        for (int i = 0; i < store.list("vipGifts").size(); i++) {
            if (store.list("vipGifts").getJSONObject(i).getString("key").equals(key)) gift = store.list("vipGifts").getJSONObject(i);
        }
        if (gift == null) throw new StubServer.ApiError("40000008", "礼包不存在");
        if (!gifts.computeIfAbsent(user.getString("userId"), k -> new HashSet<>()).add(key)) {
            throw new StubServer.ApiError("40000005", "已领取过该礼包");
        }
        user.put("point", user.getIntValue("point") + gift.getIntValue("points"));
        JSONObject received = new JSONObject(true);
        received.put("title", gift.getString("title"));
        received.put("points", gift.getIntValue("points"));
        received.put("point", user.getIntValue("point"));
        return received;
    }
}
