/*
 * Contract for a product list screen. The view receives refresh status, share data, a category
 * list and header beans, and supplies an empty view. The presenter binds the list and loads data
 * filtered by tab, order, filter, brand, price range, country, platform and year, each passed as a
 * string.
 */
package com.seldafen.haitao.tab.category.list.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;
import com.seldafen.haitao.huodong.search.filter.HeaderBean;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.List;

public interface ProductContract {

    interface IView extends BaseView {

        /**
         * Reports the outcome as a single int status, unlike the boolean flags used by the grass
         * presenter.
         */
        void updateRefresh(boolean isRefresh, int status);

        void setShare(ShareModel data);

        void setChina(List<MCategoryEntity> data);

        void setHeader(List<HeaderBean> data);

        View getEmpty();
    }

    interface IPresenter extends Presenter<IView> {

        void bindRecyclerView(RecyclerView recyclerView);

        /**
         * Prices are passed as strings, so the presenter receives minPrice and maxPrice exactly as
         * given.
         */
        void requestData(boolean isRefresh, String tab, String order, String filter, String brandId,
                         String minPrice, String maxPrice, String country, String platform,String year);

    }

}
