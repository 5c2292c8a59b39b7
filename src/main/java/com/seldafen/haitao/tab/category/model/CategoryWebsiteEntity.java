/*
 * Models the website market grouped into tabs: each entity is one tab with a title and a list of
 * DataBean websites, and each website has TagsBean chips and a ForwardModule for taps. DataBean
 * and TagsBean implement Serializable while the outer class does not, so a tab's website list can
 * be written out on its own but the tab entity itself cannot.
 */
package com.seldafen.haitao.tab.category.model;

import com.seldafen.haitao.module.ForwardModule;

import java.io.Serializable;
import java.util.List;

/**
 * One category of the global site market (a tab) and its websites.
 */
public class CategoryWebsiteEntity {

    private String title;
    /**
     * The list is what callers pass on; the tab title is kept only in this non-serializable outer
     * object.
     */
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One website: texts, images, tag chips and where a tap leads. Serializable, as the pages get
     * their lists through fragment arguments.
     */
    public static class DataBean implements Serializable {
        /**
         * Fixed so that written copies can still be read after compatible field changes; an
         * incompatible change needs a new value.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String title;
        private String subTitle;
        private String rebateTitle;
        private String image;
        private String countryLogo;
        /**
         * Written together with the website, so the concrete list type used here has to be
         * serializable too.
         */
        private List<TagsBean> tags;
        /**
         * Serializing a website with a non-null forward works only if ForwardModule is itself
         * serializable, otherwise writing it throws NotSerializableException.
         */
        private ForwardModule forward;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getRebateTitle() {
            return rebateTitle;
        }

        public void setRebateTitle(String rebateTitle) {
            this.rebateTitle = rebateTitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCountryLogo() {
            return countryLogo;
        }

        public void setCountryLogo(String countryLogo) {
            this.countryLogo = countryLogo;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public ForwardModule getForward() {
            return forward;
        }

        public void setForward(ForwardModule forward) {
            this.forward = forward;
        }
    }

    /**
     * A tag chip of a website.
     */
    public static class TagsBean implements Serializable {
        /**
         * Same fixed version rule as DataBean; a chip holds nothing but its title text.
         */
        private static final long serialVersionUID = 1L;

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
