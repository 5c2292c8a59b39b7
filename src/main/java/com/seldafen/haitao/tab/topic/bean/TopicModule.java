/*
 * A topic record on DataModule with a list of image strings and three counters: postCount,
 * browseCount and hotCount.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.DataModule;

import java.util.List;

public class TopicModule extends DataModule {
    private static final long serialVersionUID = 5156057918333581926L;

    private List<String> imageList;
    /**
     * The counters are boxed Integer, so each is null when absent; unboxing one into an int
     * without a null check throws NullPointerException.
     */
    private Integer postCount;
    private Integer browseCount;
    private Integer hotCount;

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public Integer getPostCount() {
        return postCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public Integer getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(Integer browseCount) {
        this.browseCount = browseCount;
    }

    public Integer getHotCount() {
        return hotCount;
    }

    public void setHotCount(Integer hotCount) {
        this.hotCount = hotCount;
    }
}
