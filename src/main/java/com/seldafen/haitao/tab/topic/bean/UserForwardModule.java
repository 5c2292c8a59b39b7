/*
 * A ForwardModule that adds an approval flag with a title and subtitle; both constructors pass
 * straight through to the parent.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.ForwardData;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.module.ForwardType;

public class UserForwardModule extends ForwardModule {
    private static final long serialVersionUID = 6675867362466847525L;

    /**
     * Primitive boolean, so it reads false when unset; its getter is named getApproved, not
     * isApproved.
     */
    private boolean approved;
    private String approveTitle;
    private String approveSubtitle;

    /**
     * Lets the object be created empty and filled through the setters.
     */
    public UserForwardModule() {
        super();
    }

    public UserForwardModule(ForwardType type, ForwardData d) {
        super(type, d);
    }

    public boolean getApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getApproveTitle() {
        return approveTitle;
    }

    public void setApproveTitle(String approveTitle) {
        this.approveTitle = approveTitle;
    }

    public String getApproveSubtitle() {
        return approveSubtitle;
    }

    public void setApproveSubtitle(String approveSubtitle) {
        this.approveSubtitle = approveSubtitle;
    }
}
