/*
 * Describes one shipping line for a product as strings: cycle, name, id and type, tag with its
 * description and jump link, fee, total, count, goods price in RMB, over-limit fee texts and
 * tariff. Two booleans keep UI state beside the server data. isChoose starts false and isEnable
 * starts true, so a new line is selectable but not selected. There is no logic beyond getters and
 * setters.
 */
package com.seldafen.haitao.act.product.model.entity;

public class PostageListEntity {
    private String linesCycle;          // 出货说明，1-4天
    private String tag;                 // 标签：推荐、最快、最低价
    private String priceTag;
    private String tagDescr;            // 标签描述
    private String tagJumpUrl;          // 跳转链接

    private String aboutChannel;        // 出货线路说明
    /**
     * Kept as a string, like every amount here, so any arithmetic needs parsing first.
     */
    private String fee;
    private String linesId;             // 出货线路id
    /**
     * Held as a string, so checks must compare against "1" or "2", not integers.
     */
    private String linesType;           // 1:自营线路,2:非自营线路
    private String linesName;           // 出货线路
    private String total;               // 总计（rmb金额）
    private String count;               // 商品数量

    /**
     * Selection state; starts false and changes only through setChoose.
     */
    private boolean isChoose = false;
    /**
     * Starts true, so a line stays usable until setEnable(false) is called.
     */
    private boolean isEnable = true;

    private String goodsRMBPrice;       // 商品rmb
    private String outFee;              // 超出金额
    private String outFeeDesc;          // 超出描述
    private String outFeeSillDesc;      // 超出门槛描述
    /**
     * Tariff amount as a string, null until set.
     */
    private String tariff;

    public String getTagJumpUrl() {
        return tagJumpUrl;
    }

    public void setTagJumpUrl(String tagJumpUrl) {
        this.tagJumpUrl = tagJumpUrl;
    }

    public String getLinesCycle() {
        return linesCycle;
    }

    public void setLinesCycle(String linesCycle) {
        this.linesCycle = linesCycle;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagDescr() {
        return tagDescr;
    }

    public void setTagDescr(String tagDescr) {
        this.tagDescr = tagDescr;
    }

    public String getTariff() {
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public String getOutFee() {
        return outFee;
    }

    public void setOutFee(String outFee) {
        this.outFee = outFee;
    }

    public String getOutFeeDesc() {
        return outFeeDesc;
    }

    public void setOutFeeDesc(String outFeeDesc) {
        this.outFeeDesc = outFeeDesc;
    }

    public String getLinesId() {
        return linesId;
    }

    public void setLinesId(String linesId) {
        this.linesId = linesId;
    }

    public String getLinesType() {
        return linesType;
    }

    public void setLinesType(String linesType) {
        this.linesType = linesType;
    }

    public String getLinesName() {
        return linesName;
    }

    public void setLinesName(String linesName) {
        this.linesName = linesName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getAboutChannel() {
        return aboutChannel;
    }

    public void setAboutChannel(String aboutChannel) {
        this.aboutChannel = aboutChannel;
    }

    public String getOutFeeSillDesc() {
        return outFeeSillDesc;
    }

    public void setOutFeeSillDesc(String outFeeSillDesc) {
        this.outFeeSillDesc = outFeeSillDesc;
    }
}
