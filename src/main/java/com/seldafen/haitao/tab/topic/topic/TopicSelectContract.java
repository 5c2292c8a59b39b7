/*
 * Declares the topic picker's view, which supplies the search keyword and closes with the chosen
 * topic, and its presenter, which binds the results list.
 */
package com.seldafen.haitao.tab.topic.topic;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;
import com.seldafen.haitao.tab.topic.bean.TopicModule;

public interface TopicSelectContract {
    interface IView extends BaseView {
        String getKeyword();

        void finishPage(TopicModule module);
    }

    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView recyclerView);
    }
}
