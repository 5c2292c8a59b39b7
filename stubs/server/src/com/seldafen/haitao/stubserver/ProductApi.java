// Stand-in for the app's server: the endpoints of the product page (see StubServer).
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class ProductApi {

    /** The one property a product's SKUs differ in. */
    private static final String PROPERTY = "1";

    private final Store store;

    ProductApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("m/app/forward/99998/v1", this::detail);
        routes.put("m/app/goods/choice/sku", this::querySku);
    }

    /**
     * Second99998Activity (ProductDetailEntity): the product of the forward's param (productId),
     * else of the last segment of its url; priced by its cheapest SKU, each SKU a value of one
     * property, those in stock in the SKU list.
     */
    private Object detail(StubServer.Request r) throws StubServer.ApiError {
        String id = null;
        String param = r.param("param");
        if (param != null && param.trim().startsWith("{")) id = JSON.parseObject(param).getString("productId");
        String url = r.param("url");
        if (id == null && url != null) {
            while (url.contains("%")) url = decode(url);
            id = url.substring(url.lastIndexOf('/') + 1);
        }
        JSONObject product = store.find("products", id);
        if (product == null) throw new StubServer.ApiError("40050003", "商品数据不存在");
        store.footprint(r.user(), product.getString("id"));
        JSONObject site = store.find("sites", product.getString("siteId"));
        JSONObject brand = store.find("brands", product.getString("brandId"));
        JSONObject cheapest = HomeApi.cheapestSku(product);
        JSONArray values = new JSONArray();
        JSONArray skus = new JSONArray();
        int inventory = 0;
        for (int i = 0; i < product.getJSONArray("skus").size(); i++) {
            JSONObject sku = product.getJSONArray("skus").getJSONObject(i);
            int stock = sku.getIntValue("stock");
            inventory += stock;
            JSONObject value = new JSONObject(true);
            value.put("id", sku.getString("skuId"));
            value.put("name", sku.getString("info"));
            value.put("enable", stock > 0);
            // the SKU's own pictures where data.json gives them: SelectSkuHeaderView shows them once it is chosen
            value.put("imageList", sku.getJSONArray("images") == null ? new JSONArray() : sku.getJSONArray("images"));
            values.add(value);
            if (stock > 0) {
                JSONObject entry = new JSONObject(true);
                entry.put("id", sku.getString("skuId"));
                entry.put("combineId", PROPERTY + ":" + sku.getString("skuId") + ";");
                entry.put("descr", sku.getString("info"));
                entry.put("price", sku.getString("price"));
                entry.put("priceUnit", "CNY");
                skus.add(entry);
            }
        }
        JSONObject property = new JSONObject(true);
        property.put("id", PROPERTY);
        // a category with a size chart (ForwardApi) names its SKUs 尺码, whose chart the SKU panel shows
        property.put("descr", ForwardApi.sizeChart(store, product.getIntValue("categoryId")) != null ? "尺码" : "规格");
        property.put("values", values);
        JSONArray properties = new JSONArray();
        properties.add(property);

        String productUrl = Store.productForward(product).getString("url");
        JSONObject detail = new JSONObject(true);
        detail.put("id", product.getString("id"));
        detail.put("productId", product.getString("id"));
        detail.put("title", product.getString("title"));
        detail.put("url", productUrl);
        detail.put("domain", site.getString("domain"));
        detail.put("image", product.getString("image"));
        // the banner's pictures: the product's, and two more views of it
        JSONArray images = new JSONArray();
        images.add(product.getString("image"));
        for (int i = 2; i <= 3; i++) images.add(product.getString("image").replace(".png", "-" + i + ".png"));
        detail.put("imageList", images);
        detail.put("rmbPrice", cheapest.getString("price"));
        detail.put("rmbOriginalPrice", cheapest.getString("originPrice"));
        detail.put("originalPrice", cheapest.getString("originPrice"));
        detail.put("canBuying", inventory > 0);
        detail.put("isCanBuyingDesc", inventory > 0 ? null : "已售罄");
        detail.put("canBuyingForPostage", true);
        detail.put("buyNow", true);
        detail.put("productCount", "1");
        detail.put("tempProductCount", "1");
        detail.put("inventory", String.valueOf(inventory));
        detail.put("platformId", site.getString("id"));
        detail.put("platformName", site.getString("title"));
        detail.put("platformDesc", site.getString("subTitle"));
        detail.put("platformUrl", "http://" + site.getString("domain"));
        detail.put("discount", new java.math.BigDecimal(cheapest.getString("price")).multiply(java.math.BigDecimal.TEN)
                .divide(new java.math.BigDecimal(cheapest.getString("originPrice")), 1, java.math.RoundingMode.DOWN).toPlainString());
        detail.put("content", product.getString("content"));
        detail.put("promotion", promotions(product));
        detail.put("shipper", site.getString("title"));
        detail.put("countryImage", site.getString("countryLogo"));
        detail.put("brandId", brand.getString("id"));
        detail.put("brandName", brand.getString("name"));
        detail.put("brandImage", "http://image.stage.example/brand/" + brand.getString("id") + ".png");
        JSONArray brandGoods = new JSONArray();
        for (int i = 0; i < store.list("products").size(); i++) {
            JSONObject other = store.list("products").getJSONObject(i);
            if (!brand.getString("id").equals(other.getString("brandId"))) continue;
            JSONObject goods = new JSONObject(true);
            goods.put("title", other.getString("title"));
            goods.put("image", other.getString("image"));
            goods.put("rmbPrice", HomeApi.cheapestSku(other).getString("price"));
            JSONObject forward = new JSONObject(true);
            forward.put("forwardWeb", "99998");
            forward.put("forwardUrl", Store.productForward(other));
            goods.put("forward", forward);
            brandGoods.add(goods);
        }
        // 种草: the brand's articles of that type (FilterApi's), each opening its page
        JSONArray grass = new JSONArray();
        for (int i = 0; i < store.list("articles").size(); i++) {
            JSONObject article = store.list("articles").getJSONObject(i);
            if (!"3".equals(article.getString("itemType")) || !brand.getString("id").equals(article.getString("brandId"))) continue;
            JSONObject articleUrl = new JSONObject(true);
            articleUrl.put("url", article.getString("url"));
            articleUrl.put("title", article.getString("title"));
            JSONObject forward = new JSONObject(true);
            forward.put("forwardWeb", "99999");
            forward.put("forwardUrl", articleUrl);
            JSONObject item = new JSONObject(true);
            item.put("title", article.getString("title"));
            item.put("introduction", article.getString("introduction"));
            item.put("image", article.getString("image"));
            item.put("icon", "http://image.stage.example/brand/" + brand.getString("id") + ".png");
            item.put("forward", forward);
            grass.add(item);
        }
        if (!grass.isEmpty()) {
            JSONObject growGrass = new JSONObject(true);
            growGrass.put("title", "种草");
            growGrass.put("data", grass);
            detail.put("growGrass", growGrass);
        }
        detail.put("brandTotalGoodsCount", String.valueOf(brandGoods.size()));
        detail.put("brandGoodsList", brandGoods);
        detail.put("categoryId", product.getString("categoryId"));
        // the 详情 and 须知 tabs' pages
        detail.put("webDetailsUrl", productUrl + "/detail");
        detail.put("webFlowUrl", "http://www.stage.example/notice/" + site.getString("id"));
        detail.put("propertyList", properties);
        detail.put("skuList", skus);
        detail.put("groupBuy", CheckoutApi.groupBuy(store, product));
        // the same category's recommendations (ForwardApi) and the share of the page
        detail.put("categoryRecommendSwitch", true);
        JSONObject share = new JSONObject(true);
        share.put("title", product.getString("title"));
        share.put("text", brand.getString("name") + " " + brand.getString("nameDescr"));
        share.put("url", productUrl);
        share.put("image", product.getString("image"));
        share.put("buttonText", "分享");
        detail.put("share", share);
        return detail;
    }

    /**
     * The promotions whose scope (classificationIds) holds the product's category or one above it;
     * a row opens the promotion's product list (99980).
     */
    private JSONArray promotions(JSONObject product) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < store.list("promotions").size(); i++) {
            JSONObject promotion = store.list("promotions").getJSONObject(i);
            java.util.List<String> ids = java.util.Arrays.asList(promotion.getJSONObject("scope").getString("classificationIds").split(","));
            JSONObject category = store.find("categories", product.getIntValue("categoryId"));
            while (category != null && !ids.contains(category.getString("id"))) {
                category = store.find("categories", category.getIntValue("parentId"));
            }
            if (category == null) continue;
            JSONObject param = new JSONObject();
            param.put("promotionId", promotion.getString("id"));
            JSONObject row = new JSONObject(true);
            row.put("type", promotion.getString("type"));
            row.put("title", promotion.getString("title"));
            row.put("forwardWeb", "99980");
            row.put("forwardUrl", ForwardApi.forward("99980", promotion.getString("title"), param).getJSONObject("forwardUrl"));
            rows.add(row);
        }
        return rows;
    }

    /** SelectSkuPopup (MQueryPostageResp): price and stock of the chosen SKU for the count asked. */
    private Object querySku(StubServer.Request r) throws StubServer.ApiError {
        JSONObject product = store.find("products", r.param("productId"));
        if (product == null) throw new StubServer.ApiError("40050003", "商品数据不存在");
        String skuId = r.param("productSkuId");
        JSONObject sku = skuId == null ? product.getJSONArray("skus").getJSONObject(0) : store.sku(product, skuId);
        if (sku == null) throw new StubServer.ApiError("40050002", "商品参数不足");
        int count = r.intParam("productCount", 1);
        boolean buy = count >= 1 && count <= sku.getIntValue("stock");
        JSONObject query = new JSONObject(true);
        query.put("buy", buy);
        query.put("buyDescr", buy ? null : "商品库存不足");
        query.put("inventory", sku.getString("stock"));
        query.put("price", sku.getString("price"));
        query.put("rmbPrice", sku.getString("price"));
        query.put("originalPrice", sku.getString("originPrice"));
        query.put("originalRmbPrice", sku.getString("originPrice"));
        query.put("groupbuy", CheckoutApi.groupBuy(store, product));
        JSONObject reply = new JSONObject(true);
        reply.put("queryPostage", query);
        return reply;
    }

    private static String decode(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
