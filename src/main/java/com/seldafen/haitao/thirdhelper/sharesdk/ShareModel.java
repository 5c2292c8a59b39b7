/*
 * Holds everything one share needs: text fields, several image sources, link and mini-program
 * fields, an audio URL, pop-up fields and a list of images. Every field has a plain getter and
 * setter that store the value as given, with no defaults beyond null, 0 and false. The class and
 * its nested PopContents are Serializable, so a whole model can be written with Java serialization
 * as long as the List objects it holds are serializable too.
 */
package com.seldafen.haitao.thirdhelper.sharesdk;

import java.io.Serializable;
import java.util.List;

/**
 * 分享内容: 标题、文案、图片、链接, 小程序路径, 以及分享得奖励的弹窗文案
 */
public class ShareModel implements Serializable {
    /**
     * Fixes the serialization version, so stored instances stay readable when fields are only
     * added.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String subtitle;
    /**
     * subtitle and subTitle are two separate fields with separate accessors; setting one leaves
     * the other unchanged, so readers must know which one was filled.
     */
    private String subTitle;
    private String text;
    private String image;
    private String subImage;
    /**
     * Separate from image and subImage; no accessor falls back from one to another.
     */
    private String imagePath;
    private String url;
    /**
     * url and shareUrl are likewise independent of each other.
     */
    private String shareUrl;
    private String miniPath;
    private String miniImage;
    private String audioUrl;
    private String buttonText;
    private String popIcon;
    private String popImage;
    /**
     * Both ints start at 0 and are not interpreted here.
     */
    private int type;
    private int awardType;
    /**
     * Starts false until set.
     */
    private boolean show;
    /**
     * A pop-up text made of segments, each carrying its own text and color as held by PopContents.
     */
    private List<PopContents> popContents;
    private List<String> imageList;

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubImage() {
        return subImage;
    }

    public void setSubImage(String subImage) {
        this.subImage = subImage;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getMiniImage() {
        return miniImage;
    }

    public void setMiniImage(String miniImage) {
        this.miniImage = miniImage;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPopIcon() {
        return popIcon;
    }

    public void setPopIcon(String popIcon) {
        this.popIcon = popIcon;
    }

    public String getPopImage() {
        return popImage;
    }

    public void setPopImage(String popImage) {
        this.popImage = popImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<PopContents> getPopContents() {
        return popContents;
    }

    public void setPopContents(List<PopContents> popContents) {
        this.popContents = popContents;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /** 弹窗的一段文字及颜色 */
    public static class PopContents implements Serializable {
        private static final long serialVersionUID = 1L;

        private String text;
        /**
         * Kept as a String; nothing here parses or validates it.
         */
        private String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

    }
}
