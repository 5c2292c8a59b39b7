/*
 * Carries one cart or order summary: money totals kept as strings, points text, account data,
 * extra flags, and the lists of stores, VIP orders and payment channels. It implements Parcelable
 * so it can move between Android components. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because the parcel holds no field names. Serializable members go
 * through writeSerializable and lists through writeList. clone makes a shallow copy, so copies
 * share the same lists and nested objects.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MShoppingCartData implements Parcelable,Cloneable {

    /**
     * The totals start as "0" so a freshly built object shows zero, but the setters accept any
     * string, including null.
     */
    private String totalFee = "0";
    private String totalGoodsPrice = "0";
    private String totalOutFee = "0";
    private String totalPrice = "0";
    private String totalTraffic = "0";
    private String orderKey = null;
    private String totalSafety = "0";
    private String totalReinforce = "0";
    private String payPoints = null;
    private String returnPoints = null;
    private String returnPointsDescr = null;
    private MAccountData accountDto=null;
    private MOtherMap otherMap = null;


    public List<VipOrderListBean> getVipOrderList() {
        return vipOrderList;
    }

    public void setVipOrderList(List<VipOrderListBean> vipOrderList) {
        this.vipOrderList = vipOrderList;
    }

    /**
     * Declared after its accessors. Like the other lists, it may be null on a built object but is
     * never null after being read back from a parcel.
     */
    private List<VipOrderListBean> vipOrderList = null;


    private List<MShoppingStore> shoppingStores = null;
    private List<MPaymentData> payPlatformList = null;

    public MShoppingCartData(){}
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

    public void setShoppingStores(List<MShoppingStore> shoppingStores) {
        this.shoppingStores = shoppingStores;
    }

    public List<MShoppingStore> getShoppingStores() {
        return shoppingStores;
    }

    /**
     * A second setter for shoppingStores: a value set under either name replaces the same list.
     */
    public void setProductsOrderList(List<MShoppingStore> shoppingStores) {
        this.shoppingStores = shoppingStores;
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

    public MAccountData getAccountDto() {
        return accountDto;
    }

    public void setAccountDto(MAccountData accountDto) {
        this.accountDto = accountDto;
    }

    /**
     * Creates an empty MOtherMap on first access so callers never get null, though the field
     * itself can still be null when it is written to a parcel.
     */
    public MOtherMap getOtherMap() {
        if (otherMap == null) {
            otherMap = new MOtherMap();
        }
        return otherMap;
    }
    public void setOtherMap(MOtherMap otherMap) {
        this.otherMap = otherMap;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalFee);
        dest.writeString(totalGoodsPrice);
        dest.writeString(totalOutFee);
        dest.writeString(totalPrice);
        dest.writeString(totalTraffic);
        dest.writeString(orderKey);
        dest.writeString(totalSafety);
        dest.writeString(totalReinforce);
        dest.writeString(payPoints);
        dest.writeString(returnPoints);
        dest.writeString(returnPointsDescr);
        // Written as Serializable objects; a null value is written too and reads back as null.
        dest.writeSerializable(accountDto);
        dest.writeSerializable(otherMap);
        // Each list is written with its length first. A null list reads back as an empty
        // ArrayList, not null, because the reader creates the list before filling it.
        dest.writeList(vipOrderList);
        dest.writeList(shoppingStores);
        dest.writeList(payPlatformList);
    }
    @Override
    public MShoppingCartData clone()  {
        MShoppingCartData data = null;
        try {
            // Object.clone copies field references only. CloneNotSupportedException cannot occur
            // because the class implements Cloneable, so the result is never null.
            data = (MShoppingCartData)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return data;
    }

    protected MShoppingCartData(Parcel in) {
        totalFee = in.readString();
        totalGoodsPrice = in.readString();
        totalOutFee = in.readString();
        totalPrice = in.readString();
        totalTraffic = in.readString();
        orderKey = in.readString();
        totalSafety = in.readString();
        totalReinforce = in.readString();
        payPoints = in.readString();
        returnPoints = in.readString();
        returnPointsDescr = in.readString();
        accountDto = (MAccountData) in.readSerializable();
        otherMap = (MOtherMap)in.readSerializable();
        // Each list is created before reading because readList appends into an existing list; the
        // class loader lets the entries be rebuilt.
        vipOrderList = new ArrayList<VipOrderListBean>();
        in.readList(vipOrderList, VipOrderListBean.class.getClassLoader());
        shoppingStores = new ArrayList<MShoppingStore>();
        in.readList(shoppingStores, MShoppingStore.class.getClassLoader());
        payPlatformList = new ArrayList<MPaymentData>();
        in.readList(payPlatformList, MPaymentData.class.getClassLoader());
    }

    /**
     * Required by Parcelable; Android uses it to rebuild instances and arrays from a parcel.
     */
    public static final Creator<MShoppingCartData> CREATOR = new Creator<MShoppingCartData>() {
        @Override
        public MShoppingCartData createFromParcel(Parcel in) {
            return new MShoppingCartData(in);
        }

        @Override
        public MShoppingCartData[] newArray(int size) {
            return new MShoppingCartData[size];
        }
    };
}
