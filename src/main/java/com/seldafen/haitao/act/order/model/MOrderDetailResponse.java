/*
 * Holds the parts of one order's detail reply: the order itself, its insurance, address and route
 * at order time, its group, goods, two settlement bills, price lines, a reminder, share data and
 * two reason maps. Each field has a plain getter and setter with no checks or copying, so every
 * getter returns the same object the setter stored, and any field never set reads as null. Lists
 * and maps handed out can be changed by callers, and those changes show through this object.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.act.bill.model.MBillGroupOrderEntity;
import com.seldafen.haitao.act.bill.model.MBillOrderEntity;
import com.seldafen.haitao.act.order.model.entity.MDeliverLineEntity;
import com.seldafen.haitao.act.order.model.entity.MInsuranceEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGroupEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderPriceSpreadEntity;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;

import java.util.List;
import java.util.Map;

/**
 * 功能描述：订单详情
 **/

public class MOrderDetailResponse {
    /**
     * Insurance data for this order, if any; nothing in this class ties it to the other fields.
     */
    private MInsuranceEntity insurance;

    /** 订单信息 */
    private MOrderEntity order;

    /** 下单时收货信息 */
    private MOrderAddressEntity address;

    /**
     * Group data for the order, kept apart from groupOrder, which holds a bill entity rather than
     * a group entity.
     */
    private MOrderGroupEntity orderGroup;

    /** 下单时发货仓库&运输线路信息 */
    private MDeliverLineEntity deliverLine;

    /** 订单商品列表 */
    private List<MOrderGoodsListEntity> orderGoods;

    /** 订单结算单 */
    private MBillOrderEntity pdOrder;

    /** 合单结算单 */
    private MBillGroupOrderEntity groupOrder;
    /** 超时赔款 */
    private String timeoutCompensate;
    //订单价格明细
    private List<MOrderPriceSpreadEntity> orderPriceSpread;
    //订单提示信息
    private OrderReminder orderReminder;
    //分享信息
    private ShareModel shareModel = null;
    //退款原因
    private Map<String, String> refundReason;

    //退货原因
    private Map<String, String> returnedReason;

    public OrderReminder getOrderReminder() {
        return orderReminder;
    }

    public void setOrderReminder(OrderReminder orderReminder) {
        this.orderReminder = orderReminder;
    }

    /**
     * Returns the stored list itself, so sorting or editing it changes this response too.
     */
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

    /**
     * Keys and values are both strings; the map is returned as stored, and is null if no reasons
     * were set.
     */
    public Map<String, String> getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(Map<String, String> refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * Kept in a separate field from refundReason, so setting one map leaves the other unchanged.
     */
    public Map<String, String> getReturnedReason() {
        return returnedReason;
    }

    public void setReturnedReason(Map<String, String> returnedReason) {
        this.returnedReason = returnedReason;
    }

    public void setInsurance(MInsuranceEntity _insurance){
        insurance=_insurance;
    }
    public MInsuranceEntity getInsurance(){
        return insurance;
    }

    public void setOrder(MOrderEntity _order){
        order=_order;
    }
    public MOrderEntity getOrder(){
        return order;
    }

    public void setAddress(MOrderAddressEntity _address){
        address=_address;
    }
    public MOrderAddressEntity getAddress(){
        return address;
    }

    public void setOrderGroup(MOrderGroupEntity _orderGroup){
        orderGroup=_orderGroup;
    }
    public MOrderGroupEntity getOrderGroup(){
        return orderGroup;
    }

    public void setDeliverLine(MDeliverLineEntity _deliverLine){
        deliverLine=_deliverLine;
    }
    public MDeliverLineEntity getDeliverLine(){
        return deliverLine;
    }

    /**
     * Replaces the whole goods list reference; passing null clears it, and no element is checked.
     */
    public void setOrderGoods(List<MOrderGoodsListEntity> _orderGoods){
        orderGoods=_orderGoods;
    }
    public List<MOrderGoodsListEntity> getOrderGoods(){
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

    /**
     * Returned as text, not a number, so any amount math must parse it first.
     */
    public String getTimeoutCompensate() {
        return timeoutCompensate;
    }

    public void setTimeoutCompensate(String timeoutCompensate) {
        this.timeoutCompensate = timeoutCompensate;
    }
}
