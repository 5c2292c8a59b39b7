/*
 * Holds the reply to the postage query: the postage result for the sku plus two lists of
 * PromotionEntity, one for direct purchase and one for group buying. No defaults are assigned, so
 * any of the three stays null when the response omits it.
 */
package com.seldafen.haitao.act.product.model;

import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.act.product.model.entity.QuerySkuEntity;

import java.util.List;

/***************************************
 * 功能说明:	结算-运费查询（返回参数）
 *
 * Public class
 ***************************************/
public class MQueryPostageResp {
    /**
     * Postage result for the queried sku.
     */
    private QuerySkuEntity queryPostage;
    private List<PromotionEntity> promotion;                //直购促销信息
    private List<PromotionEntity> groupBuyPromotion;        //拼团促销信息

    public QuerySkuEntity getQueryPostage() {
        return queryPostage;
    }

    public void setQueryPostage(QuerySkuEntity queryPostage) {
        this.queryPostage = queryPostage;
    }

    public List<PromotionEntity> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<PromotionEntity> promotion) {
        this.promotion = promotion;
    }

    public List<PromotionEntity> getGroupBuyPromotion() {
        return groupBuyPromotion;
    }

    public void setGroupBuyPromotion(List<PromotionEntity> groupBuyPromotion) {
        this.groupBuyPromotion = groupBuyPromotion;
    }
}
