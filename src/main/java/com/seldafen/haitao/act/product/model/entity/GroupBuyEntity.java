/*
 * Holds a product's group-buy data: a notice text, the process steps with their 'more' link, other
 * group-buy goods with their own 'more' link, postage prices per shipping line, and the saving,
 * progress, id, bonus, description and countdown values. Every scalar value is a string, including
 * amounts and the countdown in seconds, so callers parse them themselves. No field has a default,
 * so lists and nested entities are null when the response leaves them out.
 */
package com.seldafen.haitao.act.product.model.entity;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class GroupBuyEntity {
    private String totalPriceDescr;         //	描述 ：Web拼团须知
    /**
     * 'More' link for the contents list below.
     */
    private ContentsMoreEntity contentsMore;
    private List<ContentsEntity> contents; //描述：拼团流程
    private List<MHomeItemEntity> otherGoods;   //描述：其他拼团
    private ContentsMoreEntity otherGoodsMore; //其他拼团：更多
    /**
     * Each entry is one shipping line, using the same PostageListEntity as line selection
     * elsewhere, including its isChoose and isEnable flags.
     */
    private List<PostageListEntity> productPostageList; // 拼团商品运费价格信息
    /**
     * Amount saved, kept as a string like the other money values.
     */
    private String savingPrice;             // 节省金额
    private String progress;                //拼团进度
    private String id;                      // 拼团id
    private String lackMoney;               //拼团后赠送XX元
    private String description;             //拼团介绍
    /**
     * Seconds held as a string, e.g. "3600" must be parsed to 3600 before it can count down.
     */
    private String leftTime;                //倒计时（秒）

    public String getTotalPriceDescr() {
        return totalPriceDescr;
    }

    public void setTotalPriceDescr(String totalPriceDescr) {
        this.totalPriceDescr = totalPriceDescr;
    }

    public String getSavingPrice() {
        return savingPrice;
    }

    public void setSavingPrice(String savingPrice) {
        this.savingPrice = savingPrice;
    }

    public List<PostageListEntity> getProductPostageList() {
        return productPostageList;
    }

    public void setProductPostageList(List<PostageListEntity> productPostageList) {
        this.productPostageList = productPostageList;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLackMoney() {
        return lackMoney;
    }

    public void setLackMoney(String lackMoney) {
        this.lackMoney = lackMoney;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public List<ContentsEntity> getContents() {
        return contents;
    }

    public void setContents(List<ContentsEntity> contents) {
        this.contents = contents;
    }

    public ContentsMoreEntity getContentsMore() {
        return contentsMore;
    }

    public void setContentsMore(ContentsMoreEntity contentsMore) {
        this.contentsMore = contentsMore;
    }

    public List<MHomeItemEntity> getOtherGoods() {
        return otherGoods;
    }

    public void setOtherGoods(List<MHomeItemEntity> otherGoods) {
        this.otherGoods = otherGoods;
    }

    public ContentsMoreEntity getOtherGoodsMore() {
        return otherGoodsMore;
    }

    public void setOtherGoodsMore(ContentsMoreEntity otherGoodsMore) {
        this.otherGoodsMore = otherGoodsMore;
    }
}
