// Stand-in for the app's server: the cart tab's actions (check, count, delete, move to favourites,
// clear invalid goods, add again), checkout (the confirm screen's orders, lines, gifts, points and
// total), placing the order and its payment data, and the bills of the mine tab. No payment is made.
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CheckoutApi {

    private final Store store;
    private final ShopApi shop;
    /**
     * orderKey -> what is being checked out: userId, items {unionId (a cart line's, or none for
     * buy now), productId, skuId, count}, the chosen lines {siteId: lineId}, the chosen gifts
     * {offerId: [skuId]} and, for a bill, groupBuyId
     */
    private final Map<String, JSONObject> checkouts = new HashMap<>();
    private int nextKey = 1;
    /** the bills (group-buy orders) placed, in the shape of data.json's "orders" with their groupBuyId */
    private final List<JSONObject> bills;
    /** the bills' list and detail, in the orders' shape */
    private final OrderApi billOrders;

    CheckoutApi(Store store) {
        this.store = store;
        this.shop = new ShopApi(store);
        this.bills = store.bills;
        this.billOrders = new OrderApi(store, bills);
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("m/app/cart/operation/product", this::operation);
        routes.put("cart/product/delete.htm", r -> removeLines(r, false));
        routes.put("cart/product/move/cols.htm", r -> removeLines(r, true));
        routes.put("cart/product/clearInvalid.htm", this::clearInvalid);
        routes.put("m/app/cart/re/add/product", this::addAgain);
        routes.put("m/app/cart/submit/order", this::submitCart);
        routes.put("m/app/cart/submit/product", r -> buyNow(r, false));
        routes.put("m/app/cart/submit/pd/product", r -> buyNow(r, true));
        routes.put("m/app/cart/submit/order/line", this::selectLine);
        routes.put("m/app/cart/submit/order/gift/data", this::gifts);
        routes.put("m/app/cart/submit/order/select/gift", this::changeGifts);
        routes.put("m/app/cart/pay/order", r -> place(r, false));
        routes.put("m/app/cart/pay/pd/order", r -> place(r, true));
        routes.put("m/app/forward/99604/v1", billOrders::groups);
        routes.put("m/app/forward/99602", this::billDetail);
        // B_ORDER_DELETE: a path the code didn't give (see README)
        routes.put("pd/user/order/delete", this::deleteBill);
        // the bill list's 取消 sends its bill's groupUuid to the orders' cancel
        StubServer.Api cancelOrder = routes.get("order/order/group/cancel/logined");
        routes.put("order/order/group/cancel/logined", r -> {
            for (JSONObject bill : bills) {
                if (bill.getString("groupUuid").equals(r.param("groupUuid"))) return billOrders.cancel(r);
            }
            return cancelOrder.answer(r);
        });
    }

    /** ProductApi: the product's group buy (GroupBuyEntity) where data.json's groupBuys offer one, else null. */
    static JSONObject groupBuy(Store store, JSONObject product) {
        for (int i = 0; i < store.list("groupBuys").size(); i++) {
            JSONObject offer = store.list("groupBuys").getJSONObject(i);
            if (!offer.getString("productId").equals(product.getString("id"))) continue;
            JSONObject postage = new JSONObject(true);
            postage.put("total", offer.getString("price"));
            JSONObject entity = new JSONObject(true);
            entity.put("id", offer.getString("id"));
            entity.put("savingPrice", offer.getString("savingPrice"));
            entity.put("description", offer.getString("description"));
            entity.put("productPostageList", new JSONArray(Arrays.asList((Object) postage)));
            // the group's "members", a bill placed and not closed each; it runs "hours" from the first bill
            int joined = 0;
            long opened = System.currentTimeMillis();
            for (JSONObject bill : store.bills) {
                if (!offer.getString("id").equals(bill.getString("groupBuyId")) || bill.getIntValue("status") == 600) continue;
                joined++;
                opened = Math.min(opened, bill.getLongValue("createdTime"));
            }
            int lacking = Math.max(0, offer.getIntValue("members") - joined);
            entity.put("progress", String.valueOf(100 - lacking * 100 / offer.getIntValue("members")));
            entity.put("lackMoney", Store.money(new BigDecimal(offer.getString("price")).multiply(new BigDecimal(lacking))));
            // CVWebCountdownView counts it in milliseconds
            entity.put("leftTime", String.valueOf(Math.max(0, opened + offer.getLongValue("hours") * 3600000 - System.currentTimeMillis())));
            return entity;
        }
        return null;
    }

    /** OrderDetailActivity of a bill (MOrders.requestOrderDetail, type 1): the bill of the orderUuid as pdOrder. */
    private Object billDetail(StubServer.Request r) throws StubServer.ApiError {
        for (JSONObject bill : billOrders.orders(r.needUser())) {
            if (!bill.getString("orderUuid").equals(r.param("orderUuid"))) continue;
            JSONObject detail = billOrders.detail(bill);
            JSONObject order = (JSONObject) detail.remove("order");
            order.put("statusDescr", OrderApi.describe(bill.getIntValue("status"), 0));
            detail.put("pdOrder", order);
            return detail;
        }
        throw new StubServer.ApiError("40000008", "订单不存在");
    }

    /** BillAdapter's delete (uuid): a bill that is no longer awaiting payment leaves the list. */
    private Object deleteBill(StubServer.Request r) throws StubServer.ApiError {
        for (JSONObject bill : billOrders.orders(r.needUser())) {
            if (!bill.getString("orderUuid").equals(r.param("uuid"))) continue;
            if (bill.getIntValue("status") == 100) throw new StubServer.ApiError("40000005", "拼单待付款，不能删除");
            bills.remove(bill);
            return "";
        }
        throw new StubServer.ApiError("40000008", "订单不存在");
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
            if (toFavourites) store.collect(user, BehaviourApi.PRODUCT, line.getString("productId"), true);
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

    /** ShopCartRequest.requestSubmitProduct: the chosen cart lines (a JSON array of productUnionIds). */
    private Object submitCart(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONArray ids = r.body.trim().startsWith("[") ? JSON.parseArray(r.body) : new JSONArray();
        if (ids.isEmpty()) throw new StubServer.ApiError("40050002", "请选择商品");
        JSONArray items = new JSONArray();
        for (JSONObject line : store.cart(user)) {
            if (!ids.contains(line.getString("productUnionId"))) continue;
            if (invalid(line)) throw new StubServer.ApiError("40050004", "商品已失效");
            JSONObject item = new JSONObject(true);
            item.put("unionId", line.getString("productUnionId"));
            item.put("productId", line.getString("productId"));
            item.put("skuId", line.getString("skuId"));
            item.put("count", line.getIntValue("count"));
            items.add(item);
        }
        if (items.size() != ids.size()) throw new StubServer.ApiError("40050003", "商品数据不存在");
        return confirm(checkout(user, items, null));
    }

    /** BottomButtonView.requestBuy (MBuyNowParam): the product page's SKU and count; a bill names its group buy. */
    private Object buyNow(StubServer.Request r, boolean bill) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject param = r.body.trim().startsWith("{") ? JSON.parseObject(r.body) : new JSONObject();
        JSONObject product = store.find("products", param.getString("productId"));
        if (product == null) throw new StubServer.ApiError("40050003", "商品数据不存在");
        String skuId = param.getString("productSkuId");
        JSONObject sku = skuId == null ? product.getJSONArray("skus").getJSONObject(0) : store.sku(product, skuId);
        if (sku == null) throw new StubServer.ApiError("40050002", "商品参数不足");
        int count = param.getString("productCount") == null ? 1 : param.getIntValue("productCount");
        if (count < 1) throw new StubServer.ApiError("40000007", "数量不正确");
        if (count > sku.getIntValue("stock")) throw new StubServer.ApiError("40050004", "商品库存不足");
        JSONObject groupBuy = groupBuy(store, product);
        if (bill && (groupBuy == null || !groupBuy.getString("id").equals(param.getString("groupOrderId")))) {
            throw new StubServer.ApiError("40050005", "拼单已结束");
        }
        JSONObject item = new JSONObject(true);
        item.put("productId", product.getString("id"));
        item.put("skuId", sku.getString("skuId"));
        item.put("count", count);
        JSONArray items = new JSONArray();
        items.add(item);
        return confirm(checkout(user, items, bill ? groupBuy.getString("id") : null));
    }

    private String checkout(JSONObject user, JSONArray items, String groupBuyId) {
        JSONObject checkout = new JSONObject(true);
        checkout.put("userId", user.getString("userId"));
        checkout.put("items", items);
        checkout.put("lines", new JSONObject());
        checkout.put("gifts", new JSONObject());
        checkout.put("groupBuyId", groupBuyId);
        String key = "K" + nextKey++;
        checkouts.put(key, checkout);
        return key;
    }

    /** The checkout of the orderKey, if it is the user's. */
    private JSONObject checkoutOf(JSONObject user, String key) throws StubServer.ApiError {
        JSONObject checkout = key == null ? null : checkouts.get(key);
        if (checkout == null || !checkout.getString("userId").equals(user.getString("userId"))) {
            throw new StubServer.ApiError("40050006", "订单已失效，请重新下单");
        }
        return checkout;
    }

    /** OrderConfirmAdapter: another shipping line for one shipper's order (orderUuid, the site). */
    private Object selectLine(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject checkout = checkoutOf(user, r.param("orderKey"));
        if (line(r.param("lineId")) == null) throw new StubServer.ApiError("40050002", "线路不存在");
        checkout.getJSONObject("lines").put(r.param("orderUuid"), r.param("lineId"));
        return confirm(r.param("orderKey"));
    }

    /** GiftSelectPresenter.loadGiftList (GiftBean): the offer's gifts, the chosen ones with productStatus 1. */
    private Object gifts(StubServer.Request r) throws StubServer.ApiError {
        JSONObject checkout = checkoutOf(r.needUser(), r.param("orderKey"));
        JSONObject offer = store.find("giftOffers", r.param("groupingUuid"));
        if (offer == null) throw new StubServer.ApiError("40050002", "赠品活动不存在");
        List<Object> chosen = chosenGifts(checkout, offer);
        JSONArray products = new JSONArray();
        for (Object skuId : offer.getJSONArray("skuIds")) {
            JSONObject product = productOfSku((String) skuId);
            JSONObject sku = store.sku(product, (String) skuId);
            JSONObject gift = new JSONObject(true);
            gift.put("productUnionId", skuId);
            gift.put("productId", product.getString("id"));
            gift.put("productTitle", product.getString("title"));
            gift.put("productImage", product.getString("image"));
            gift.put("productRMBPrice", "0.00");
            gift.put("productRMBOriginalPrice", sku.getString("price"));
            gift.put("productCount", 1);
            gift.put("productStatus", chosen.contains(skuId) ? 1 : 0);
            gift.put("giftGoods", true);
            products.add(gift);
        }
        JSONObject group = new JSONObject(true);
        group.put("name", offer.getString("name"));
        group.put("chooseCount", offer.getIntValue("chooseCount"));
        group.put("products", products);
        JSONArray groups = new JSONArray();
        groups.add(group);
        JSONObject bean = new JSONObject(true);
        bean.put("giftProducts", groups);
        return bean;
    }

    /** GiftSelectPresenter.submitGift: the offer's gifts chosen (unionIds), as many as it gives. */
    private Object changeGifts(StubServer.Request r) throws StubServer.ApiError {
        JSONObject checkout = checkoutOf(r.needUser(), r.param("orderKey"));
        JSONObject offer = store.find("giftOffers", r.param("groupingUuid"));
        if (offer == null) throw new StubServer.ApiError("40050002", "赠品活动不存在");
        JSONArray ids = r.param("unionIds") == null ? new JSONArray() : JSON.parseArray(r.param("unionIds"));
        if (ids.size() != offer.getIntValue("chooseCount") || !offer.getJSONArray("skuIds").containsAll(ids)) {
            throw new StubServer.ApiError("40050002", "还有赠品没选");
        }
        checkout.getJSONObject("gifts").put(offer.getString("id"), ids);
        return confirm(r.param("orderKey"));
    }

    /** The gift offer of the shipper that the goods' price reaches, or null. */
    private JSONObject offer(String siteId, BigDecimal goods) {
        for (int i = 0; i < store.list("giftOffers").size(); i++) {
            JSONObject offer = store.list("giftOffers").getJSONObject(i);
            if (offer.getString("siteId").equals(siteId) && goods.compareTo(new BigDecimal(offer.getString("minPrice"))) >= 0) return offer;
        }
        return null;
    }

    private List<Object> chosenGifts(JSONObject checkout, JSONObject offer) {
        JSONArray chosen = checkout.getJSONObject("gifts").getJSONArray(offer.getString("id"));
        return chosen != null ? chosen : offer.getJSONArray("skuIds").subList(0, offer.getIntValue("chooseCount"));
    }

    private JSONObject productOfSku(String skuId) {
        for (int i = 0; i < store.list("products").size(); i++) {
            JSONObject product = store.list("products").getJSONObject(i);
            if (store.sku(product, skuId) != null) return product;
        }
        return null;
    }

    private JSONObject line(String lineId) {
        for (int i = 0; i < store.list("shippingLines").size(); i++) {
            JSONObject line = store.list("shippingLines").getJSONObject(i);
            if (line.getString("lineId").equals(lineId)) return line;
        }
        return null;
    }

    /** The price of an item: its SKU's, or the group buy's for a bill. */
    private BigDecimal price(JSONObject checkout, JSONObject item) {
        JSONObject product = store.find("products", item.getString("productId"));
        if (checkout.getString("groupBuyId") != null) {
            return new BigDecimal(groupBuy(store, product).getJSONArray("productPostageList").getJSONObject(0).getString("total"));
        }
        return new BigDecimal(store.sku(product, item.getString("skuId")).getString("price"));
    }

    /**
     * ConfirmOrderEntity of the checkout: one order a shipper (uuid: the site) with its shipping
     * lines, the selected one holding the goods and the gift of the shipper's offer; the summary
     * with the points (100 a yuan) the user may pay with, and the ways to pay.
     */
    private JSONObject confirm(String key) {
        JSONObject checkout = checkouts.get(key);
        Map<String, List<JSONObject>> sites = new LinkedHashMap<>();
        for (Object item : checkout.getJSONArray("items")) {
            String siteId = store.find("products", ((JSONObject) item).getString("productId")).getString("siteId");
            sites.computeIfAbsent(siteId, k -> new ArrayList<>()).add((JSONObject) item);
        }
        JSONArray orders = new JSONArray();
        BigDecimal pay = BigDecimal.ZERO;
        int pieces = 0;
        for (Map.Entry<String, List<JSONObject>> site : sites.entrySet()) {
            JSONObject shipper = store.find("sites", site.getKey());
            BigDecimal goods = BigDecimal.ZERO;
            JSONArray products = new JSONArray();
            for (JSONObject item : site.getValue()) {
                JSONObject product = store.find("products", item.getString("productId"));
                BigDecimal price = price(checkout, item);
                goods = goods.add(price.multiply(new BigDecimal(item.getIntValue("count"))));
                pieces += item.getIntValue("count");
                JSONObject bean = new JSONObject(true);
                bean.put("title", product.getString("title"));
                bean.put("subTitle", store.sku(product, item.getString("skuId")).getString("info"));
                bean.put("image", product.getString("image"));
                bean.put("rmbPrice", Store.money(price));
                bean.put("count", item.getIntValue("count"));
                products.add(bean);
            }
            JSONObject offer = offer(site.getKey(), goods);
            if (offer != null) {
                for (Object skuId : chosenGifts(checkout, offer)) {
                    JSONObject product = productOfSku((String) skuId);
                    JSONObject param = new JSONObject(true);
                    param.put("orderKey", key);
                    param.put("groupingUuid", offer.getString("id"));
                    JSONObject forwardUrl = new JSONObject(true);
                    forwardUrl.put("param", param);
                    JSONObject choose = new JSONObject(true);
                    choose.put("title", "更换赠品");
                    choose.put("forwardUrl", forwardUrl);
                    JSONObject bean = new JSONObject(true);
                    bean.put("title", product.getString("title"));
                    bean.put("subTitle", offer.getString("name"));
                    bean.put("image", product.getString("image"));
                    bean.put("count", 1);
                    bean.put("gift", true);
                    bean.put("giftLabel", "赠品");
                    bean.put("giftChooseForward", choose);
                    products.add(bean);
                }
            }
            JSONObject group = new JSONObject(true);
            group.put("products", products);
            JSONObject pack = new JSONObject(true);
            pack.put("name", "包裹1");
            pack.put("productGroups", new JSONArray(Arrays.asList((Object) group)));
            String chosenLine = checkout.getJSONObject("lines").getString(site.getKey());
            JSONArray lines = new JSONArray();
            BigDecimal total = goods;
            for (int i = 0; i < store.list("shippingLines").size(); i++) {
                JSONObject option = store.list("shippingLines").getJSONObject(i);
                BigDecimal fee = new BigDecimal(option.getString("fee"));
                BigDecimal tariff = goods.multiply(new BigDecimal(option.getString("tariffRate"))).setScale(2, RoundingMode.HALF_UP);
                boolean selected = chosenLine == null ? i == 0 : chosenLine.equals(option.getString("lineId"));
                if (selected) total = goods.add(fee).add(tariff);
                JSONObject line = new JSONObject(true);
                line.put("lineId", option.getString("lineId"));
                line.put("lineName", option.getString("lineName"));
                line.put("lineNameLabel", option.getString("lineNameLabel"));
                line.put("selected", selected);
                line.put("feeName", "运费");
                line.put("fee", Store.money(fee));
                line.put("originalFee", Store.money(fee));
                line.put("outFeeName", "海外运费");
                line.put("outFee", "0.00");
                line.put("tariffName", "税费");
                line.put("tariff", Store.money(tariff));
                line.put("tariffDescr", "¥" + Store.money(tariff));
                line.put("totalGoodsPrice", Store.money(goods));
                line.put("packs", new JSONArray(Arrays.asList((Object) pack)));
                lines.add(line);
            }
            JSONObject forward = new JSONObject(true);
            forward.put("title", shipper.getString("title"));
            JSONObject order = new JSONObject(true);
            order.put("uuid", site.getKey());
            order.put("pd", checkout.getString("groupBuyId") != null);
            order.put("shipperForward", forward);
            order.put("countryLogo", shipper.getString("countryLogo"));
            order.put("totalGoodsPrice", Store.money(goods));
            order.put("totalPrice", Store.money(total));
            order.put("lines", lines);
            orders.add(order);
            pay = pay.add(total);
        }
        int points = 0;
        for (JSONObject user : store.users) {
            if (user.getString("userId").equals(checkout.getString("userId"))) points = user.getIntValue("point");
        }
        int payPoints = Math.min(points, pay.movePointRight(2).intValue());
        BigDecimal byPoints = new BigDecimal(payPoints).movePointLeft(2);
        JSONObject summarise = new JSONObject(true);
        summarise.put("totalCount", pieces);
        summarise.put("payPrice", Store.money(pay));
        summarise.put("points", points);
        summarise.put("payPoints", payPoints);
        summarise.put("pointsPayPrice", Store.money(byPoints));
        summarise.put("moneyPayPrice", Store.money(pay.subtract(byPoints)));
        summarise.put("defaultPointsChecked", false);
        summarise.put("returnPointsDescr", "返" + pay.intValue() + "积分");
        JSONObject entity = new JSONObject(true);
        entity.put("orderKey", key);
        entity.put("totalPrice", Store.money(pay));
        entity.put("orderList", orders);
        entity.put("summarise", summarise);
        entity.put("payPlatformList", store.list("payPlatforms"));
        return entity;
    }

    /**
     * MOrders.requestSubmitOrders (MSubmitOrdersParam): places the checkout's orders, awaiting
     * payment, to the address, one a shipper in the shape of data.json's "orders" sharing one
     * groupUuid (a bill joins "bills"), takes the goods out of the cart, and answers what the
     * chosen way to pay needs. Nothing is paid here.
     */
    private Object place(StubServer.Request r, boolean bill) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject param = r.body.trim().startsWith("{") ? JSON.parseObject(r.body) : new JSONObject();
        String key = param.getString("orderKey");
        JSONObject checkout = checkoutOf(user, key);
        if (bill != (checkout.getString("groupBuyId") != null)) throw new StubServer.ApiError("40050006", "订单已失效，请重新下单");
        JSONObject address = null;
        for (int i = 0; i < store.list("addresses").size(); i++) {
            JSONObject a = store.list("addresses").getJSONObject(i);
            if (a.getString("id").equals(param.getString("addressId")) && a.getString("userId").equals(user.getString("userId"))
                    && !a.getBooleanValue("deleted")) address = a;
        }
        if (address == null) throw new StubServer.ApiError("40000006", "请填写收货地址");
        JSONObject payment = param.getJSONObject("payment");
        int payType = payment == null ? 0 : payment.getIntValue("payType");
        if (payType != 17 && payType != 12) throw new StubServer.ApiError("40000006", "请选择支付方式");
        JSONObject confirm = confirm(key);
        JSONObject summarise = confirm.getJSONObject("summarise");
        int payPoints = param.getIntValue("payPoints");
        if (payPoints < 0 || payPoints > summarise.getIntValue("payPoints")) throw new StubServer.ApiError("40000007", "积分不足");
        BigDecimal amount = new BigDecimal(summarise.getString("payPrice")).subtract(new BigDecimal(payPoints).movePointLeft(2));

        long now = System.currentTimeMillis();
        String orderNo = null;
        for (Object o : confirm.getJSONArray("orderList")) {
            JSONObject site = (JSONObject) o;
            JSONObject line = null;
            for (Object l : site.getJSONArray("lines")) {
                if (((JSONObject) l).getBooleanValue("selected")) line = (JSONObject) l;
            }
            JSONArray goods = new JSONArray();
            for (Object i : checkout.getJSONArray("items")) {
                JSONObject item = (JSONObject) i;
                if (site.getString("uuid").equals(store.find("products", item.getString("productId")).getString("siteId"))) {
                    goods.add(goodsLine(item.getString("productId"), item.getString("skuId"), item.getIntValue("count"), price(checkout, item)));
                }
            }
            JSONObject offer = offer(site.getString("uuid"), new BigDecimal(site.getString("totalGoodsPrice")));
            for (Object skuId : offer == null ? new ArrayList<>() : chosenGifts(checkout, offer)) {
                goods.add(goodsLine(productOfSku((String) skuId).getString("id"), (String) skuId, 1, BigDecimal.ZERO));
            }
            JSONObject order = new JSONObject(true);
            int id = nextOrderId();
            order.put("id", String.valueOf(id));
            order.put("orderUuid", (bill ? "7" : "DD") + id);
            orderNo = orderNo != null ? orderNo : (bill ? "7" : "ZD") + id;
            order.put("groupUuid", orderNo);
            order.put("userId", user.getString("userId"));
            order.put("siteId", site.getString("uuid"));
            order.put("addressId", address.getString("id"));
            order.put("status", 100);
            order.put("createdTime", now);
            order.put("payTime", 0);
            order.put("postage", line.getString("fee"));
            order.put("tarriff", line.getString("tariff"));
            order.put("goods", goods);
            if (bill) {
                order.put("groupBuyId", checkout.getString("groupBuyId"));
                bills.add(order);
            } else {
                store.orders.add(order);
            }
        }
        for (Object i : checkout.getJSONArray("items")) {
            String unionId = ((JSONObject) i).getString("unionId");
            store.cart(user).removeIf(l -> l.getString("productUnionId").equals(unionId));
        }
        checkouts.remove(key);

        JSONObject pay = new JSONObject(true);
        pay.put("amount", Store.money(amount));
        pay.put("success_return", "orderId=" + orderNo + "&points=" + amount.intValue());
        if (payType == 17) {
            // Alipay's order string; its biz_content carries what PayTool reads back from it
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", orderNo);
            biz.put("total_amount", Store.money(amount));
            biz.put("yht_points", amount.intValue());
            biz.put("subject", "海淘订单" + orderNo);
            // Unlike a real Alipay app-pay order string, this one is not signed: its sign is the
            // fixed text "unsigned", where Alipay expects an RSA2 signature over the other
            // parameters made with the merchant's key. Its values, biz_content's JSON among them,
            // are also joined as they are, not URL-encoded as in a real order string.
            pay.put("orderInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + biz.toJSONString() + "&sign_type=RSA2&timestamp=" + now + "&version=1.0&sign=unsigned");
        } else {
            // WechatPayResp
            JSONObject wechat = new JSONObject(true);
            wechat.put("appid", "wx0000000000000000");
            wechat.put("partnerid", "1900000000");
            // WeChat Pay's own unified order issues a real prepayid. Here it is only "wx" followed
            // by the order number, so WeChat's servers would not recognise it.
            wechat.put("prepayid", "wx" + orderNo);
            wechat.put("noncestr", Long.toHexString(now));
            wechat.put("timestamp", String.valueOf(now / 1000));
            wechat.put("package", "Sign=WXPay");
            // The fixed "unsigned" stands where a WeChat app payment request carries a sign
            // computed from the other fields with the merchant's API key.
            wechat.put("sign", "unsigned");
            wechat.put("orderId", orderNo);
            wechat.put("totalPrice", "¥" + Store.money(amount));
            pay.put("orderInfo", wechat.toJSONString());
        }
        return pay.toJSONString();
    }

    private int nextOrderId() {
        int max = 7000;
        for (JSONObject order : store.orders) max = Math.max(max, order.getIntValue("id"));
        for (JSONObject order : bills) max = Math.max(max, order.getIntValue("id"));
        return max + 1;
    }

    /** A goods line of an order awaiting payment (OrderApi's shape). */
    private static JSONObject goodsLine(String productId, String skuId, int count, BigDecimal price) {
        JSONObject goods = new JSONObject(true);
        goods.put("goodsUuid", "SP" + skuId + "-" + System.nanoTime());
        goods.put("productId", productId);
        goods.put("skuId", skuId);
        goods.put("count", count);
        goods.put("price", Store.money(price));
        goods.put("optStatus", 100);
        goods.put("preOptStatus", 0);
        goods.put("evaluateId", -1);
        return goods;
    }
}
