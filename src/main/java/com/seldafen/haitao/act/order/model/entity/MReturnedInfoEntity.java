/*
 * Holds the seller-side details of a refund or return step (seller name, address and mobile,
 * reason code, creation time) plus an image JSON string. getImages parses that string on demand
 * and refills imageIds with its keys, so getImageIds reflects only the most recent getImages call.
 */
package com.seldafen.haitao.act.order.model.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MReturnedInfoEntity {
    private int id;

    private String uuid;

    private int reason;

    private String seller;

    private String sellerAddress;

    private String sellerMobile;

    private long createdTime;

    /**
     * JSON object text keyed by image id, read only through getImages.
     */
    private String images;
    private List<String> imageIds = new ArrayList<>();


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSeller() {
        return seller;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerMobile(String sellerMobile) {
        this.sellerMobile = sellerMobile;
    }

    public String getSellerMobile() {
        return sellerMobile;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }
    public void setImages(String images) {
        this.images = images;
    }

    /**
     * imageIds is cleared, then keys and stringified values are appended in one loop so their
     * positions match. Null text yields two empty lists; a parse error prints the trace and keeps
     * the entries already added.
     */
    public List<String> getImages() {
        List<String> list = new ArrayList<>();
        imageIds.clear();
        if (images != null ){
            try{
                JSONObject jsonObject = JSON.parseObject(images);
                for (Map.Entry<String, Object> stringObjectEntry : jsonObject.entrySet()) {
                    imageIds.add(stringObjectEntry.getKey().toString());
                    list.add(stringObjectEntry.getValue().toString());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * The live list rather than a copy; it is empty until getImages runs.
     */
    public List<String> getImageIds() {
        return imageIds;
    }
}
