/*
 * Wraps the hot-search list as data. Each entry holds a name and a hot value, and both are kept as
 * strings.
 */
package com.seldafen.haitao.act.search.model;

import java.util.List;

/**
 * The site's hot searches: each a keyword and its hot mark.
 */
public class HotSpotSearchModule {

    private List<HotSpotBean> data;

    public List<HotSpotBean> getData() {
        return data;
    }

    public void setData(List<HotSpotBean> data) {
        this.data = data;
    }

    public static class HotSpotBean {
        private String name;
        /**
         * A string, not a number or a flag; it holds whatever value the data sends.
         */
        private String hot;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }
    }
}
