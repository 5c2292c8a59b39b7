/*
 * Adds to BasicModule one user action shown with search results: actType names the kind of action
 * and done is a flag the caller sets and reads.
 */
package com.seldafen.haitao.module;

/**
 * @Description 用户行为(搜索结果): actType为like/comment/collection, title为计数
 */
public class NewBehaviorModule extends BasicModule {
    private static final long serialVersionUID = 1L;

    private String actType;
    /**
     * Starts false; nothing in this class changes it except setDone.
     */
    private boolean done;

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
