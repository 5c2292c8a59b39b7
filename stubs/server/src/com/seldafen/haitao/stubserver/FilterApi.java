// Stand-in for the app's server: the product lists with filters (a category's, a brand's, a site's,
// a promotion's and the search's filter bar), the articles of a brand or a word, the domestic
// (Taobao) goods with their CPS jump (see StubServer).
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class FilterApi {

    /** The discount filter's one value: the cheapest SKU at 80% of its origin price or less. */
    static final String DISCOUNT = "1";

    private final Store store;
    private final CatalogApi catalog;

    FilterApi(Store store) {
        this.store = store;
        this.catalog = new CatalogApi(store);
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("m/app/search/discover", this::discover);
        routes.put("m/app/search/result", this::promotionList);
        routes.put("m/app/search/art", this::articles);
        routes.put("m/app/search/cps/item", this::china);
        routes.put("m/app/forward/99502", this::taobao);
        routes.put("m/app/forward/99969", this::cpsForward);
    }

    /**
     * The products that pass the request's filters, in the order it asks (orderBy; none keeps the
     * given order). Filters absent from the request are read from its "params" JSON, the list's
     * own scope.
     */
    static List<JSONObject> filter(Store store, List<JSONObject> products, StubServer.Request r) {
        JSONObject scope = r.param("params") != null && r.param("params").startsWith("{")
                ? JSON.parseObject(r.param("params")) : new JSONObject();
        Set<String> categories = ids(r, scope, "classificationIds");
        Set<String> brands = ids(r, scope, "brandIds");
        Set<String> sites = ids(r, scope, "platformIds");
        boolean discount = ids(r, scope, "discountTypes").contains(DISCOUNT);
        String[] prices = value(r, scope, "rmbPrices").split(",", -1);
        BigDecimal min = prices[0].trim().isEmpty() ? null : new BigDecimal(prices[0].trim());
        BigDecimal max = prices.length < 2 || prices[1].trim().isEmpty() ? null : new BigDecimal(prices[1].trim());
        List<JSONObject> passed = new ArrayList<>();
        for (JSONObject product : products) {
            BigDecimal price = price(product);
            if ((categories.isEmpty() || inCategories(store, product, categories))
                    && (brands.isEmpty() || brands.contains(product.getString("brandId")))
                    && (sites.isEmpty() || sites.contains(product.getString("siteId")))
                    && (!discount || discounted(product))
                    && (min == null || price.compareTo(min) >= 0)
                    && (max == null || price.compareTo(max) <= 0)) {
                passed.add(product);
            }
        }
        String orderBy = value(r, scope, "orderBy");
        if ("price_asc".equals(orderBy)) passed.sort(Comparator.comparing(FilterApi::price));
        if ("price_desc".equals(orderBy)) passed.sort(Comparator.comparing(FilterApi::price).reversed());
        if ("sales_desc".equals(orderBy)) passed.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
        return passed;
    }

    private static String value(StubServer.Request r, JSONObject scope, String key) {
        String value = r.param(key) != null && !r.param(key).isEmpty() ? r.param(key) : scope.getString(key);
        return value == null ? "" : value;
    }

    private static Set<String> ids(StubServer.Request r, JSONObject scope, String key) {
        Set<String> ids = new HashSet<>();
        for (String id : value(r, scope, key).split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    private static boolean inCategories(Store store, JSONObject product, Set<String> ids) {
        JSONObject category = store.find("categories", product.getIntValue("categoryId"));
        while (category != null && !ids.contains(category.getString("id"))) {
            category = store.find("categories", category.getIntValue("parentId"));
        }
        return category != null;
    }

    static BigDecimal price(JSONObject product) {
        return new BigDecimal(HomeApi.cheapestSku(product).getString("price"));
    }

    private static boolean discounted(JSONObject product) {
        JSONObject sku = HomeApi.cheapestSku(product);
        return new BigDecimal(sku.getString("price")).multiply(BigDecimal.TEN)
                .compareTo(new BigDecimal(sku.getString("originPrice")).multiply(new BigDecimal(8))) <= 0;
    }

    /**
     * The filter bar of a list (HeaderBean, FilterHeader), asked for with needHeader: the sorts,
     * the categories, brands and sites of its products, the price range and the discount. Each
     * value is the JSON text of the tab's options. A list with no products has no bar.
     */
    static JSONArray header(Store store, List<JSONObject> products, StubServer.Request r) {
        JSONArray header = new JSONArray();
        if (!"true".equals(r.param("needHeader")) || products.isEmpty()) return header;
        header.add(tab("orderBy", "综合", Arrays.asList(option("综合", ""), option("价格从低到高", "price_asc"),
                option("价格从高到低", "price_desc"), option("销量从高到低", "sales_desc"))));
        Set<String> categoryIds = new HashSet<>();
        Map<String, JSONArray> brands = new TreeMap<>();
        JSONArray sites = new JSONArray();
        Set<String> brandIds = new HashSet<>();
        Set<String> siteIds = new HashSet<>();
        for (JSONObject product : products) {
            categoryIds.add(product.getString("categoryId"));
            JSONObject brand = store.find("brands", product.getString("brandId"));
            if (brand != null && brandIds.add(brand.getString("id"))) {
                String name = brand.getString("name");
                JSONObject value = new JSONObject(true);
                value.put("id", brand.getString("id"));
                value.put("name", name);
                value.put("nameDescr", brand.getString("nameDescr"));
                brands.computeIfAbsent(name.substring(0, 1).toUpperCase(), k -> new JSONArray()).add(value);
            }
            JSONObject site = store.find("sites", product.getString("siteId"));
            if (site != null && siteIds.add(site.getString("id"))) {
                JSONObject platform = new JSONObject(true);
                platform.put("id", site.getString("id"));
                platform.put("platformName", site.getString("title"));
                JSONObject entry = new JSONObject(true);
                entry.put("keyword", site.getString("subTitle"));
                entry.put("platform", platform);
                sites.add(entry);
            }
        }
        JSONArray tree = new JSONArray();
        for (Object top : (JSONArray) new ShopApi(store).categories()) {
            JSONArray groups = new JSONArray();
            for (Object group : ((JSONObject) top).getJSONArray("children")) {
                JSONArray leaves = ((JSONObject) group).getJSONArray("children");
                leaves.removeIf(leaf -> !categoryIds.contains(((JSONObject) leaf).getJSONObject("data").getString("id")));
                // a leaf is chosen by its back-end id
                for (Object leaf : leaves) {
                    JSONObject data = ((JSONObject) leaf).getJSONObject("data");
                    data.put("backAttributeIds", data.getString("id"));
                }
                if (!leaves.isEmpty()) groups.add(group);
            }
            ((JSONObject) top).put("children", groups);
            ((JSONObject) top).getJSONObject("data").remove("brands");
            ((JSONObject) top).getJSONObject("data").remove("brandTitle");
            if (!groups.isEmpty()) tree.add(top);
        }
        header.add(tab("categoryIds", "分类", tree));
        JSONArray brandGroups = new JSONArray();
        for (Map.Entry<String, JSONArray> group : brands.entrySet()) {
            JSONObject entry = new JSONObject(true);
            entry.put("key", group.getKey());
            entry.put("value", group.getValue());
            brandGroups.add(entry);
        }
        header.add(tab("brandIds", "品牌", brandGroups));
        header.add(tab("platformIds", "平台", sites));
        JSONObject range = new JSONObject(true);
        range.put("key", "rmbPrices");
        range.put("descr", "价格区间");
        range.put("value", Arrays.asList(option("最低价", ""), option("最高价", "")));
        JSONObject discount = new JSONObject(true);
        discount.put("key", "discountTypes");
        discount.put("descr", "折扣");
        discount.put("value", Arrays.asList(option("8折及以下", DISCOUNT)));
        header.add(tab("filter", "筛选", Arrays.asList(range, discount)));
        header.add(tab("discountTypes", "8折及以下", Arrays.asList(option("8折及以下", DISCOUNT))));
        return header;
    }

    private static JSONObject option(String descr, String value) {
        JSONObject option = new JSONObject(true);
        option.put("descr", descr);
        option.put("value", value);
        return option;
    }

    private static JSONObject tab(String key, String descr, List<?> options) {
        JSONObject tab = new JSONObject(true);
        tab.put("key", key);
        tab.put("descr", descr);
        tab.put("value", JSON.toJSONString(options));
        return tab;
    }

    private List<JSONObject> products() {
        return store.list("products").toJavaList(JSONObject.class);
    }

    /** A page of rows (MHomeItemEntity); page numbers start at 1. */
    private JSONArray rows(List<JSONObject> products, StubServer.Request r, int defaultSize) {
        JSONArray rows = new JSONArray();
        for (JSONObject product : Store.page(products, r.intParam("pageNo", 1), r.intParam("pageSize", defaultSize))) {
            rows.add(catalog.item(product));
        }
        return rows;
    }

    /**
     * ProductPresenter, Second99964Presenter (DiscoveryBean): a category's, a brand's or a site's
     * products, ten a page; a single brand comes with its intro and best sellers, categories that
     * hold domestic goods with the 国内 tab.
     */
    private Object discover(StubServer.Request r) {
        List<JSONObject> products = filter(store, products(), r);
        JSONObject data = new JSONObject(true);
        data.put("result", rows(products, r, 10));
        data.put("header", header(store, products, r));
        JSONObject brand = r.param("brandIds") == null ? null : store.find("brands", r.param("brandIds"));
        if (brand != null) {
            List<JSONObject> own = new ArrayList<>(products);
            own.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
            JSONObject intro = new JSONObject(true);
            intro.put("name", brand.getString("name") + " " + brand.getString("nameDescr"));
            intro.put("descr", brand.getString("nameDescr") + "品牌，共" + own.size() + "件商品");
            intro.put("url", "http://image.stage.example/brand/" + brand.getString("id") + ".png");
            data.put("brand", intro);
            JSONArray strip = new JSONArray();
            for (JSONObject product : own.subList(0, Math.min(3, own.size()))) {
                JSONObject cell = new JSONObject(true);
                cell.put("title", product.getString("title"));
                cell.put("imageUrl", product.getString("image"));
                cell.put("forwardWeb", 99998);
                cell.put("forwardUrl", Store.productForward(product));
                strip.add(cell);
            }
            data.put("brandGoodsList", strip);
        }
        if (r.param("classificationIds") != null && !chinaGoods(r).isEmpty()) {
            JSONObject tab = new JSONObject(true);
            tab.put("id", 1);
            tab.put("title", "国内");
            data.put("tabHeader", Arrays.asList(tab));
        }
        return data;
    }

    /**
     * Second99980Activity (ProductListEntity): the products of the promotion that the params name
     * (promotionId), or of the scope they give, with the promotion above them.
     */
    private Object promotionList(StubServer.Request r) throws StubServer.ApiError {
        JSONObject params = r.param("params") == null ? new JSONObject() : JSON.parseObject(r.param("params"));
        JSONObject promotion = store.find("promotions", params.getString("promotionId"));
        if (params.getString("promotionId") != null && promotion == null) {
            throw new StubServer.ApiError("40050001", "活动已结束");
        }
        if (promotion != null) r.params.put("params", promotion.getJSONObject("scope").toJSONString());
        List<JSONObject> products = filter(store, products(), r);
        JSONObject data = new JSONObject(true);
        data.put("header", header(store, products, r));
        data.put("result", rows(products, r, 10));
        if (promotion != null) {
            JSONObject shown = new JSONObject(true);
            shown.put("type", promotion.getString("type"));
            shown.put("title", promotion.getString("title"));
            // CountdownView counts it in milliseconds, to the promotion's endTime where it has one
            if (promotion.containsKey("endTime")) shown.put("leftTime", String.valueOf(Math.max(0, promotion.getLongValue("endTime") - System.currentTimeMillis())));
            JSONObject other = new JSONObject();
            other.put("promotion", shown);
            data.put("other", other);
        }
        return data;
    }

    /**
     * GrassPresenter: the articles of a word or of a brand (brandId), of the item types asked
     * (2 活动, 3 种草), newest first, a page at a time.
     */
    private Object articles(StubServer.Request r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase();
        Set<String> types = new HashSet<>(Arrays.asList((r.param("itemTypes") == null ? "2,3" : r.param("itemTypes")).split(",")));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < store.list("articles").size(); i++) {
            JSONObject article = store.list("articles").getJSONObject(i);
            JSONObject brand = store.find("brands", article.getString("brandId"));
            String words = article.getString("title") + " " + (brand == null ? "" : brand.getString("name") + " " + brand.getString("nameDescr"));
            if (types.contains(article.getString("itemType"))
                    && (r.param("brandId") == null || r.param("brandId").equals(article.getString("brandId")))
                    && words.toLowerCase().contains(keyword)) {
                found.add(article);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("time")).reversed());
        JSONArray page = new JSONArray();
        for (JSONObject article : Store.page(found, r.intParam("pageNo", 1), r.intParam("pageSize", 10))) {
            JSONObject url = new JSONObject();
            url.put("url", article.getString("url"));
            url.put("title", article.getString("title"));
            JSONObject item = new JSONObject(true);
            item.put("id", article.getString("id"));
            item.put("type", 3);
            item.put("title", article.getString("title"));
            item.put("introduction", article.getString("introduction"));
            item.put("cornerMark", "2".equals(article.getString("itemType")) ? "活动" : "种草");
            item.put("imageUrl", article.getString("image"));
            item.put("forwardWeb", "99999");
            item.put("forwardUrl", url);
            page.add(item);
        }
        return page;
    }

    /** The domestic goods of the request's categories or word that pass its coupon filter, in its sort. */
    private List<JSONObject> chinaGoods(StubServer.Request r) {
        Set<String> categories = ids(r, new JSONObject(), "classificationIds");
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < store.list("cpsGoods").size(); i++) {
            JSONObject goods = store.list("cpsGoods").getJSONObject(i);
            if ((categories.isEmpty() || inCategories(store, goods, categories))
                    && goods.getString("title").toLowerCase().contains(keyword)
                    && (!"true".equals(r.param("coupon")) || goods.getString("coupon") != null)) {
                found.add(goods);
            }
        }
        String sort = r.param("sort") == null ? "" : r.param("sort");
        Comparator<JSONObject> byPrice = Comparator.comparing((JSONObject g) -> new BigDecimal(g.getString("price")));
        if ("price_asc".equals(sort)) found.sort(byPrice);
        if ("price_des".equals(sort)) found.sort(byPrice.reversed());
        if ("total_sales_des".equals(sort)) found.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("monthSales")).reversed());
        return found;
    }

    /** A domestic goods row (MHomeItemEntity) of the 淘宝 page or the 国内 list; a tap asks for its CPS jump (99969). */
    static JSONObject cpsRow(JSONObject goods) {
        JSONObject param = new JSONObject();
        param.put("itemId", goods.getString("id"));
        JSONObject url = new JSONObject();
        url.put("title", goods.getString("title"));
        url.put("param", param);
        JSONObject forward = new JSONObject(true);
        forward.put("forwardWeb", "99969");
        forward.put("forwardUrl", url);
        JSONObject row = new JSONObject(true);
        row.put("id", goods.getString("id"));
        row.put("title", goods.getString("title"));
        row.put("image", goods.getString("image"));
        row.put("imageUrl", goods.getString("image"));
        row.put("price", goods.getString("price"));
        row.put("subtitle", goods.getString("price"));
        row.put("monthSales", goods.getString("monthSales"));
        row.put("salesVolume", goods.getString("monthSales"));
        row.put("sellerNickName", goods.getString("seller"));
        row.put("platformName", goods.getString("seller"));
        if (goods.getString("coupon") != null) {
            row.put("coupon", goods.getString("coupon"));
            JSONObject promotion = new JSONObject();
            promotion.put("title", goods.getString("coupon") + "元券");
            row.put("promotion", promotion);
        }
        row.put("forward", forward);
        row.put("forwardWeb", "99969");
        row.put("forwardUrl", url);
        return row;
    }

    private JSONArray cpsPage(StubServer.Request r) {
        JSONArray page = new JSONArray();
        for (JSONObject goods : Store.page(chinaGoods(r), r.intParam("pageNo", 1), r.intParam("pageSize", 10))) {
            page.add(cpsRow(goods));
        }
        return page;
    }

    /** ChinaFragment (CouponEntity): the 国内 list of a category. */
    private Object china(StubServer.Request r) {
        JSONObject data = new JSONObject();
        data.put("result", cpsPage(r));
        return data;
    }

    /** SearchTaoBaoFragment (TaoBaoSearchEntity): the 淘宝 page of a word; none found comes with the hot words. */
    private Object taobao(StubServer.Request r) {
        JSONObject data = new JSONObject(true);
        JSONArray page = cpsPage(r);
        data.put("data", page);
        if (page.isEmpty() && r.intParam("pageNo", 1) == 1) data.put("popularVos", catalog.hotWords());
        return data;
    }

    /**
     * ForwardTaoBao.getCpsParams (CPSForward): where a domestic goods opens, its shop's page with
     * the tracking id of the signed-in user (or of guests) for the sale's commission.
     */
    private Object cpsForward(StubServer.Request r) throws StubServer.ApiError {
        String itemId = r.param("param") == null || !r.param("param").startsWith("{") ? null
                : JSON.parseObject(r.param("param")).getString("itemId");
        JSONObject goods = store.find("cpsGoods", itemId);
        if (goods == null) throw new StubServer.ApiError("40050003", "商品数据不存在");
        JSONObject user = r.user();
        JSONObject url = new JSONObject();
        url.put("url", goods.getString("url") + "?pid=mm_" + (user == null ? "guest" : user.getString("userId")));
        url.put("title", goods.getString("title"));
        JSONObject forward = new JSONObject(true);
        forward.put("forwardWeb", "99500");
        forward.put("forwardUrl", url);
        JSONObject data = new JSONObject();
        data.put("forward", forward);
        return data;
    }
}
