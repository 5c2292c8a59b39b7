/*
 * Carries what is needed to cancel one order group: the group id, a Reason and free-text detail.
 * In OrderListPresenter the cancel callback fills it with Reason.Other and a fixed description
 * before handing it to MOrders.
 */
package com.seldafen.haitao.act.order.model;

/**
 * 取消订单的参数：订单组、原因与说明
 */
public class MDelOrderParam {

    /**
     * 取消原因
     */
    public enum Reason {
        /**
         * The only reason so far; getType returns its code, 0.
         */
        Other(0);

        private final int type;

        Reason(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private String groupUuid;
    private Reason reason;
    private String reasonDescr;

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public Reason getReason() {
        return reason;
    }

    public void setReason(Reason reason) {
        this.reason = reason;
    }

    public String getReasonDescr() {
        return reasonDescr;
    }

    public void setReasonDescr(String reasonDescr) {
        this.reasonDescr = reasonDescr;
    }
}
