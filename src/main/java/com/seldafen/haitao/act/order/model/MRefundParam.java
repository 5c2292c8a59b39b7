/*
 * Collects the identifiers and status codes for a refund request and flattens them into a
 * string-valued map through parse2Map, which is the only logic here; the rest are plain accessors.
 * Callers fill the fields with the setters first, then call parse2Map, because the map is a
 * snapshot of the current values and is not updated afterwards.
 */
package com.seldafen.haitao.act.order.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

public class MRefundParam {

    /**
     * Both string identifiers start as null, which parse2Map treats as absent and leaves out of
     * the map.
     */
    private String id = null;
    private String uuid = null;
    /**
     * The int fields start at 0, and parse2Map sends that 0 like any other value, so an unset
     * field still appears in the map as "0".
     */
    private int orderGroup = 0;
    private int order = 0;
    private int deliverLine = 0;
    private int shop = 0;
    private int goods = 0;
    private int address = 0;
    private int status = 0;
    private int optStatus = 0;
    private int flowOptStatus = 0;
    private int refund = 0;
    private int returned = 0;

    /**
     * Builds a new ArrayMap on each call with at most thirteen entries. id and uuid are added only
     * when TextUtils.isEmpty reports them neither null nor zero-length, and the eleven int fields
     * are always added as decimal strings. For example, with only setId("a1") and setOrder(42)
     * called, the map holds "id" -> "a1", "order" -> "42", and "0" for the other ten int keys,
     * with no "uuid" key.
     */
    public Map<String, Object> parse2Map() {
        Map<String, Object> result = new ArrayMap<>();
        if (!TextUtils.isEmpty(getId())) {
            result.put("id", getId());
        }
        if (!TextUtils.isEmpty(getUuid())) {
            result.put("uuid", getUuid());
        }
        // Concatenating with "" makes every value a String even though the map type allows any
        // Object; a negative number such as -3 becomes "-3".
        result.put("orderGroup", "" + getOrderGroup());
        result.put("order", "" + getOrder());
        result.put("deliverLine", "" + getDeliverLine());
        result.put("shop", "" + getShop());
        result.put("goods", "" + getGoods());
        result.put("address", "" + getAddress());
        result.put("status", "" + getStatus());
        result.put("optStatus", "" + getOptStatus());
        result.put("flowOptStatus", "" + getFlowOptStatus());
        result.put("refund", "" + getRefund());
        result.put("returned", "" + getReturned());
        return result;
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

    public int getOrderGroup() {
        return orderGroup;
    }

    public void setOrderGroup(int orderGroup) {
        this.orderGroup = orderGroup;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getDeliverLine() {
        return deliverLine;
    }

    public void setDeliverLine(int deliverLine) {
        this.deliverLine = deliverLine;
    }

    public int getShop() {
        return shop;
    }

    public void setShop(int shop) {
        this.shop = shop;
    }

    public int getGoods() {
        return goods;
    }

    public void setGoods(int goods) {
        this.goods = goods;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOptStatus() {
        return optStatus;
    }

    public void setOptStatus(int optStatus) {
        this.optStatus = optStatus;
    }

    public int getFlowOptStatus() {
        return flowOptStatus;
    }

    public void setFlowOptStatus(int flowOptStatus) {
        this.flowOptStatus = flowOptStatus;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getReturned() {
        return returned;
    }

    public void setReturned(int returned) {
        this.returned = returned;
    }
}
