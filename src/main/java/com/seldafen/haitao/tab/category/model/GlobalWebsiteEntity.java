/*
 * Data holder for a website listing made of two lists, categorized websites and hot websites. The
 * nested HotWebsitesBean describes one hot-website entry with its forward target, country logo,
 * image, title, subtitle and rebate title. All members are plain getters and setters with no
 * checks, so any list or field can be null.
 */
package com.seldafen.haitao.tab.category.model;

import com.seldafen.haitao.module.ForwardModule;

import java.util.List;

public class GlobalWebsiteEntity {

    /**
     * Websites grouped by category, held as CategoryWebsiteEntity objects.
     */
    private List<CategoryWebsiteEntity> categoryWebsites;

    /**
     * Entries for the hot-website section, each a HotWebsitesBean.
     */
    private List<HotWebsitesBean> hotWebsites;

    public List<CategoryWebsiteEntity> getCategoryWebsites() {
        return categoryWebsites;
    }

    public void setCategoryWebsites(List<CategoryWebsiteEntity> categoryWebsites) {
        this.categoryWebsites = categoryWebsites;
    }

    public List<HotWebsitesBean> getHotWebsites() {
        return hotWebsites;
    }

    public void setHotWebsites(List<HotWebsitesBean> hotWebsites) {
        this.hotWebsites = hotWebsites;
    }

    /**
     * One hot-website entry with plain string fields plus the ForwardModule used to reach it.
     */
    public static class HotWebsitesBean {

        /**
         * Target used to navigate when the entry is opened.
         */
        private ForwardModule forward;
        private String countryLogo;
        private String image;
        private String title;
        private String subTitle;
        private String rebateTitle;

        public ForwardModule getForward() {
            return forward;
        }

        public void setForward(ForwardModule forward) {
            this.forward = forward;
        }

        public String getCountryLogo() {
            return countryLogo;
        }

        public void setCountryLogo(String countryLogo) {
            this.countryLogo = countryLogo;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRebateTitle() {
            return rebateTitle;
        }

        public void setRebateTitle(String rebateTitle) {
            this.rebateTitle = rebateTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
