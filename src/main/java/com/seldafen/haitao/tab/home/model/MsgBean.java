/*
 * Message-centre group entry with a title, introduction, icon and a ForwardModule target. mark
 * holds the unread count as text, e.g. 3, so showing a badge needs a parse that copes with null or
 * non-numeric text; nothing here converts it.
 */
package com.seldafen.haitao.tab.home.model;

import com.seldafen.haitao.module.ForwardModule;

/**
 * One message group of the message centre; mark is its unread count as a string.
 */
public class MsgBean {

    private String title;

    private String introduction;

    private String icon;

    /**未读数*/
    private String mark;

    /**
     * The target opened for this group; null until set, so callers check before forwarding.
     */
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }
}
