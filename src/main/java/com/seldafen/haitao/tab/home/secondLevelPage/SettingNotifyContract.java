/*
 * Contract for the notification list: IView adds nothing to BaseView, and IPresenter adds
 * bindRecyclerView.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface SettingNotifyContract {

    interface IView extends BaseView {

    }

    interface IPresenter extends Presenter<IView> {
        void bindRecyclerView(RecyclerView recycler);
    }
}
