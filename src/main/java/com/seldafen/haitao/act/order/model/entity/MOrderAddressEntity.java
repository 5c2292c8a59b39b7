/*
 * Holds one delivery address: recipient, phone, region ids from province down to town, address
 * texts, an ID-card number with photos of both sides, and a default flag. It implements Parcelable
 * so an address can be passed between Android components. writeToParcel writes all thirteen fields
 * as strings, and the Parcel constructor reads them back in exactly the same order. CREATOR is the
 * entry point the platform uses to rebuild instances from a Parcel.
 */
package com.seldafen.haitao.act.order.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址：收件人、电话、省市区县、详细地址、身份证及正反面照片；isDefault 为 "1" 时是默认地址
 */
public class MOrderAddressEntity implements Parcelable {

    private String id;
    private String userName;
    private String mobile;
    /**
     * Region ids are strings, coarsest first; the four levels are stored independently, and
     * nothing here checks that they belong together.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String townId;
    private String receiveAddress;
    private String detailAddress;
    private String idCard;
    private String idcardFrontImage;
    private String idcardBackImage;
    /**
     * A String flag, not a boolean; the class comment gives "1" as default, and any other value,
     * null included, is stored as it is.
     */
    private String isDefault;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg one; callers
     * create an empty instance and fill it through the setters.
     */
    public MOrderAddressEntity() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Adding, removing or reordering a
     * field must be done in both places, or values shift into the wrong fields. readString returns
     * null for a string written as null, so null fields survive the round trip.
     */
    protected MOrderAddressEntity(Parcel in) {
        id = in.readString();
        userName = in.readString();
        mobile = in.readString();
        provinceId = in.readString();
        cityId = in.readString();
        districtId = in.readString();
        townId = in.readString();
        receiveAddress = in.readString();
        detailAddress = in.readString();
        idCard = in.readString();
        idcardFrontImage = in.readString();
        idcardBackImage = in.readString();
        isDefault = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdcardFrontImage() {
        return idcardFrontImage;
    }

    public void setIdcardFrontImage(String idcardFrontImage) {
        this.idcardFrontImage = idcardFrontImage;
    }

    public String getIdcardBackImage() {
        return idcardBackImage;
    }

    public void setIdcardBackImage(String idcardBackImage) {
        this.idcardBackImage = idcardBackImage;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeString(provinceId);
        dest.writeString(cityId);
        dest.writeString(districtId);
        dest.writeString(townId);
        dest.writeString(receiveAddress);
        dest.writeString(detailAddress);
        dest.writeString(idCard);
        dest.writeString(idcardFrontImage);
        dest.writeString(idcardBackImage);
        dest.writeString(isDefault);
    }

    /**
     * Parcelable requires this exact public static name; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates.
     */
    public static final Creator<MOrderAddressEntity> CREATOR = new Creator<MOrderAddressEntity>() {
        @Override
        public MOrderAddressEntity createFromParcel(Parcel in) {
            return new MOrderAddressEntity(in);
        }

        @Override
        public MOrderAddressEntity[] newArray(int size) {
            return new MOrderAddressEntity[size];
        }
    };
}
