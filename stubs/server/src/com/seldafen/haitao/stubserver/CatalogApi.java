// Stand-in for the app's server: the endpoints of the search and its hot words (see StubServer).
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CatalogApi {

    private final Store store;
    /** keyword -> how often it was searched (the behaviour posts of type "search") */
    private final Map<String, Integer> searches = new HashMap<>();

    CatalogApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("m/app/search/hotkeys", r -> hotWords());
        routes.put("m/app/search/index", this::search);
        routes.put("ubehavior/api/act", this::behaviour);
    }

    /** UserBehaviorRequest: counts the keywords of each search; other behaviour is only taken. */
    private Object behaviour(StubServer.Request r) {
        JSONObject act = r.body.trim().startsWith("{") ? JSON.parseObject(r.body) : new JSONObject();
        String content = act.getString("content");
        if ("search".equals(act.getString("type")) && content != null && content.startsWith("{")) {
            String keyword = JSON.parseObject(content).getString("keywords");
            if (keyword != null && !keyword.trim().isEmpty()) searches.merge(keyword.trim(), 1, Integer::sum);
        }
        return null;
    }

    /**
     * NewSearchActivity: the words searched most, then the brands' names by the sales of their
     * products; the first three are marked popular, each opens the search for its word.
     */
    Object hotWords() {
        Map<String, Integer> sales = new HashMap<>();
        for (int i = 0; i < store.list("products").size(); i++) {
            JSONObject product = store.list("products").getJSONObject(i);
            JSONObject brand = store.find("brands", product.getString("brandId"));
            if (brand != null) sales.merge(brand.getString("nameDescr"), product.getIntValue("sales"), Integer::sum);
        }
        List<String> words = new ArrayList<>(searches.keySet());
        words.sort(Comparator.comparingInt((String w) -> searches.get(w)).reversed());
        List<String> brands = new ArrayList<>(sales.keySet());
        brands.sort(Comparator.comparingInt((String w) -> sales.get(w)).reversed());
        for (String brand : brands) {
            if (!words.contains(brand)) words.add(brand);
        }
        JSONArray hot = new JSONArray();
        for (String word : words) {
            JSONObject param = new JSONObject();
            param.put("keyword", word);
            param.put("tabPosition", 0);
            JSONObject url = new JSONObject();
            url.put("title", word);
            url.put("param", param);
            JSONObject forward = new JSONObject();
            forward.put("forwardWeb", "99977");
            forward.put("forwardUrl", url);
            JSONObject item = new JSONObject(true);
            item.put("name", word);
            item.put("popular", hot.size() < 3);
            item.put("forward", forward);
            hot.add(item);
        }
        return hot;
    }

    /**
     * FilterPresenter: the products whose title, brand or category holds the keyword and that
     * pass the filter bar, best sellers first unless it sorts, a page at a time (pageNo, pageSize).
     */
    private Object search(StubServer.Request r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < store.list("products").size(); i++) {
            JSONObject product = store.list("products").getJSONObject(i);
            if (!keyword.isEmpty() && words(product).toLowerCase().contains(keyword)) found.add(product);
        }
        found.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
        found = FilterApi.filter(store, found, r);
        JSONArray items = new JSONArray();
        for (JSONObject product : Store.page(found, r.intParam("pageNo", 1), r.intParam("pageSize", 10))) {
            items.add(item(product));
        }
        JSONObject goods = new JSONObject(true);
        goods.put("header", FilterApi.header(store, found, r));
        goods.put("items", items);
        JSONObject data = new JSONObject(true);
        data.put("searchGoods", goods);
        return data;
    }

    /** What a keyword is matched against: title, brand names and the category path. */
    private String words(JSONObject product) {
        StringBuilder text = new StringBuilder(product.getString("title"));
        JSONObject brand = store.find("brands", product.getString("brandId"));
        if (brand != null) text.append(' ').append(brand.getString("name")).append(' ').append(brand.getString("nameDescr"));
        JSONObject category = store.find("categories", product.getIntValue("categoryId"));
        while (category != null) {
            text.append(' ').append(category.getString("title"));
            category = store.find("categories", category.getIntValue("parentId"));
        }
        return text.toString();
    }

    /** A product as a result row (MHomeItemEntity), priced by its cheapest SKU. */
    JSONObject item(JSONObject product) {
        JSONObject sku = HomeApi.cheapestSku(product);
        JSONObject site = store.find("sites", product.getString("siteId"));
        JSONObject item = new JSONObject(true);
        item.put("id", product.getString("id"));
        item.put("title", product.getString("title"));
        item.put("subtitle", sku.getString("price"));
        item.put("reservedTitle", sku.getString("originPrice"));
        item.put("imageUrl", product.getString("image"));
        item.put("rmbPrice", sku.getString("price"));
        item.put("platformName", site == null ? null : site.getString("title"));
        item.put("platformLogo", site == null ? null : site.getString("image"));
        item.put("forwardWeb", "99998");
        item.put("forwardUrl", Store.productForward(product));
        return item;
    }
}
