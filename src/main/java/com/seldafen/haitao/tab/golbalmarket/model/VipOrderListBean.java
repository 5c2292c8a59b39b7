/*
 * Holds one merchant's order group for the order list: goods groupings, fee and weight totals,
 * route and shipper details, reinforcement and insurance options, selection flags and optional VIP
 * display data. Every member is a plain field with a getter and setter, with no validation,
 * defaults or derived values, so a caller reads back exactly what was stored. The nested static
 * classes form a tree: VipStyle holds a PrivilegeBean and a RebateVipBean, and PrivilegeBean holds
 * PrivilegeDescrsBean entries that each hold DescrsBean pieces, all reached only through the
 * vipStyle field. Money amounts are kept as strings, and only weight and postage discount are
 * doubles, so any arithmetic is left to callers.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import java.io.Serializable;
import java.util.List;

/**
 * Cloneable lets Object.clone be used on it, and that copy is shallow: a clone shares the same
 * orderGoodsGrouping list and vipStyle object as its source, so changing them through one changes
 * both.
 */
public class VipOrderListBean implements Serializable, Cloneable {
    /**
     * Only style B gets a named constant. Nothing in this class compares it with showType or
     * vipStyle, so any check against it is done by callers.
     */
    public static final int VIP_STYLE_B = 1; //vip样式 A传0 B传1

    private String returnPointsDescr; //返点积分描述
    private String vipFeeDescr; //vip费用描述
    /**
     * Null until set. The setter stores the caller's list itself, so later additions or removals
     * by either side show up in both.
     */
    private List<MOrderGoodsGrouping> orderGoodsGrouping; //商品数组
    private int productsCount; //商品个数
    /**
     * A double, unlike most amounts here, so it can be summed or compared without parsing; it
     * reads 0.0 when never set.
     */
    private double totalWeight; //商品总重
    /**
     * Amount fields like this one are kept as display strings and are never parsed here. A caller
     * doing arithmetic must parse them and handle null or empty text itself.
     */
    private String totalPrice; //返点后的价格
    /**
     * totalOriginalFee and totalFee are stored separately. No code here computes one from the
     * other or checks that the discounted value is the lower one.
     */
    private String totalOriginalFee; //原运费
    private String totalFee; //折后价
    private String totalFare; //税费
    private String iconUrl; //商家图标url
    private String title; //商家名称
    /**
     * Free text. Nothing here restricts it to the two values noted, so any other string passes
     * through unchanged.
     */
    private String platform; //acquire 台湾，outSeas 海外
    private String orderNumber;     //订单号
    /**
     * A number rather than text, unlike the other fee fields; 0.0 is what a bean returns when the
     * source never supplied it.
     */
    private double postageDiscount; //商家(抵消)总运费
    private String returnPoints; //返点积分
    private String linesName; //路线名称
    private String linesId;  //路线编号
    private String linesType;    //路线类型
    private String orderType;     //订单类型
    private String shipper;        //运货商
    private String totalGoodsPrice;  //商品总金额
    private String favorable;  //商家总优惠
    /**
     * Defaults to false, so a freshly built bean starts unselected.
     */
    private boolean checked;          //是否选中
    private String favorableFee;   //商家优惠费用
    private String orderShipper;       //运货方式
    /**
     * Same pairing as totalOriginalFee and totalFee: the original and discounted overseas fees are
     * independent strings, and nothing keeps them consistent.
     */
    private String totalOriginalOutFee;      //商家（海外）原运费
    private String totalOutFee;      //商家（海外）折后运费
    private String imageUrl;      //右下角图片
    private String vipTitle;    //vip标题

    private boolean selfSupport; //是否自营
    /**
     * Defaults to false. Together with hiddenVipOrder also being false, a new bean starts with the
     * VIP order visible and unselected.
     */
    private boolean checkedVipOrder;
    private boolean hiddenVipOrder;
    /**
     * All four hidden flags in this class default to false, so a bean built without them shows
     * every related control until a caller sets them.
     */
    private boolean hidden; //显示还是隐藏那些按钮

    /*
    保险相关
     */
    private boolean hiddenReinforce; //是否隐藏加固
    private boolean hiddenSafety; //是否隐藏保险
    private boolean defaultReinforce;   //默认是否选中加固
    private boolean defaultSafety;  //默认是否选中保险
    /**
     * Reinforcement and insurance fee strings are stored as given. The defaultReinforce and
     * defaultSafety flags only record the initial choice and do not add these fees to any total
     * here.
     */
    private String totalReinforce;//加固费
    private String totalSafety;//保险费
    private String reinforceDesc;//加固描述
    private String reinforceCaveatDesc;//加固提示描述
    private String safetyDesc;//保险描述
    private String safetyCaveatDesc;//保险提示描述
    /**
     * A rate kept as text. Nothing here multiplies it by a price, so totalSafety is not derived
     * from it within this class.
     */
    private String safetyRate;//保险费率
    private String totalTraffic;//交通费
    /**
     * Stored as is. Grouping beans with equal keys happens outside this class, and so does the
     * handling of a null key.
     */
    private String groupKey; //用来分组的key

    private String limitPrice; //提交订单页-网购保查询及更改网购保轻提示

    /**
     * Starts at 0 and changes only through setCheckedNum. It is not recomputed from checked,
     * checkedVipOrder or orderGoodsGrouping, so code that toggles selections must keep this count
     * in step itself.
     */
    private int checkedNum; //选中个数

    /**
     * An int that reads 0 when never set. What each value means is decided by the code that reads
     * getShowType.
     */
    private int showType; //是否展示vip标题

