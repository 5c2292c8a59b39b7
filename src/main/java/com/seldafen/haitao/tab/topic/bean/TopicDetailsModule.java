/*
 * A DataModuleList of posts that also carries a list of tab headers, both handled through plain
 * getters and setters.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.DataModuleList;

import java.util.List;

/**
 * descr 详情，contents + data
 */
public class TopicDetailsModule extends DataModuleList<PostModule> {
    private static final long serialVersionUID = 7910639546777802165L;
    private List<TabBean> contents;

    public List<TabBean> getContents() {
        return contents;
    }

    public void setContents(List<TabBean> contents) {
        this.contents = contents;
    }
}
