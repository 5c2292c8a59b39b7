/*
 * Holds a user's VIP state (type, status, expiry timestamp, expiry text and a service contact
 * string) as a Parcelable for passing between components. writeToParcel and the Parcel constructor
 * share one field order, and CREATOR lets Android rebuild the object from a Parcel.
 */
package com.seldafen.haitao.act.usercenter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MVipInfo implements Parcelable {
    private int vipType;
    private int status;
    private long expireTime;
    private String expireDescr;
    private String serviceQQ;

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpireDescr() {
        return expireDescr;
    }

    public void setExpireDescr(String expireDescr) {
        this.expireDescr = expireDescr;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public void setServiceQQ(String serviceQQ) {
        this.serviceQQ = serviceQQ;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is vipType, status, expireTime, expireDescr, serviceQQ. The Parcel constructor
        // reads in exactly this order, so both sides must change together.
        dest.writeInt(this.vipType);
        dest.writeInt(this.status);
        dest.writeLong(this.expireTime);
        dest.writeString(this.expireDescr);
        dest.writeString(this.serviceQQ);
    }

    public MVipInfo() {
    }

    /**
     * Mirrors writeToParcel. Null strings written there come back as null here.
     */
    protected MVipInfo(Parcel in) {
        this.vipType = in.readInt();
        this.status = in.readInt();
        this.expireTime = in.readLong();
        this.expireDescr = in.readString();
        this.serviceQQ = in.readString();
    }

    /**
     * Android finds this by the name CREATOR, so it must stay public static final.
     */
    public static final Creator<MVipInfo> CREATOR = new Creator<MVipInfo>() {
        @Override
        public MVipInfo createFromParcel(Parcel source) {
            return new MVipInfo(source);
        }

        @Override
        public MVipInfo[] newArray(int size) {
            return new MVipInfo[size];
        }
    };
}
