/*
 * Represents one community search result. It adds to DataModule the behaviour list (for example
 * likes), the user and topic forward targets, a result type code and a list of image strings.
 * PostSearchPresenter reads getForward to open an item and getBehaviors to refresh the like count.
 */
package com.seldafen.haitao.tab.topic.search;

import com.seldafen.haitao.module.DataModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.module.NewBehaviorModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;

import java.util.List;

/**
 * 广场列表
 */
public class CommunitySearchModule extends DataModule {
    /**
     * Fixed so that Java serialization of this class stays compatible.
     */
    private static final long serialVersionUID = 4924265994965131561L;

    //行为 0 没有 1 点赞
    private List<NewBehaviorModule> behaviors;
    // 用户转发
    private UserForwardModule forward;

    private ForwardModule topicForward;
    /**
     * 0-- 发布帖子，1--搜索帖子， 2-- 搜索用户 4-- 发布话题， 5--搜索话题
     */
    private Integer type;
    /**
     * Kept separate from forward; each has its own getter and setter.
     */
    private UserForwardModule userForward;
    private List<String> images;

    public List<NewBehaviorModule> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(List<NewBehaviorModule> behaviors) {
        this.behaviors = behaviors;
    }

    public UserForwardModule getUserForward() {
        return userForward;
    }

    public ForwardModule getTopicForward() {
        return topicForward;
    }

    public void setTopicForward(ForwardModule topicForward) {
        this.topicForward = topicForward;
    }

    public void setUserForward(UserForwardModule userForward) {
        this.userForward = userForward;
    }

    /**
     * Narrows the inherited getter's return type to UserForwardModule, which callers still use as
     * a ForwardModule.
     */
    @Override
    public UserForwardModule getForward() {
        return forward;
    }

    public void setForward(UserForwardModule forward) {
        this.forward = forward;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

}
