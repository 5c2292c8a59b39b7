/*
 * Carries a remove flag and a replacement string; remove defaults to false and replaceContent to
 * null.
 */
package com.seldafen.haitao.tab.topic.bean;

public class DeleteBean {

    private boolean remove;
    private String replaceContent;

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public String getReplaceContent() {
        return replaceContent;
    }

    public void setReplaceContent(String replaceContent) {
        this.replaceContent = replaceContent;
    }
}
