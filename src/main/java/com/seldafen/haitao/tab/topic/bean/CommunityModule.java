/*
 * Abstract serializable container that pairs a list of tab headers with a list of items whose type
 * each subclass picks; both lists are null until set.
 */
package com.seldafen.haitao.tab.topic.bean;

import java.io.Serializable;
import java.util.List;

public abstract class CommunityModule<T> implements Serializable {
    private static final long serialVersionUID = 3242385968064056897L;

    private List<TabBean> contents;
    private List<T> data;

    public List<TabBean> getContents() {
        return contents;
    }

    public List<T> getData() {
        return data;
    }

    public void setContents(List<TabBean> contents) {
        this.contents = contents;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
