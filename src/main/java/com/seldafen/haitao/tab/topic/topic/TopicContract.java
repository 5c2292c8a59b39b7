/*
 * Declares the view and presenter pair for the topic list. The presenter fills a RecyclerView and
 * asks the view for an empty-state view.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface TopicContract {
    interface IView extends BaseView {
        View getEmptyView();
    }

    interface IPresenter extends Presenter<IView> {
        void bindRecyclerView(RecyclerView recyclerView);
    }
}
