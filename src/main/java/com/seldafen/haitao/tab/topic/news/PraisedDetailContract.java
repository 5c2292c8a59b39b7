/*
 * Declares a presenter for a list screen that needs only the base view, plus a RecyclerView and
 * request parameters.
 */
package com.seldafen.haitao.tab.topic.news;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface PraisedDetailContract {

    interface IPresenter extends Presenter<BaseView> {

        void bindRecycler(RecyclerView recyclerView);

        /**
         * Both values are used in every request, so they must be set before any data is loaded.
         */
        void setParam(String forwardWeb, String param);
    }
}
