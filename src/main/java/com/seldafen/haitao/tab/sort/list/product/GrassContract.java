/*
 * Contract between GrassChildFragment and its presenter. The presenter owns the list adapter and
 * paging, and the view supplies the empty layout.
 */
package com.seldafen.haitao.tab.sort.list.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;

/**
 * interface for GrassChildFragment
 *
 */
public interface GrassContract {
	interface IPresenter extends Presenter<IView> {
		void bindRecyclerView(RecyclerView rv);

		/**
		 * The fragment passes either keyword or id and null for the other. type is the item type
		 * filter, such as "2,3".
		 */
		void requestData(boolean refresh, String keyword, String id, String type);
	}

	interface IView extends BaseView {
		View getEmptyView();
	}
}