    /**
     * Null unless set. Callers must check it for null before reaching privilege or rebateVip, and
     * either of those may also be null.
     */
    private VipStyle vipStyle; //vip样式 b样式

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

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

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

    /**
     * Returns the stored list itself, not a copy, or null if none was set. Callers that sort or
     * filter it change this bean's contents.
     */
    public List<MOrderGoodsGrouping> getOrderGoodsGrouping() {
        return orderGoodsGrouping;
    }

    /**
     * Keeps the given reference. Passing null makes later getOrderGoodsGrouping calls return null.
     */
    public void setOrderGoodsGrouping(List<MOrderGoodsGrouping> orderGoodsGrouping) {
        this.orderGoodsGrouping = orderGoodsGrouping;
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

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * May return null. The style B data lives only in this object, so a bean without it carries no
     * privilege or rebate details.
     */
    public VipStyle getVipStyle() {
        return vipStyle;
    }

    public void setVipStyle(VipStyle vipStyle) {
        this.vipStyle = vipStyle;
    }

    /**
     * Declared final, so it cannot be subclassed, while its two nested bean classes can be. Like
     * the outer bean, its clone would share the privilege and rebateVip objects.
     */
    public static final class VipStyle implements Serializable, Cloneable {

        private PrivilegeBean privilege;
        private RebateVipBean rebateVip;
        /**
         * Plain text with no formatting applied here. It is null when absent.
         */
        private String underButtonText;


        public PrivilegeBean getPrivilege() {
            return privilege;
        }

        public void setPrivilege(PrivilegeBean privilege) {
            this.privilege = privilege;
        }

        public RebateVipBean getRebateVip() {
            return rebateVip;
        }

        public void setRebateVip(RebateVipBean rebateVip) {
            this.rebateVip = rebateVip;
        }

        public String getUnderButtonText() {
            return underButtonText;
        }

        public void setUnderButtonText(String underButtonText) {
            this.underButtonText = underButtonText;
        }

        /**
         * Most price strings here have a matching Descr string beside them. Both are stored
         * independently, and nothing checks that a description agrees with its amount.
         */
        public static class RebateVipBean implements Serializable, Cloneable {

            private String favorablePrice;
            private String price;
            private String favorablePriceDescr;
            /**
             * Kept as text like the other amounts. It is not computed from price and
             * favorablePrice here, so all three must come from the same source to stay consistent.
             */
            private String rebatePrice;
            private String title;
            private String rebatePriceDescr;

            public String getFavorablePrice() {
                return favorablePrice;
            }

            public void setFavorablePrice(String favorablePrice) {
                this.favorablePrice = favorablePrice;
            }

            public String getFavorablePriceDescr() {
                return favorablePriceDescr;
            }

            public void setFavorablePriceDescr(String favorablePriceDescr) {
                this.favorablePriceDescr = favorablePriceDescr;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRebatePrice() {
                return rebatePrice;
            }

            public void setRebatePrice(String rebatePrice) {
                this.rebatePrice = rebatePrice;
            }

            public String getRebatePriceDescr() {
                return rebatePriceDescr;
            }

            public void setRebatePriceDescr(String rebatePriceDescr) {
                this.rebatePriceDescr = rebatePriceDescr;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }



        }

        /**
         * Top of a three-level tree. A privilege holds a list of PrivilegeDescrsBean, and each of
         * those holds a list of DescrsBean text pieces. Field names match the keys in the sample
         * shape above.
         */
        public static class PrivilegeBean implements Serializable, Cloneable {
            /**
             * shortText : 审单免料:VIP会员免费审单检验,无意义商检料以假乱真
             * title : VIP会员专属特权:
             * privilegeDescrs : [{"explain":"原因","descrs":[{"color":"#666666","text":"VIP会员专属特权"}]}]
             */

            private String shortText;
            private String title;
            /**
             * Stored by reference and null when the source omits it, so iterate only after a null
             * check.
             */
            private List<PrivilegeDescrsBean> privilegeDescrs;

            public String getShortText() {
                return shortText;
            }

            public void setShortText(String shortText) {
                this.shortText = shortText;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<PrivilegeDescrsBean> getPrivilegeDescrs() {
                return privilegeDescrs;
            }

            public void setPrivilegeDescrs(List<PrivilegeDescrsBean> privilegeDescrs) {
                this.privilegeDescrs = privilegeDescrs;
            }

            /**
             * Each entry pairs one explain string with a list of separately colored text pieces.
             */
            public static class PrivilegeDescrsBean implements Serializable, Cloneable {
                /**
                 * explain : 原因
                 * descrs : [{"color":"#666666","text":"VIP会员专属特权"}]
                 */

                private String explain;
                /**
                 * The pieces keep the order in which they were stored. Nothing here sorts, merges
                 * or trims them.
                 */
                private List<DescrsBean> descrs;

                public String getExplain() {
                    return explain;
                }

                public void setExplain(String explain) {
                    this.explain = explain;
                }

                public List<DescrsBean> getDescrs() {
                    return descrs;
                }

                public void setDescrs(List<DescrsBean> descrs) {
                    this.descrs = descrs;
                }

                /**
                 * One piece of text with its own color string, such as the #666666 in the sample
                 * above. The color is kept as text and is not parsed or checked here.
                 */
                public static class DescrsBean implements Serializable, Cloneable {
                    /**
                     * color : #666666
                     * text : VIP会员专属特权
                     */

                    private String color;
                    /**
                     * May be null or empty. No length or content rule is applied.
                     */
                    private String text;

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }
                }
            }
        }
    }
}
