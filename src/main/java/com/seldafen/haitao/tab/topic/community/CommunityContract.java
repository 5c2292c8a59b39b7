/*
 * Declares the community screen's view, which receives a list of tab heads, and a presenter that
 * adds nothing beyond the base contract.
 */
package com.seldafen.haitao.tab.topic.community;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;
import com.seldafen.haitao.tab.topic.bean.TabBean;

import java.util.List;

public interface CommunityContract {

    interface IView extends BaseView {

        /**
         * Called with the tab entries the view should build its header from.
         */
        void setHeads(List<TabBean> list);
    }

    interface IPresenter extends Presenter<IView> {
    }
}
