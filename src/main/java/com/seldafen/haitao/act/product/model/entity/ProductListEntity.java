/*
 * Holds a product list response: share data, filter headers, the result items and an Other block
 * with promotion info. On first call with a null field, getHeader and getOther create an empty
 * list or an empty Other and store it, so they never return null. getResult and getShare have no
 * such fallback and can still return null.
 */
package com.seldafen.haitao.act.product.model.entity;

import com.seldafen.haitao.tab.home.model.FilterHeader;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ************************************
 * 功能说明:	商品列表
 * <p/>
 * Public class
 * ************************************
 */
@SuppressWarnings("unused")
public class ProductListEntity {
    private ShareModel share;                           // 分享
    private List<FilterHeader> header;                  // 分类头部
    private List<MHomeItemEntity> result;               // 结果集
    private Other other;                                // 其他

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }

    public List<FilterHeader> getHeader() {
        // The new list is stored in the field, so later calls return the same list and additions
        // to it persist.
        if (header == null) {
            header = new ArrayList<>();
        }
        return header;
    }

    public void setHeader(List<FilterHeader> header) {
        this.header = header;
    }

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

    /**
     * Wraps a single promotion; a fresh Other created by getOther has a null promotion.
     */
    public static class Other {
        private PromotionEntity promotion;              // 促销信息

        public PromotionEntity getPromotion() {
            return promotion;
        }

        public void setPromotion(PromotionEntity promotion) {
            this.promotion = promotion;
        }
    }
}
