/*
 * Holds one returned-goods record: reason code and text, creation time, an image JSON string,
 * logistics companies, and two nested MReturnedInfoEntity records for refund and return. The image
 * string is parsed only when getImages is called. That call returns the values and refills
 * imageIds with the matching keys, so getImageIds reflects the last getImages call and is empty
 * before it.
 */
package com.seldafen.haitao.act.order.model.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 退货商品信息
 *
 */


public class MReturnedEntity {
    private int id;

    private String uuid;

    private int reason;

    private String reasonName;

    private String reasonDescr;

    private long createdTime;

    /**
     * Raw JSON object text. When getImages parses it, each key becomes an image id and each value
     * an image entry.
     */
    private String images;
    private List<String> imageIds = new ArrayList<>();

    private List<MlogisticsCompanyEntity> logisticsCompanies;
    private MReturnedInfoEntity refundInfo;
    private MReturnedInfoEntity returnInfo;


    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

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

    public void setReasonDescr(String reasonDescr) {
        this.reasonDescr = reasonDescr;
    }

    public String getReasonDescr() {
        return reasonDescr;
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
     * Rebuilds both lists from images on every call. imageIds is cleared, then each entry adds its
     * key to imageIds and its value's string to the result in the same loop, so index i pairs an
     * id with its value; e.g. {"a":"x"} gives ids [a] and result [x]. Null images leaves both
     * lists empty; on a parse error the trace is printed and the entries added so far are kept.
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
     * Returns the internal list itself, which the next getImages call clears and refills.
     */
    public List<String> getImageIds() {
        return imageIds;
    }

    public List<MlogisticsCompanyEntity> getLogisticsCompanies() {
        return logisticsCompanies;
    }

    public void setLogisticsCompanies(List<MlogisticsCompanyEntity> logisticsCompanies) {
        this.logisticsCompanies = logisticsCompanies;
    }

    public MReturnedInfoEntity getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(MReturnedInfoEntity returnInfo) {
        this.returnInfo = returnInfo;
    }

    public MReturnedInfoEntity getRefundInfo() {
        return refundInfo;
    }

    public void setRefundInfo(MReturnedInfoEntity refundInfo) {
        this.refundInfo = refundInfo;
    }
}
