/*
 * Holds one page of a product list: filter headers, item entries and an Other block that carries a
 * promotion. getHeader and getOther create and store an empty value when their field is null, so
 * they never return null, while getResult can.
 */
package com.seldafen.haitao.act.product.model.entity;

import com.seldafen.haitao.tab.home.model.FilterHeader;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息列表
 */
public class ProductListEntity1 {

  private List<FilterHeader> header;
  private List<MHomeItemEntity> result;
  private Other other;

  /**
   * The new list is stored in the field, so items added to the returned list are kept in this
   * object.
   */
  public List<FilterHeader> getHeader() {
    if (header == null) {
      header = new ArrayList<>();
    }
    return header;
  }

  public void setHeader(List<FilterHeader> header) {
    this.header = header;
  }

  /**
   * There is no fallback here, so this returns null until set.
   */
  public List<MHomeItemEntity> getResult() {
    return result;
  }

  public void setResult(List<MHomeItemEntity> result) {
    this.result = result;
  }

  public Other getOther() {
    if (other == null) {
      other = new Other();
    }
    return other;
  }

  public void setOther(Other other) {
    this.other = other;
  }

  public static class Other {

    /**
     * Null until set; getOther guarantees the Other block exists, but not that it has a promotion.
     */
    private PromotionEntity promotion;

    public PromotionEntity getPromotion() {
      return promotion;
    }

    public void setPromotion(PromotionEntity promotion) {
      this.promotion = promotion;
    }
  }
}
