/*
 * Posts the M_FIND_CLASS request, hands the parsed category list to the fragment's updateData,
 * then reports completion through updateRefresh. Both callbacks check view because the response
 * may come back when no view is attached.
 */
package com.seldafen.haitao.tab.category.sort;

import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.category.model.Classification;

import java.util.List;

public class SortPresenter extends BasePresenter<SortFragment> {

	@Override
	public void requestData(final boolean refresh) {
		HttpUtil.post(IDs.M_FIND_CLASS, new BaseResponse<List<Classification.SortBean>>() {
			@Override
			public void success(List<Classification.SortBean> sorts) {
				if (view == null) {
					return;
				}
				view.updateData(sorts);
			}

			@Override
			public void finish(boolean success) {
				super.finish(success);
				if (view == null) {
					return;
				}
				// Passes whether this was a refresh, whether it succeeded, and the opposite of
				// success.
				view.updateRefresh(refresh, success, !success);
			}
		});
	}
}
