/*
 * Holds the data of an order confirmation and passes it between Android components as a
 * Parcelable. That data is the money totals as strings, the points, two summaries, the payment
 * options and the normal and vip order lists. writeToParcel writes eleven strings, then four
 * objects through Java serialization, then three lists. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order. getOtherMap creates an empty MOtherMap on first
 * use, and clone gives a shallow copy that shares every list and nested object with the original.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderEntity implements Parcelable, Cloneable {

    /**
     * The money totals default to "0", so a new instance reads as zero before values are set.
     * After unparcelling they hold whatever was written, which can be null.
     */
    private String totalFee = "0";
    private String totalGoodsPrice = "0";
    /**
     * 出境费
     */
    private String totalOutFee = "0";
    /**
     * 总价
     */
    private String totalPrice = "0";
    private String totalTraffic = "0";
    /**
     * Unlike the totals, orderKey, payPoints, returnPoints and returnPointsDescr start as null.
     */
    private String orderKey = null;
    private String totalSafety = "0";
    private String totalReinforce = "0";
    private String payPoints = null;
    private String returnPoints = null;
    /**
     * 转回积分活动描述
     */
    private String returnPointsDescr = null;
    /**
     * Read through getOtherMap, which never returns null; the field itself stays null until then
     * or until set.
     */
    private MOtherMap otherMap = null;
    private AccountPoint points;
    private List<VipOrderListBean> vipOrderList = null;
    private Summarise summarise;
    private Summarise summariseWithVip;
    private List<MPaymentData> payPlatformList = null;
    private List<OrderListBean> orderList;

    public AccountPoint getPoints() {
        return points;
    }

    public void setPoints(AccountPoint points) {
        this.points = points;
    }

    public List<VipOrderListBean> getVipOrderList() {
        return vipOrderList;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public Summarise getSummariseWithVip() {
        return summariseWithVip;
    }

    public void setSummariseWithVip(Summarise summariseWithVip) {
        this.summariseWithVip = summariseWithVip;
    }

    public Summarise getSummarise() {
        return summarise;
    }

    public void setSummarise(Summarise summarise) {
        this.summarise = summarise;
    }

    public void setVipOrderList(List<VipOrderListBean> vipOrderList) {
        this.vipOrderList = vipOrderList;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    public void setTotalGoodsPrice(String totalGoodsPrice) {
        this.totalGoodsPrice = totalGoodsPrice;
    }

    public String getReturnPoints() {
        return returnPoints;
    }

    public void setReturnPoints(String returnPoints) {
        this.returnPoints = returnPoints;
    }

    public String getReturnPointsDescr() {
        return returnPointsDescr;
    }

    public void setReturnPointsDescr(String returnPointsDescr) {
        this.returnPointsDescr = returnPointsDescr;
    }

    public String getTotalOutFee() {
        return totalOutFee;
    }

    public void setTotalOutFee(String totalOutFee) {
        this.totalOutFee = totalOutFee;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalTraffic() {
        return totalTraffic;
    }

    public void setTotalTraffic(String totalTraffic) {
        this.totalTraffic = totalTraffic;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getTotalSafety() {
        return totalSafety;
    }

    public void setTotalSafety(String totalSafety) {
        this.totalSafety = totalSafety;
    }

    public String getTotalReinforce() {
        return totalReinforce;
    }

    public void setTotalReinforce(String totalReinforce) {
        this.totalReinforce = totalReinforce;
    }

    public List<MPaymentData> getPayPlatformList() {
        return payPlatformList;
    }

    public void setPayPlatformList(List<MPaymentData> payPlatformList) {
        this.payPlatformList = payPlatformList;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(String payPoints) {
        this.payPoints = payPoints;
    }

    public ConfirmOrderEntity() {
    }

    public MOtherMap getOtherMap() {
        // Creates and stores an empty map on first access. Callers can then set values on the
        // result without a null check, and later calls and writeToParcel see the same instance.
        if (null == otherMap) {
            otherMap = new MOtherMap();
        }
        return otherMap;
    }

    public void setOtherMap(MOtherMap otherMap) {
        this.otherMap = otherMap;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, because the Parcel constructor reads fields in
        // exactly this sequence. Moving or adding a field on one side only would shift every later
        // value.
        dest.writeString(this.totalFee);
        dest.writeString(this.totalGoodsPrice);
        dest.writeString(this.totalOutFee);
        dest.writeString(this.totalPrice);
        dest.writeString(this.totalTraffic);
        dest.writeString(this.orderKey);
        dest.writeString(this.totalSafety);
        dest.writeString(this.totalReinforce);
        dest.writeString(this.payPoints);
        dest.writeString(this.returnPoints);
        dest.writeString(this.returnPointsDescr);
        // Nested objects go through Java serialization, so AccountPoint, MOtherMap and Summarise
        // must be Serializable at runtime, and they arrive as new instances.
        dest.writeSerializable(points);
        dest.writeSerializable(this.otherMap);
        dest.writeSerializable(this.summarise);
        dest.writeSerializable(this.summariseWithVip);
        // writeList writes each element as a value. The element types shown here are Serializable,
        // so each element is serialized together with everything it references.
        dest.writeList(this.vipOrderList);
        dest.writeList(this.payPlatformList);
        dest.writeList(this.orderList);
    }

    /**
     * Called by CREATOR; it must mirror writeToParcel field for field.
     */
    protected ConfirmOrderEntity(Parcel in) {
        this.totalFee = in.readString();
        this.totalGoodsPrice = in.readString();
        this.totalOutFee = in.readString();
        this.totalPrice = in.readString();
        this.totalTraffic = in.readString();
        this.orderKey = in.readString();
        this.totalSafety = in.readString();
        this.totalReinforce = in.readString();
        this.payPoints = in.readString();
        this.returnPoints = in.readString();
        this.returnPointsDescr = in.readString();
        // Each cast assumes the matching writeSerializable call wrote that type; a null that was
        // written comes back as null.
        points = (AccountPoint) in.readSerializable();
        this.otherMap = (MOtherMap) in.readSerializable();
        this.summarise = (Summarise) in.readSerializable();
        this.summariseWithVip = (Summarise) in.readSerializable();
        // readList adds into an existing list rather than returning one, so each list is created
        // first. The class loader lets the elements' classes be resolved.
        this.vipOrderList = new ArrayList<>();
        in.readList(vipOrderList, VipOrderListBean.class.getClassLoader());
        this.payPlatformList = new ArrayList<>();
        in.readList(this.payPlatformList, MPaymentData.class.getClassLoader());
        this.orderList = new ArrayList<>();
        in.readList(this.orderList, OrderListBean.class.getClassLoader());
    }

    @Override
    public ConfirmOrderEntity clone() {
        ConfirmOrderEntity con = null;
        try {
            // Object.clone copies field values only, so the clone and the original share the same
            // lists, summaries and otherMap, and changing an order in one shows in both. Because
            // the class is Cloneable, the catch branch that would return null is not reached.
            con = (ConfirmOrderEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return con;
    }

    /**
     * Android reads this static CREATOR field to rebuild instances, and newArray backs typed array
     * creation.
     */
    public static final Parcelable.Creator<ConfirmOrderEntity> CREATOR = new Parcelable.Creator<ConfirmOrderEntity>() {
        @Override
        public ConfirmOrderEntity createFromParcel(Parcel source) {
            return new ConfirmOrderEntity(source);
        }

        @Override
        public ConfirmOrderEntity[] newArray(int size) {
            return new ConfirmOrderEntity[size];
        }
    };
}
