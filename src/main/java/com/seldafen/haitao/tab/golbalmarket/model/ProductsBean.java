/*
 * Describes one product line. It holds a count, a title and subtitle, an image, two price strings,
 * a weight split into value, name and unit, and its own gift fields. An optional gift-choice link
 * is nested three levels deep: GiftChooseBean holds a title and a ForwardUrlBean, which holds a
 * url and a ParamBean. Every field is a String, int, boolean or one of these nested Serializable
 * classes, and each getter returns the stored value unchanged.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import java.io.Serializable;

public class ProductsBean implements Serializable, Cloneable{

    /**
     * Stays 0 until setCount is called. There is no range check, so zero or negative values are
     * kept as given.
     */
    private int count;
    /**
     * Prices are held as text, so nothing here parses, rounds or converts them. foreignPriceUnit
     * belongs with foreignPrice.
     */
    private String foreignPrice;
    private String foreignPriceUnit;
    private String image;
    private String rmbPrice;
    private String title;
    /**
     * These gift fields belong to this product and are separate from the same-named fields on
     * ProductGroupsBean. Nothing here copies one set into the other.
     */
    private boolean gift;
    private String giftDescr;
    private String giftLabel;
    /**
     * Null unless set. Reaching forwardUrl or param through it needs a null check at each level,
     * since none of the nested fields has a default.
     */
    private GiftChooseBean giftChooseForward;
    private String subTitle;


    /**
     * Weight is split into a value, a name and a unit, all free text with no conversion or
     * validation between them.
     */
    private String weight;
    private String weightName;
    private String weightUnit;

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public String getGiftDescr() {
        return giftDescr;
    }

    public void setGiftDescr(String giftDescr) {
        this.giftDescr = giftDescr;
    }

    public String getGiftLabel() {
        return giftLabel;
    }

    public void setGiftLabel(String giftLabel) {
        this.giftLabel = giftLabel;
    }

    public GiftChooseBean getGiftChooseForward() {
        return giftChooseForward;
    }

    public void setGiftChooseForward(GiftChooseBean giftChooseForward) {
        this.giftChooseForward = giftChooseForward;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightName() {
        return weightName;
    }

    public void setWeightName(String weightName) {
        this.weightName = weightName;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * Static nested, so it can be built without an enclosing ProductsBean instance. It pairs a
     * display title with the ForwardUrlBean it leads to.
     */
    public static class GiftChooseBean implements Serializable, Cloneable{

        private ForwardUrlBean forwardUrl;
        private String title;

        public ForwardUrlBean getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(ForwardUrlBean forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Couples a url string with a ParamBean of extra values. The two are only stored here and
         * are never joined into one string.
         */
        public static class ForwardUrlBean implements Serializable, Cloneable{

            private ParamBean param;
            private String url;

            public ParamBean getParam() {
                return param;
            }

            public void setParam(ParamBean param) {
                this.param = param;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Innermost level of the chain. It holds orderKey and groupingUuid as plain strings
             * that are stored and returned unchanged.
             */
            public static class ParamBean implements Serializable, Cloneable{

                private String orderKey;
                private String groupingUuid;

                public String getOrderKey() {
                    return orderKey;
                }

                public void setOrderKey(String orderKey) {
                    this.orderKey = orderKey;
                }

                public String getGroupingUuid() {
                    return groupingUuid;
                }

                public void setGroupingUuid(String groupingUuid) {
                    this.groupingUuid = groupingUuid;
                }
            }
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getForeignPrice() {
        return foreignPrice;
    }

    public void setForeignPrice(String foreignPrice) {
        this.foreignPrice = foreignPrice;
    }

    public String getForeignPriceUnit() {
        return foreignPriceUnit;
    }

    public void setForeignPriceUnit(String foreignPriceUnit) {
        this.foreignPriceUnit = foreignPriceUnit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRmbPrice() {
        return rmbPrice;
    }

    public void setRmbPrice(String rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
