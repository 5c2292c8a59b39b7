/*
 * Wraps a list of image urls with a chosen flag, and bases equality and hashing on the first url
 * alone. As a result, two entries with the same first image count as one in sets and lookups,
 * whatever their other urls or chosen state.
 */
package com.seldafen.haitao.act.product.model.entity;

import android.text.TextUtils;

import java.util.List;

public class ImgListEntity {
    private List<String> mList;
    /**
     * isChoose takes no part in equals or hashCode.
     */
    private boolean isChoose = false;

    public List<String> getList() {
        return mList;
    }

    public void setList(List<String> mList) {
        this.mList = mList;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    // identity is the first image url
    @Override
    public int hashCode() {
        if (mList != null && !mList.isEmpty()){
            return mList.get(0).hashCode();
        }else {
            return super.hashCode();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImgListEntity){
            String url = null;
            if (mList != null && !mList.isEmpty()){
                url = mList.get(0);
            }
            ImgListEntity entity = (ImgListEntity) o;
            String url2 = null;
            if (entity.mList != null && !entity.mList.isEmpty()){
                url2 = entity.mList.get(0);
            }
            // TextUtils.equals treats two nulls as equal, so two entities that both have a null or
            // empty list compare equal.
            return TextUtils.equals(url, url2);

        }else {
            return false;
        }
    }
}
