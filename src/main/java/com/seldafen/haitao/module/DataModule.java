/*
 * Adds two navigation targets, a share payload and an ownership flag to the base fields, all kept
 * Serializable through the parent.
 */
package com.seldafen.haitao.module;

import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

/**
 * @Description 数据模型: 跳转、副跳转、分享, 是否属于当前用户
 */
public class DataModule extends BasicModule {
    private static final long serialVersionUID = 1L;

    /**
     * Stays false unless it is set.
     */
    private boolean own;

    /**
     * Serializing a DataModule succeeds only if the objects set in these fields are themselves
     * Serializable.
     */
    private ForwardModule forward;
    private ForwardModule subForward;
    private ShareModel share;

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }

    public ForwardModule getSubForward() {
        return subForward;
    }

    public void setSubForward(ForwardModule subForward) {
        this.subForward = subForward;
    }

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }

    public boolean getOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }
}
