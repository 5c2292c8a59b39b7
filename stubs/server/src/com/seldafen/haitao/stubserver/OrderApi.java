// Stand-in for the app's server: the user's orders (store.orders, in the shape of data.json's
// "orders": one order per shipper, orders of one payment share a groupUuid, each goods line with
// its optStatus/preOptStatus), the lists by status, the detail, cancel, confirm receipt, refund,
// the express number of a return, evaluations and the share poster.
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApi {

    private final Store store;
    /** the orders it serves: the store's, or CheckoutApi's bills */
    private final List<JSONObject> source;
    private int nextEvaluateId = 9001;

    OrderApi(Store store) {
        this(store, store.orders);
    }

    OrderApi(Store store, List<JSONObject> source) {
        this.store = store;
        this.source = source;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("order/order/group/page/logined", this::groups);
        routes.put("order/order/goods/page/logined", this::goodsPage);
        routes.put("m/app/forward/99601", this::detail);
        routes.put("order/order/group/cancel/logined", this::cancel);
        routes.put("order/order/goods/received/logined", this::confirm);
        routes.put("order/order/goods/detail/logined", this::goodsDetail);
        routes.put("order/order/refund/goods/save", this::refund);
        routes.put("order/order/return/goods/logined", this::returnInfo);
        routes.put("order/order/return/goods/express/save", this::express);
        routes.put("ubehavior/user/comm/order", this::evaluate);
        routes.put("m/app/goods/poster", this::poster);
    }

    /** The user's orders, newest first. */
    List<JSONObject> orders(JSONObject user) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : source) {
            if (user.getString("userId").equals(order.getString("userId"))) orders.add(order);
        }
        orders.sort((a, b) -> Long.compare(b.getLongValue("createdTime"), a.getLongValue("createdTime")));
        return orders;
    }

    /**
     * Whether a goods line is in a list of the mine tab (MQueryOrdersParam.OrderStatusType):
     * 1 to ship, 2 shipped and not yet confirmed, 3 refund or return (inProgress: not finished), 4 to evaluate.
     */
    static boolean inList(JSONObject goods, int statusType, boolean inProgress) {
        int opt = goods.getIntValue("optStatus");
        int pre = goods.getIntValue("preOptStatus");
        switch (statusType) {
            case 1: return opt == 200;
            case 2: return opt == 300 || opt == 400 && pre == 300;
            case 3: return opt == 235 || opt == 435 || opt == 445 || !inProgress && opt == 600 && pre != 116;
            case 4: return goods.getIntValue("evaluateId") == 0;
            default: return false;
        }
    }

    /** What the user reads for a goods line's state. */
    static String describe(int opt, int pre) {
        switch (opt) {
            case 100: return "待付款";
            case 200: return "待发货";
            case 235: return "退款中";
            case 300: return "已发货";
            case 400: return pre == 300 ? "已签收" : "已送达";
            case 435: return "退货退款中";
            case 445: return "退货中";
            case 500: return "交易成功";
            default: return pre == 116 ? "交易关闭" : "已退款";
        }
    }

    /** MOrders.requestQueryOrders (All, WaitPay): the orders grouped by payment, a page at a time. */
    Object groups(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        int status = r.intParam("status", -1);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject order : orders(user)) {
            if (status != -1 && order.getIntValue("status") != status) continue;
            JSONObject group = groups.get(order.getString("groupUuid"));
            if (group == null) {
                group = new JSONObject(true);
                group.put("groupUuid", order.getString("groupUuid"));
                group.put("payPrice", "0.00");
                group.put("status", order.getIntValue("status"));
                group.put("statusDescr", describe(order.getIntValue("status"), order.getJSONArray("goods").getJSONObject(0).getIntValue("preOptStatus")));
                group.put("createdTime", order.getLongValue("createdTime"));
                if (order.getIntValue("status") == 100) {
                    group.put("payLink", "http://pay.stage.example/cashier?groupUuid=" + order.getString("groupUuid"));
                }
                group.put("orderList", new JSONArray());
                groups.put(order.getString("groupUuid"), group);
            }
            JSONObject entry = new JSONObject(true);
            entry.put("id", order.getString("id"));
            entry.put("orderUuid", order.getString("orderUuid"));
            entry.put("shipper", store.find("sites", order.getString("siteId")).getString("title"));
            entry.put("price", payPrice(order));
            entry.put("status", order.getIntValue("status"));
            JSONArray goods = new JSONArray();
            for (int i = 0; i < order.getJSONArray("goods").size(); i++) {
                goods.add(goods(order, order.getJSONArray("goods").getJSONObject(i)));
            }
            entry.put("orderGoods", goods);
            group.getJSONArray("orderList").add(entry);
            group.put("payPrice", Store.money(new BigDecimal(group.getString("payPrice")).add(new BigDecimal(payPrice(order)))));
        }
        return page(new ArrayList<>(groups.values()), r);
    }

    /** MOrders.requestQueryOrders (WaitShip, AlreadyShip, RefundSale, WaitEvaluate): goods lines of one list. */
    private Object goodsPage(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        int statusType = r.intParam("statusType", -1);
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject order : orders(user)) {
            for (int i = 0; i < order.getJSONArray("goods").size(); i++) {
                JSONObject goods = order.getJSONArray("goods").getJSONObject(i);
                if (inList(goods, statusType, false)) lines.add(goods(order, goods));
            }
        }
        return page(lines, r);
    }

    private static JSONObject page(List<JSONObject> all, StubServer.Request r) {
        int pageNo = r.intParam("pageNo", 1);
        int pageSize = r.intParam("pageSize", 10);
        JSONObject page = new JSONObject(true);
        page.put("pageNo", pageNo);
        page.put("lastPage", pageNo * pageSize >= all.size());
        page.put("content", Store.page(all, pageNo, pageSize));
        return page;
    }

    /** MOrderGoodsListEntity of a goods line. */
    private JSONObject goods(JSONObject order, JSONObject line) {
        JSONObject product = store.find("products", line.getString("productId"));
        JSONObject sku = store.sku(product, line.getString("skuId"));
        int opt = line.getIntValue("optStatus");
        JSONObject goods = new JSONObject(true);
        goods.put("goodsId", product.getString("id"));
        goods.put("name", product.getString("title"));
        goods.put("imgUrl", product.getString("image"));
        goods.put("price", line.getString("price"));
        goods.put("skuDescr", sku.getString("info"));
        goods.put("weight", "0");
        goods.put("url", Store.productForward(product).getString("url"));
        JSONObject entity = new JSONObject(true);
        entity.put("id", line.getString("goodsUuid"));
        entity.put("orderId", order.getString("id"));
        entity.put("goodsUuid", line.getString("goodsUuid"));
        entity.put("userId", order.getString("userId"));
        entity.put("goodsNumber", line.getIntValue("count"));
        entity.put("status", opt / 100 * 100);
        entity.put("optStatus", opt);
        entity.put("preOptStatus", line.getIntValue("preOptStatus"));
        entity.put("optStatusDescr", describe(opt, line.getIntValue("preOptStatus")));
        entity.put("createdTime", order.getLongValue("createdTime"));
        entity.put("goodsName", product.getString("title"));
        entity.put("price", line.getString("price"));
        entity.put("goods", goods);
        entity.put("allowRefund", opt == 200 ? "REFUND" : opt == 400 ? "RETURN_REFUND" : "NOT_ALLOWED");
        entity.put("giftGoods", false);
        entity.put("evaluateId", line.getIntValue("evaluateId"));
        return entity;
    }

    private static BigDecimal goodsPrice(JSONObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < order.getJSONArray("goods").size(); i++) {
            JSONObject line = order.getJSONArray("goods").getJSONObject(i);
            sum = sum.add(new BigDecimal(line.getString("price")).multiply(new BigDecimal(line.getIntValue("count"))));
        }
        return sum;
    }

    private static String payPrice(JSONObject order) {
        return Store.money(goodsPrice(order).add(new BigDecimal(order.getString("postage"))).add(new BigDecimal(order.getString("tarriff"))));
    }

    /** MOrders.requestOrderDetail: the order of the orderId with its address, goods and payment. */
    private Object detail(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject order = null;
        for (JSONObject o : orders(user)) {
            if (o.getString("id").equals(r.param("orderId"))) order = o;
        }
        if (order == null) throw new StubServer.ApiError("40000008", "订单不存在");
        return detail(order);
    }

    /** OrderDetailEntity of an order. */
    JSONObject detail(JSONObject order) {
        JSONObject info = new JSONObject(true);
        info.put("id", order.getIntValue("id"));
        info.put("orderUuid", order.getString("orderUuid"));
        info.put("groupUuid", order.getString("groupUuid"));
        info.put("userId", order.getString("userId"));
        info.put("userRemark", order.getString("userRemark"));
        info.put("type", 0);
        info.put("status", order.getIntValue("status"));
        info.put("createdTime", order.getLongValue("createdTime"));
        info.put("shipper", store.find("sites", order.getString("siteId")).getString("title"));
        info.put("price", Store.money(goodsPrice(order)));
        info.put("favorablePrice", "0.00");
        info.put("foreignPostage", "0.00");
        info.put("postage", order.getString("postage"));
        info.put("tarriff", order.getString("tarriff"));
        info.put("payPrice", payPrice(order));
        JSONObject group = new JSONObject(true);
        group.put("groupUuid", order.getString("groupUuid"));
        group.put("payTime", order.getLongValue("payTime"));
        group.put("createdTime", order.getLongValue("createdTime"));
        JSONObject line = new JSONObject(true);
        line.put("id", "1");
        line.put("name", "直邮");
        JSONArray goods = new JSONArray();
        for (int i = 0; i < order.getJSONArray("goods").size(); i++) {
            goods.add(goods(order, order.getJSONArray("goods").getJSONObject(i)));
        }
        JSONObject detail = new JSONObject(true);
        detail.put("order", info);
        detail.put("orderGroup", group);
        detail.put("address", AddressApi.entity(store, store.find("addresses", order.getString("addressId"))));
        detail.put("deliverLine", line);
        detail.put("orderGoods", goods);
        int status = order.getIntValue("status");
        if (status >= 200 && status < 600) {
            // a paid order can be shared for a red envelope (RedMoneyDialog)
            JSONObject share = new JSONObject(true);
            share.put("title", "我在海淘买到了好物，送你一个红包");
            share.put("subTitle", "分享给好友领红包");
            share.put("subImage", "http://image.stage.example/share/envelope.png");
            share.put("popImage", "http://image.stage.example/share/envelope-pop.png");
            share.put("url", "http://m.stage.example/share/order/" + order.getString("orderUuid"));
            detail.put("orderShare", share);
        }
        return detail;
    }

    /** The user's order and goods line of a goodsUuid: {order, goods}, or ARGS_NONEXIST. */
    private JSONObject[] line(JSONObject user, String goodsUuid) throws StubServer.ApiError {
        for (JSONObject order : orders(user)) {
            for (int i = 0; i < order.getJSONArray("goods").size(); i++) {
                JSONObject goods = order.getJSONArray("goods").getJSONObject(i);
                if (goods.getString("goodsUuid").equals(goodsUuid)) return new JSONObject[]{order, goods};
            }
        }
        throw new StubServer.ApiError("40000008", "商品不存在");
    }

    private static void step(JSONObject goods, int optStatus, String descr, String reason) {
        goods.put("preOptStatus", goods.getIntValue("optStatus"));
        goods.put("optStatus", optStatus);
        JSONArray flow = goods.getJSONArray("flow");
        if (flow == null) goods.put("flow", flow = new JSONArray());
        JSONObject entry = new JSONObject(true);
        entry.put("optStatusDescr", descr);
        entry.put("reason", reason);
        entry.put("createdTime", System.currentTimeMillis());
        flow.add(entry);
    }

    /** OrderView's cancel: the unpaid orders of a group are closed. */
    Object cancel(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        boolean found = false;
        for (JSONObject order : orders(user)) {
            if (!order.getString("groupUuid").equals(r.param("groupUuid"))) continue;
            if (order.getIntValue("status") != 100) throw new StubServer.ApiError("40000005", "订单已付款，不能取消");
            found = true;
            order.put("status", 600);
            for (int i = 0; i < order.getJSONArray("goods").size(); i++) {
                JSONObject goods = order.getJSONArray("goods").getJSONObject(i);
                goods.put("optStatus", 600);
                goods.put("preOptStatus", 116);
            }
        }
        if (!found) throw new StubServer.ApiError("40000008", "订单不存在");
        return "";
    }

    /** CVOrderProductDetailView's 确认送达: a shipped or signed goods line becomes received. */
    private Object confirm(StubServer.Request r) throws StubServer.ApiError {
        JSONObject[] line = line(r.needUser(), r.param("uuid"));
        JSONObject goods = line[1];
        if (!inList(goods, 2, true)) throw new StubServer.ApiError("40000005", "该商品当前状态不能确认收货");
        goods.put("optStatus", 400);
        goods.put("preOptStatus", 400);
        goods.put("evaluateId", 0);
        line[0].put("status", 400);
        return "";
    }

    /**
     * MRefund.queryOrderGoodsDetail and requestProductDetail: the reasons a refund or a return can
     * give, and the goods line's refund, return and the steps they went through.
     */
    private Object goodsDetail(StubServer.Request r) throws StubServer.ApiError {
        JSONObject[] line = line(r.needUser(), r.param("uuid"));
        JSONObject goods = line[1];
        JSONObject detail = new JSONObject(true);
        detail.put("refundReason", store.data.getJSONObject("refundReasons"));
        detail.put("returnedReason", store.data.getJSONObject("returnedReasons"));
        JSONArray lines = new JSONArray();
        lines.add(goods(line[0], goods));
        detail.put("orderGoods", lines);
        JSONArray flow = goods.getJSONArray("flow");
        detail.put("flowOptStatus", flow == null ? new JSONArray() : flow);
        JSONObject refund = goods.getJSONObject("refund");
        if (refund != null) {
            boolean returned = goods.getIntValue("optStatus") >= 400;
            String reasonName = store.data.getJSONObject(returned ? "returnedReasons" : "refundReasons").getString(refund.getString("reason"));
            JSONObject entity = new JSONObject(true);
            entity.put("uuid", goods.getString("goodsUuid"));
            entity.put("reason", refund.getIntValue("reason"));
            entity.put("reasonName", reasonName);
            entity.put("reasonDescr", refund.getString("reasonDescr"));
            entity.put("createdTime", refund.getLongValue("createdTime"));
            entity.put("refundType", 1);
            entity.put("refundTypeName", "原路退回");
            entity.put("amount", Store.money(new BigDecimal(goods.getString("price")).multiply(new BigDecimal(goods.getIntValue("count")))));
            entity.put("images", "{}");
            detail.put("refund", entity);
            if (returned) detail.put("returned", entity);
        }
        return detail;
    }

    /** RequestRefundActivity: a refund of a paid goods line not yet shipped. */
    private Object refund(StubServer.Request r) throws StubServer.ApiError {
        JSONObject goods = line(r.needUser(), r.param("uuid"))[1];
        String reason = r.param("reason");
        if (goods.getIntValue("optStatus") == 235) throw new StubServer.ApiError("40000004", "该商品已申请过退款");
        if (goods.getIntValue("optStatus") != 200) throw new StubServer.ApiError("40000005", "该商品当前状态不能申请退款");
        String reasonName = reason == null ? null : store.data.getJSONObject("refundReasons").getString(reason);
        if (reasonName == null) throw new StubServer.ApiError("40000006", "请选择退款原因");
        String descr = r.param("reasonDescr") == null ? "" : r.param("reasonDescr");
        if ("99".equals(reason) && descr.isEmpty()) throw new StubServer.ApiError("40000006", "请填写退款说明");
        JSONObject refund = new JSONObject(true);
        refund.put("reason", reason);
        refund.put("reasonDescr", descr);
        refund.put("createdTime", System.currentTimeMillis());
        goods.put("refund", refund);
        step(goods, 235, "申请退款", "退款原因：" + reasonName);
        // no data: MRefund's BaseVoidResponse hands the data on as Void
        return null;
    }

    /** UploadExpressActivity: where the goods of an agreed return go, and the express companies. */
    private Object returnInfo(StubServer.Request r) throws StubServer.ApiError {
        JSONObject goods = line(r.needUser(), r.param("uuid"))[1];
        JSONObject info = new JSONObject(true);
        info.put("logisticsCompanies", store.data.getJSONArray("logisticsCompanies"));
        int opt = goods.getIntValue("optStatus");
        if (opt == 435 || opt == 445) {
            JSONObject returnInfo = new JSONObject(true);
            returnInfo.putAll(store.data.getJSONObject("returnAddress"));
            returnInfo.put("uuid", goods.getString("goodsUuid"));
            returnInfo.put("images", "{}");
            info.put("returnInfo", returnInfo);
        }
        return info;
    }

    /** UploadExpressActivity: the express number of the goods sent back. */
    private Object express(StubServer.Request r) throws StubServer.ApiError {
        JSONObject goods = line(r.needUser(), r.param("uuid"))[1];
        if (goods.getIntValue("optStatus") != 435) throw new StubServer.ApiError("40000005", "该商品当前不需要寄回");
        JSONObject company = null;
        JSONArray companies = store.data.getJSONArray("logisticsCompanies");
        for (int i = 0; i < companies.size(); i++) {
            if (companies.getJSONObject(i).getString("code").equals(r.param("company"))) company = companies.getJSONObject(i);
        }
        String number = r.param("number");
        if (company == null || number == null || number.trim().isEmpty()) throw new StubServer.ApiError("40000006", "请填写快递公司和单号");
        goods.put("express", company.getString("code") + " " + number.trim());
        step(goods, 445, "买家已寄回商品", company.getString("name") + " " + number.trim());
        JSONObject result = new JSONObject();
        result.put("result", "ok");
        return result;
    }

    /**
     * OrderEvaluateActivity: with the satisfactions, the evaluation of a received goods line
     * (its id); without, the evaluation given.
     */
    private Object evaluate(StubServer.Request r) throws StubServer.ApiError {
        JSONObject goods = line(r.needUser(), r.param("orderGoodsUuid"))[1];
        String[] keys = {"logisticsSatisfaction", "customerServiceSatisfaction", "goodsSatisfaction"};
        if (r.param(keys[0]) == null) {
            if (goods.getJSONObject("evaluation") == null) throw new StubServer.ApiError("50000005", "还没有评价");
            return goods.getJSONObject("evaluation");
        }
        if (goods.getIntValue("evaluateId") != 0) throw new StubServer.ApiError("40000005", "该商品不能评价");
        JSONObject evaluation = new JSONObject(true);
        for (String key : keys) {
            int value = r.intParam(key, 0);
            if (value < 1 || value > 5) throw new StubServer.ApiError("40000007", "请打分");
            evaluation.put(key, value);
        }
        int id = nextEvaluateId++;
        evaluation.put("id", id);
        evaluation.put("userComment", r.param("userComment"));
        evaluation.put("contactWay", r.param("contactWay"));
        evaluation.put("createdTime", System.currentTimeMillis());
        goods.put("evaluation", evaluation);
        goods.put("evaluateId", id);
        return id;
    }

    /** MOrders.requestShareGoodsCard: the poster of a product, an order or a group's first order. */
    private Object poster(StubServer.Request r) throws StubServer.ApiError {
        String productId = r.param("goodsId");
        for (JSONObject order : store.orders) {
            if (order.getString("orderUuid").equals(r.param("orderUuid")) || order.getString("groupUuid").equals(r.param("groupUuid"))) {
                productId = order.getJSONArray("goods").getJSONObject(0).getString("productId");
                break;
            }
        }
        JSONObject product = store.find("products", productId);
        if (product == null) throw new StubServer.ApiError("40050003", "商品数据不存在");
        JSONObject card = new JSONObject(true);
        card.put("title", product.getString("title"));
        card.put("image", product.getString("image"));
        card.put("rmbPrice", HomeApi.cheapestSku(product).getString("price"));
        card.put("posterText", "长按识别小程序码，查看商品");
        return card;
    }
}
