/*
 * MVP contract pairing the history screen with its presenter. The view updates the select-all
 * icon, empty hint and edit button. The presenter binds the list, deletes entries (the clear
 * button passes true), and receives edit and select-all changes.
 */
package com.seldafen.haitao.tab.mine.footprint;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface FootprintContract {
    interface IView extends BaseView {

        void updateSelectAll(boolean isSelect);

        void setEmptyView(FootprintAdapter basicAdapter);

        void updateEdit(boolean contain);
    }

    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView view);

        void deleteData(boolean updateAll);

        void setEdit(boolean edit);

        void setSelectAll(boolean selectAll);


    }
}
