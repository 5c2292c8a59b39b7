/*
 * Declares the presenter and view roles for a website list screen: the presenter is wired to a
 * refresh control, a result label and a list, while the view receives tab groups and search
 * results. bindRefresh returns the presenter so calls can be chained.
 */
package com.seldafen.haitao.tab.golbalmarket;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.base.Presenter;
import com.seldafen.haitao.customview.CustomRefreshView;
import com.seldafen.haitao.tab.category.model.CategoryWebsiteEntity;

import java.util.List;

public interface GlobalContract {
    interface IPresenter extends Presenter<GlobalContract.IView> {
        IPresenter bindRefresh(CustomRefreshView refreshView, TextView tv_result);

        void bindRecyclerView(RecyclerView recyclerView);
    }

    interface IView extends BaseView {
        void updateTab(List<CategoryWebsiteEntity> result);

        void updateSearchData(List<CategoryWebsiteEntity.DataBean> datas);
    }
}
