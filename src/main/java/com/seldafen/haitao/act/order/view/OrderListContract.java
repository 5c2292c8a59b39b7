/*
 * Declares the view and presenter pair for the order list. The presenter binds orders of one
 * MOrders.OrderType into an ExpandableListView for an activity.
 */
package com.seldafen.haitao.act.order.view;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

public interface OrderListContract {
    public interface IView extends BaseView {

    }

    public interface IPresenter extends Presenter<IView> {
        void bindExpandableListView(ExpandableListView expandableListView, MOrders.OrderType type, Activity act);
    }
}
