/*
 * Holds one VIP order entry for the cart. This covers price and fee strings, shipping line
 * identity, checked and hidden flags, safety and reinforce settings, products, and a VipStyle with
 * a header and privilege descriptions. Each getter returns exactly what its setter stored, with no
 * "0" fallback like MShoppingStore's fee getters. Unset strings, lists and objects therefore read
 * as null, and unset numbers and flags read as 0 or false. The nested VipStyle types are static
 * and Serializable, so the whole tree serializes together as long as every list element type is
 * serializable too.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the computed one changes whenever fields change, and data
 * serialized under the old layout will not deserialize.
 */
public class VipOrderListBean implements Serializable,Cloneable {
    /**
     * A static final int of value 1 is inlined into callers at compile time, so changing it needs
     * those callers recompiled.
     */
    public static final int VIP_STYLE_B=1;//B型
    private String returnPointsDescr;
    private String returnPoints;
    private String vipFeeDescr;
    private String totalPrice;
    /**
     * A checked flag of its own, separate from checkedVipOrder; setting one leaves the other
     * untouched.
     */
    private boolean checked;
    private String shipper;
    /**
     * A stored count, not computed from productList, so it can differ from productList.size()
     * unless the caller keeps them in step.
     */
    private int productsCount;
    private String safetyRate;
    private String orderShipper;
    private String title;
    private String linesName;
    private String linesId;
    private String linesType;
    /**
     * A double that defaults to 0.0 when never set, so an absent discount cannot be told apart
     * from zero.
     */
    private double postageDiscount;
    private String totalTraffic;
    private String totalOriginalFee;
    private String totalOriginalOutFee;
    //除去补贴金额的商品总金额
    private String totalGoodsPrice;
    private String favorable;
    private String groupKey;
    /**
     * Separate from hiddenVipOrder, hiddenSafety and hiddenReinforce; each flag changes only
     * through its own setter.
     */
    private boolean hidden;
    private String platform;
    private String orderType;
    private List<MOrderGoodsGrouping> orderGoodsGrouping;
    /**
     * Null until setProductList is called; the getter returns this same list object.
     */
    private List<MShoppingProduct> productList;
    private String imageUrl;
    private boolean selfSupport;
    private String totalFare;
    private String totalFee;
    private String totalSafety;
    private String totalReinforce;
    /**
     * Defaults to 0.0 when never set, like postageDiscount.
     */
    private double totalWeight;
    private String totalOutFee;
    private boolean hiddenVipOrder;
    private boolean hiddenSafety;
    private boolean hiddenReinforce;
    private boolean checkedVipOrder;
    private String iconUrl;
    private boolean defaultReinforce;
    private String reinforceDesc;
    private String reinforceCaveatDesc;
    private String safetyDesc;
    private String limitPrice;
    private boolean defaultSafety;
    private String orderNumber;
    /**
     * Set only through setCheckedNum; nothing here recounts it from checked products.
     */
    private int checkedNum;
    private String vipTitle;
    private String safetyCaveatDesc;
    private int showType;//V订单样式
    private String favorableFee;//补贴金额
    /**
     * Null until set, and its header and privilegeDescrs may themselves be null.
     */
    private VipStyle vipStyle;


    public String getReturnPointsDescr() {
        return returnPointsDescr;
    }

    public void setReturnPointsDescr(String returnPointsDescr) {
        this.returnPointsDescr = returnPointsDescr;
    }

    public String getVipFeeDescr() {
        return vipFeeDescr;
    }

    public void setVipFeeDescr(String vipFeeDescr) {
        this.vipFeeDescr = vipFeeDescr;
    }

