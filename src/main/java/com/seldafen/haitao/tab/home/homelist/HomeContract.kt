/*
 * Pairs the home presenter, which requests messages and a web condition URL, with the view that
 * receives message lists and home data.
 */
package com.seldafen.haitao.tab.home.homelist

import com.seldafen.haitao.base.BaseView
import com.seldafen.haitao.base.Presenter
import com.seldafen.haitao.tab.home.model.HomeModelEntity
import com.seldafen.haitao.tab.home.model.MsgBean

interface HomeContract {
    interface IPresenter : Presenter<IView> {
        fun requestMessage()

        fun requestWebConditionUrl()

    }

    interface IView : BaseView {
        /**
         * The list may be null.
         */
        fun showOrHide(data: List<MsgBean>?)
        fun updateHomeData(data: HomeModelEntity)
    }
}
