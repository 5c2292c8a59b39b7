/*
 * Holds the result of a postage query for a product: whether it can be bought, prices, inventory,
 * descriptions, group-buy data, the list of postage entries and a nested Other block. Prices and
 * inventory are kept as strings and are never parsed here. The object fields start as null and the
 * getters return them unchanged, so callers must handle null. The only non-default starting value
 * is isCanBuying, which begins as true, so an instance whose flag is never set reports that it can
 * be bought.
 */
package com.seldafen.haitao.act.product.model.entity;

import java.util.List;

public class MQueryPostageEntity {
  /**
   * 是否可以购买
   */
  private boolean isCanBuying = true;
  /**
   * Each of these starts as null and stays null until its setter is called.
   */
  private String desc = null;
  private String goodsRMBPrice = null;
  private String inventory = null;
  private String originalPrice = null;
  private String productPrice = null;
  private String originalPriceRMB = null;
  private String selfSupportDescr = null;

  public boolean isCanBuying() {
    return isCanBuying;
  }

  /**
   * The setter name drops the "is" prefix but writes the isCanBuying field.
   */
  public void setCanBuying(boolean canBuying) {
    isCanBuying = canBuying;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getGoodsRMBPrice() {
    return goodsRMBPrice;
  }

  public void setGoodsRMBPrice(String goodsRMBPrice) {
    this.goodsRMBPrice = goodsRMBPrice;
  }

  public String getInventory() {
    return inventory;
  }

  public void setInventory(String inventory) {
    this.inventory = inventory;
  }

  public String getOriginalPrice() {
    return originalPrice;
  }

  public void setOriginalPrice(String originalPrice) {
    this.originalPrice = originalPrice;
  }

  public String getProductPrice() {
    return productPrice;
  }

  public void setProductPrice(String productPrice) {
    this.productPrice = productPrice;
  }

  public String getOriginalPriceRMB() {
    return originalPriceRMB;
  }

  public void setOriginalPriceRMB(String originalPriceRMB) {
    this.originalPriceRMB = originalPriceRMB;
  }

  public String getSelfSupportDescr() {
    return selfSupportDescr;
  }

  public void setSelfSupportDescr(String selfSupportDescr) {
    this.selfSupportDescr = selfSupportDescr;
  }

  /**
   * Stays null until set, and no empty default is created.
   */
  private GroupBuyEntity groupbuy;

  public GroupBuyEntity getGroupbuy() {
    return groupbuy;
  }

  public void setGroupbuy(GroupBuyEntity groupbuy) {
    this.groupbuy = groupbuy;
  }

  /**
   * Returned as stored, with no empty-list fallback, so it can be null. Its elements are the type
   * that ProductPostageHelper's getTariff, getLines and getLinesForHeader read.
   */
  private List<PostageListEntity> productPostageList;

  public List<PostageListEntity> getProductPostageList() {
    return productPostageList;
  }

  public void setProductPostageList(
      List<PostageListEntity> productPostageList) {
    this.productPostageList = productPostageList;
  }

  private String buyHelp;

  public String getBuyHelp() {
    return buyHelp;
  }

  public void setBuyHelp(String buyHelp) {
    this.buyHelp = buyHelp;
  }
  
  /**
   * Unlike ProductListEntity1.getOther, this getter does not create a default, so it returns null
   * until set.
   */
  private Other other;

  public Other getOther() {
    return other;
  }

  public void setOther(Other other) {
    this.other = other;
  }

  /**
   * The primitive fields start at Java defaults when unset, so buyStatus is 0, and canBuy, buyNow,
   * selfSupport and vip are false.
   */
  public static class Other {
    private int buyStatus; //0正常，1提示
    private boolean buyNow;//立即购买
    private String buyNowDescr;//立即购买不可点击原因

    public boolean isBuyNow() {
      return buyNow;
    }

    public void setBuyNow(boolean buyNow) {
      this.buyNow = buyNow;
    }

    public String getBuyNowDescr() {
      return buyNowDescr;
    }

    public void setBuyNowDescr(String buyNowDescr) {
      this.buyNowDescr = buyNowDescr;
    }

    /**
     * These are separate from the outer class's inventory and selfSupportDescr, so setting one
     * does not change the other.
     */
    private String inventory;
    private boolean canBuy;
    private boolean selfSupport;
    private boolean vip;
    private String selfSupportDescr;
    private String selfSupportAbbrev;

    public int getBuyStatus() {
      return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
      this.buyStatus = buyStatus;
    }

    public boolean isCanBuy() {
      return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
      this.canBuy = canBuy;
    }

    public String getInventory() {
      return inventory;
    }

    public void setInventory(String inventory) {
      this.inventory = inventory;
    }

    public boolean isSelfSupport() {
      return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
      this.selfSupport = selfSupport;
    }

    public String getSelfSupportAbbrev() {
      return selfSupportAbbrev;
    }

    public void setSelfSupportAbbrev(String selfSupportAbbrev) {
      this.selfSupportAbbrev = selfSupportAbbrev;
    }

    public String getSelfSupportDescr() {
      return selfSupportDescr;
    }

    public void setSelfSupportDescr(String selfSupportDescr) {
      this.selfSupportDescr = selfSupportDescr;
    }

    public boolean isVip() {
      return vip;
    }

    public void setVip(boolean vip) {
      this.vip = vip;
    }
  }
}
