/*
 * Holds one page of order groups: the page number, whether it is the last page, and the groups on
 * it. Each ContentEntity is one group with its total pay price, status, creation time, pay link
 * and the orders inside it. Each OrderListEntity is one order in that group, with its goods.
 * OrderListPresenter appends content across pages and requests pageNo + 1 next. It reads
 * isLastPage to tell the view whether more can be loaded, and an ExpandableListView shows the
 * groups as parent rows and their orders as child rows.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import java.util.List;

/**
 * 按订单组查询订单的一页结果
 */
public class MOrderResponse {

    private int pageNo;
    /**
     * OrderListPresenter reads this only on a load-more; on a refresh, whether content is empty
     * decides instead.
     */
    private boolean lastPage;
    /**
     * May be null: OrderListPresenter turns null into an empty list on a refresh and appends
     * nothing on a load-more.
     */
    private List<ContentEntity> content;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    /**
     * One order group, shown as a parent row; its orderList gives the child rows that the adapter
     * indexes by childPosition.
     */
    public static class ContentEntity {

        private String groupUuid;
        /**
         * Kept as a string as received; no arithmetic is done on it in this class.
         */
        private String payPrice;
        private int status;
        private String statusDescr;
        private long createdTime;
        private String payLink;
        private List<OrderListEntity> orderList;

        public String getGroupUuid() {
            return groupUuid;
        }

        public void setGroupUuid(String groupUuid) {
            this.groupUuid = groupUuid;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDescr() {
            return statusDescr;
        }

        public void setStatusDescr(String statusDescr) {
            this.statusDescr = statusDescr;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public String getPayLink() {
            return payLink;
        }

        public void setPayLink(String payLink) {
            this.payLink = payLink;
        }

        public List<OrderListEntity> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListEntity> orderList) {
            this.orderList = orderList;
        }

    }

    /**
     * One order within a group; OrderListPresenter opens its detail by orderUuid in the bill list
     * and by id everywhere else.
     */
    public static class OrderListEntity {

        private String id;
        private String orderUuid;
        private String shipper;
        private String price;
        private int status;
        private String statusDescr;
        private List<MOrderGoodsListEntity> orderGoods;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderUuid() {
            return orderUuid;
        }

        public void setOrderUuid(String orderUuid) {
            this.orderUuid = orderUuid;
        }

        public String getShipper() {
            return shipper;
        }

        public void setShipper(String shipper) {
            this.shipper = shipper;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDescr() {
            return statusDescr;
        }

        public void setStatusDescr(String statusDescr) {
            this.statusDescr = statusDescr;
        }

        public List<MOrderGoodsListEntity> getOrderGoods() {
            return orderGoods;
        }

        public void setOrderGoods(List<MOrderGoodsListEntity> orderGoods) {
            this.orderGoods = orderGoods;
        }

    }

}
