/*
 * Contract between the grass list page and its presenter. The view supplies an empty-state view,
 * and the presenter binds the list and loads pages filtered by keyword, brand and item types.
 */
package com.seldafen.haitao.tab.category.list.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface GrassContract {

    interface IView extends BaseView {
        View getEmptyView();
    }

    interface IPresenter extends Presenter<IView> {

        void bindRecyclerView(RecyclerView recyclerView);

        /**
         * When hasSearch is true, an empty searchTxt means no request is sent.
         */
        void requestData(boolean isRefresh, String searchTxt,boolean hasSearch,String brandId, String type);

    }

}
