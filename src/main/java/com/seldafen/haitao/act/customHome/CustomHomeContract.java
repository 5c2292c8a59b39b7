/*
 * Defines the contract between this page's presenter, which loads pages and binds the list, and
 * the view that receives refresh results.
 */
package com.seldafen.haitao.act.customHome;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;

public interface CustomHomeContract
{
    interface IPresenter extends Presenter<IView>
    {

        /**
         * Passing true restarts from page 1. Passing false requests the next page.
         */
        void loadData(boolean isRefresh);

        void bindRecycler(RecyclerView itemsRecyclerView, String param);
    }

    interface IView extends BaseView{


        void updateRefresh(boolean isRefresh, int modeId);

    }
}
