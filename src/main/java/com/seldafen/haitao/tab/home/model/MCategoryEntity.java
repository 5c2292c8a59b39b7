/*
 * Category tag that Android can pass between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle fields in the same order: id, title, param, selected, sort.
 * Adding or reordering a field on one side only corrupts every field read after it. param travels
 * as its JSON text and is parsed back with fastjson. selected travels as a single byte.
 */
package com.seldafen.haitao.tab.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 分类标签: 标题、参数、是否选中、排序
 */
public class MCategoryEntity implements Parcelable {

    private int id;
    private String title;
    private JSONObject param;
    private boolean selected;
    private int sort;

    public MCategoryEntity() {
    }

    protected MCategoryEntity(Parcel in) {
        id = in.readInt();
        title = in.readString();
        String p = in.readString();
        // A null string means param was null when written. Parsing only non-null text lets null
        // survive the round trip as null.
        param = p == null ? null : JSON.parseObject(p);
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
        sort = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        // JSONObject is not Parcelable, so it is written as its JSON string and rebuilt from that
        // text on read.
        dest.writeString(param == null ? null : param.toJSONString());
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(sort);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public static final
     * and be called CREATOR.
     */
    public static final Creator<MCategoryEntity> CREATOR = new Creator<MCategoryEntity>() {
        @Override
        public MCategoryEntity createFromParcel(Parcel in) {
            return new MCategoryEntity(in);
        }

        @Override
        public MCategoryEntity[] newArray(int size) {
            return new MCategoryEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
