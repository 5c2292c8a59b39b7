/*
 * Pairs a search keyword with a nested platform record of id and display name. Both levels are
 * plain mutable holders, and every field stays null until set.
 */
package com.seldafen.haitao.tab.category.model;


/**
 * 筛选头部的平台: 平台及搜索关键词
 */
public class PlatformBean {

    private String keyword;
    private PlatformBean1 platform;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public PlatformBean1 getPlatform() {
        return platform;
    }

    public void setPlatform(PlatformBean1 platform) {
        this.platform = platform;
    }

    /**
     * A static nested class, so it can be built without a PlatformBean instance. The id is kept as
     * a String, not a number.
     */
    public static class PlatformBean1 {

        private String id;
        private String platformName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }
    }
}
