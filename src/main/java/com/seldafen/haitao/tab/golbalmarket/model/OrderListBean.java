/*
 * Models one order in ConfirmOrderEntity's orderList: goods and added-service prices as strings, a
 * country logo, a list of LinesBean entries and a ShipperForward link. Each LinesBean carries the
 * fee, out-fee and tariff values of one line, with their names and descriptions, its packs and a
 * selection flag. The whole graph is Serializable because ConfirmOrderEntity writes the list into
 * a Parcel, which serializes each element with everything it references. isExpend starts true, and
 * every other field starts null or false.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable, Cloneable {

    /**
     * Amounts here are text as set; nothing in this class parses or totals them.
     */
    private String addedServicePrice;
    private String addedServicePriceDescr;
    private boolean pd;
    private String uuid;
    private String totalGoodsOriginalPrice;
    private String totalGoodsPrice;
    private String totalGoodsPriceName;
    /**
     * This field is public and is also exposed through isExpend() and setExpend(), so direct
     * writes and the setter change the same value. It is the only field here that starts true.
     */
    public boolean isExpend = true;
    private String countryLogo;
    private String linesMoreName;
    /**
     * May be null. Reaching the url goes through getShipperForward(), getForwardUrl() and
     * getUrl(), and each of these can return null.
     */
    private ShipperForward shipperForward;

    public String getAddedServicePrice() {
        return addedServicePrice;
    }

    public void setAddedServicePrice(String addedServicePrice) {
        this.addedServicePrice = addedServicePrice;
    }

    public String getAddedServicePriceDescr() {
        return addedServicePriceDescr;
    }

    public void setAddedServicePriceDescr(String addedServicePriceDescr) {
        this.addedServicePriceDescr = addedServicePriceDescr;
    }

    public boolean isPd() {
        return pd;
    }

    public void setPd(boolean pd) {
        this.pd = pd;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTotalGoodsOriginalPrice() {
        return totalGoodsOriginalPrice;
    }

    public void setTotalGoodsOriginalPrice(String totalGoodsOriginalPrice) {
        this.totalGoodsOriginalPrice = totalGoodsOriginalPrice;
    }

    public String getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    public void setTotalGoodsPrice(String totalGoodsPrice) {
        this.totalGoodsPrice = totalGoodsPrice;
    }

    public String getTotalGoodsPriceName() {
        return totalGoodsPriceName;
    }

    public void setTotalGoodsPriceName(String totalGoodsPriceName) {
        this.totalGoodsPriceName = totalGoodsPriceName;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public String getCountryLogo() {
        return countryLogo;
    }

    public void setCountryLogo(String countryLogo) {
        this.countryLogo = countryLogo;
    }

    public String getLinesMoreName() {
        return linesMoreName;
    }

    public void setLinesMoreName(String linesMoreName) {
        this.linesMoreName = linesMoreName;
    }

    public ShipperForward getShipperForward() {
        return shipperForward;
    }

    public void setShipperForward(ShipperForward shipperForward) {
        this.shipperForward = shipperForward;
    }


    /**
     * Declared after the accessors above; the field's position does not affect behaviour.
     */
    private String totalPrice;
    /**
     * Each entry keeps its own isSelected flag, and nothing here keeps only one line selected. A
     * caller that switches lines has to clear the other flags itself.
     */
    private List<LinesBean> lines;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    /**
     * Static nested, so it is created and serialized without any enclosing OrderListBean instance.
     */
    public static class LinesBean implements Serializable, Cloneable {


        private String lineLogisticsDescr;

        public String getLineLogisticsDescr() {
            return lineLogisticsDescr;
        }

        public void setLineLogisticsDescr(String lineLogisticsDescr) {
            this.lineLogisticsDescr = lineLogisticsDescr;
        }

        public String getLineLogisticsDetailUrl() {
            return lineLogisticsDetailUrl;
        }

        public void setLineLogisticsDetailUrl(String lineLogisticsDetailUrl) {
            this.lineLogisticsDetailUrl = lineLogisticsDetailUrl;
        }

        private String lineLogisticsDetailUrl;

        /**
         * Fee, out-fee and tariff each come as a value, a display name and a description. Fee and
         * out-fee also carry an original value. All of these are strings as set.
         */
        private String outFeeDescr;
        private String tariffDescr;
        private String fee;
        private String feeDiscountDescr;
        private String feeName;
        private String lineId;
        private String lineName;
        private String lineNameLabel;
        private String originalFee;
        private String originalOutFee;
        private String outFee;
        private String outFeeName;
        private String packSplitExplain;
        private String tariff;
        private String tariffName;
        /**
         * These three repeat the goods-total fields of the enclosing OrderListBean at line level;
         * nothing copies values between the two levels.
         */
        private String totalGoodsOriginalPrice;
        private String totalGoodsPrice;
        private String totalGoodsPriceName;
        /**
         * PacksBean is serialized along with this bean, so it must be Serializable at runtime too.
         */
        private List<PacksBean> packs;
        /**
         * Defaults to false and is changed only through setSelected.
         */
        private boolean isSelected;

        public String getOutFeeDescr() {
            return outFeeDescr;
        }

        public void setOutFeeDescr(String outFeeDescr) {
            this.outFeeDescr = outFeeDescr;
        }

        public String getTariffDescr() {
            return tariffDescr;
        }

        public void setTariffDescr(String tariffDescr) {
            this.tariffDescr = tariffDescr;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getFeeDiscountDescr() {
            return feeDiscountDescr;
        }

        public void setFeeDiscountDescr(String feeDiscountDescr) {
            this.feeDiscountDescr = feeDiscountDescr;
        }

        public String getFeeName() {
            return feeName;
        }

        public void setFeeName(String feeName) {
            this.feeName = feeName;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getLineNameLabel() {
            return lineNameLabel;
        }

        public void setLineNameLabel(String lineNameLabel) {
            this.lineNameLabel = lineNameLabel;
        }

        public String getOriginalFee() {
            return originalFee;
        }

        public void setOriginalFee(String originalFee) {
            this.originalFee = originalFee;
        }

        public String getOriginalOutFee() {
            return originalOutFee;
        }

        public void setOriginalOutFee(String originalOutFee) {
            this.originalOutFee = originalOutFee;
        }

        public String getOutFee() {
            return outFee;
        }

        public void setOutFee(String outFee) {
            this.outFee = outFee;
        }

        public String getOutFeeName() {
            return outFeeName;
        }

        public void setOutFeeName(String outFeeName) {
            this.outFeeName = outFeeName;
        }

        public String getPackSplitExplain() {
            return packSplitExplain;
        }

        public void setPackSplitExplain(String packSplitExplain) {
            this.packSplitExplain = packSplitExplain;
        }

        public String getTariff() {
            return tariff;
        }

        public void setTariff(String tariff) {
            this.tariff = tariff;
        }

        public String getTariffName() {
            return tariffName;
        }

        public void setTariffName(String tariffName) {
            this.tariffName = tariffName;
        }

        public String getTotalGoodsOriginalPrice() {
            return totalGoodsOriginalPrice;
        }

        public void setTotalGoodsOriginalPrice(String totalGoodsOriginalPrice) {
            this.totalGoodsOriginalPrice = totalGoodsOriginalPrice;
        }

        public String getTotalGoodsPrice() {
            return totalGoodsPrice;
        }

        public void setTotalGoodsPrice(String totalGoodsPrice) {
            this.totalGoodsPrice = totalGoodsPrice;
        }

        public String getTotalGoodsPriceName() {
            return totalGoodsPriceName;
        }

        public void setTotalGoodsPriceName(String totalGoodsPriceName) {
            this.totalGoodsPriceName = totalGoodsPriceName;
        }

        public List<PacksBean> getPacks() {
            return packs;
        }

        public void setPacks(List<PacksBean> packs) {
            this.packs = packs;
        }

    }

    /**
     * Wraps a title and a ForwardUrlBean; both levels are Serializable, so they travel with the
     * order.
     */
    public static class ShipperForward implements Serializable, Cloneable {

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
         * Holds a single url string, which is null until set.
         */
        public static class ForwardUrlBean implements Serializable, Cloneable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
