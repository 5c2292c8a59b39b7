/*
 * Holds one hot-search entry: a display name, a popular flag, and an optional forward target made
 * of a forward URL object and a forward-web value.
 */
package com.seldafen.haitao.huodong.search.model;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

public class HotSearchData {
    private String name;
    private Forward forward;
    private boolean popular;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Forward getForward() {
        return forward;
    }

    public void setForward(Forward forward) {
        this.forward = forward;
    }

    public boolean isPopular() {
        return popular;
    }

    public void setPopular(boolean popular) {
        this.popular = popular;
    }

    /**
     * Target opened for the entry; getForward returns null when none was parsed or set.
     */
    public static class Forward {
        private MHomeForwardEntity forwardUrl;
        /**
         * forwardWeb is a String here, while SearchData.MoreBean stores a field of the same name
         * as an int.
         */
        private String forwardWeb;

        public MHomeForwardEntity getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(MHomeForwardEntity forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public String getForwardWeb() {
            return forwardWeb;
        }

        public void setForwardWeb(String forwardWeb) {
            this.forwardWeb = forwardWeb;
        }
    }
}
