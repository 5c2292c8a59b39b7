package com.seldafen.haitao.act.search.model;

import org.litepal.crud.DataSupport;

/**
 * A search the user made, kept in the local database (LitePal): the keyword in lower case, the
 * platform it was searched on, the website ids and when it was last searched.
 */
public class SearchHistory extends DataSupport {

    /**
     * LitePal maps each field to a column, so renaming or retyping a field changes the stored
     * table. The setter stores the keyword as given; lower-casing is up to the caller.
     */
    private String content;
    private String platform;
    private String webId;
    private long time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
