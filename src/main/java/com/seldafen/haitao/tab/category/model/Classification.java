/*
 * Describes the category tree in three levels: the root holds a list of SortBean top categories,
 * each with a DataBean and ChildrenBeanX children, which in turn hold ChildrenBean leaves. The
 * first two levels share the same DataBean type, so brandTitle and brands can appear on
 * second-level nodes as well, while leaves carry only a SortSectionBean.
 */
package com.seldafen.haitao.tab.category.model;

import java.util.List;

/**
 * 分类树: 一级分类(含品牌)、二级、三级
 */
public class Classification {

    private List<SortBean> data;

    public List<SortBean> getData() {
        return data;
    }

    public void setData(List<SortBean> data) {
        this.data = data;
    }

    /** 一级分类 */
    public static class SortBean {

        private DataBean data;
        /**
         * Null when a top category has no second level; callers must check before iterating.
         */
        private List<ChildrenBeanX> children;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /** 一级分类及其品牌 */
        public static class DataBean {

            /**
             * An int, so a missing id reads as 0 rather than null.
             */
            private int id;
            private String title;
            private String brandTitle;
            /**
             * Brands are SortSectionBean entries, the same type a third-level leaf holds.
             */
            private List<SortSectionBean> brands;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBrandTitle() {
                return brandTitle;
            }

            public void setBrandTitle(String brandTitle) {
                this.brandTitle = brandTitle;
            }

            public List<SortSectionBean> getBrands() {
                return brands;
            }

            public void setBrands(List<SortSectionBean> brands) {
                this.brands = brands;
            }
        }

        /** 第二级 */
        public static class ChildrenBeanX {

            private DataBean data;
            /**
             * Null when a second-level node has no leaves.
             */
            private List<ChildrenBean> children;

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /** 第三级 */
            public static class ChildrenBean {

                /**
                 * A leaf has neither a DataBean nor a children list, so the tree stops here.
                 */
                private SortSectionBean data;

                public SortSectionBean getData() {
                    return data;
                }

                public void setData(SortSectionBean data) {
                    this.data = data;
                }
            }
        }
    }
}
