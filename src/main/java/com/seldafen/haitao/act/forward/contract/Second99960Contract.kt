/*
 * Declares the presenter and view pair for one screen: the presenter binds a RecyclerView with a
 * param and URL, and the view receives one top item and a list of bottom items.
 */
package com.seldafen.haitao.act.forward.contract

import androidx.recyclerview.widget.RecyclerView

import com.seldafen.haitao.base.BaseView
import com.seldafen.haitao.base.Presenter
import com.seldafen.haitao.tab.home.model.MHomeItemEntity

interface Second99960Contract {
    interface IPresenter: Presenter<IView> {
        fun bindRecyclerView(recyclerView: RecyclerView, param: String?, url: String?)
    }

    interface IView: BaseView {
        fun setTopViewData(info: MHomeItemEntity?)
        fun setBottomViewData(more: List<MHomeItemEntity>?)
    }
}
