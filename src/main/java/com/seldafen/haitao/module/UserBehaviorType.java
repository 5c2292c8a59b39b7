package com.seldafen.haitao.module;

/**
 * @Description 用户行为类型
 */
public enum UserBehaviorType {
    /** 点赞 */
    LIKE,
    /** 收藏 */
    COLLECTION,
    /** 评论 */
    COMMENT,
    /** 分享 */
    SHARE
}
