/*
 * User profile model that Android can pass between components as a Parcelable. A Parcel is read
 * back by position, so writeToParcel and the Parcel constructor must list the fields in exactly
 * the same order and with the same types. Adding a field therefore means appending it in both
 * places. CREATOR rebuilds instances through the protected constructor.
 */
package com.seldafen.haitao.act.usercenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MUserInfo implements Parcelable {
    private String userName;
    private String email;
    private String mobile;
    private String nickName;
    private int gender;
    private String birthday;
    private String avatar;
    private long registerTime;
    private MVipInfo vipDto;
    private MAccountInfo accountDto;
    private boolean needEditAvatar;

    public boolean isNeedEditAvatar() {
        return needEditAvatar;
    }

    public void setNeedEditAvatar(boolean needEditAvatar) {
        this.needEditAvatar = needEditAvatar;
    }

    public boolean isNeedEditNickName() {
        return needEditNickName;
    }

    public void setNeedEditNickName(boolean needEditNickName) {
        this.needEditNickName = needEditNickName;
    }

    private boolean needEditNickName;
    /**
     * 是设置密码
     **/
    private String setPasswd;
    /**
     * 是否VIP
     **/
    private boolean vip;

    private List<MVipBuyHistory> buyHistory;

    public List<MVipBuyHistory> getBuyHistory() {
        return buyHistory;
    }

    public void setBuyHistory(List<MVipBuyHistory> buyHistory) {
        this.buyHistory = buyHistory;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public MVipInfo getVipDto() {
        return vipDto;
    }

    public void setVipDto(MVipInfo vipDto) {
        this.vipDto = vipDto;
    }

    public String isSetPasswd() {
        return setPasswd;
    }

    public void setSetPasswd(String setPasswd) {
        this.setPasswd = setPasswd;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(nickName);
        dest.writeInt(gender);
        dest.writeString(birthday);
        dest.writeString(avatar);
        dest.writeString(setPasswd);
        // Booleans are written as the ints 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(vip ? 1 : 0);
        dest.writeLong(registerTime);
        // The nested objects go through writeParcelable, so MVipInfo and MAccountInfo must be
        // Parcelable. A null is written as a null marker and read back as null.
        dest.writeParcelable(vipDto, flags);
        dest.writeParcelable(accountDto, flags);
        dest.writeList(buyHistory);
        // The two edit flags come last, after buyHistory, and are read last in the constructor to
        // match.
        dest.writeInt(needEditAvatar ? 1 : 0);
        dest.writeInt(needEditNickName ? 1 : 0);
    }

    public MUserInfo() {
    }

    protected MUserInfo(Parcel in) {
        userName = in.readString();
        email = in.readString();
        mobile = in.readString();
        nickName = in.readString();
        gender = in.readInt();
        birthday = in.readString();
        avatar = in.readString();
        setPasswd = in.readString();
        vip = in.readInt() == 1;
        registerTime = in.readLong();
        // The nested types' class loaders are passed so Parcel can find their CREATORs.
        vipDto = in.readParcelable(MVipInfo.class.getClassLoader());
        accountDto = in.readParcelable(MAccountInfo.class.getClassLoader());
        // readList fills an existing list, so buyHistory is never null after unparcelling. A null
        // written list comes back as an empty list.
        buyHistory = new ArrayList<>();
        in.readList(buyHistory, MVipBuyHistory.class.getClassLoader());
        needEditAvatar = in.readInt() == 1;
        needEditNickName = in.readInt() == 1;
    }

    public static final Creator<MUserInfo> CREATOR = new Creator<MUserInfo>() {
        @Override
        public MUserInfo createFromParcel(Parcel source) {
            return new MUserInfo(source);
        }

        @Override
        public MUserInfo[] newArray(int size) {
            return new MUserInfo[size];
        }
    };

    public MAccountInfo getAccountDto() {
        return accountDto;
    }

    public void setAccountDto(MAccountInfo accountDto) {
        this.accountDto = accountDto;
    }
}
