/*
 * Defines the MVP contract for a second-level list screen: a view with no methods beyond BaseView,
 * and a presenter that binds a refresh view, recycler and query string.
 */
package com.seldafen.haitao.act.forward.contract;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.customview.recycler.ParentRecyclerView;

public interface SecondListContract {

    public interface IView extends BaseView {
    }

    public interface IPresenter extends Presenter<IView> {
        /**
         * Binds the list to the refresh wrapper and recycler, with param as the query string for
         * that list.
         */
        void bindRecycler(CustomRefreshView pullRefreshView, ParentRecyclerView recyclerView, String param);

    }
}
