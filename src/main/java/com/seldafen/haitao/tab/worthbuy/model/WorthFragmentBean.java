/*
 * Describes the same reply as WorthBean under other names: didList is read from the JSON key
 * "categories_1", cidList from "category", and data holds the page's items. Each tab entry,
 * WorthTabBean, keeps a selection flag, a title and a JSON param object, and can be passed between
 * components through a Parcel.
 */
package com.seldafen.haitao.tab.worthbuy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class WorthFragmentBean {

    /**
     * fastjson matches these lists by the annotated key and not by the field name, so renaming the
     * fields does not change what is parsed.
     */
    @JSONField(name = "categories_1")
    private List<WorthTabBean> didList;
    @JSONField(name = "category")
    private List<WorthTabBean> cidList;
    private List<MHomeItemEntity> data;

    public List<WorthTabBean> getDidList() {
        return didList;
    }

    public void setDidList(List<WorthTabBean> didList) {
        this.didList = didList;
    }

    public List<WorthTabBean> getCidList() {
        return cidList;
    }

    public void setCidList(List<WorthTabBean> cidList) {
        this.cidList = cidList;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

    /**
     * Implements Parcelable so a tab entry can travel in an Intent or Bundle; writeToParcel and
     * the Parcel constructor must handle selected, title and param in the same order or fields
     * shift on the way back.
     */
    public static class WorthTabBean implements Parcelable {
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
            // Stored as a single byte, 1 for true and 0 for false; any nonzero byte reads back as
            // true.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            dest.writeString(this.title);
            // The JSONObject is written with Java serialization, which works because fastjson's
            // JSONObject is Serializable; null is written and read back as null.
            dest.writeSerializable(this.param);
        }

        /**
         * fastjson needs this public no-argument constructor to build entries before calling the
         * setters.
         */
        public WorthTabBean() {
        }

        protected WorthTabBean(Parcel in) {
            this.selected = in.readByte() != 0;
            this.title = in.readString();
            this.param = (JSONObject) in.readSerializable();
        }

        /**
         * Android finds this static field by name to rebuild entries and arrays from a Parcel.
         */
        public static final Parcelable.Creator<WorthTabBean> CREATOR = new Parcelable.Creator<WorthTabBean>() {
            @Override
            public WorthTabBean createFromParcel(Parcel source) {
                return new WorthTabBean(source);
            }

            @Override
            public WorthTabBean[] newArray(int size) {
                return new WorthTabBean[size];
            }
        };
    }
}
