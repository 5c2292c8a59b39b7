/*
 * Holds one search response: the product page, an optional ad, and the popular keywords. The
 * fragment shows the keywords only when a refresh returns no products.
 */
package com.seldafen.haitao.huodong.search.act;

import com.seldafen.haitao.huodong.search.model.HotSearchData;
import com.seldafen.haitao.tab.home.model.AdsEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class TaoBaoSearchEntity {

    //热门关键词
    private List<HotSearchData> popularVos;

    /**
     * Products for the requested page; null or empty on a refresh triggers the empty view, and on
     * load-more it ends paging.
     */
    private List<MHomeItemEntity> data;
    /**
     * Ad shown above the results or in the empty view; may be null.
     */
    private AdsEntity popAd;

    public List<HotSearchData> getPopularVos() {
        return popularVos;
    }

    public void setPopularVos(List<HotSearchData> popularVos) {
        this.popularVos = popularVos;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

    public AdsEntity getPopAd() {
        return popAd;
    }

    public void setPopAd(AdsEntity popAd) {
        this.popAd = popAd;
    }
}
