/*
 * Contract between the square screen and its presenter: the presenter attaches itself to a
 * RecyclerView, and the view supplies an empty-state view on request.
 */
package com.seldafen.haitao.tab.topic.square;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface SquareContract {
    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView recyclerView);
    }

    interface IView extends BaseView {
        View getEmptyView();
    }
}
