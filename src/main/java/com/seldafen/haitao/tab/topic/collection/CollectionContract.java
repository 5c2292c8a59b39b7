/*
 * Pairs the product-picker screen with its presenter: the presenter owns the list and the
 * selection, and reports the choice back through setSelectItem, which may receive null.
 */
package com.seldafen.haitao.tab.topic.collection;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.act.collection.CollectionListEntity;
import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface CollectionContract {

    interface IView extends BaseView {

        void setSelectItem(CollectionListEntity.DataBean bean);
    }

    interface IPresenter extends Presenter<IView> {

        void bindRecycler(RecyclerView view);

        /**
         * Returns nothing; the result is delivered asynchronously to IView.setSelectItem.
         */
        void getSelectItem();
    }
}
