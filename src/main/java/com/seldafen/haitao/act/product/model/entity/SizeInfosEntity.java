/*
 * Holds a size chart as a list of rows, each with title and size string lists and two int fields.
 */
package com.seldafen.haitao.act.product.model.entity;

import java.util.List;

/**
 * 尺码表
 */
public class SizeInfosEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row, where title and size are separate lists, so nothing here checks that their lengths
     * match.
     */
    public static class DataBean {

        private List<String> title;
        private List<String> size;
        /**
         * key and valueIndex are primitives, so when unset they read 0, which looks the same as an
         * explicit 0.
         */
        private int key;
        private int valueIndex;

        public List<String> getTitle() {
            return title;
        }

        public void setTitle(List<String> title) {
            this.title = title;
        }

        public List<String> getSize() {
            return size;
        }

        public void setSize(List<String> size) {
            this.size = size;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public int getValueIndex() {
            return valueIndex;
        }

        public void setValueIndex(int valueIndex) {
            this.valueIndex = valueIndex;
        }

    }

}
