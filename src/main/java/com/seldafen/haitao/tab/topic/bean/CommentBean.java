/*
 * Holds one comment for the comment detail screen: its id, display fields (image, title, subTitle,
 * introduction), a UserForwardModule, a BehaviorModule, the own flag, and the replies as a list of
 * PostCommentBean. Each accessor reads or writes its field directly, and all fields start null
 * except own, which starts false.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.tab.topic.postdetail.PostCommentBean;

import java.util.List;

/**
 * descr 评论详情: 被评论的那条评论本身, 以及它的回复列表(data)
 */
public class CommentBean {

    private String id;
    private String image;
    private String title;
    private String subTitle;
    private String introduction;
    /**
     * Typed as UserForwardModule from this package, not the ForwardModule used by SetNotifyEntity.
     */
    private UserForwardModule forward;
    private BehaviorModule behaviorModule;
    private boolean own;
    /**
     * Null until set, which is different from an empty reply list.
     */
    private List<PostCommentBean> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public BehaviorModule getBehaviorModule() {
        return behaviorModule;
    }

    public void setBehaviorModule(BehaviorModule behaviorModule) {
        this.behaviorModule = behaviorModule;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public List<PostCommentBean> getData() {
        return data;
    }

    public void setData(List<PostCommentBean> data) {
        this.data = data;
    }
}
