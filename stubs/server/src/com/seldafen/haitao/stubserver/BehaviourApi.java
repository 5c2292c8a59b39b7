// Stand-in for the app's server: the user's favourites (products and posts) and footprints, kept in
// Store (see Store.collections, Store.footprint).
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BehaviourApi {

    /** UserBehaviourIDs.SINGLE: a product; PostDetailPresenter's 70: a post. */
    static final int PRODUCT = 60, POST = 70;
    /** footprints a page (FootprintPresenter sends no size) */
    private static final int FOOTPRINT_PAGE = 20;

    private final Store store;

    BehaviourApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("ubehavior/user/col/exists", this::collected);
        routes.put("ubehavior/user/col/item", this::collect);
        routes.put("ubehavior/user/col/items/goods", r -> collectionPage(r, PRODUCT));
        routes.put("ubehavior/user/col/items/content", r -> collectionPage(r, POST));
        routes.put("ubehavior/user/col/*", this::deleteCollections);
        routes.put("ubehavior/user/footprint/groupByDate", this::footprints);
        routes.put("ubehavior/user/footprint/batch", this::deleteFootprints);
        routes.put("ubehavior/user/footprint/clear", r -> removeFootprints(r.needUser(), null));
    }

    private static String itemId(StubServer.Request r) throws StubServer.ApiError {
        String itemId = r.param("itemId");
        if (itemId == null || itemId.isEmpty()) throw new StubServer.ApiError("40000006", "参数为空");
        return itemId;
    }

    /** BottomButtonView.requestCollectData: whether the user holds the item; false for a guest. */
    private Object collected(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.user();
        String itemId = itemId(r);
        if (user == null) return false;
        for (JSONObject c : store.collections(user, r.intParam("itemTypeId", PRODUCT))) {
            if (c.getString("itemId").equals(itemId)) return true;
        }
        return false;
    }

    /** M_COLLECTION: optType 1 adds, -1 removes; gives how many users hold the item now. */
    private Object collect(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        String itemId = itemId(r);
        int type = r.intParam("itemTypeId", PRODUCT);
        JSONObject item = store.find(type == POST ? "posts" : "products", itemId);
        if (item == null) throw new StubServer.ApiError("40000008", type == POST ? "帖子不存在" : "商品数据不存在");
        if (!store.collect(user, type, itemId, r.intParam("optType", 1) > 0)) {
            throw new StubServer.ApiError("40000005", r.intParam("optType", 1) > 0 ? "已收藏" : "未收藏");
        }
        return holders(type, itemId);
    }

    private int holders(int type, String itemId) {
        int count = 0;
        for (Object o : store.data.getJSONArray("collections")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("itemTypeId") == type && c.getString("itemId").equals(itemId)) count++;
        }
        return count;
    }

    /** MCollectionList: a page (pageNo, pageSize) of the user's favourite products or posts (DataBean). */
    private Object collectionPage(StubServer.Request r, int type) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONArray page = new JSONArray();
        for (JSONObject c : Store.page(store.collections(user, type), r.intParam("pageNo", 1), r.intParam("pageSize", 10))) {
            if (type == PRODUCT) {
                JSONObject product = store.find("products", c.getString("itemId"));
                JSONObject bean = new HomeApi(store).productItem(product);
                bean.put("type", String.valueOf(PRODUCT));
                bean.put("status", status(product));
                page.add(bean);
            } else {
                // a post shows as a 种草 card (UserBehaviourIDs.GRASS) that opens its page
                JSONObject post = store.find("posts", c.getString("itemId"));
                JSONObject bean = CommunityApi.postForward(post);
                bean.put("type", "40");
                JSONArray images = post.getJSONArray("images");
                bean.put("imageUrl", images == null || images.isEmpty() ? "" : images.getString(0));
                bean.put("platformName", post.getString("author"));
                JSONObject behaviour = new JSONObject();
                behaviour.put("collect", String.valueOf(holders(POST, post.getString("id"))));
                bean.put("userBehavior", behaviour);
                page.add(bean);
            }
        }
        return page;
    }

    /** "1": the product can't be bought any more (no SKU in stock). */
    private static String status(JSONObject product) {
        for (int i = 0; i < product.getJSONArray("skus").size(); i++) {
            if (product.getJSONArray("skus").getJSONObject(i).getIntValue("stock") > 0) return "0";
        }
        return "1";
    }

    /** CVCollectionProduct.requestDelete: col/{itemTypeId}/{id,id,...}/del. */
    private Object deleteCollections(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        String[] parts = r.route().split("/");
        if (parts.length != 6 || !"del".equals(parts[5]) || parts[4].isEmpty()) {
            throw new StubServer.ApiError("40000001", "参数错误");
        }
        int removed = 0;
        for (String id : parts[4].split(",")) {
            if (store.collect(user, Integer.parseInt(parts[3]), id, false)) removed++;
        }
        return removed;
    }

    /** FootprintPresenter: a page (pageNo) of the user's footprints, grouped by date (FootprintBean). */
    private Object footprints(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject step : Store.page(store.footprints(user), r.intParam("pageNo", 1), FOOTPRINT_PAGE)) {
            JSONObject product = store.find("products", step.getString("productId"));
            JSONObject item = new HomeApi(store).productItem(product);
            item.put("optId", step.getIntValue("optId"));
            item.put("status", Integer.parseInt(status(product)));
            // FootprintAdapter reads the promotion's title, empty when there is none
            JSONObject sku = HomeApi.cheapestSku(product);
            BigDecimal off = new BigDecimal(sku.getString("originPrice")).subtract(new BigDecimal(sku.getString("price")));
            JSONObject promotion = new JSONObject();
            promotion.put("title", off.signum() > 0 ? "直降" + Store.money(off) : "");
            item.put("promotion", promotion);
            days.computeIfAbsent(step.getString("date"), k -> new JSONArray()).add(item);
        }
        JSONArray beans = new JSONArray();
        days.forEach((date, items) -> {
            JSONObject bean = new JSONObject(true);
            bean.put("date", date);
            bean.put("items", items);
            beans.add(bean);
        });
        return beans;
    }

    /** FootprintPresenter.deleteData: the footprints of the comma-separated optIds. */
    private Object deleteFootprints(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        String ids = r.param("ids");
        if (ids == null || ids.isEmpty()) throw new StubServer.ApiError("40000006", "参数为空");
        return removeFootprints(user, Arrays.asList(ids.split(",")));
    }

    /** Removes the user's footprints of the given optIds, or all of them; gives how many. */
    private int removeFootprints(JSONObject user, List<String> optIds) {
        List<JSONObject> gone = new ArrayList<>();
        for (JSONObject step : store.footprints(user)) {
            if (optIds == null || optIds.contains(step.getString("optId"))) gone.add(step);
        }
        store.data.getJSONArray("footprints").removeAll(gone);
        return gone.size();
    }
}
