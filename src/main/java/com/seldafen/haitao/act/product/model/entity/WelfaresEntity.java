/*
 * Wraps a list of welfare entries. Each entry has a display type, an image and a button whose
 * title and href say what to show and where it leads. The types only carry data and hold no logic.
 */
package com.seldafen.haitao.act.product.model.entity;

import java.util.List;

/**
 * 商品页的福利入口；只看第一项，showType 为 1 时显示
 */
public class WelfaresEntity {

    /**
     * Null until set; a caller reading the first item has to handle both a null list and an empty
     * one.
     */
    private List<Welfares> welfares;

    public List<Welfares> getWelfares() {
        return welfares;
    }

    public void setWelfares(List<Welfares> welfares) {
        this.welfares = welfares;
    }

    public static class Welfares {

        /**
         * An int, so it reads 0 when the data never sets it.
         */
        private int showType;
        private String imageWelfare;
        private ButtonBean button;

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getImageWelfare() {
            return imageWelfare;
        }

        public void setImageWelfare(String imageWelfare) {
            this.imageWelfare = imageWelfare;
        }

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

    }

    public static class ButtonBean {

        private String title;
        /**
         * The button's target, kept as text and not checked here.
         */
        private String href;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

    }

}
