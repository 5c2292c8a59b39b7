/*
 * Declares the two sides of the comment screen: the presenter binds the list, takes route
 * parameters and posts comments, while the view resets its input or targets a reply.
 */
package com.seldafen.haitao.tab.topic.comment;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;

public interface CommentDetailContract {
    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView view);

        void setParam(String web, String param);

        void postPublish(String id, String content);
    }

    interface IView extends BaseView {
        void publishSuccess();

        void reply(String id, String name);
    }
}
