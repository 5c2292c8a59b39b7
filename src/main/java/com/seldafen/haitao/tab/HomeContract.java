/*
 * Declares the home tab's view and presenter contract. The presenter requests home data, sort
 * categories, a web condition URL, messages and further pages, and the view receives each result
 * through its matching update method. Each view method takes data only, so the presenter decides
 * what to show.
 */
package com.seldafen.haitao.tab;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MHomeData;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MsgBean;

import java.util.List;

public interface HomeContract {

    interface IView extends BaseView {
        void updateHomeData(boolean refresh, MHomeData homeData, String groupName);

        /**
         * The two showOrHide overloads differ only in argument type: one takes a hint string, the
         * other a list of message beans.
         */
        void showOrHide(String hint);

        void updatedSort(List<MCategoryEntity> modelList);

        void showOrHide(List<MsgBean> beans);

        void addLoadMoreData(List<MHomeItemEntity> dataList, boolean refresh);
    }

    interface IPresenter extends Presenter<IView> {

        void request(boolean forward);

        void updateSort(List<MCategoryEntity> modelList);

        void requestWebConditionUrl();

        void requestMessage();

        void requestLoadMoreData(int lastId, String menuId, boolean refresh);
    }
}
