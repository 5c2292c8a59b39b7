/*
 * Serializable result of an update check. force is false when absent, so an omitted flag reads as
 * an optional update. The version and url stay as received strings, with no parsing or comparison
 * here.
 */
package com.seldafen.haitao.tab.home.model;

import java.io.Serializable;

/**
 * 版本信息: 最新版本号、下载地址、更新内容、是否强制更新
 */
public class MEditionEntity implements Serializable {

    private String edition;
    private String url;
    private String content;
    private boolean force;

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
