/*
 * Bundles what one product-list request returns, with nested BrandBean and BrandGoodsList types
 * for the brand part. Every field is a plain reference filled from the reply, so a page without a
 * header, brand or share simply leaves those null. The nested BrandBean is a different class from
 * the filter header's BrandBean in this package: this one has name, descr and url for display, the
 * other key and value.
 */
package com.seldafen.haitao.tab.category.model;

import com.seldafen.haitao.huodong.search.filter.HeaderBean;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.List;

/**
 * A page of the filtered product list: the products, the filter header (asked for with needHeader),
 * the brand with its goods strip when the list is a brand's, the China tabs, and the share data.
 */
public class DiscoveryBean {

    private List<MHomeItemEntity> result;
    /**
     * HeaderBean comes from the search filter package; the field stays null unless the reply
     * includes it.
     */
    private List<HeaderBean> header;
    /**
     * Inside this class BrandBean means the nested class below, which hides the package's
     * BrandBean; code outside refers to it as DiscoveryBean.BrandBean.
     */
    private BrandBean brand;
    private List<BrandGoodsList> brandGoodsList;
    /**
     * The tabs reuse the home page's MCategoryEntity type.
     */
    private List<MCategoryEntity> tabHeader;
    /**
     * Page-level share data; each BrandGoodsList cell has its own separate ShareModel.
     */
    private ShareModel share;

    public List<MHomeItemEntity> getResult() {
        return result;
    }

    public void setResult(List<MHomeItemEntity> result) {
        this.result = result;
    }

    public List<HeaderBean> getHeader() {
        return header;
    }

    public void setHeader(List<HeaderBean> header) {
        this.header = header;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public List<BrandGoodsList> getBrandGoodsList() {
        return brandGoodsList;
    }

    public void setBrandGoodsList(List<BrandGoodsList> brandGoodsList) {
        this.brandGoodsList = brandGoodsList;
    }

    public List<MCategoryEntity> getTabHeader() {
        return tabHeader;
    }

    public void setTabHeader(List<MCategoryEntity> tabHeader) {
        this.tabHeader = tabHeader;
    }

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }

    /**
     * The brand shown above a brand's product list: logo url, name and description.
     */
    public static class BrandBean {
        private String name;
        private String descr;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One cell of the brand goods strip and where a tap on it leads.
     */
    public static class BrandGoodsList {
        private String title;
        private String imageUrl;
        /**
         * An int rather than a boolean, so whatever number the reply sends is kept unchanged.
         */
        private int forwardWeb;
        /**
         * Uses the home package's MHomeForwardEntity, not the ForwardModule the other models here
         * use.
         */
        private MHomeForwardEntity forwardUrl;
        private ShareModel share;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getForwardWeb() {
            return forwardWeb;
        }

        public void setForwardWeb(int forwardWeb) {
            this.forwardWeb = forwardWeb;
        }

        public MHomeForwardEntity getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(MHomeForwardEntity forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public ShareModel getShare() {
            return share;
        }

        public void setShare(ShareModel share) {
            this.share = share;
        }
    }
}
