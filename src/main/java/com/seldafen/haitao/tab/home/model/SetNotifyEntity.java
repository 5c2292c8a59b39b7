/*
 * Holds one notice as six independent fields: five Strings (title, subTitle, introduction, image,
 * content) and a ForwardModule. Each getter returns whatever its setter last stored, and all
 * fields start null, so a notice built without setters has no text, image or target.
 */
package com.seldafen.haitao.tab.home.model;

import com.seldafen.haitao.module.ForwardModule;

/**
 * One notice of the notification list; forward is null when the notice links nowhere.
 */
public class SetNotifyEntity {

    private String title;

    private String subTitle;

    private String introduction;

    /**
     * Kept as a plain String; nothing here checks whether it is a URL, a path or empty.
     */
    private String image;

    private String content;

    private ForwardModule forward;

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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }
}
