/*
 * Wraps one page of messages as a list of DataBean rows, each with a date string, title, subtitle,
 * image and optional forward target. The wrapper adds nothing beyond the list, and data is null,
 * not empty, when the page carries no rows.
 */
package com.seldafen.haitao.tab.home.model;

import java.util.List;

/**
 * One page of a message list (comments, favourites, points, service or activity notices).
 */
public class MMessageListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested row type, so rows can be built without a list instance. Every field stays
     * null until set.
     */
    public static class DataBean {

        /**
         * The date is kept as received text; nothing here parses or formats it.
         */
        private String dateTime;

        private String title;

        private String subtitle;

        private String imageUrl;

        /**点击打开的H5，url为空时不可点*/
        private MHomeForwardEntity forwardUrl;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public MHomeForwardEntity getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(MHomeForwardEntity forwardUrl) {
            this.forwardUrl = forwardUrl;
        }
    }
}
