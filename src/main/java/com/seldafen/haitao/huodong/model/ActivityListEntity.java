/*
 * A plain data holder for one response page, with a getter and setter for each field. Nothing is
 * validated or defaulted, so any list may be null.
 */
package com.seldafen.haitao.huodong.model;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;

import java.util.List;

/**
 * A page of the activity list: each entry is a module title (type 1002) or a horizontal row of
 * products (type 1001) with its "more" link.
 */
public class ActivityListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the page; which of its fields carry content depends on type.
     */
    public static class DataBean {
        private int type;
        private String title;
        private MMoreEntity more;
        /**
         * The products of a row entry. It shares the name data with the outer list, but holds
         * items, not entries.
         */
        private List<MHomeItemEntity> data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public MMoreEntity getMore() {
            return more;
        }

        public void setMore(MMoreEntity more) {
            this.more = more;
        }

        public List<MHomeItemEntity> getData() {
            return data;
        }

        public void setData(List<MHomeItemEntity> data) {
            this.data = data;
        }
    }
}
