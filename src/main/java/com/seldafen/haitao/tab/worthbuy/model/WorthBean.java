/*
 * Holds one reply of the worth list request, mapped by fastjson: two tab lists read from the JSON
 * keys "categories_1" and "category", plus the page's items. Each tab entry, Ids, carries a
 * selection flag, a title and a free-form JSON param object, and can be written to and rebuilt
 * from a Parcel.
 */
package com.seldafen.haitao.tab.worthbuy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class WorthBean {

    /**
     * The field names differ from the JSON keys; these annotations map categories_1 to did and
     * category to cid.
     */
    @JSONField(name = "categories_1")
    private List<Ids> did;
    @JSONField(name = "category")
    private List<Ids> cid;
    private List<MHomeItemEntity> data;

    public List<Ids> getDid() {
        return did;
    }

    public void setDid(List<Ids> did) {
        this.did = did;
    }

    public List<Ids> getCid() {
        return cid;
    }

    public void setCid(List<Ids> cid) {
        this.cid = cid;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

    /**
     * Parcelable so a tab entry can go into a Bundle. writeToParcel and the Parcel constructor
     * must keep the same field order: selected, title, param.
     */
    public static class Ids implements Parcelable {
        /**
         * title : 口碑
         * param : {"param":"type","value":"bad"}
         * selected : true
         */

        private boolean selected;
        private String title;
        private JSONObject param;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public JSONObject getParam() {
            return param;
        }

        public void setParam(JSONObject param) {
            this.param = param;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean goes out as one byte, 1 or 0, and the reader treats any nonzero byte as
            // true.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            dest.writeString(this.title);
            // fastjson's JSONObject is Serializable, so the whole param map is stored through Java
            // serialization, and a null param reads back as null.
            dest.writeSerializable(this.param);
        }

        /**
         * fastjson builds entries through this no-argument constructor and then fills them through
         * the setters.
         */
        public Ids() {
        }

        protected Ids(Parcel in) {
            this.selected = in.readByte() != 0;
            this.title = in.readString();
            this.param = (JSONObject) in.readSerializable();
        }

        /**
         * Android looks up this static CREATOR field to rebuild Ids from a Parcel, one entry or an
         * array of them.
         */
        public static final Parcelable.Creator<Ids> CREATOR = new Parcelable.Creator<Ids>() {
            @Override
            public Ids createFromParcel(Parcel source) {
                return new Ids(source);
            }

            @Override
            public Ids[] newArray(int size) {
                return new Ids[size];
            }
        };
    }
}
