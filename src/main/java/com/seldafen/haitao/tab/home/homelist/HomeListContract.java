/*
 * Pairs a model that loads list info from a URL with a view that shows the resulting home
 * entities.
 */
package com.seldafen.haitao.tab.home.homelist;

import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

import java.util.List;

public interface HomeListContract {

    interface HomeListModel{
          void getListInfoModel(String url,boolean isVist);
    }

    interface IView{
        void showData(List<MHomeModelEntity> list);
    }

}
