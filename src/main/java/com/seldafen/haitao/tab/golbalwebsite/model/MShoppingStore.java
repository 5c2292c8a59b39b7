/*
 * Holds the data for one cart order group. This covers fee and price strings, the shipping line,
 * safety and reinforce add-on flags and texts, selection and expand state, goods groupings and
 * products. For VIP orders it also holds a SwitchLine of alternative postage lines. Data goes in
 * through setters and comes out through getters that add no logic except defaults. Eight fee
 * getters turn a null or empty value into "0", and the others return whatever was stored, null
 * included. The nested SwitchLine and PostageListBean are static, so a serialized store carries no
 * outer-instance reference. Every object it holds must be serializable for Java serialization to
 * succeed.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and a store serialized before the change then fails to
 * deserialize after it.
 */
public class MShoppingStore implements Serializable {
    /**
     * Selection flag for the whole store, separate from chooseSafety and chooseReinforce; nothing
     * in this class links them, and a new instance starts unchecked.
     */
    private boolean checked = false;
    private boolean isVip=false;//是否是vip订单
    private String orderNumber = null;
    private String shipper = null;
    private String totalFee = null;
    private String totalOriginalFee = null;
    /**
     * Unlike totalOriginalFee, its getter has no "0" fallback, so a missing value reads as null.
     */
    private String totalOriginalOutFee;
    private String vipFeeDescr = null;
    private String totalGoodsPrice = null;
    private String linesName = null;
    private String linesType = null;
    private String totalSafety = null;
    private String totalReinforce = null;
    private String safetyDesc = null;
    private String reinforceDesc = null;
    private String platform = null;
    private String totalOutFee = null;
    private String totalPrice = null;
    private String totalTraffic = null;
    private String note = null;
    private String countryLogo = null;
    /**
     * Starts as "0", but its getter applies no fallback, so after setAddedServicePrice(null) it
     * reads null rather than "0".
     */
    private String addedServicePrice = "0";
    private String addedServiceDescr = null;
    private boolean hiddenSafety = false;
    private boolean hiddenReinforce = false;
    /**
     * Kept apart from chooseReinforce; nothing here copies the default into the choice.
     */
    private boolean defaultReinforce = false;
    /**
     * Kept apart from chooseSafety in the same way; setting one never changes the other.
     */
    private boolean defaultSafety = false;
    private String favorable = null;
    private String groupKey = null;
    /**
     * The getter returns this same list object, so changes a caller makes to it show up in this
     * store.
     */
    private List<MOrderGoodsGrouping> orderGoodsGrouping = null;
    private String platformIntroduceUrl;
    //购物车商品
    private List<MShoppingProduct> mShoppingProducts = null;
    private boolean chooseSafety = false;//订单是否选中保价
    private boolean chooseReinforce = false;//订单是否选中加固
    //用于标识保价和加固是否展开
    private boolean showSafeIntro = false;
    private boolean showReinforceIntro = false;
    //订单补贴说明
    private String taxSubsidyDesc;
    private String outFeeSillDesc;//说明
    private String reinforceCaveatDesc;
    private String safetyCaveatDesc;
    //Vip订单的换线列表
    private SwitchLine switchLine;

    public String getSafetyCaveatDesc() {
        return safetyCaveatDesc;
    }

    public void setSafetyCaveatDesc(String safetyCaveatDesc) {
        this.safetyCaveatDesc = safetyCaveatDesc;
    }

    public String getOutFeeSillDesc() {
        return outFeeSillDesc;
    }

