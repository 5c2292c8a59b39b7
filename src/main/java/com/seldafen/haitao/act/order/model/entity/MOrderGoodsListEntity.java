/*
 * Describes one goods line inside an order: the goods and order keys, quantity, price, status
 * codes with their display texts, a refund-permission string, a gift flag and an evaluation id.
 * Two getters do not return their own fields: getStatus returns optStatus and getStatusDescr
 * returns optStatusDescr. The stored status is read only through getRealStatus. Everything else is
 * plain storage.
 */
package com.seldafen.haitao.act.order.model.entity;

public class MOrderGoodsListEntity {

    /**
     * Public string constants for comparing against allowRefund, which is itself a String and is
     * not checked against them in this class.
     */
    public static final String NOT_ALLOWED = "NOT_ALLOWED";//不允许
    public static final String REFUND = "REFUND";//退款
    public static final String RETURN_REFUND = "RETURN_REFUND";//退货退款

    private String id;
    private String orderId;//商品对应的  order表id
    private String goodsUuid;
    private String userId;
    private int goodsNumber;//商品数量
    private int status;//订单状态保留字段
    private int optStatus;//操作状态 ，保留字段
    /**
     * Has its own setter; nothing here copies optStatus into it when optStatus changes.
     */
    private int preOptStatus;//之前操作状态，可用于判断是 退货退款还是 退款
    private long createdTime;
    private String goodsName;
    /**
     * The price is a string kept as received, and goodsNumber is a separate int, so any line total
     * is computed by the caller.
     */
    private String price;
    private MGoodsEntity goods;
    private String allowRefund;
    private String statusDescr;
    private String optStatusDescr;
    //是否为赠品
    private boolean giftGoods;
    /**
     * Defaults to 0 until set.
     */
    private int evaluateId;

    /**
     * Delegates to getOptStatusDescr, so it returns whatever setOptStatusDescr stored.
     */
    public String getStatusDescr() {
        return getOptStatusDescr();
    }

    public void setStatusDescr(String statusDescr) {
        this.statusDescr = statusDescr;
    }

    public String getOptStatusDescr() {
        return optStatusDescr;
    }

    public void setOptStatusDescr(String optStatusDescr) {
        this.optStatusDescr = optStatusDescr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setGoodsUuid(String goodsUuid) {
        this.goodsUuid = goodsUuid;
    }

    public String getGoodsUuid() {
        return goodsUuid;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    /**
     * The only getter that returns the status field itself.
     */
    public int getRealStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Delegates to getOptStatus, so callers of getStatus receive the operation status rather than
     * the value passed to setStatus.
     */
    public int getStatus() {
        return getOptStatus();
    }

    public void setOptStatus(int optStatus) {
        this.optStatus = optStatus;
    }

    public int getOptStatus() {
        return optStatus;
    }

    public void setPreOptStatus(int preOptStatus) {
        this.preOptStatus = preOptStatus;
    }

    public int getPreOptStatus() {
        return preOptStatus;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoods(MGoodsEntity goods) {
        this.goods = goods;
    }

    public MGoodsEntity getGoods() {
        return goods;
    }

    public boolean isGiftGoods() {
        return giftGoods;
    }

    public void setGiftGoods(boolean giftGoods) {
        this.giftGoods = giftGoods;
    }

    public String getAllowRefund() {
        return allowRefund;
    }

    public void setAllowRefund(String allowRefund) {
        this.allowRefund = allowRefund;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }
}
