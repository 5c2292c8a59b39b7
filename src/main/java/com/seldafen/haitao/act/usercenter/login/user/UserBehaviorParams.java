/*
 * Carries one tracking record as five text fields. Nothing here checks their values. It is
 * Serializable, so it can be put in an Intent or Bundle.
 */
package com.seldafen.haitao.act.usercenter.login.user;

import java.io.Serializable;

/**
 * 埋点上传参数: type is view, click, share or search; content is JSON text.
 */
public class UserBehaviorParams implements Serializable {
    private String type;
    /**
     * The kind of object the event concerns; objectId says which object it is.
     */
    private String objectType;
    private String objectId;
    private String content;
    /**
     * The duration is kept as text, so a number has to be turned into a string before it is set.
     */
    private String durationSeconds;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(String durationSeconds) {
        this.durationSeconds = durationSeconds;
    }
}
