/*
 * Holds the user's profile, account flags and VIP data as a plain Serializable bean, so it can be
 * written with Java serialization, for example as an Intent extra. The two nested beans attach
 * buttons to the object: ButtonBean pairs a title with a ForwardBean, and ForwardBean carries a
 * structured forward entity and a web string. Serializing writes the whole graph, so a non-null
 * MHomeForwardEntity must itself be Serializable.
 */
package com.seldafen.haitao.act.usercenter.model;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * fields changes it, and previously serialized copies then fail to read with
 * InvalidClassException.
 */
public class UserInfo implements Serializable {
    private String serviceQQ;
    private String mobile;
    private String nickName;
    private int gender;
    private String avatar;
    /**
     * registered and setPasswd default to false when never set.
     */
    private boolean registered;
    private boolean setPasswd;
    private long registerTime;
    private long expireTime;
    private int status;
    private int vipType;
    private String expireDescr;
    private String vipCenterDescr;
    /**
     * Both descrButton and vipCenterButton are ButtonBean and stay null until set, so callers must
     * check before reading their title or forward.
     */
    private ButtonBean descrButton;

    public ButtonBean getVipCenterButton() {
        return vipCenterButton;
    }

    public void setVipCenterButton(ButtonBean vipCenterButton) {
        this.vipCenterButton = vipCenterButton;
    }

    /**
     * Declared below its accessors. Source position does not affect the getters or serialization.
     */
    private ButtonBean vipCenterButton;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * The boolean property is named setPasswd, so the JavaBean getter becomes isSetPasswd and the
     * setter setSetPasswd.
     */
    public boolean isSetPasswd() {
        return setPasswd;
    }

    public void setSetPasswd(boolean setPasswd) {
        this.setPasswd = setPasswd;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public void setServiceQQ(String serviceQQ) {
        this.serviceQQ = serviceQQ;
    }

    public String getExpireDescr() {
        return expireDescr;
    }

    public void setExpireDescr(String expireDescr) {
        this.expireDescr = expireDescr;
    }

    public String getVipCenterDescr() {
        return vipCenterDescr;
    }

    public void setVipCenterDescr(String vipCenterDescr) {
        this.vipCenterDescr = vipCenterDescr;
    }

    public ButtonBean getDescrButton() {
        return descrButton;
    }

    public void setDescrButton(ButtonBean descrButton) {
        this.descrButton = descrButton;
    }

    /**
     * Static nested class, so it can be created without an enclosing UserInfo. Its title and
     * forward are both null until set.
     */
    public static class ButtonBean implements Serializable {
        private ForwardBean forward;
        private String title;

        public ForwardBean getForward() {
            return forward;
        }

        public void setForward(ForwardBean forward) {
            this.forward = forward;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds two forward targets side by side. Nothing here requires either one to be set, so
     * readers must handle both being null.
     */
    public static class ForwardBean implements Serializable {
        private MHomeForwardEntity forwardUrl;
        private String forwardWeb;

        public MHomeForwardEntity getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(MHomeForwardEntity forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public String getForwardWeb() {
            return forwardWeb;
        }

        public void setForwardWeb(String forwardWeb) {
            this.forwardWeb = forwardWeb;
        }
    }
}
