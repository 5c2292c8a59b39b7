/*
 * Contract between the worth-buy views, which receive tab data through setTabData, and their
 * presenter, which binds a RecyclerView and is given param, cid and did values.
 */
package com.seldafen.haitao.tab.worthbuy;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;
import com.seldafen.haitao.tab.worthbuy.model.WorthBean;

public interface WorthContract {
    interface IView extends BaseView{

        void setTabData(WorthBean data);
    }

    interface IPresenter extends Presenter<IView>{
        void bindRecycler(RecyclerView recyclerView);

        void setParam(String param);

        void setId(String cid, String did);

        void setDid(String did);
    }
}
