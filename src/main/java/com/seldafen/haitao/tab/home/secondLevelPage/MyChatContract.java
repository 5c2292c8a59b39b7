/*
 * Presenter contract for the message list; it adds only bindRecycler on top of a plain BaseView
 * presenter.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface MyChatContract {

    interface IPresenter extends Presenter<BaseView> {

        void bindRecycler(RecyclerView recycler);

    }
}
