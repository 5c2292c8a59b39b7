/*
 * Couples the in-site product fragment and its presenter: the presenter binds a product list and
 * loads results by keyword, then hands the banner data, which may be null, back through
 * updateForward.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.haowuquanshu.search.model.SearchData;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;

public interface SearchProductContract {
    interface IView extends BaseView {
        void updateForward(SearchData.ForwardBean bean);
    }

    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView recycler);

        void requestData(String keyword);
    }
}
