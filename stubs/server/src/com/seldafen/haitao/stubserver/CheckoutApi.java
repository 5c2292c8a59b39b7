// Stand-in for the app's server: the cart tab's actions (check, count, delete, move to favourites,
// clear invalid goods, add again), checkout (the confirm screen's orders, lines, gifts, points and
// total), placing the order and its payment data, and the bills of the mine tab. No payment is made.
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CheckoutApi {

    private final Store store;
    private final ShopApi shop;

    CheckoutApi(Store store) {
        this.store = store;
        this.shop = new ShopApi(store);
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("m/app/cart/operation/product", this::operation);
        routes.put("cart/product/delete.htm", r -> removeLines(r, false));
        routes.put("cart/product/move/cols.htm", r -> removeLines(r, true));
        routes.put("cart/product/clearInvalid.htm", this::clearInvalid);
        routes.put("m/app/cart/re/add/product", this::addAgain);
    }

    /**
     * ShopCartFragment (ShopCartStatusParam as the JSON body): 1/2 check or uncheck the lines,
     * 3/4 all lines, 5/6 a line's new count (up to its stock), 7 a line removed. Answers the
     * store's group when the change names one, else the whole cart; the totals are the cart's.
     */
    private Object operation(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject param = r.body.trim().startsWith("{") ? JSON.parseObject(r.body) : new JSONObject();
        int type = param.getIntValue("type");
        JSONArray ids = param.getJSONArray("productUnionId");
        if (type < 1 || type > 7 || (type != 3 && type != 4 && (ids == null || ids.isEmpty()))) {
            throw new StubServer.ApiError("40050002", "商品参数不足");
        }
        for (Iterator<JSONObject> it = store.cart(user).iterator(); it.hasNext(); ) {
            JSONObject line = it.next();
            if (type != 3 && type != 4 && !ids.contains(line.getString("productUnionId"))) continue;
            if (type == 7) {
                it.remove();
            } else if (type == 5 || type == 6) {
                int count = param.getIntValue("count");
                if (count < 1) throw new StubServer.ApiError("40000007", "数量不正确");
                if (count > store.sku(store.find("products", line.getString("productId")), line.getString("skuId")).getIntValue("stock")) {
                    throw new StubServer.ApiError("40050004", "商品库存不足");
                }
                line.put("count", count);
            } else if (!invalid(line)) {
                line.put("checked", type == 1 || type == 3);
            }
        }
        JSONObject cart = (JSONObject) shop.cartList(user);
        String groupKey = param.getString("groupKey");
        if (groupKey != null && !groupKey.isEmpty()) {
            List<Object> group = new ArrayList<>();
            for (Object g : cart.getJSONArray("orderList")) {
                if (groupKey.equals(((JSONObject) g).getString("groupKey"))) group.add(g);
            }
            cart.put("orderList", group);
        }
        return cart;
    }

    /** A line the cart shows as invalid: expired, or more than its SKU's stock. */
    private boolean invalid(JSONObject line) {
        JSONObject sku = store.sku(store.find("products", line.getString("productId")), line.getString("skuId"));
        return line.getBooleanValue("expired") || line.getIntValue("count") > sku.getIntValue("stock");
    }

    /** ShopCartRequest.deleteProduct and removeCollection: the lines of productUnionIds ("c1,c2"). */
    private Object removeLines(StubServer.Request r, boolean toFavourites) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        String text = r.param("productUnionIds");
        if (text == null || text.isEmpty()) throw new StubServer.ApiError("40050002", "商品参数不足");
        List<String> ids = Arrays.asList(text.split(","));
        for (Iterator<JSONObject> it = store.cart(user).iterator(); it.hasNext(); ) {
            JSONObject line = it.next();
            if (!ids.contains(line.getString("productUnionId"))) continue;
            it.remove();
            if (toFavourites) store.collect(user, 60, line.getString("productId"), true);
        }
        return "ok";
    }

    /** ShopCartRequest.clearInvalid: drops the invalid lines. */
    private Object clearInvalid(StubServer.Request r) throws StubServer.ApiError {
        store.cart(r.needUser()).removeIf(this::invalid);
        return "ok";
    }

    /** ShopCartRequest.requestAddCardAgain: an expired line valid again, unchecked; its item. */
    private Object addAgain(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        String id = r.param("productUnionId");
        for (JSONObject line : store.cart(user)) {
            if (!line.getString("productUnionId").equals(id)) continue;
            line.remove("expired");
            if (invalid(line)) throw new StubServer.ApiError("40050004", "商品库存不足");
            line.put("checked", false);
            for (Object group : ((JSONObject) shop.cartList(user)).getJSONArray("orderList")) {
                for (Object item : ((JSONObject) group).getJSONArray("productList")) {
                    if (id.equals(((JSONObject) item).getString("productUnionId"))) return item;
                }
            }
        }
        throw new StubServer.ApiError("40050003", "商品数据不存在");
    }
}
