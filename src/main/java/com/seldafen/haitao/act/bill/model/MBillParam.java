/*
 * Holds ten int flags, an optional status string and paging numbers, and flattens them with
 * parse2Map into a map whose values stay typed objects rather than text. Every int key is always
 * written, while status appears only when it is non-empty.
 */
package com.seldafen.haitao.act.bill.model;

import androidx.collection.ArrayMap;
import android.text.TextUtils;

import java.util.Map;

public class MBillParam {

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

    /**
     * Null until set; with null or "" the status key is omitted entirely.
     */
    private String status = null;

    /**
     * Both paging values start at 0 and are always written, so an unset page number or size
     * reaches the map as 0.
     */
    private int pageNo = 0;

    private int pageSize = 0;

    public MBillParam() {
    }

    /**
     * The int getters are autoboxed here, so each flag and paging value is an Integer and status
     * is the only String value. A fresh ArrayMap is built per call, so later setter calls do not
     * alter one already returned.
     */
    public Map<String, Object> parse2Map() {
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("all", getAll());
        map.put("user", getUser());
        map.put("deliverLine", getDeliverLine());
        map.put("groupOrder", getGroupOrder());
        map.put("orderGoodsList", getOrderGoodsList());
        map.put("orderStatistic", getOrderStatistic());
        map.put("address", getAddress());
        map.put("insurance", getInsurance());
        map.put("orderGoodsProperty", getOrderGoodsProperty());
        map.put("orderGoodsExtraProperty", getOrderGoodsExtraProperty());

        // Example: status "1" adds status=1; status null or "" leaves the key out, and the map
        // then holds twelve entries.
        if (!TextUtils.isEmpty(getStatus())) {
            map.put("status", getStatus());
        }
        // Written after status, but ArrayMap orders entries by key hash, so this order does not
        // carry into iteration.
        map.put("pageNo", getPageNo());
        map.put("pageSize", getPageSize());
        return map;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
