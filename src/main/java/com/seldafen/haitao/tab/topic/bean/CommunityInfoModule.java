/*
 * Extends DataModuleList with PostModule, so the page's post list comes from the superclass while
 * this class adds the tab list and the approval fields.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.DataModuleList;

import java.util.List;

/**
 * descr 作者主页，头部信息(名字、头像、认证) + contents + data
 */
public class CommunityInfoModule extends DataModuleList<PostModule> {
    /**
     * Fixes the Java serialization version of this class.
     */
    private static final long serialVersionUID = 1L;
    private List<TabBean> contents;
    private boolean approved;
    private String approveTitle;
    private String approveSubtitle;

    public List<TabBean> getContents() {
        return contents;
    }

    public void setContents(List<TabBean> contents) {
        this.contents = contents;
    }

    /**
     * Named getApproved rather than isApproved, so callers use that name for the flag, which is
     * false until set.
     */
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
