/*
 * Connects the search fragments and their presenter. The presenter binds a list for a given search
 * type and runs keyword queries, and the view supplies the view shown when results are empty.
 */
package com.seldafen.haitao.tab.topic.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface CommunitySearchContract {

    interface IView extends BaseView {
        View getEmptyView();
    }

    interface IPresenter extends Presenter<CommunitySearchContract.IView> {
       void bindRecycler(final RecyclerView recycler, final int type);

        void request(String keyword, int type);
    }
}
