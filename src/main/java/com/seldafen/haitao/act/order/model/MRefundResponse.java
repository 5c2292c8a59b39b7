/*
 * Holds the refund-related parts of a response: a list of flow operation status entries, one
 * refund entity and one returned-goods entity, each with a plain getter and setter. All three
 * start as null and stay null until set, so callers must check each one before use.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.act.order.model.entity.MOrderFlowOptStatusEntity;
import com.seldafen.haitao.act.order.model.entity.MRefundEntity;
import com.seldafen.haitao.act.order.model.entity.MReturnedEntity;

import java.util.List;

public class MRefundResponse {

    private List<MOrderFlowOptStatusEntity> flowOptStatus = null;
    private MRefundEntity refund = null;
    private MReturnedEntity returned = null;

    public List<MOrderFlowOptStatusEntity> getFlowOptStatus() {
        return flowOptStatus;
    }

    public void setFlowOptStatus(List<MOrderFlowOptStatusEntity> flowOptStatus) {
        this.flowOptStatus = flowOptStatus;
    }

    public MReturnedEntity getReturned() {
        return returned;
    }

    public void setReturned(MReturnedEntity returned) {
        this.returned = returned;
    }

    public MRefundEntity getRefund() {
        return refund;
    }

    public void setRefund(MRefundEntity refund) {
        this.refund = refund;
    }
}
