/*
 * Holds one refund record: ids, a reason code with its name and text, a refund type with its name,
 * an amount string, a remark, timestamps, and an images string. Only getImages does any work. It
 * parses the string as a JSON object with fastjson and returns the values, so setImages takes raw
 * JSON text while getImages hands back a list.
 */
package com.seldafen.haitao.act.order.model.entity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MRefundEntity {

    private int id;
    private String uuid;
    private int reason;
    private String reasonName;
    private String reasonDescr;
    private long createdTime;
    private long updatedTime;
    private int refundType;
    private String refundTypeName;
    private String amount;
    private int uuidType;
    private String remark;
    /**
     * Raw JSON object text as set; it is parsed again on every getImages call.
     */
    private String images;

    public String getRefundTypeName() {
        return refundTypeName;
    }

    public void setRefundTypeName(String refundTypeName) {
        this.refundTypeName = refundTypeName;
    }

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

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Returns a new list on each call, empty when images is null. Each entry's value is added
     * through toString and the keys are dropped, so {"a":"x.jpg","b":"y.jpg"} yields two strings.
     * If parsing throws, or a value is null and toString fails, the exception is caught and
     * printed and the list built so far is returned.
     */
    public List<String> getImages() {
        List<String> result = new ArrayList<>();
        if (images != null) {
            try {
                Map<String, Object> tmpImages = JSON.parseObject(images);
                Set<Map.Entry<String, Object>> entrySet = tmpImages.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    result.add(entry.getValue().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
