/*
 * View/presenter pair for gift selection. The presenter takes the order parameters, binds the
 * list, loads gifts and submits choices, and the view receives refresh results and the changed
 * order.
 */
package com.seldafen.haitao.act.order;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;
import com.seldafen.haitao.tab.golbalmarket.model.ConfirmOrderEntity;

public interface GiftSelectContract {

    interface IView extends BaseView {
        void changed(ConfirmOrderEntity byOrderkey);

        void updateRefresh(boolean success);
    }

    interface IPresenter extends Presenter<IView> {
        /**
         * Must be called before loadGiftList and submitGift, since both requests send these
         * values.
         */
        void setParam(String orderkey, String groupingUuid);

        void bindRecycler(RecyclerView recyclerView);
        void loadGiftList();

        void submitGift();
    }
}
