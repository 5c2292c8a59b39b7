/*
 * Holds a titled block with one forward target for the whole block and a list of DataBean items,
 * each with its own title, text, images and forward target.
 */
package com.seldafen.haitao.act.product.model.entity;

import com.seldafen.haitao.module.ForwardModule;
import java.util.List;

/**
 * 商品页的种草模块：标题、更多的跳转与文章列表
 */
public class GrowGrassEntity {

    /**
     * Block heading, while the items carry their own titles.
     */
    private String title;
    private ForwardModule forward;
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One item of the list, whose forward is separate from the block-level forward above, so each
     * item can lead to its own target.
     */
    public static class DataBean {

        private String title;
        private String introduction;
        /**
         * mark, icon and image are independent strings, and any may be null.
         */
        private String mark;
        private String icon;
        private String image;
        private ForwardModule forward;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public ForwardModule getForward() {
            return forward;
        }

        public void setForward(ForwardModule forward) {
            this.forward = forward;
        }

    }

}
