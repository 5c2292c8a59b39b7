/*
 * Holds an id, a uuid and thirteen int flags, filled through setters after the empty constructor,
 * and flattens them into a string-to-string map with parse2Map. The two strings are written only
 * when non-empty, while every int is always written as its decimal text, so the map reflects
 * exactly the values set at the moment of the call.
 */
package com.seldafen.haitao.act.bill.model;

import androidx.collection.ArrayMap;
import android.text.TextUtils;

import java.util.Map;

public class MBillDetailParam {

    /**
     * Null until set, which keeps the id key out of the map; the same holds for uuid.
     */
    private String id = null;

    private String uuid = null;

    /**
     * Every int flag below starts at 0 and is still emitted as "0" when never set, so an unset
     * flag cannot be told apart from an explicit zero.
     */
    private int all = 0;

    private int user = 0;

    private int deliverLine = 0;

    private int groupOrder = 0;

    private int orderGoodsList = 0;

    private int orderStatistic = 0;

    private int address = 0;

    private int insurance = 0;

    private int orderGoodsProperty = 0;

    private int orderGoodsExtraProperty = 0;

    private int orderPriceSpread = 0;

    private int orderGoodsItem = 0;

    private int timeoutCompensate = 0;

    public MBillDetailParam() {
    }

    /**
     * Builds a new map on each call from the current getter values, so later setter calls do not
     * change a map already returned. Example: with id "A7", all set to 1 and nothing else set, the
     * map holds id=A7, all=1 and the twelve other flag keys with "0", and no uuid key.
     */
    public Map<String, String> parse2Map() {
        // ArrayMap keeps its entries in arrays ordered by key hash, so iteration order does not
        // follow the put order below.
        Map<String, String> map = new ArrayMap<String, String>();
        // TextUtils.isEmpty is true for both null and "", so either one leaves the key out rather
        // than writing an empty value.
        if (!TextUtils.isEmpty(getId())) {
            map.put("id", getId());
        }
        if (!TextUtils.isEmpty(getUuid())) {
            map.put("uuid", getUuid());
        }
        // String concatenation turns the int into its decimal text, e.g. 0 becomes "0" and -1
        // becomes "-1".
        map.put("all", "" + getAll());
        map.put("user", "" + getUser());
        map.put("deliverLine", "" + getDeliverLine());
        map.put("groupOrder", "" + getGroupOrder());
        map.put("orderGoodsList", "" + getOrderGoodsList());
        map.put("orderStatistic", "" + getOrderStatistic());
        map.put("address", "" + getAddress());
        map.put("insurance", "" + getInsurance());
        map.put("orderGoodsProperty", "" + getOrderGoodsProperty());
        map.put("orderGoodsExtraProperty", "" + getOrderGoodsExtraProperty());
        map.put("orderPriceSpread", "" + getOrderPriceSpread());
        map.put("orderGoodsItem", "" + getOrderGoodsItem());
        map.put("timeoutCompensate", "" + getTimeoutCompensate());

        return map;
    }

    public int getOrderGoodsItem() {
        return orderGoodsItem;
    }

    public void setOrderGoodsItem(int orderGoodsItem) {
        this.orderGoodsItem = orderGoodsItem;
    }

    public int getOrderPriceSpread() {
        return orderPriceSpread;
    }

    public void setOrderPriceSpread(int orderPriceSpread) {
        this.orderPriceSpread = orderPriceSpread;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getDeliverLine() {
        return deliverLine;
    }

    public void setDeliverLine(int deliverLine) {
        this.deliverLine = deliverLine;
    }

    public int getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    public int getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(int orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public int getOrderStatistic() {
        return orderStatistic;
    }

    public void setOrderStatistic(int orderStatistic) {
        this.orderStatistic = orderStatistic;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getInsurance() {
        return insurance;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public int getOrderGoodsProperty() {
        return orderGoodsProperty;
    }

    public void setOrderGoodsProperty(int orderGoodsProperty) {
        this.orderGoodsProperty = orderGoodsProperty;
    }

    public int getOrderGoodsExtraProperty() {
        return orderGoodsExtraProperty;
    }

    public void setOrderGoodsExtraProperty(int orderGoodsExtraProperty) {
        this.orderGoodsExtraProperty = orderGoodsExtraProperty;
    }

    public int getTimeoutCompensate() {
        return timeoutCompensate;
    }

    public void setTimeoutCompensate(int timeoutCompensate) {
        this.timeoutCompensate = timeoutCompensate;
    }
}
