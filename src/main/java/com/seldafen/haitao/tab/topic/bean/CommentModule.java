/*
 * A comment record built on DataModuleList of its own type, so it can carry nested comments, plus
 * the comment it replies to, a deleted flag and one like behavior.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.DataModuleList;
import com.seldafen.haitao.module.UserBehaviorType;

/**
 * descr 评论
 */
public class CommentModule extends DataModuleList<CommentModule> {
    private static final long serialVersionUID = 977935358423966962L;

    /**
     * Boxed Boolean, so it stays null when never set, unlike a primitive flag.
     */
    private Boolean deleted;
    private CommentModule parentComment;
    private BehaviorModule like;

    public CommentModule getParentComment() {
        return parentComment;
    }

    public void setParentComment(CommentModule parentComment) {
        this.parentComment = parentComment;
    }

    public BehaviorModule getLike() {
        return like;
    }

    public void setLike(BehaviorModule like) {
        this.like = like;
    }

    /**
     * Overwrites any existing like with a new LIKE behavior and returns it, so callers can fill it
     * in at once.
     */
    public BehaviorModule initLike() {
        this.like = new BehaviorModule(UserBehaviorType.LIKE);
        return this.like;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
