/*
 * Holds membership intro data: a VIP price string, a privilege summary and a list of
 * PrivilegesBean entries.
 */
package com.seldafen.haitao.act.product.model.entity;

import java.util.List;

/**
 * 会员介绍：会员价、权益说明与权益列表
 */
public class VIPIntroduceEntity {

    /**
     * Price as text, and nothing here compares it with the product's rmbPrice.
     */
    private String vipPrice;
    private String privilegeDescr;
    /**
     * Null until set, so check it before iterating.
     */
    private List<PrivilegesBean> privileges;

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getPrivilegeDescr() {
        return privilegeDescr;
    }

    public void setPrivilegeDescr(String privilegeDescr) {
        this.privilegeDescr = privilegeDescr;
    }

    public List<PrivilegesBean> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(List<PrivilegesBean> privileges) {
        this.privileges = privileges;
    }

    /**
     * One privilege entry with an image URL, a title and a description, all strings that may be
     * null.
     */
    public static class PrivilegesBean {

        /**
         * Stored as given and not checked as a URL.
         */
        private String imageUrl;
        private String title;
        private String descr;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

    }

}
