/*
 * Holds the user-centre header data: a title, an image, a VIP mark, four counts (collect, trace,
 * point, cart), a forward target and a pop-up ad. The counts and the VIP mark are ints, so they
 * read 0 when never set, while the object fields stay null.
 */
package com.seldafen.haitao.act.usercenter.model;

import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

/**
 * 个人中心信息
 */
public class UserCenterInfo {
    private String title;
    private String image;
    /**
     * An int rather than a boolean; the values it takes come from the data, not from this class.
     */
    private int isVip;
    private int collectCount;
    private int traceCount;
    private int point;
    private int cartCount;
    /**
     * Where a tap leads; null unless set.
     */
    private ForwardModule forward;
    /**
     * Null unless set, so a reader needs a null check before using it.
     */
    private PopAdBean popAd;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getTraceCount() {
        return traceCount;
    }

    public void setTraceCount(int traceCount) {
        this.traceCount = traceCount;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }

    public PopAdBean getPopAd() {
        return popAd;
    }

    public void setPopAd(PopAdBean popAd) {
        this.popAd = popAd;
    }

    public static class PopAdBean {
        private String image;
        /**
         * Two targets are kept side by side, a plain string and a parsed forward entity; nothing
         * here chooses between them.
         */
        private String forwardWeb;
        private MHomeForwardEntity forwardUrl;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getForwardWeb() {
            return forwardWeb;
        }

        public void setForwardWeb(String forwardWeb) {
            this.forwardWeb = forwardWeb;
        }

        public MHomeForwardEntity getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(MHomeForwardEntity forwardUrl) {
            this.forwardUrl = forwardUrl;
        }
    }
}
