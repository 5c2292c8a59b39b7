/*
 * Holds one VIP purchase record (ids, timestamps, order reference, description, buy channel, paid
 * amount and end time) as a Parcelable so it can be passed between Android components. Values are
 * filled through the setters or rebuilt from a Parcel. writeToParcel and the Parcel constructor
 * must keep the same nine fields in the same order and types, and CREATOR is the entry point
 * Android uses to rebuild instances.
 */
package com.seldafen.haitao.act.usercenter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MVipBuyHistory implements Parcelable {
    private int id;
    private long createdTime;
    private long updatedTime;
    private String userId;
    private String orderUuid;
    private String vipDescr;
    private String buyWay;
    /**
     * Carried as a double through writeDouble/readDouble, so the exact stored value survives the
     * parcel round trip.
     */
    private double payPrice;
    private long endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getVipDescr() {
        return vipDescr;
    }

    public void setVipDescr(String vipDescr) {
        this.vipDescr = vipDescr;
    }

    public String getBuyWay() {
        return buyWay;
    }

    public void setBuyWay(String buyWay) {
        this.buyWay = buyWay;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    @Override
    public int describeContents() {
        // Returns 0 because only primitives and strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: id, createdTime, updatedTime, the four strings, payPrice,
        // endTime. A Parcel carries no field names, so adding or moving a field here needs the
        // same change in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeLong(this.createdTime);
        dest.writeLong(this.updatedTime);
        // writeString accepts null and readString returns it as null, so unset string fields stay
        // null after unparcelling.
        dest.writeString(this.userId);
        dest.writeString(this.orderUuid);
        dest.writeString(this.vipDescr);
        dest.writeString(this.buyWay);
        dest.writeDouble(this.payPrice);
        dest.writeLong(this.endTime);

    }

    /**
     * Leaves numbers at 0 and strings null until the setters are called.
     */
    public MVipBuyHistory() {
    }

    /**
     * Reads must mirror writeToParcel type by type. A mismatch, for example reading an int where a
     * long was written, shifts every later value.
     */
    protected MVipBuyHistory(Parcel in) {
        this.id = in.readInt();
        this.createdTime = in.readLong();
        this.updatedTime = in.readLong();
        this.userId = in.readString();
        this.orderUuid = in.readString();
        this.vipDescr = in.readString();
        this.buyWay = in.readString();
        this.payPrice = in.readDouble();
        this.endTime = in.readLong();
    }

    /**
     * Must stay public, static, final and named CREATOR, because Android looks it up by that name
     * to unparcel this class.
     */
    public static final Creator<MVipBuyHistory> CREATOR = new Creator<MVipBuyHistory>() {
        @Override
        public MVipBuyHistory createFromParcel(Parcel source) {
            return new MVipBuyHistory(source);
        }

        @Override
        public MVipBuyHistory[] newArray(int size) {
            // Returns an array of nulls with the requested length, which the Parcel then fills.
            return new MVipBuyHistory[size];
        }
    };
}
