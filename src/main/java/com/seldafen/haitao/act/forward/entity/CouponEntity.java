/*
 * Holds one response body: a forward target, two item lists named result and data, and a list of
 * category heads. CouponLayout and Second99963Layout read the data list through getData.
 */
package com.seldafen.haitao.act.forward.entity;

import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class CouponEntity {
    private ForwardModule forward;

    /**
     * result and data have the same element type, but the paging layouts read data, not result.
     */
    private List<MHomeItemEntity> result;

    private List<MHomeItemEntity> data;
    /**
     * Category entries kept apart from the item lists.
     */
    private List<MCategoryEntity> head;

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }

    public List<MHomeItemEntity> getResult() {
        return result;
    }

    public void setResult(List<MHomeItemEntity> result) {
        this.result = result;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

    public List<MCategoryEntity> getHead() {
        return head;
    }

    public void setHead(List<MCategoryEntity> head) {
        this.head = head;
    }
}
