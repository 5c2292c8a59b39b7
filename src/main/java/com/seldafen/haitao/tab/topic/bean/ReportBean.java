/*
 * Holds one report reason as an id and a title.
 */
package com.seldafen.haitao.tab.topic.bean;

/**
 * 举报选项: id 随举报请求发出, title 显示在底部弹框里
 */
public class ReportBean implements BottomTextInterface {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * BottomTextInterface reads its label from here, so the dialog shows the title and never the
     * id.
     */
    @Override
    public String getText() {
        return title;
    }
}
