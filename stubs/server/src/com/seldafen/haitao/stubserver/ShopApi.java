// Stand-in for the app's server: the catalogue the category tab reads (categories, brands, sites),
// the "you may like" list of the mine tab, and the cart (add, list, count).
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class ShopApi {

    private final Store store;

    ShopApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("m/app/category/discovery", r -> categories());
        routes.put("m/app/brand/discovery", r -> brands());
        routes.put("m/app/platform/discovery/v1", r -> sites());
        routes.put("m/app/search/recommend", this::youMayLike);
        routes.put("m/app/cart/product/list", r -> cartList(r.needUser()));
        routes.put("m/app/cart/add/product", this::addToCart);
        routes.put("cart/product/getCount.htm", r -> String.valueOf(store.cartCount(r.needUser())));
    }

    /** SortPresenter: the category tree, with each top category's brands (SortBean). */
    Object categories() {
        JSONArray tree = new JSONArray();
        for (JSONObject top : children(0)) {
            int topId = top.getIntValue("id");
            JSONObject data = new JSONObject(true);
            data.put("id", topId);
            data.put("title", top.getString("title"));
            JSONArray brands = new JSONArray();
            for (int i = 0; i < store.list("brands").size(); i++) {
                JSONObject brand = store.list("brands").getJSONObject(i);
                if (brandInCategory(brand.getString("id"), topId)) {
                    JSONObject section = new JSONObject(true);
                    section.put("id", brand.getIntValue("id"));
                    section.put("title", brand.getString("name"));
                    section.put("nameDescr", brand.getString("nameDescr"));
                    section.put("show", brand.getBooleanValue("show"));
                    brands.add(section);
                }
            }
            if (!brands.isEmpty()) {
                data.put("brandTitle", "热门品牌");
                data.put("brands", brands);
            }
            JSONArray groups = new JSONArray();
            for (JSONObject second : children(topId)) {
                JSONArray leaves = new JSONArray();
                for (JSONObject third : children(second.getIntValue("id"))) {
                    JSONObject leaf = new JSONObject(true);
                    leaf.put("id", third.getIntValue("id"));
                    leaf.put("title", third.getString("title"));
                    leaf.put("imageUrl", third.getString("imageUrl"));
                    leaf.put("parentId", third.getIntValue("parentId"));
                    leaf.put("show", true);
                    JSONObject child = new JSONObject();
                    child.put("data", leaf);
                    leaves.add(child);
                }
                JSONObject groupData = new JSONObject(true);
                groupData.put("id", second.getIntValue("id"));
                groupData.put("title", second.getString("title"));
                JSONObject group = new JSONObject(true);
                group.put("data", groupData);
                group.put("children", leaves);
                groups.add(group);
            }
            JSONObject sort = new JSONObject(true);
            sort.put("data", data);
            sort.put("children", groups);
            tree.add(sort);
        }
        return tree;
    }

    private List<JSONObject> children(int parentId) {
        List<JSONObject> children = new ArrayList<>();
        for (int i = 0; i < store.list("categories").size(); i++) {
            JSONObject category = store.list("categories").getJSONObject(i);
            if (category.getIntValue("parentId") == parentId) children.add(category);
        }
        return children;
    }

    private boolean brandInCategory(String brandId, int topId) {
        for (int i = 0; i < store.list("products").size(); i++) {
            JSONObject product = store.list("products").getJSONObject(i);
            if (brandId.equals(product.getString("brandId"))
                    && store.rootCategory(product.getIntValue("categoryId")) == topId) {
                return true;
            }
        }
        return false;
    }

    /** BrandsPresenter: brands grouped by the first letter of their name (BrandData). */
    private Object brands() {
        Map<String, JSONArray> groups = new TreeMap<>();
        for (int i = 0; i < store.list("brands").size(); i++) {
            JSONObject brand = store.list("brands").getJSONObject(i);
            String name = brand.getString("name");
            String key = name.isEmpty() || !Character.isLetter(name.charAt(0)) ? "#" : name.substring(0, 1).toUpperCase();
            JSONObject entity = new JSONObject(true);
            entity.put("id", brand.getString("id"));
            entity.put("name", name);
            entity.put("nameDescr", brand.getString("nameDescr"));
            entity.put("show", brand.getBooleanValue("show"));
            groups.computeIfAbsent(key, k -> new JSONArray()).add(entity);
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            JSONObject data = new JSONObject(true);
            data.put("key", group.getKey());
            data.put("value", group.getValue());
            result.add(data);
        }
        return result;
    }

    /** GlobalPresenter: the hot sites, and all sites grouped by their group. */
    private Object sites() {
        JSONArray hot = new JSONArray();
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (int i = 0; i < store.list("sites").size(); i++) {
            JSONObject site = store.list("sites").getJSONObject(i);
            JSONObject entry = new JSONObject(true);
            entry.put("id", site.getString("id"));
            entry.put("title", site.getString("title"));
            entry.put("subTitle", site.getString("subTitle"));
            entry.put("rebateTitle", site.getString("rebateTitle"));
            entry.put("image", site.getString("image"));
            entry.put("countryLogo", site.getString("countryLogo"));
            JSONArray tags = new JSONArray();
            for (Object tag : site.getJSONArray("tags")) {
                JSONObject t = new JSONObject();
                t.put("title", tag);
                tags.add(t);
            }
            entry.put("tags", tags);
            JSONObject url = new JSONObject();
            url.put("url", "http://www." + site.getString("domain") + "/");
            url.put("title", site.getString("title"));
            // ActManager.forwardForeignWebActivity: the site's id lets a person choose its products or its web page
            JSONObject param = new JSONObject();
            param.put("websiteId", site.getString("id"));
            url.put("param", param);
            JSONObject forward = new JSONObject(true);
            forward.put("title", site.getString("title"));
            forward.put("forwardWeb", "99988");
            forward.put("forwardUrl", url);
            entry.put("forward", forward);
            if (site.getBooleanValue("hot")) hot.add(entry);
            groups.computeIfAbsent(site.getString("group"), k -> new JSONArray()).add(entry);
        }
        JSONArray categoryWebsites = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            JSONObject data = new JSONObject(true);
            data.put("title", group.getKey());
            data.put("data", group.getValue());
            categoryWebsites.add(data);
        }
        JSONObject result = new JSONObject(true);
        result.put("hotWebsites", hot);
        result.put("categoryWebsites", categoryWebsites);
        return result;
    }

    /** MineFragment: best sellers not already in the user's cart, a page at a time (UserGoodsLike). */
    private Object youMayLike(StubServer.Request r) {
        JSONObject user = r.user();
        List<JSONObject> products = new ArrayList<>();
        for (int i = 0; i < store.list("products").size(); i++) {
            JSONObject product = store.list("products").getJSONObject(i);
            if (user == null || !inCart(user, product.getString("id"))) products.add(product);
        }
        products.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
        JSONArray page = new JSONArray();
        for (JSONObject product : Store.page(products, r.intParam("pageNo", 1), r.intParam("pageSize", 10))) {
            JSONObject sku = HomeApi.cheapestSku(product);
            JSONObject site = store.find("sites", product.getString("siteId"));
            JSONObject like = new JSONObject(true);
            like.put("title", product.getString("title"));
            like.put("image", product.getString("image"));
            like.put("rmbPrice", sku.getString("price"));
            like.put("rmbOriginPrice", sku.getString("originPrice"));
            like.put("platformName", site.getString("title"));
            like.put("countryLogo", site.getString("countryLogo"));
            BigDecimal off = new BigDecimal(sku.getString("originPrice")).subtract(new BigDecimal(sku.getString("price")));
            if (off.signum() > 0) {
                JSONObject promotion = new JSONObject();
                promotion.put("title", "直降" + Store.money(off));
                like.put("promotion", promotion);
            }
            JSONObject forward = new JSONObject(true);
            forward.put("title", product.getString("title"));
            forward.put("forwardWeb", "99998");
            forward.put("forwardUrl", Store.productForward(product));
            like.put("forward", forward);
            page.add(like);
        }
        return page;
    }

    private boolean inCart(JSONObject user, String productId) {
        for (JSONObject line : store.cart(user)) {
            if (line.getString("productId").equals(productId)) return true;
        }
        return false;
    }

    /**
     * Product pages (MProductDetail, ProductDetailRequest): MJoin2CartParam as the form field
     * "product" or as the JSON body. The same SKU again adds to its line, up to the stock.
     */
    private Object addToCart(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject param = r.param("product") != null ? JSON.parseObject(r.param("product"))
                : r.body.trim().startsWith("{") ? JSON.parseObject(r.body) : new JSONObject();
        String productId = param.getString("productId");
        JSONObject product = store.find("products", productId != null ? productId : param.getString("goodsId"));
        if (product == null) throw new StubServer.ApiError("40050003", "商品数据不存在");
        String skuId = param.getString("productSkuId");
        JSONObject sku = skuId == null || skuId.isEmpty()
                ? product.getJSONArray("skus").getJSONObject(0) : store.sku(product, skuId);
        if (sku == null) throw new StubServer.ApiError("40050002", "商品参数不足");
        String countText = param.getString("productCount");
        int count = countText == null ? 1 : Integer.parseInt(countText);
        if (count < 1) throw new StubServer.ApiError("40000007", "数量不正确");
        JSONObject line = null;
        for (JSONObject l : store.cart(user)) {
            if (l.getString("skuId").equals(sku.getString("skuId"))) line = l;
        }
        int total = count + (line == null ? 0 : line.getIntValue("count"));
        if (total > sku.getIntValue("stock")) throw new StubServer.ApiError("40050004", "商品库存不足");
        if (line == null) {
            line = new JSONObject();
            line.put("productUnionId", store.newLineId());
            line.put("productId", product.getString("id"));
            line.put("skuId", sku.getString("skuId"));
            line.put("checked", true);
            store.cart(user).add(line);
        }
        line.put("count", total);
        return line.getString("productUnionId");
    }

    /** ShopCartFragment: the cart's lines grouped by site, with the totals of the checked ones. */
    Object cartList(JSONObject user) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal goods = BigDecimal.ZERO;
        int totalCount = 0;
        for (JSONObject line : store.cart(user)) {
            JSONObject product = store.find("products", line.getString("productId"));
            JSONObject sku = store.sku(product, line.getString("skuId"));
            JSONObject site = store.find("sites", product.getString("siteId"));
            JSONObject brand = store.find("brands", product.getString("brandId"));
            JSONObject category = store.find("categories", product.getIntValue("categoryId"));
            int count = line.getIntValue("count");
            boolean expired = line.getBooleanValue("expired");
            boolean valid = count <= sku.getIntValue("stock") && !expired;
            int status = !valid ? 2 : line.getBooleanValue("checked") ? 1 : 0;

            JSONObject item = new JSONObject(true);
            item.put("productUnionId", line.getString("productUnionId"));
            item.put("productId", product.getString("id"));
            item.put("goodsId", product.getString("id"));
            item.put("productSkuId", sku.getString("skuId"));
            item.put("productSkuInfo", sku.getString("info"));
            item.put("productTitle", product.getString("title"));
            item.put("productImage", product.getString("image"));
            item.put("productUrl", Store.productForward(product).getString("url"));
            item.put("productCount", String.valueOf(count));
            item.put("productStatus", status);
            if (!valid) item.put("productInvalidDescr", expired ? "商品已失效" : "库存不足");
            item.put("addAgain", expired && count <= sku.getIntValue("stock"));
            item.put("price", new BigDecimal(sku.getString("price")));
            item.put("rmbPrice", sku.getString("price"));
            item.put("originalPrice", sku.getString("originPrice"));
            item.put("rmbOriginalPrice", sku.getString("originPrice"));
            item.put("favorablePrice", "0.00");
            item.put("platformId", site.getString("id"));
            item.put("platformName", site.getString("title"));
            item.put("shopName", site.getString("title"));
            item.put("brandId", brand.getString("id"));
            item.put("brandName", brand.getString("name"));
            item.put("categoryId", category.getString("id"));
            item.put("categoryName", category.getString("title"));

            JSONObject group = groups.get(site.getString("id"));
            if (group == null) {
                group = new JSONObject(true);
                group.put("groupKey", site.getString("id"));
                group.put("platform", site.getString("title"));
                group.put("shipper", site.getString("title"));
                group.put("countryLogo", site.getString("countryLogo"));
                group.put("totalCount", 0);
                group.put("totalPrice", "0.00");
                group.put("productList", new JSONArray());
                groups.put(site.getString("id"), group);
            }
            group.getJSONArray("productList").add(item);
            if (status == 1) {
                BigDecimal sum = new BigDecimal(sku.getString("price")).multiply(new BigDecimal(count));
                group.put("totalCount", group.getIntValue("totalCount") + count);
                group.put("totalPrice", Store.money(new BigDecimal(group.getString("totalPrice")).add(sum)));
                total = total.add(sum);
                goods = goods.add(new BigDecimal(sku.getString("originPrice")).multiply(new BigDecimal(count)));
                totalCount += count;
            }
        }
        for (JSONObject group : groups.values()) {
            group.put("totalGoodsPrice", group.getString("totalPrice"));
            group.put("totalFavorable", "0.00");
            // checked when its valid lines are all checked (ShopCartFragment reads it after a change)
            String statuses = "";
            for (Object item : group.getJSONArray("productList")) statuses += ((JSONObject) item).getIntValue("productStatus");
            group.put("checked", statuses.contains("1") && !statuses.contains("0"));
        }
        JSONObject cart = new JSONObject(true);
        cart.put("orderList", new ArrayList<>(groups.values()));
        cart.put("totalCount", totalCount);
        cart.put("totalPrice", Store.money(total));
        cart.put("totalGoodsPrice", Store.money(goods));
        cart.put("totalFavorable", Store.money(goods.subtract(total)));
        JSONObject points = new JSONObject();
        points.put("offset", "0.00");
        cart.put("points", points);
        return cart;
    }
}
