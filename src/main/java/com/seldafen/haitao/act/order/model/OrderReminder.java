/*
 * Holds a notice shown on an order, such as compensation for a late delivery, with its title, text
 * and icon. A ForwardModule carries the jump target that the class comment mentions; nothing in
 * this class acts on any field, so callers render it and follow the forward themselves.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.module.ForwardModule;

/**
 * 订单提醒（如超时赔付）：标题、说明、图标与跳转
 */
public class OrderReminder {

    private String title;
    private String introduction;
    private String icon;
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

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }

}
