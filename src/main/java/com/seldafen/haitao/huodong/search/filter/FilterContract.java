/*
 * Contract between the search-filter screen and its presenter. The view receives header data to
 * build filter tabs and supplies an empty-result view and its title. The presenter binds the
 * result list, runs a keyword search and stores sort order, brand, platform, category and
 * attribute filters.
 */
package com.seldafen.haitao.huodong.search.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;

import java.util.List;

public interface FilterContract {
    interface IView extends BaseView {

        void setHeader(List<HeaderBean> list);

        View getEmptyView(String title);

        void setEmptyTitle(String title);
    }

    interface IPresenter extends Presenter<IView> {
        void bindRecycler(RecyclerView recyclerView);

        void request(String keyWord);
        void setOrderBy(String orderBy);
        void setBrandIds(String brandIds);
        void setPlatformIds(String platformIds);
        void setClassificationIds(String classificationIds);
        void setFilter(String gender, String rmbPrices, String discountTypes);
    }
}
