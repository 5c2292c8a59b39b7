/*
 * Mutable holder for an order-detail query: two string identifiers plus a set of int fields. Each
 * field is exposed through a plain getter and setter with no validation. All ints default to 0 and
 * the strings to null until set.
 */
package com.seldafen.haitao.act.order.model;

public class MQueryOrderDetailParam
{

    /**
     * These accessors appear before the field they use; declaration order in a Java class has no
     * effect.
     */
    public int getOrderPriceSpread()
    {
        return orderPriceSpread;
    }

    public void setOrderPriceSpread(int orderPriceSpread)
    {
        this.orderPriceSpread = orderPriceSpread;
    }


    // 订单编号
    private String id = null;
    // 合单uuid
    private String uuid = null;
    /**
     * Each int from here on starts at 0 and is stored exactly as given. Nothing in this class
     * interprets the values, so the values that are valid depend on the code that reads this
     * object.
     */
    private int orderGroup = 0;
    private int deliverLine = 0;
    private int shop = 0;
    private int orderGoods = 0;
    private int goods = 0;
    private int address = 0;
    private int insurance = 0;
    private int orderPriceSpread = 0;

    public int getTimeoutCompensate() {
        return timeoutCompensate;
    }

    public void setTimeoutCompensate(int timeoutCompensate) {
        this.timeoutCompensate = timeoutCompensate;
    }

    /**
     * Declared after its accessors but behaves like the other int fields: defaults to 0 and is
     * returned unchanged.
     */
    private int timeoutCompensate = 0;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public int getOrderGroup()
    {
        return orderGroup;
    }

    public void setOrderGroup(int orderGroup)
    {
        this.orderGroup = orderGroup;
    }

    public int getDeliverLine()
    {
        return deliverLine;
    }

    public void setDeliverLine(int deliverLine)
    {
        this.deliverLine = deliverLine;
    }

    public int getShop()
    {
        return shop;
    }

    public void setShop(int shop)
    {
        this.shop = shop;
    }

    public int getOrderGoods()
    {
        return orderGoods;
    }

    public void setOrderGoods(int orderGoods)
    {
        this.orderGoods = orderGoods;
    }

    public int getGoods()
    {
        return goods;
    }

    public void setGoods(int goods)
    {
        this.goods = goods;
    }

    public int getAddress()
    {
        return address;
    }

    public void setAddress(int address)
    {
        this.address = address;
    }

    public int getInsurance()
    {
        return insurance;
    }

    public void setInsurance(int insurance)
    {
        this.insurance = insurance;
    }
}