    /**
     * Returns the raw string, possibly null or empty, where MShoppingStore.getTotalPrice would
     * give "0". Values copied between the two classes need that check.
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    public String getReturnPoints() {
        return returnPoints;
    }

    public void setReturnPoints(String returnPoints) {
        this.returnPoints = returnPoints;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTotalOutFee() {
        return totalOutFee;
    }

    public void setTotalOutFee(String totalOutFee) {
        this.totalOutFee = totalOutFee;
    }

    public String getTotalReinforce() {
        return totalReinforce;
    }

    public void setTotalReinforce(String totalReinforce) {
        this.totalReinforce = totalReinforce;
    }

    public String getSafetyDesc() {
        return safetyDesc;
    }

    public void setSafetyDesc(String safetyDesc) {
        this.safetyDesc = safetyDesc;
    }

    public boolean isDefaultReinforce() {
        return defaultReinforce;
    }

    public void setDefaultReinforce(boolean defaultReinforce) {
        this.defaultReinforce = defaultReinforce;
    }
    /**
     * Returned as stored with no parsing or default, so a missing limit reads as null.
     */
    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }
    /**
     * Holds whatever setCheckedNum last stored, 0 if never called.
     */
    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }



    public boolean isHiddenVipOrder() {
        return hiddenVipOrder;
    }

    public void setHiddenVipOrder(boolean hiddenVipOrder) {
        this.hiddenVipOrder = hiddenVipOrder;
    }

    public String getSafetyCaveatDesc() {
        return safetyCaveatDesc;
    }

    public void setSafetyCaveatDesc(String safetyCaveatDesc) {
        this.safetyCaveatDesc = safetyCaveatDesc;
    }

    public boolean isHiddenSafety() {
        return hiddenSafety;
    }

    public void setHiddenSafety(boolean hiddenSafety) {
        this.hiddenSafety = hiddenSafety;
    }

    public String getLinesName() {
        return linesName;
    }

    public void setLinesName(String linesName) {
        this.linesName = linesName;
    }

    public boolean isDefaultSafety() {
        return defaultSafety;
    }

    public void setDefaultSafety(boolean defaultSafety) {
        this.defaultSafety = defaultSafety;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Raw value with no "0" fallback, unlike MShoppingStore.getTotalFee.
     */
    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTotalSafety() {
        return totalSafety;
    }

    public void setTotalSafety(String totalSafety) {
        this.totalSafety = totalSafety;
    }

    public String getTotalFare() {
        return totalFare;
    }
    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    public void setTotalGoodsPrice(String totalGoodsPrice) {
        this.totalGoodsPrice = totalGoodsPrice;
    }

    public boolean isHiddenReinforce() {
        return hiddenReinforce;
    }

    public void setHiddenReinforce(boolean hiddenReinforce) {
        this.hiddenReinforce = hiddenReinforce;
    }

    public String getTotalOriginalFee() {
        return totalOriginalFee;
    }

    public void setTotalOriginalFee(String totalOriginalFee) {
        this.totalOriginalFee = totalOriginalFee;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    /**
     * Returned unparsed, so a subsidy amount of null or "" reaches callers unchanged.
     */
    public String getFavorableFee() {
        return favorableFee;
    }

    public void setFavorableFee(String favorableFee) {
        this.favorableFee = favorableFee;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    /**
     * Independent of isChecked; the two flags can disagree.
     */
    public boolean isCheckedVipOrder() {
        return checkedVipOrder;
    }

    public void setCheckedVipOrder(boolean checkedVipOrder) {
        this.checkedVipOrder = checkedVipOrder;
    }

    public String getTotalOriginalOutFee() {
        return totalOriginalOutFee;
    }

    public void setTotalOriginalOutFee(String totalOriginalOutFee) {
        this.totalOriginalOutFee = totalOriginalOutFee;
    }

    public String getReinforceCaveatDesc() {
        return reinforceCaveatDesc;
    }

    public void setReinforceCaveatDesc(String reinforceCaveatDesc) {
        this.reinforceCaveatDesc = reinforceCaveatDesc;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getReinforceDesc() {
        return reinforceDesc;
    }

    public void setReinforceDesc(String reinforceDesc) {
        this.reinforceDesc = reinforceDesc;
    }

    public String getLinesId() {
        return linesId;
    }

    public void setLinesId(String linesId) {
        this.linesId = linesId;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public int getProductsCount() {
        return productsCount;
    }

    public void setProductsCount(int productsCount) {
        this.productsCount = productsCount;
    }

    public String getSafetyRate() {
        return safetyRate;
    }

    public void setSafetyRate(String safetyRate) {
        this.safetyRate = safetyRate;
    }

    public String getOrderShipper() {
        return orderShipper;
    }

    public void setOrderShipper(String orderShipper) {
        this.orderShipper = orderShipper;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinesType() {
        return linesType;
    }

    public void setLinesType(String linesType) {
        this.linesType = linesType;
    }

    public double getPostageDiscount() {
        return postageDiscount;
    }

    public void setPostageDiscount(double postageDiscount) {
        this.postageDiscount = postageDiscount;
    }

    public String getTotalTraffic() {
        return totalTraffic;
    }

    public void setTotalTraffic(String totalTraffic) {
        this.totalTraffic = totalTraffic;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public List<MOrderGoodsGrouping> getOrderGoodsGrouping() {
        return orderGoodsGrouping;
    }

    public void setOrderGoodsGrouping(List<MOrderGoodsGrouping> orderGoodsGrouping) {
        this.orderGoodsGrouping = orderGoodsGrouping;
    }

    /**
     * Returns the stored list, so callers that add or remove items change this bean's list too.
     */
    public List<MShoppingProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<MShoppingProduct> productList) {
        this.productList = productList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVipTitle() {
        return vipTitle;
    }

    public void setVipTitle(String vipTitle) {
        this.vipTitle = vipTitle;
    }

    /**
     * Reads 0 when never set; VIP_STYLE_B is the only named value declared in this class.
     */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public VipStyle getVipStyle() {
        return vipStyle;
    }

    public void setVipStyle(VipStyle vipStyle) {
        this.vipStyle = vipStyle;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing VipOrderListBean. It pairs one
     * header with a list of privilege description groups.
     */
    public static final class  VipStyle implements Serializable,Cloneable {
        private HeaderBean header;
        private List<PrivilegeDescrsBean> privilegeDescrs;

        public HeaderBean getHeader() {
            return header;
        }

        public void setHeader(HeaderBean header) {
            this.header = header;
        }

        public List<PrivilegeDescrsBean> getPrivilegeDescrs() {
            return privilegeDescrs;
        }

        public void setPrivilegeDescrs(List<PrivilegeDescrsBean> privilegeDescrs) {
            this.privilegeDescrs = privilegeDescrs;
        }
        /**
         * price is a string, so formatting and numeric comparison are left to callers.
         */
        public static class HeaderBean implements Serializable,Cloneable{
            private String descr;
            private String iconUrl;
            private String price;

            public String getDescr() {
                return descr;
            }

            public void setDescr(String descr) {
                this.descr = descr;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * A named group holding an ordered list of text pieces; List keeps them in the order they
         * were supplied.
         */
        public static class PrivilegeDescrsBean implements Serializable,Cloneable {
            private String name;
            private List<DescrsBean> descrs;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DescrsBean> getDescrs() {
                return descrs;
            }

            public void setDescrs(List<DescrsBean> descrs) {
                this.descrs = descrs;
            }

            /**
             * A text piece with its own color string. The color is stored unparsed, so its format
             * is whatever the source supplies.
             */
            public static class DescrsBean implements Serializable,Cloneable {
                private String text;
                private String color;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }
            }
        }
    }
}
