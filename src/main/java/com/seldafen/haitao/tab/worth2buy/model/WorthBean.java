/*
 * Holds a response in which fastjson fills two lists of filter entries from the JSON keys
 * "category" and "categories_1", plus a list of home item entities. Each filter entry (Ids)
 * carries a title, a selected flag and a JSON parameter object. Ids can cross a Parcel because its
 * Parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.seldafen.haitao.tab.worth2buy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class WorthBean {

    /**
     * fastjson fills cid from the JSON key "category", not from the field name.
     */
    @JSONField(name = "category")
    private List<Ids> cid;
    /**
     * did is filled from the JSON key "categories_1".
     */
    @JSONField(name = "categories_1")
    private List<Ids> did;
    private List<MHomeItemEntity> data;

    public List<Ids> getDid() {return did;}
    public void setDid(List<Ids> did) {this.did = did;}

    public List<Ids> getCid() {return cid;}
    public void setCid(List<Ids> cid) {this.cid = cid;}

    public List<MHomeItemEntity> getData() {return data;}
    public void setData(List<MHomeItemEntity> data) {this.data = data;}

    public static class Ids implements Parcelable {
        private boolean selected;
        private String title;
        private JSONObject param;

        public boolean isSelected() {return selected;}
        public void setSelected(boolean selected) {this.selected = selected;}

        public String getTitle() {return title;}
        public void setTitle(String title) {this.title = title;}

        public JSONObject getParam() {return param;}
        public void setParam(JSONObject param) {this.param = param;}

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flag is written as one byte, 1 for true and 0 for false; these three writes must
            // stay in the order the Parcel constructor reads them.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            dest.writeString(this.title);
            // param goes through Java serialization, so the constructor casts the result back to
            // JSONObject.
            dest.writeSerializable(this.param);
        }

        public Ids() {
        }

        protected Ids(Parcel in) {
            // Any nonzero byte reads as selected, so a written 1 gives true and 0 gives false.
            this.selected = in.readByte() != 0;
            this.title = in.readString();
            this.param = (JSONObject) in.readSerializable();
        }

        /**
         * Android uses CREATOR to rebuild Ids from a Parcel through the protected constructor.
         */
        public static final Parcelable.Creator<Ids> CREATOR = new Parcelable
                .Creator<Ids>() {
            @Override
            public Ids createFromParcel(Parcel source) {return new Ids(source);}

            @Override
            public Ids[] newArray(int size) {return new Ids[size];}
        };

        @Override
        public int describeContents() { return 0; }
    }
}
