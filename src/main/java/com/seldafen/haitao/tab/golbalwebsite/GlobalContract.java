/*
 * Declares the contract for the global website screen. The view only rebuilds its group tabs,
 * while the presenter owns the refresh layout, the list, the group filter, the search hand-off and
 * the click mode.
 */
package com.seldafen.haitao.tab.golbalwebsite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteGroupEntity;

import java.util.List;

public interface GlobalContract {

    interface IView extends BaseView {

        void updateTab(List<MWebSiteGroupEntity> value);
    }

    interface IPresenter extends Presenter<IView> {

        /**
         * Returns the presenter so that bindRecyclerView can be chained after it.
         */
        IPresenter bindRefresh(SmartRefreshLayout layout);

        void bindRecyclerView(RecyclerView recyclerView);

        void updateRecyclerData(int groupId);

        void jumpSearchPage(Context context, int selectId);

        void setType(int type);
    }

}
