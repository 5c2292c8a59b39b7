/*
 * Bundles every part of one order's detail into a single object: the order itself, its address,
 * group, delivery line, insurance, goods list, bill and group-bill orders, refund and return
 * reason tables, price spread entries, a reminder, and two share models. It has no logic of its
 * own. Its getters and setters store and return references as given, so any field the caller never
 * sets stays null and must be checked before use.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.act.order.model.entity.MDeliverLineEntity;
import com.seldafen.haitao.act.order.model.entity.MInsuranceEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGroupEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderPriceSpreadEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.List;
import java.util.Map;

public class OrderDetailEntity {

    private MInsuranceEntity insurance;
    private MOrderEntity order;
    private MOrderAddressEntity address;
    private MOrderGroupEntity orderGroup;
    private MDeliverLineEntity deliverLine;
    /**
     * One entry per goods line of the order. The list is kept as given, so it may be null or
     * empty.
     */
    private List<MOrderGoodsListEntity> orderGoods;
    /**
     * pdOrder and groupOrder hold different types, MBillOrderEntity and MBillGroupOrderEntity, and
     * are set independently of each other and of order.
     */
    private MBillOrderEntity pdOrder;
    private MBillGroupOrderEntity groupOrder;
    /**
     * Both reason tables map string keys to string texts. They are set and read separately, so one
     * may be present while the other is null.
     */
    private Map<String, String> refundReason;
    private Map<String, String> returnedReason;
    /**
     * Held as a raw string; this class does not parse it.
     */
    private String timeoutCompensate;
    /**
     * shareModel and orderShare are two separate ShareModel references, each with its own getter
     * and setter, so setting one leaves the other untouched.
     */
    private ShareModel shareModel = null;
    private ShareModel orderShare = null;
    private OrderReminder orderReminder;

    /**
     * Each element is an MOrderPriceSpreadEntity; the list stays null until setOrderPriceSpread is
     * called.
     */
    private List<MOrderPriceSpreadEntity> orderPriceSpread;

    public ShareModel getOrderShare() {
        return orderShare;
    }

    public void setOrderShare(ShareModel orderShare) {
        this.orderShare = orderShare;
    }

    public OrderReminder getOrderReminder() {
        return orderReminder;
    }

    public void setOrderReminder(OrderReminder orderReminder) {
        this.orderReminder = orderReminder;
    }

    public List<MOrderPriceSpreadEntity> getOrderPriceSpread() {
        return orderPriceSpread;
    }

    public void setOrderPriceSpread(List<MOrderPriceSpreadEntity> orderPriceSpread) {
        this.orderPriceSpread = orderPriceSpread;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public Map<String, String> getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(Map<String, String> refundReason) {
        this.refundReason = refundReason;
    }

    public Map<String, String> getReturnedReason() {
        return returnedReason;
    }

    public void setReturnedReason(Map<String, String> returnedReason) {
        this.returnedReason = returnedReason;
    }

    public void setInsurance(MInsuranceEntity insurance) {
        this.insurance = insurance;
    }

    public MInsuranceEntity getInsurance() {
        return insurance;
    }

    public void setOrder(MOrderEntity order) {
        this.order = order;
    }

    public MOrderEntity getOrder() {
        return order;
    }

    public void setAddress(MOrderAddressEntity address) {
        this.address = address;
    }

    public MOrderAddressEntity getAddress() {
        return address;
    }

    public void setOrderGroup(MOrderGroupEntity orderGroup) {
        this.orderGroup = orderGroup;
    }

    public MOrderGroupEntity getOrderGroup() {
        return orderGroup;
    }

    public void setDeliverLine(MDeliverLineEntity deliverLine) {
        this.deliverLine = deliverLine;
    }

    public MDeliverLineEntity getDeliverLine() {
        return deliverLine;
    }

    public void setOrderGoods(List<MOrderGoodsListEntity> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public List<MOrderGoodsListEntity> getOrderGoods() {
        return orderGoods;
    }

    public MBillOrderEntity getPdOrder() {
        return pdOrder;
    }

    public void setPdOrder(MBillOrderEntity pdOrder) {
        this.pdOrder = pdOrder;
    }

    public MBillGroupOrderEntity getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(MBillGroupOrderEntity groupOrder) {
        this.groupOrder = groupOrder;
    }

    public String getTimeoutCompensate() {
        return timeoutCompensate;
    }

    public void setTimeoutCompensate(String timeoutCompensate) {
        this.timeoutCompensate = timeoutCompensate;
    }
}
