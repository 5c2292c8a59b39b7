/*
 * Contract for a product list screen. The presenter fills a header list and a content list and
 * runs the search with every filter passed as a string. The view reports refresh results by size,
 * supplies an empty view, and shows header, share and brand data.
 */
package com.seldafen.haitao.tab.sort.list.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.filter.HeaderBean;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.tab.sort.list.model.DiscoveryBean;

import java.util.List;

public interface ProductContract {
	interface IPresenter extends Presenter<IView> {
		void bindRecyclerView(RecyclerView header, RecyclerView content);

		void requestData(boolean refresh, String keyword, String brandIds, String categoryIds, String sort, String minValue, String maxValue, String country, String tag, String status);
	}

	interface IView extends BaseView {
		void updateRefresh(boolean refresh, int size);

		View getEmpty();

		void setHeader(List<HeaderBean> list);

		void setShare(ShareModel model);

		void setBrand(DiscoveryBean.BrandBean bean, boolean collect);
	}
}
