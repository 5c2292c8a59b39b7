/*
 * Collects the filters for an order query: free-text search, a time range, nesting depth, paging,
 * an order status, a status category and an operation status. Every int field starts at -1 and
 * every String at null, which the class comment marks as not sent. The two enums supply the
 * numeric codes to store through setStatus and setStatusType.
 */
package com.seldafen.haitao.act.order.model;

/**
 * 查询订单的参数；值为 -1 或空的项不发送
 */
public class MQueryOrdersParam {

    /**
     * 订单状态（status）
     */
    public enum OrderStatus {
        /**
         * Codes rise by 100 per stage, from WaitPay at 100 to Close at 600; OrderListPresenter
         * passes WaitPay.getType() to setStatus for the unpaid tab.
         */
        WaitPay(100), WaitShip(200), AlreadyShip(300), Arrived(400), Finish(500), Close(600);

        private final int type;

        OrderStatus(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 按商品查询时的状态分类（statusType）
     */
    public enum OrderStatusType {
        /**
         * Codes 1 to 4 for setStatusType; they share no values with OrderStatus, so one enum's
         * code must not be stored in the other's field.
         */
        WaitShip(1), AlreadyShip(2), RefundSale(3), WaitEvaluate(4);

        private final int type;

        OrderStatusType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private String search;
    private String startTime;
    private String endTime;
    private int deepth = -1;
    private int pageNo = -1;
    private int pageSize = -1;
    private int status = -1;
    private int statusType = -1;
    private int optStatus = -1;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDeepth() {
        return deepth;
    }

    public void setDeepth(int deepth) {
        this.deepth = deepth;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public int getOptStatus() {
        return optStatus;
    }

    public void setOptStatus(int optStatus) {
        this.optStatus = optStatus;
    }
}
