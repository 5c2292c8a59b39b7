/*
 * A Serializable base for content models that holds only string fields, each with a getter and
 * setter and no other logic.
 */
package com.seldafen.haitao.module;

import java.io.Serializable;

/**
 * @Description 业务模型基类: id、标题、副标题、图片、简介、角标
 */
public class BasicModule implements Serializable {
    /**
     * A fixed serialVersionUID keeps objects that were already serialized readable after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String subTitle;
    private String image;
    private String introduction;
    private String mark;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
}
