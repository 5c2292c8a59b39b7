/*
 * MVP contract shared by the parent and child fragments. The presenter keeps the cid, did and
 * param query values and owns the list adapter created in bindRecycler, and the view only receives
 * the tab structure.
 */
package com.seldafen.haitao.tab.worth2buy;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.model.WorthBean;

import java.util.List;

public interface WorthContract {
    interface IView extends BaseView {
        void setTabData(WorthBean data);
    }

    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView recyclerView);

        void setDid(String id);

        void setId(String id, String did);

        void setParam(String param);

        void setNewData(List<MHomeItemEntity> list);
    }
}
