/*
 * Holds message summary values: a title, a total, and one value for each message kind (comment,
 * collect, server, points and notice), matching the type names listed for
 * MMessage.requestMessageList. The fields are upper-case, and the accessors only store and return
 * them.
 */
package com.seldafen.haitao.tab.home.model;

public class MMessageEntity {

    private String TITLE;
    /**
     * TOTAL and the per-kind values are strings, so callers must parse them before using them as
     * numbers.
     */
    private String TOTAL;
    private String COMMENT_MSG;
    private String COLLECT_MSG;
    private String SERVER_MSG;
    private String POINTS_MSG;
    private String NOTICE_MSG;

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    public String getCOLLECT_MSG() {
        return COLLECT_MSG;
    }

    public void setCOLLECT_MSG(String COLLECT_MSG) {
        this.COLLECT_MSG = COLLECT_MSG;
    }

    public String getCOMMENT_MSG() {
        return COMMENT_MSG;
    }

    public void setCOMMENT_MSG(String COMMENT_MSG) {
        this.COMMENT_MSG = COMMENT_MSG;
    }

    public String getSERVER_MSG() {
        return SERVER_MSG;
    }

    public void setSERVER_MSG(String SERVER_MSG) {
        this.SERVER_MSG = SERVER_MSG;
    }

    public String getPOINTS_MSG() {
        return POINTS_MSG;
    }

    public void setPOINTS_MSG(String POINTS_MSG) {
        this.POINTS_MSG = POINTS_MSG;
    }

    public String getNOTICE_MSG() {
        return NOTICE_MSG;
    }

    public void setNOTICE_MSG(String NOTICE_MSG) {
        this.NOTICE_MSG = NOTICE_MSG;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
}