    public void setOutFeeSillDesc(String outFeeSillDesc) {
        this.outFeeSillDesc = outFeeSillDesc;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public String getCountryLogo() {
        return countryLogo;
    }

    public void setCountryLogo(String countryLogo) {
        this.countryLogo = countryLogo;
    }

    public boolean isHiddenSafety() {
        return hiddenSafety;
    }

    public void setHiddenSafety(boolean hiddenSafety) {
        this.hiddenSafety = hiddenSafety;
    }

    public boolean isHiddenReinforce() {
        return hiddenReinforce;
    }

    public void setHiddenReinforce(boolean hiddenReinforce) {
        this.hiddenReinforce = hiddenReinforce;
    }

    public boolean isDefaultReinforce() {
        return defaultReinforce;
    }

    public void setDefaultReinforce(boolean defaultReinforce) {
        this.defaultReinforce = defaultReinforce;
    }

    public boolean isDefaultSafety() {
        return defaultSafety;
    }

    public void setDefaultSafety(boolean defaultSafety) {
        this.defaultSafety = defaultSafety;
    }

    public boolean isChooseSafety() {
        return chooseSafety;
    }

    public void setChooseSafety(boolean chooseSafety) {
        this.chooseSafety = chooseSafety;
    }

    public boolean isChooseReinforce() {
        return chooseReinforce;
    }

    public void setChooseReinforce(boolean chooseReinforce) {
        this.chooseReinforce = chooseReinforce;
    }

    public String getSafetyDesc() {
        return safetyDesc;
    }

    public void setSafetyDesc(String safetyDesc) {
        this.safetyDesc = safetyDesc;
    }

    public String getReinforceDesc() {
        return reinforceDesc;
    }

    public void setReinforceDesc(String reinforceDesc) {
        this.reinforceDesc = reinforceDesc;
    }

    public String getReinforceCaveatDesc() {
        return reinforceCaveatDesc;
    }

    public void setReinforceCaveatDesc(String reinforceCaveatDesc) {
        this.reinforceCaveatDesc = reinforceCaveatDesc;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLinesName() {
        return linesName;
    }

    public void setLinesName(String linesName) {
        this.linesName = linesName;
    }

    public String getLinesType() {
        return linesType;
    }

    public void setLinesType(String linesType) {
        this.linesType = linesType;
    }

    /**
     * TextUtils.isEmpty is true for null and for length 0, so null or "" gives "0" and "12.50"
     * comes back unchanged. A single space is not empty and is returned as is.
     */
    public String getTotalSafety() {
        if (TextUtils.isEmpty(totalSafety)) {
            return "0";
        } else {
            return totalSafety;
        }

    }

    public void setTotalSafety(String totalSafety) {
        this.totalSafety = totalSafety;
    }

    /**
     * Same null-or-empty to "0" rule as getTotalSafety.
     */
    public String getTotalReinforce() {
        if (TextUtils.isEmpty(totalReinforce)) {
            return "0";
        } else {
            return totalReinforce;
        }

    }

    public void setTotalReinforce(String totalReinforce) {
        this.totalReinforce = totalReinforce;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformIntroduceUrl() {
        return platformIntroduceUrl;
    }

    public void setPlatformIntroduceUrl(String platformIntroduceUrl) {
        this.platformIntroduceUrl = platformIntroduceUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    /**
     * Returns "0" for null or empty; a stored "35" is returned as "35".
     */
    public String getTotalFee() {
        if (TextUtils.isEmpty(totalFee)) {
            return "0";
        } else {
            return totalFee;
        }
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Falls back to "0" like getTotalFee, whereas getTotalOriginalOutFee below returns null when
     * unset.
     */
    public String getTotalOriginalFee() {
        if (TextUtils.isEmpty(totalOriginalFee)) {
            return "0";
        } else {
            return totalOriginalFee;
        }
    }

    public void setTotalOriginalFee(String totalOriginalFee) {
        this.totalOriginalFee = totalOriginalFee;
    }

    public String getTotalOriginalOutFee() {
        return totalOriginalOutFee;
    }

    public void setTotalOriginalOutFee(String totalOriginalOutFee) {
        this.totalOriginalOutFee = totalOriginalOutFee;
    }

    public String getVipFeeDescr() {
        return vipFeeDescr;
    }

    public void setVipFeeDescr(String vipFeeDescr) {
        this.vipFeeDescr = vipFeeDescr;
    }

    /**
     * Null or empty reads as "0", so callers parsing the result as a number never see null here.
     */
    public String getTotalGoodsPrice() {
        if (TextUtils.isEmpty(totalGoodsPrice)) {
            return "0";
        } else {
            return totalGoodsPrice;
        }
    }

    public void setTotalGoodsPrice(String totalGoodsPrice) {
        this.totalGoodsPrice = totalGoodsPrice;
    }

    /**
     * Same "0" fallback; a stored "0.00" is not empty and is returned unchanged.
     */
    public String getTotalOutFee() {
        if (TextUtils.isEmpty(totalOutFee)) {
            return "0";
        } else {
            return totalOutFee;
        }
    }

    public void setTotalOutFee(String totalOutFee) {
        this.totalOutFee = totalOutFee;
    }

    /**
     * Same "0" fallback as the other total getters.
     */
    public String getTotalPrice() {
        if (TextUtils.isEmpty(totalPrice)) {
            return "0";
        } else {
            return totalPrice;
        }
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Same "0" fallback; text such as "abc" is not empty and passes through unchanged.
     */
    public String getTotalTraffic() {
        if (TextUtils.isEmpty(totalTraffic)) {
            return "0";
        } else {
            return totalTraffic;
        }
    }

    public void setTotalTraffic(String totalTraffic) {
        this.totalTraffic = totalTraffic;
    }


    public List<MOrderGoodsGrouping> getOrderGoodsGrouping() {
        return orderGoodsGrouping;
    }

    public void setOrderGoodsGrouping(List<MOrderGoodsGrouping> orderGoodsGrouping) {
        this.orderGoodsGrouping = orderGoodsGrouping;
    }


    /**
     * Returns the stored list itself, which is null until setProductList is called.
     */
    public List<MShoppingProduct> getmShoppingProducts() {
        return mShoppingProducts;
    }

    public void setProductList(List<MShoppingProduct> shoppingProducts) {
        this.mShoppingProducts = shoppingProducts;
    }

    /**
     * No fallback here, so the result is "0" only while the initial value has not been replaced.
     */
    public String getAddedServicePrice() {
        return addedServicePrice;
    }

    public void setAddedServicePrice(String addedServicePrice) {
        this.addedServicePrice = addedServicePrice;
    }

    public String getAddedServiceDescr() {
        return addedServiceDescr;
    }

    public void setAddedServiceDescr(String addedServiceDescr) {
        this.addedServiceDescr = addedServiceDescr;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public boolean isShowSafeIntro() {
        return showSafeIntro;
    }

    public void setShowSafeIntro(boolean showSafeIntro) {
        this.showSafeIntro = showSafeIntro;
    }

    public boolean isShowReinforceIntro() {
        return showReinforceIntro;
    }

    public void setShowReinforceIntro(boolean showReinforceIntro) {
        this.showReinforceIntro = showReinforceIntro;
    }

    public String getTaxSubsidyDesc() {
        return taxSubsidyDesc;
    }

    public void setTaxSubsidyDesc(String taxSubsidyDesc) {
        this.taxSubsidyDesc = taxSubsidyDesc;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Null until setSwitchLine is called, so readers check it before reaching its postage list.
     */
    public SwitchLine getSwitchLine() {
        return switchLine;
    }

    public void setSwitchLine(SwitchLine switchLine) {
        this.switchLine = switchLine;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing MShoppingStore and can be
     * created or serialized on its own. It pairs a label text with a list of postage line options.
     */
    public static final class SwitchLine implements Serializable, Cloneable {
        private String switchLinesText;
        private List<PostageListBean> postageList;

        public String getSwitchLinesText() {
            return switchLinesText;
        }

        public void setSwitchLinesText(String switchLinesText) {
            this.switchLinesText = switchLinesText;
        }

        public List<PostageListBean> getPostageList() {
            return postageList;
        }

        public void setPostageList(List<PostageListBean> postageList) {
            this.postageList = postageList;
        }

        /**
         * One postage line option. fee and outFee are float while tariff and total are strings, so
         * arithmetic across them needs parsing. The float fees also carry binary rounding, since
         * 0.1f is not exactly 0.1.
         */
        public static class PostageListBean implements Serializable, Cloneable {
            /**
             * Defaults to 0 when never set.
             */
            private int count;
            private float fee;
            private String linesId;
            private String linesName;
            private float outFee;
            private String tag;
            private String tariff;//关税
            private String total;
            /**
             * Nothing in this class ensures that only one option in a postageList has this flag
             * set.
             */
            private boolean defaultChecked;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public float getFee() {
                return fee;
            }

            public void setFee(float fee) {
                this.fee = fee;
            }

            public String getLinesId() {
                return linesId;
            }

            public void setLinesId(String linesId) {
                this.linesId = linesId;
            }

            public String getLinesName() {
                return linesName;
            }

            public void setLinesName(String linesName) {
                this.linesName = linesName;
            }

            public float getOutFee() {
                return outFee;
            }

            public void setOutFee(float outFee) {
                this.outFee = outFee;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTariff() {
                return tariff;
            }

            public void setTariff(String tariff) {
                this.tariff = tariff;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public boolean isDefaultChecked() {
                return defaultChecked;
            }

            public void setDefaultChecked(boolean defaultChecked) {
                this.defaultChecked = defaultChecked;
            }
        }
    }
}
