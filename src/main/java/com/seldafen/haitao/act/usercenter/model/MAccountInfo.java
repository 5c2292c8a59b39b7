/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a parcelled copy always comes back empty.
 */
package com.seldafen.haitao.act.usercenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户账户信息(accountDto): carried with the user info; no screen reads its fields yet.
 */
public class MAccountInfo implements Parcelable {

    public MAccountInfo() {
    }

    /**
     * Once fields are added, this has to read them in the same order that writeToParcel writes
     * them.
     */
    protected MAccountInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MAccountInfo> CREATOR = new Creator<MAccountInfo>() {
        @Override
        public MAccountInfo createFromParcel(Parcel source) {
            return new MAccountInfo(source);
        }

        @Override
        public MAccountInfo[] newArray(int size) {
            return new MAccountInfo[size];
        }
    };
}
