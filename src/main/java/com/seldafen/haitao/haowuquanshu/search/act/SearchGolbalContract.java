/*
 * MVP contract for the global-site search tab. The view can toggle refresh and open a site
 * together with search results and site groups. The presenter binds the list, searches websites by
 * keyword, sets the selected sites, and requests data by ids and keyword.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.act.search.model.MMoreSearchResponse;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteGroupEntity;

import java.util.List;

/**
 * 全球电商合约
 */
public interface SearchGolbalContract {
    interface IView extends BaseView {
        void enableRefresh(boolean enabled);

        //跳转网站
        void jumpWebsite(String url, List<MMoreSearchResponse.DataBean> mMoerSearch, List<MWebSiteGroupEntity> groupEntities );
    }



    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView recyclerView);

        void searchWebsite(String keyword);


        void setIds(List<MWebSiteEntity> entities);

        void requestData(String ids,String keyword);
    }
}
