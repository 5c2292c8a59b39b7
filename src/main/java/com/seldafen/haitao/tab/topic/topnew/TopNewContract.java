/*
 * Defines the presenter and view roles for the topic feed: the presenter binds a RecyclerView, the
 * view supplies an empty-state view.
 */
package com.seldafen.haitao.tab.topic.topnew;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface TopNewContract {

    interface IPresenter extends Presenter<IView> {

        void bindRecycler(RecyclerView recyclerView,boolean isActivity);
    }

    interface IView extends BaseView {
        View getEmptyView();
    }
}
