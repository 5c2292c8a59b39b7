/*
 * A post record on top of DataModule, adding a topic forward, a user forward, image strings,
 * behaviors, linked goods, a post type, a prize count and a hot string. It is the base of
 * CommunityNewModule and CommunityRecommendContentModule, whose getItemType reads postType to
 * choose a row layout.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.DataModule;
import com.seldafen.haitao.module.ForwardModule;

import java.util.List;

public class PostModule extends DataModule {
    private static final long serialVersionUID = -5751851666526586464L;

    private ForwardModule topicForward;

    private UserForwardModule userForward;

    private List<String> images;
    private List<BehaviorModule> behaviors;
    private List<PostGoodsModule> goodsList;

    /**
     * Primitive int, so an unset post type reads as 0; both list subclasses map 0 to their default
     * row type 1.
     */
    private int postType;

    /**
     * Primitive int, so it reads 0 when unset, whereas hot is a String and stays null.
     */
    private int prize;

    private String hot;

    public int getPrize() {
        return prize;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public ForwardModule getTopicForward() {
        return topicForward;
    }

    public void setTopicForward(ForwardModule topicForward) {
        this.topicForward = topicForward;
    }

    public UserForwardModule getUserForward() {
        return userForward;
    }

    public void setUserForward(UserForwardModule userForward) {
        this.userForward = userForward;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<BehaviorModule> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(List<BehaviorModule> behaviors) {
        this.behaviors = behaviors;
    }

    public List<PostGoodsModule> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<PostGoodsModule> goodsList) {
        this.goodsList = goodsList;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }
}
