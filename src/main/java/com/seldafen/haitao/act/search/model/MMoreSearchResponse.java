/*
 * Wraps per-site search results as a list. Each entry pairs the keyword with a platform name and a
 * url. Only the entries are Serializable, not the wrapper, so a single site's entry can be passed
 * on by itself.
 */
package com.seldafen.haitao.act.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * 全球网站搜索的结果 (search/web): 每个选中的网站一页, 带该网站上这个关键词的搜索地址
 */
public class MMoreSearchResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String keyword;
        private String platformName;
        /**
         * The search address on that site, used as given; nothing here encodes it.
         */
        private String url;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
