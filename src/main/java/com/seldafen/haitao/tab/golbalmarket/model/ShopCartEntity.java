/*
 * Models a shopping cart. It holds cart-wide totals plus a list of OrderListBean entries, and each
 * entry carries its own totals, a product list, goods groupings, platform details and a checked
 * flag. Counts are ints and money amounts are mostly strings. Nothing here recomputes a total from
 * the orders or their products, so every figure is whatever was set. Unlike the other beans in
 * this package, neither class implements Serializable or Cloneable.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import java.util.List;

public class ShopCartEntity {

    /**
     * Typed Object, so its runtime type depends on whatever fills it. Callers must check or cast
     * it before use.
     */
    private Object otherMap;
    private AccountPoint points;
    /**
     * Cart-wide totals, separate from each order's own totalCount and price fields. Setting one
     * level does not update the other.
     */
    private int totalCount;
    private String totalFavorable;
    private String totalGoodsPrice;
    private String totalPrice;

    /**
     * Null until set. getOrderList returns the stored list itself, so adding or removing entries
     * through it changes this entity.
     */
    private List<OrderListBean> orderList;

    public Object getOtherMap() {
        return otherMap;
    }

    public void setOtherMap(Object otherMap) {
        this.otherMap = otherMap;
    }

    public AccountPoint getPoints() {
        return points;
    }

    public void setPoints(AccountPoint points) {
        this.points = points;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalFavorable() {
        return totalFavorable;
    }

    public void setTotalFavorable(String totalFavorable) {
        this.totalFavorable = totalFavorable;
    }

    public String getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    public void setTotalGoodsPrice(String totalGoodsPrice) {
        this.totalGoodsPrice = totalGoodsPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * One order within the cart. It is static nested, so it can be created and filled without an
     * enclosing ShopCartEntity.
     */
    public static class OrderListBean {

        private String countryLogo;
        private String groupKey;
        private String platformIntroduceUrl;
        private String shipper;
        private int totalCount;
        private String totalFavorable;
        /**
         * Typed Object here, while the cart-level field of the same name is a String, so code that
         * reads both must handle the two types separately.
         */
        private Object totalGoodsPrice;
        private String totalPrice;
        private List<ShopCartListEntity> productList;
        /**
         * Explicitly null by default, as is platform, so both getters return null until their
         * setters are called.
         */
        private List<MOrderGoodsGrouping> orderGoodsGrouping = null;
        private String platform=null;//平台名
        /**
         * Starts false and changes only through setChecked. Nothing here derives it from the
         * product list or pushes it down to the products.
         */
        private boolean checked=false;


        public String getCountryLogo() {
            return countryLogo;
        }

        public void setCountryLogo(String countryLogo) {
            this.countryLogo = countryLogo;
        }

        public String getShipper() {
            return shipper;
        }

        public void setShipper(String shipper) {
            this.shipper = shipper;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getPlatformIntroduceUrl() {
            return platformIntroduceUrl;
        }

        public void setPlatformIntroduceUrl(String platformIntroduceUrl) {
            this.platformIntroduceUrl = platformIntroduceUrl;
        }

        public List<MOrderGoodsGrouping> getOrderGoodsGrouping() {
            return orderGoodsGrouping;
        }

        public void setOrderGoodsGrouping(List<MOrderGoodsGrouping> orderGoodsGrouping) {
            this.orderGoodsGrouping = orderGoodsGrouping;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<ShopCartListEntity> getProductList() {
            return productList;
        }

        public void setProductList(List<ShopCartListEntity> productList) {
            this.productList = productList;
        }

        public String getGroupKey() {
            return groupKey;
        }

        public void setGroupKey(String groupKey) {
            this.groupKey = groupKey;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getTotalFavorable() {
            return totalFavorable;
        }

        public void setTotalFavorable(String totalFavorable) {
            this.totalFavorable = totalFavorable;
        }

        public Object getTotalGoodsPrice() {
            return totalGoodsPrice;
        }

        public void setTotalGoodsPrice(Object totalGoodsPrice) {
            this.totalGoodsPrice = totalGoodsPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

    }
}
