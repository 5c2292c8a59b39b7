/*
 * Declares how the comment detail screen's view and presenter talk: the presenter binds the list,
 * takes the request parameters, and publishes replies, and the view opens the reply input and
 * hears when a reply has been posted.
 */
package com.seldafen.haitao.tab.topic.postdetail.comment;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface CommentDetailContract {

    interface IView extends BaseView {
        void reply(String id, String title);

        void publishSuccess();
    }

    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView recyclerView);

        void setParam(String forwardWeb, String param);

        void postPublish(String id, String comment);
    }
}
