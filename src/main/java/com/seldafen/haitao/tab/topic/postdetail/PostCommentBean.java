/*
 * Holds one row of the post-detail list, either a post or a comment according to itemType, which
 * the multi-item adapter reads to choose a layout. A comment can point to the comment it answers
 * through parentComment, and a post's like state is kept in like. Extending the expandable item
 * base lets a post carry its replies as sub items.
 */
package com.seldafen.haitao.tab.topic.postdetail;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;

import java.util.List;

public class PostCommentBean extends AbstractExpandableItem<PostCommentBean>
        implements MultiItemEntity {

    public static final int TYPE_POST = 1;
    public static final int TYPE_COMMENT = 2;
    private String id;


    //帖子：个人头像
    //回复：回复人头像
    private String image;//头像，可能为空

    //帖子：个人名称
    //回复：回复人名
    private String title;//标题，可能为空

    //帖子：帖子时间
    //回复：回复时间
    private String subTitle;//副标题

    private String introduction;//内容，可能为空

    private UserForwardModule forward;//用于跳转

    //额外
    private UserForwardModule subForward;

    private List<PostCommentBean> data;

    /**
     * The comment this one answers; when set, the adapter adds a reply suffix with its title and
     * links that name to its forward target.
     */
    private PostCommentBean parentComment;
    private BehaviorModule like;

    private boolean own;

    /**
     * New beans default to comment rows; setItemType must be given TYPE_POST for a bean to render
     * as a post.
     */
    private int itemType = TYPE_COMMENT;

    @Override
    public int getItemType() {
        // Only the two known types pass through; any other stored value is reported as 0.
        switch (itemType) {

            case TYPE_POST:
            case TYPE_COMMENT:
                return itemType;
            default:
                return 0;

        }
    }

    @Override
    public int getLevel() {
        // Every bean reports level 0, whatever its place in a parentComment chain.
        return 0;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserForwardModule getForward() {
        return forward;
    }

    public void setForward(UserForwardModule forward) {
        this.forward = forward;
    }

    public UserForwardModule getSubForward() {
        return subForward;
    }

    public void setSubForward(UserForwardModule subForward) {
        this.subForward = subForward;
    }

    public List<PostCommentBean> getData() {
        return data;
    }

    public void setData(List<PostCommentBean> data) {
        this.data = data;
    }

    public PostCommentBean getParentComment() {
        return parentComment;
    }

    public void setParentComment(PostCommentBean parentComment) {
        this.parentComment = parentComment;
    }

    public BehaviorModule getLike() {
        return like;
    }

    public void setLike(BehaviorModule like) {
        this.like = like;
    }

}
