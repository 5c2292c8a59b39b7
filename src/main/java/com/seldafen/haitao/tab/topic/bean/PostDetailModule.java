/*
 * Plain holder for a post's detail data: an id, subtitle and introduction text, a user forward,
 * two plain forwards named comments and subForward, a comment list, linked goods, behaviors and
 * share data. Every field starts null and is read and written only through its paired getter and
 * setter, with no checks.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.topic.postdetail.PostCommentBean;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.List;

public class PostDetailModule {

    private String id;

    private String subTitle;

    private String introduction;

    /**
     * Typed as UserForwardModule, so it also carries the approval flag and texts, while comments
     * and subForward use the plain ForwardModule.
     */
    private UserForwardModule forward;

    private ForwardModule comments;

    private ForwardModule subForward;

    /**
     * Holds PostCommentBean items rather than CommentModule, so comment lists here use a different
     * type from the comment bean in this package.
     */
    private List<PostCommentBean> data;

    private List<PostGoodsModule> goodsList;

    /**
     * A list of behaviors, where CommentModule keeps only a single like behavior.
     */
    private List<BehaviorModule> behaviors;

    private ShareModel share;

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public UserForwardModule getForward() {
        return forward;
    }

    public void setForward(UserForwardModule forward) {
        this.forward = forward;
    }

    public ForwardModule getComments() {
        return comments;
    }

    public void setComments(ForwardModule comments) {
        this.comments = comments;
    }

    public ForwardModule getSubForward() {
        return subForward;
    }

    public void setSubForward(ForwardModule subForward) {
        this.subForward = subForward;
    }

    public List<PostCommentBean> getData() {
        return data;
    }

    public void setData(List<PostCommentBean> data) {
        this.data = data;
    }

    public List<PostGoodsModule> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<PostGoodsModule> goodsList) {
        this.goodsList = goodsList;
    }

    public List<BehaviorModule> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(List<BehaviorModule> behaviors) {
        this.behaviors = behaviors;
    }
}
